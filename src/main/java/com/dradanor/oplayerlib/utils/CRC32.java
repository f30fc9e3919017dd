package com.dradanor.oplayerlib.utils;

public class CRC32 {

    /**
     * The CRC-32 of java.util.zip.CRC32 as 4 bytes, low byte first, like the little-endian lengths
     * its callers write next to it and like TypeConversion.int2Bytes in the dial headers.
     */
    public static byte[] getCRC32(byte[] data) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(data);
        return TypeConversion.int2Bytes((int) crc32.getValue());
    }
}
