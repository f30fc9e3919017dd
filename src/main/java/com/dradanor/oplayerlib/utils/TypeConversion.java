package com.dradanor.oplayerlib.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Conversions for the watch frames and the dial files. Numbers read from frames are big-endian,
 * as FillData and FillKeyHand write them; int2Bytes, long2Bytes and shortToDouble are
 * little-endian, like the dial-header and lat/lon fields written beside them.
 */
public class TypeConversion {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Unsigned big-endian value of up to 4 bytes: 01 2C gives 300.
     */
    public static int byteArr2int(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static int byteArrayToInt(byte[] bytes) {
        return byteArr2int(bytes);
    }

    public static int bytes2IntBig(byte[] bytes) {
        return byteArr2int(bytes);
    }

    /**
     * Unsigned big-endian value of up to 8 bytes: 00 00 01 02 gives 258.
     */
    public static long bytes2LongBig(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static long byteArrayToLong(byte[] bytes) {
        return bytes2LongBig(bytes);
    }

    /**
     * Signed little-endian degrees x 1e6, as KotlinUtil.convertLatLngToBytes writes them.
     */
    public static double shortToDouble(byte[] bytes) {
        int value = (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | bytes[3] << 24;
        return value / 1000000d;
    }

    /**
     * IEEE 754 float from the 4 big-endian bytes at offset.
     */
    public static float byte2float(byte[] bytes, int offset) {
        return Float.intBitsToFloat((bytes[offset] & 0xFF) << 24 | (bytes[offset + 1] & 0xFF) << 16
                | (bytes[offset + 2] & 0xFF) << 8 | (bytes[offset + 3] & 0xFF));
    }

    public static float getFloat(byte[] bytes) {
        return byte2float(bytes, 0);
    }

    /**
     * Always 4 bytes, low byte first: 0x12345678 gives 78 56 34 12.
     */
    public static byte[] int2Bytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * The low 32 bits as int2Bytes writes them.
     */
    public static byte[] long2Bytes(long value) {
        return int2Bytes((int) value);
    }

    /**
     * Odd-length text is padded on the left, so "12c" gives 01 2C.
     */
    public static byte[] hexToByteArray(String hex) {
        if (hex.length() % 2 == 1) {
            hex = "0" + hex;
        }
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /**
     * Upper-case hex, bytes separated by a space: "BA 20 00 05".
     */
    public static String bin2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Upper-case hex without separators: "BA200005".
     */
    public static String bin2HexStrNoSpace(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 8 characters, most significant bit first: 0x05 gives "00000101".
     */
    public static String byte2BinStr(byte b) {
        return Integer.toBinaryString((b & 0xFF) | 0x100).substring(1);
    }

    /**
     * 4 binary digits per hex digit: "A1" gives "10100001".
     */
    public static String hexStr2BinStr(String hex) {
        StringBuilder sb = new StringBuilder();
        for (char c : hex.toCharArray()) {
            sb.append(Integer.toBinaryString(Character.digit(c, 16) | 0x10).substring(1));
        }
        return sb.toString();
    }

    /**
     * Each pair of hex digits is one ASCII character: "2B" gives "+".
     */
    public static String convertHexToASC(String hex) {
        return new String(hexToByteArray(hex), StandardCharsets.US_ASCII);
    }

    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] stringToBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] stringToBytesMultiTimeZone(String text) {
        return stringToBytes(text);
    }

    /**
     * Frame check for protocol version 0: CRC-16/CCITT-FALSE (poly 0x1021, start 0xFFFF), so
     * "123456789" gives 0x29B1.
     */
    public static int getCheck(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = ((crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1) & 0xFFFF;
            }
        }
        return crc;
    }

    /**
     * Frame check for the other protocol versions: CRC-16/MODBUS (reflected poly 0xA001, start
     * 0xFFFF), so "123456789" gives 0x4B37.
     */
    public static int getCheck2(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    /**
     * RGB565, 2 bytes a pixel, high byte first, rows top to bottom.
     */
    public static byte[] bitmap2RGB(Bitmap bitmap) {
        return toRGB565(bitmap, true);
    }

    /**
     * RGB565 like bitmap2RGB, but low byte first.
     */
    public static byte[] bitmap2RGBL(Bitmap bitmap) {
        return toRGB565(bitmap, false);
    }

    /**
     * One alpha byte a pixel, in the pixel order of bitmap2RGB.
     */
    public static byte[] getBitmapAlpha(Bitmap bitmap) {
        int[] pixels = getPixels(bitmap);
        byte[] result = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            result[i] = (byte) (pixels[i] >>> 24);
        }
        return result;
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }

    private static byte[] toRGB565(Bitmap bitmap, boolean highFirst) {
        int[] pixels = getPixels(bitmap);
        byte[] result = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int v = ((c >> 8) & 0xF800) | ((c >> 5) & 0x07E0) | ((c >> 3) & 0x001F);
            result[i * 2] = (byte) (highFirst ? v >> 8 : v);
            result[i * 2 + 1] = (byte) (highFirst ? v : v >> 8);
        }
        return result;
    }

    private static int[] getPixels(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
