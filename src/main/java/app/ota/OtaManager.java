/*
 * Drives a chunked transfer of a binary file to a Bluetooth device and reports progress and the
 * final status to one listener chosen by the transfer type. loadFirmware reads the whole stream
 * into data and sends the file's header as a request. Each device reply goes to handleResponse,
 * which reads the command byte. An upgrade reply sets the packet size and start offset, each data
 * reply moves the offset on, and both call sendNextPacket until the offset reaches the end and an
 * end command goes out. All steps share the single instance's data, offset, maxPacketSize and
 * otaType fields, so one transfer runs at a time.
 */
package app.ota;

import app.bluetooth.BleLogger;

import com.dradanor.oplayerlib.callback.IPushListener;
import com.dradanor.oplayerlib.enumerate.OtaType;
import com.dradanor.oplayerlib.sdk.FundoBluetoothManager;
import com.dradanor.oplayerlib.sdk.FundoCommandManager;
import com.dradanor.oplayerlib.utils.KotlinUtil;
import com.dradanor.oplayerlib.utils.SlogLib;
import com.dradanor.oplayerlib.utils.TypeConversion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OtaManager {

    // 设备返回的命令字（响应的第3个字节）
    private static final byte COMMAND_OTA_RESPONSE_UPGRADE = (byte) 0xC1;

    /**
     * Device acknowledgement for one data packet, carrying a status byte and the next offset.
     */
    private static final byte COMMAND_OTA_RESPONSE_DATA = (byte) 0xC3;

    /**
     * Device report of the final outcome, whose byte 5 is mapped onto OtaStatus.
     */
    private static final byte COMMAND_OTA_RESPONSE_RESULT = (byte) 0xC5;

    public String tag = "ZdOtaManager";

    /**
     * Entire loaded file, header included. It is null until loadFirmware succeeds, and the offset
     * checks treat null as no transfer in progress.
     */
    public byte[] data = null;

    /**
     * Index into data of the next byte to send. It starts at headSize and is then overwritten by
     * offsets the device reports.
     */
    public int offset = 0;

    public Boolean upgradeAllowed = false;

    /**
     * Stays 0 until a valid upgrade reply arrives. Data replies are ignored while it is not
     * positive, so the upgrade reply must come first.
     */
    public int maxPacketSize = 0;

    public int headSize = 0;

    /**
     * Fraction of data already acknowledged, from 0.0 to 1.0.
     */
    public double progress = 0;

    public boolean running = true;

    public static OtaManager instance = null;

    /**
     * Selects which of the five listeners receives progress and status callbacks.
     */
    public OtaType otaType = OtaType.DIAL_PUSH;

    public IPushListener otaListener;

    public IPushListener agpsListener;

    public IPushListener sportListener;

    public IPushListener dialListener;

    public IPushListener trajectoryListener;

    /**
     * Lazily creates the shared instance. The method is already synchronized, so the inner locked
     * check runs under that lock as well.
     */
    public static synchronized OtaManager getInstance() {
        if (instance == null) {
            synchronized (OtaManager.class) {
                if (instance == null) {
                    instance = new OtaManager();
                }
            }
        }
        return instance;
    }

    /**
     * 发送下一个包
     */
    public final void sendNextPacket() {
        // Computed from the offset before sending, so it counts acknowledged bytes, header
        // included. An offset of 512 in a 2048-byte file reports 0.25.
        progress = offset / (data.length * 1.0);
        SlogLib.d("升级进度：" + progress + "type:" + otaType+(dialListener != null));
        switch (otaType) {
            case OTA:
                if (otaListener != null) otaListener.onProgress(progress);
                break;
            case DIAL_PUSH:
                if (dialListener != null) dialListener.onProgress(progress);
                break;
            case AGPS_PUSH:
                if (agpsListener != null) agpsListener.onProgress(progress);
                break;
            case TRAJECTORY_PUSH:
                if(trajectoryListener != null) trajectoryListener.onProgress(progress);
                break;
            case SPORT_PUSH:
                if (sportListener != null) sportListener.onProgress(progress);
                break;
        }

        if (offset < data.length) {
            // With 1000 bytes, offset 100 and a 256-byte maximum, 900 bytes remain, so a full
            // 256-byte packet goes out. Once 232 bytes remain, the else branch sends exactly 232.
            if ((data.length - offset) >= maxPacketSize) {
                byte[] payload = new byte[this.maxPacketSize];
                System.arraycopy(this.data, this.offset, payload, 0, payload.length);
                SlogLib.d("发送信息：" + maxPacketSize + " / " + offset + "发送大小：" + payload.length);
                byte[] cmd = FundoCommandManager.getInstance().sendOtaPackage(this.maxPacketSize, this.offset, payload);
                SlogLib.d("发送信息：此次发送的包长度："+cmd.length);
                FundoBluetoothManager.getInstance().sendCommand(cmd);

            } else if (data.length - offset < maxPacketSize) {
                //发送最后一个包

                int writeSize = data.length - offset;
                SlogLib.d("发送信息：最后一个包-》size：" + writeSize + " 偏移：" + offset);
                byte[] payload = new byte[writeSize];
                System.arraycopy(this.data, this.offset, payload, 0, payload.length);

                byte[] cmd = FundoCommandManager.getInstance().sendOtaPackage(payload.length, this.offset, payload);
                FundoBluetoothManager.getInstance().sendCommand(cmd);
            }
        } else {
             // Reached when offset equals data.length, since isValidOffset accepts offsets up to
             // and including the length. The device is told the transfer is finished.
             SlogLib.d("发送信息：发送结束 / ");
            byte[] cmd = FundoCommandManager.getInstance().otaEnd();
            FundoBluetoothManager.getInstance().sendCommand(cmd);
        }
    }

    public void setOtaListener(IPushListener otaListener) {
        this.otaListener = otaListener;
    }

    public void setSportListener(IPushListener sportListener) {
        this.sportListener = sportListener;
    }


    public void setTrajectoryListener(IPushListener trajectoryListener) {
        this.trajectoryListener = trajectoryListener;
    }

    /**
     * 加载固件
     *
     * @param inputStream
     */
    public void loadFirmware(InputStream inputStream,OtaType type) {
        // Set before reading, so later replies go to this type's listener even if loading fails.
        this.otaType = type;
        // Try-with-resources closes the caller's stream whether reading finishes or throws.
        try (inputStream) {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len;
            while ((len = inputStream.read(buff)) >= 0) {
                outStream.write(buff, 0, len);
            }
            this.data = outStream.toByteArray();
            inputStream.close();

            SlogLib.d("读取的大小: " + this.data.length);
            SlogLib.d("读取的大小: " + TypeConversion.bin2HexStrNoSpace(this.data));

            if (this.data.length > 6) {
                // Bytes 4 and 5 form a little-endian 16-bit header size. With data[4] = 0x20 and
                // data[5] = 0x00, headSize is 32. The masks stop negative bytes from
                // sign-extending.
                this.headSize = ((this.data[5] & 0xFF) << 8) | (this.data[4] & 0xFF);
                SlogLib.d("bin文件：headSize-> " + this.headSize);
                // Packet sending resumes after the header, because the header itself goes out in
                // the request below.
                this.offset = this.headSize;
                byte[] payload = new byte[this.headSize];
                System.arraycopy(this.data, 0, payload, 0, payload.length);

                // Sends the first headSize bytes as the upgrade request. The device answers with
                // the upgrade command handled in handleResponse.
                byte[] cmd = FundoCommandManager.getInstance().requestOta(payload);
                FundoBluetoothManager.getInstance().sendCommand(cmd);//发送OTA的文件信息
            } else {
                // Files of six bytes or fewer send nothing and leave headSize and offset as they
                // were.
                SlogLib.e("OTA文件大小异常！！！");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Dispatches a device reply on its third byte. Each case checks a minimum length before
     * indexing, and unknown commands or short replies are dropped without any state change.
     */
    public void handleResponse(byte[] response) {
        if (response == null || response.length < 3) {
            return;
        }
        byte command = response[2];
        boolean success = false;

        switch (command) {
            case  COMMAND_OTA_RESPONSE_DATA: {
                if (response.length < 10) {
                    break;
                }
                // Byte 5 equal to 0 marks success. Bytes 6 to 9 hold the offset the device expects
                // next.
                success = response[5] == 0x00;
                int newOffset = TypeConversion.byteArr2int(new byte[]{response[6], response[7], response[8], response[9]});
                SlogLib.d("OTA->>> COMMAND_OTA_RESPONSE_DATA:  偏移 " + newOffset);
                if (!isValidOffset(newOffset) || this.maxPacketSize <= 0) {
                    SlogLib.e("升级状态：COMMAND_OTA_RESPONSE_DATA 偏移异常！！！");
                    break;
                }
                // The offset is stored before the success check, so a failed acknowledgement still
                // moves it but sends nothing further.
                this.offset = newOffset;
                if (success) {
                    //如果上次发送成功，就继续发送
                    sendNextPacket();
                } else {
                    SlogLib.e("升级状态：COMMAND_OTA_RESPONSE_DATA 升级错误！！！");
                }
                break;
            }
            case COMMAND_OTA_RESPONSE_RESULT: {
                if (response.length < 6) {
                    break;
                }
                byte result = response[5];
                // Any out-of-range result byte becomes ERROR_STATUS, so listeners always receive a
                // valid OtaStatus ordinal.
                int status = statusOrdinal(result);
                switch (otaType) {
                    case OTA:
                        if (otaListener != null) otaListener.onStatus(status);
                        break;
                    case DIAL_PUSH:
                        if (dialListener != null) dialListener.onStatus(status);
                        break;
                    case AGPS_PUSH:
                        if (agpsListener != null) agpsListener.onStatus(status);
                        break;
                    case TRAJECTORY_PUSH:
                        if (trajectoryListener != null) trajectoryListener.onStatus(status);
                        break;
                    case SPORT_PUSH:
                        if (sportListener != null) sportListener.onStatus(status);
                        break;
                }
                BleLogger.logWithValue("升级状态：", result);
                break;
            }

            case COMMAND_OTA_RESPONSE_UPGRADE: {
                if (response.length < 14) {
                    break;
                }
                // Byte 5 equal to 1 permits the upgrade. Bytes 6 to 9 give the maximum packet size
                // and bytes 10 to 13 the start offset. Both are validated before either is stored,
                // so a rejected reply keeps the previous values.
                this.upgradeAllowed = response[5] == 0x01;
                int newMaxPacketSize = TypeConversion.byteArr2int(new byte[]{response[6], response[7], response[8], response[9]});
                int newOffset = TypeConversion.byteArr2int(new byte[]{response[10], response[11], response[12], response[13]});
                SlogLib.d("OTA->>> COMMAND_OTA_RESPONSE_UPGRADE: 包最大值：" + newMaxPacketSize + " 偏移" + newOffset);
                if (newMaxPacketSize <= 0 || !isValidOffset(newOffset)) {
                    SlogLib.e("OTA->>> COMMAND_OTA_RESPONSE_UPGRADE: 参数异常！！！");
                    break;
                }
                this.maxPacketSize = newMaxPacketSize;
                this.offset = newOffset;
                if (upgradeAllowed) {
                    sendNextPacket();
                } else {
                    SlogLib.d("手环不允许升级！！！ ");
                }
                break;
            }
        }

    }

    /**
     * The end of the file itself is valid because that offset triggers the end command.
     */
    private boolean isValidOffset(int value) {
        return this.data != null && value >= 0 && value <= this.data.length;
    }

    /**
     * Uses the device's result byte as an index in OtaStatus declaration order, so 0 maps to
     * SUCCESS and 3 to SAME_VERSION. Bytes 0x80 and above are negative as Java bytes and, like
     * values past the last constant, map to ERROR_STATUS.
     */
    private static int statusOrdinal(byte result) {
        OtaStatus[] statuses = OtaStatus.values();
        if (result < 0 || result >= statuses.length) {
            return OtaStatus.ERROR_STATUS.ordinal();
        }
        return statuses[result].ordinal();
    }

    /**
     * Delegates to KotlinUtil with the given array and type. It reads and changes no field of this
     * manager.
     */
    public byte[] packWithHeader(byte[] data,OtaType otaType) {
        return KotlinUtil.Companion.addHeadInfo(data,otaType);
    }

    /**
     * The declaration order is significant, because statusOrdinal maps device result bytes to
     * constants by position.
     */
    public enum OtaStatus {
        SUCCESS,
        TIME_OUT,
        CRC,
        SAME_VERSION,
        INVALID_LENGTH,
        BUSY_STATUS,
        ADDRESS_ERROR,
        SIZE_ERROR,
        TYPE_ERROR,
        DATA_ERROR,
        ERROR_STATUS;

        public static OtaStatus[] allValues() {
            // Returns a new array in the same order as values().
            return new OtaStatus[]{SUCCESS,
                    TIME_OUT,
                    CRC,
                    SAME_VERSION,
                    INVALID_LENGTH,
                    BUSY_STATUS,
                    ADDRESS_ERROR,
                    SIZE_ERROR,
                    TYPE_ERROR,
                    DATA_ERROR,
                    ERROR_STATUS};
        }

    }

    public void setDialListener(IPushListener dialListener) {
        this.dialListener = dialListener;
    }

    public void setAgpsListener(IPushListener agpsListener) {
        this.agpsListener = agpsListener;
    }
}
