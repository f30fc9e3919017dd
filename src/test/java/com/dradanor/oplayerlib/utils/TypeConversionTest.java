/*
 * Checks TypeConversion, the CRC32 helper, DateTools and Arith against hand-worked values, so a
 * change in byte order, sign handling, padding or rounding fails here. Each test calls the helpers
 * directly with fixed inputs. The CRC check compares against java.util.zip.CRC32 after reversing
 * the helper's bytes, so the helper must give its checksum low byte first.
 */
package com.dradanor.oplayerlib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** The conversion rules the frames and files rest on. */
public class TypeConversionTest {

    @Test
    public void frameNumbersAreUnsignedBigEndianAndWrittenNumbersLowByteFirst() {
        // 0x01, 0x2C reads high byte first as 1 * 256 + 44 = 300. Four 0xFF bytes give 4294967295,
        // not -1, so the top byte's sign is not carried over.
        assertEquals(300, TypeConversion.byteArr2int(new byte[] {0x01, 0x2C}));
        assertEquals(258L, TypeConversion.bytes2LongBig(new byte[] {0, 0, 1, 2}));
        assertEquals(4294967295L, TypeConversion.bytes2LongBig(new byte[] {-1, -1, -1, -1}));
        // int2Bytes writes the low byte first. long2Bytes of 0x9912345678 keeps only the four low
        // bytes, so the 0x99 is dropped.
        assertArrayEquals(new byte[] {0x78, 0x56, 0x34, 0x12}, TypeConversion.int2Bytes(0x12345678));
        assertArrayEquals(new byte[] {0x78, 0x56, 0x34, 0x12}, TypeConversion.long2Bytes(0x9912345678L));
        assertEquals(-22.5, TypeConversion.shortToDouble(KotlinUtil.Companion.convertLatLngToBytes(-22.5, 0)), 1e-6);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(new byte[] {1, 2, 3});
        assertEquals(crc.getValue(), TypeConversion.bytes2LongBig(reverse(CRC32.getCRC32(new byte[] {1, 2, 3}))));
    }

    @Test
    public void hexAndBinaryText() {
        assertArrayEquals(new byte[] {0x01, 0x2C}, TypeConversion.hexToByteArray(Integer.toHexString(300)));
        // Leading zero bytes in the hex text stay as bytes, so a six-byte MAC keeps its length.
        assertArrayEquals(new byte[] {(byte) 0xC0, 0, 0, 0, 0, 0x01}, TypeConversion.hexToByteArray("C00000000001"));
        assertEquals("C00A", TypeConversion.bin2HexStrNoSpace(new byte[] {(byte) 0xC0, 0x0A}));
        // The binary text is padded to eight digits: 5 is 101, giving 00000101, and 0x2C is 44,
        // giving 00101100.
        assertEquals("00000101", TypeConversion.byte2BinStr((byte) 5));
        assertEquals("00101100", TypeConversion.hexStr2BinStr("2C"));
    }

    @Test
    public void datesAndPacketCounts() {
        Date date = DateTools.str2Date("2026-12-17 08:09:10", "yyyy-MM-dd HH:mm:ss");
        assertEquals(2026, DateTools.getYear(date));
        assertEquals(12, DateTools.getMonth(date));
        assertEquals(17, DateTools.getDay(date));
        assertEquals(8, DateTools.getHour(date));
        assertEquals(9, DateTools.getMinute(date));
        assertEquals(10, DateTools.getSecond(date));
        // getMonth is 1-based here (December gives 12), unlike Calendar.MONTH, and 17 Dec 2026
        // falls on a Thursday.
        assertEquals(Calendar.THURSDAY, DateTools.getWeek(date));
        // 1001 / 500 = 2.002 rounds up to 3 with no decimals. 4 / 3 = 1.3333… rounds up to 1.33334
        // at five decimals, and this is compared with zero tolerance.
        assertEquals(3, (int) Arith.divRoundUp(1001, 500, 0));
        assertEquals(1.33334, Arith.divRoundUp(4, 3, 5), 0);
    }

    private static byte[] reverse(byte[] bytes) {
        byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return reversed;
    }
}
