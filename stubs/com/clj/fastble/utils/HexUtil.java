// Stand-in for FastBle (com.clj.fastble): only the members this project calls.
package com.clj.fastble.utils;

public class HexUtil {

    /** Lower-case hex, two digits a byte; with addSpace each byte is followed by a space ("0a 1b "). */
    public static String formatHexString(byte[] data, boolean addSpace) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xFF));
            if (addSpace) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
