/*
 * Wraps either a byte array or a boolean flag; each constructor sets only one of them, leaving the
 * other null or false, and mode starts as MODE_ON.
 */
package app.bluetooth;

public class PacketFrame {
    public byte[] data;
    public boolean flag;
    public int mode = MODE_ON;
    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;

    public PacketFrame(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getMode() {
        return mode;
    }

    public boolean isFlag() {
        return flag;
    }

    public PacketFrame(boolean flag) {
        this.flag = flag;
    }
}
