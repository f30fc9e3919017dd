/*
 * Parses one received frame into header fields and a payload. The constructor needs more than 12
 * bytes. It reads the flag at index 0, the total length from indexes 2 and 3, the CRC from 4 and
 * 5, the serial number from 6 and 7, the main command at 8 and the sub command at 10. It then
 * copies the payload from index 13 and a command slice from index 8. init reads the same header
 * but leaves value and commandBytes as they were. Shorter input is only logged.
 */
package com.dradanor.oplayerlib.bean;

import com.dradanor.oplayerlib.utils.SlogLib;
import com.dradanor.oplayerlib.utils.TypeConversion;

import java.util.Arrays;

public class RawDataModel {

    private byte flag;// 帧头标识
    private byte[] bytes;// 原始数据
    private byte[] value;
    private byte[] commandBytes;

    private int SerialNum;// 序列号
    private byte mainCmd;
    private byte subCmd;
    private int totalLength;
    private int crc;

    /**
     * Leaves every field at its default, with arrays null and numbers 0, for later init or
     * setters.
     */
    public RawDataModel() {

    }

    /**
     * Reading bytes.length throws NullPointerException on null input. Because the test is length >
     * 12, a 13-byte frame passes: bytes 11 and 12 still give a declared payload length, and
     * getValueLength clamps it to 0.
     */
    public RawDataModel(byte[] bytes) {
        if (bytes.length > 12) {
            // Keeps the caller's array itself, not a copy, so later writes to that array show
            // through getBytes().
            this.bytes = bytes;
            flag = bytes[0];
            // Each two-byte field is handed to TypeConversion.byteArr2int in array order (here
            // index 6 then 7); how those bytes combine is decided by that helper.
            byte[] serialNumBytes = new byte[]{bytes[6], bytes[7]};
            SerialNum = TypeConversion.byteArr2int(serialNumBytes);
            byte[] totalLengthBytes = new byte[]{bytes[2], bytes[3]};
            totalLength = TypeConversion.byteArr2int(totalLengthBytes);

            byte[] crcBytes = new byte[]{bytes[4], bytes[5]};
            crc = TypeConversion.byteArr2int(crcBytes);
            mainCmd = bytes[8];
            // Index 9 is not read into any field; index 11 begins the payload length.
            subCmd = bytes[10];
            // Both helpers call getValueLength on their own, so a bad length is logged twice for
            // one frame.
            value = getCmdValue(bytes);
            commandBytes = getCommandBytes(bytes);
        } else {
            SlogLib.e("Raw Data is ERROR, Please check raw data -》" + TypeConversion.bin2HexStr(bytes));
        }
    }

    /**
     * Reads the payload length from bytes 11 and 12 and clamps it to what the array holds after
     * index 12, which keeps both arraycopy calls in bounds.
     */
    private int getValueLength(byte[] bytes) {
        byte[] valueBytes = new byte[]{bytes[11], bytes[12]};
        int valueLength = TypeConversion.byteArr2int(valueBytes);
        int available = bytes.length - 13;
        // Example: a 20-byte frame leaves 7 available bytes. A declared length of 10 is logged and
        // cut to 7, while a negative length becomes 0.
        if (valueLength < 0 || valueLength > available) {
            SlogLib.e("Raw Data length is ERROR, Please check raw data -》" + TypeConversion.bin2HexStr(bytes));
            valueLength = Math.max(0, Math.min(valueLength, available));
        }
        return valueLength;
    }

    private byte[] getCmdValue(byte[] bytes) {
        int valueLength = getValueLength(bytes);
        byte[] value = new byte[valueLength];
        // The payload starts right after the 13-byte header, indexes 0 to 12.
        System.arraycopy(bytes, 13, value, 0, valueLength);
        return value;
    }

    private byte[] getCommandBytes(byte[] bytes) {
        int valueLength = getValueLength(bytes);
        // The slice covers the 5 bytes at indexes 8 to 12 plus the payload. With a 7-byte payload
        // it copies 12 bytes, indexes 8 to 19, ending at 8 + 12 = 20 = 13 + 7, the same bound the
        // clamp enforces.
        int length = valueLength + 5;
        byte[] commandBytes = new byte[length];
        System.arraycopy(bytes, 8, commandBytes, 0, length);
        return commandBytes;
    }

    public byte[] getCommandBytes() {
        return commandBytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getCrc() {
        return crc;
    }

    public byte getFlag() {
        return flag;
    }

    public byte getMainCmd() {
        return mainCmd;
    }

    public int getSerialNum() {
        return SerialNum;
    }

    public byte getSubCmd() {
        return subCmd;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public byte[] getValue() {
        return value;
    }

    /**
     * Repeats the constructor's header parsing on an existing instance but does not recompute
     * value or commandBytes, so they keep whatever an earlier constructor call or setter left.
     * Input of 12 bytes or fewer is logged and leaves every field unchanged.
     */
    public void init(byte[] bytes) {
        if (bytes.length > 12) {
            this.bytes = bytes;
            flag = bytes[0];
            byte[] serialNumBytes = new byte[]{bytes[6], bytes[7]};
            SerialNum = TypeConversion.byteArr2int(serialNumBytes);
            byte[] totalLengthBytes = new byte[]{bytes[2], bytes[3]};
            totalLength = TypeConversion.byteArr2int(totalLengthBytes);

            byte[] crcBytes = new byte[]{bytes[4], bytes[5]};
            crc = TypeConversion.byteArr2int(crcBytes);
            mainCmd = bytes[8];
            subCmd = bytes[10];
        } else {
            SlogLib.e("Raw Data is ERROR, Please check raw data -》" + TypeConversion.bin2HexStr(bytes));
        }
    }

    /**
     * Setters store values with no parsing, so setBytes does not refresh the header fields or
     * payload derived from bytes.
     */
    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setCommandBytes(byte[] commandBytes) {
        this.commandBytes = commandBytes;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public void setMainCmd(byte mainCmd) {
        this.mainCmd = mainCmd;
    }

    public void setSerialNum(int serialNum) {
        SerialNum = serialNum;
    }

    public void setSubCmd(byte subCmd) {
        this.subCmd = subCmd;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Arrays.toString prints bytes as signed decimals and prints null for arrays never set, as
        // after the no-argument constructor.
        return "RawDataModel{" +
                "flag=" + flag +
                ", bytes=" + Arrays.toString(bytes) +
                ", value=" + Arrays.toString(value) +
                ", commandBytes=" + Arrays.toString(commandBytes) +
                ", SerialNum=" + SerialNum +
                ", mainCmd=" + mainCmd +
                ", subCmd=" + subCmd +
                ", totalLength=" + totalLength +
                ", crc=" + crc +
                '}';
    }
}
