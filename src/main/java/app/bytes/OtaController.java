/*
 * Runs a firmware update over one BLE characteristic by writing command packets, blocking until
 * each write or read is acknowledged, and checking the replies. The handler, gatt and
 * characteristic must be set first; progress and errors go out as handler messages. Two flows
 * share the ack status fields and the BleOtaConstants flags: startOta erases flash and streams
 * MTU-sized chunks, while checkVersion followed by sendFirmware negotiates object size, packet
 * size and a checksum checkpoint interval and resumes from a device-given object index. All waits
 * are polling loops with Thread.sleep, so each call blocks its caller, for seconds in eraseFlash
 * and startOta.
 */
package app.bytes;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/** Drives the OTA protocol over a BLE characteristic. */
public class OtaController {

    public static final String logTag = "";

    public BluetoothGattCharacteristic characteristic;
    public Handler handler;
    /**
     * Ack state for the last write: waitWriteAck polls until it is 0 and resetWriteStatus puts it
     * back to 3; volatile so a change made through setWriteStatus on another thread is seen by the
     * polling loop.
     */
    public volatile int writeStatus = 257;
    public volatile int readStatus = 257;
    public BluetoothGatt gatt = null;
    /**
     * When nonzero, startOta rounds it down to a 4 KiB boundary and erases sectors instead of the
     * whole flash.
     */
    public int startAddress = 0;
    public byte lastCommand = 0;
    /**
     * 23 is the default BLE ATT MTU and the floor verifyResponse enforces; writeChunks derives its
     * chunk size from this value.
     */
    public int mtu = 23;

    public Timer timer;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setReadStatus(int readStatus) {
        Log.d(logTag, "set read status:" + readStatus);
        this.readStatus = readStatus;
    }

    public void setWriteStatus(int writeStatus) {
        this.writeStatus = writeStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public int getWriteStatus() {
        return writeStatus;
    }

    /**
     * Runs initOtaNew, whose reply fills the transfer parameters that sendFirmware uses; failure
     * is only logged.
     */
    public void checkVersion() {
        Log.d(logTag, "OTA Version Check");
        boolean initOK = initOtaNew();
        if (!initOK) {
            Log.d(logTag, "initOTAnew fail: ");
        }
    }

    /**
     * Sends command byte 35, reads the reply and takes bytes 4 to 8 as a five-character version
     * such as "1.2.3". A reply that is too short or lacks dots at positions 1 and 3 counts as an
     * update. Otherwise the label is compared as a string: label "1.2.4" against device "1.2.3"
     * gives a positive compareTo and true, while an equal or older label gives false.
     */
    public boolean isUpdateAvailable() {
        byte[] arr = new byte[1];
        byte[] targetVersionArr = new byte[5];
        FirmwareInfo firmwareInfo = FirmwareInfo.getInstance();
        String fileVersion = firmwareInfo.getLabel();

        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        arr[0] = 35;
        sendBytes(arr);
        byte[] data = readResponse();
        Log.d(logTag, "OTAGetInfo:" + Arrays.toString(data));
        if (data == null || data.length < 4 + targetVersionArr.length) {
            return true;
        }
        System.arraycopy(data, 4, targetVersionArr, 0, 5);
        String targetVersion;
        Log.d(logTag, "TargetVersion:" + Arrays.toString(targetVersionArr) + "fileversion" + fileVersion);
        targetVersion = new String(targetVersionArr);
        Log.d(logTag, "TargetVersion_s:" + targetVersion + "result:" + fileVersion.compareTo(targetVersion));

        if (targetVersionArr[1] != '.' || targetVersionArr[3] != '.') {
            return true;
        }

        return fileVersion.compareTo(targetVersion) > 0;
    }

    /**
     * Waits for the read ack only when readCharacteristic accepted the request; otherwise it
     * returns the characteristic's current value without waiting. Android's getValue may return
     * null.
     */
    public byte[] readResponse() {
        if (gatt.readCharacteristic(characteristic))
            waitReadAck();
        byte[] data = characteristic.getValue();
        Log.d(logTag, "data from device arr: " + Arrays.toString(data));
        return data;
    }

    public void resetReadStatus() {
        readStatus = 3;
    }

    public void resetWriteStatus() {
        writeStatus = 3;
    }

    /**
     * Daemon timer, so it does not keep the process alive; the first tick comes after 50 ms, then
     * one every second. Each call builds a new Timer and task, so the count restarts.
     */
    public void startTimer() {
        timer = new Timer(true);
        // (TimerTask task, long delay, long period)
        timer.schedule(new ElapsedTimerTask(), 50L, 1000L);
    }

    /**
     * A cancelled Timer cannot be rescheduled, which is why startTimer always creates a new one.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Steps run in order: init, MTU, erase, connection update, flash address, chunk writes, end
     * transfer, reset. Any failing step ends the method, after verifyResponse has already posted
     * the alert and disconnected. Only the MTU step may fail and continue, leaving mtu at 23.
     */
    public void startOta() {
        final FirmwareInfo firmwareInfo = FirmwareInfo.getInstance();
        // Computed once so the same value goes into the final status text and into endTransfer.
        int checksum = firmwareInfo.computeChecksum();

        Log.d(logTag, "");
        postStatus(BleOtaConstants.INIT_MSG);
        if (!initOta()) {
            return;
        }

        Log.d(logTag, "Erase flash");
        postStatus(BleOtaConstants.FLASH_ERASE_MSG);
        if (!requestMtu()) {
            Log.d(logTag, "Get MTU Fail");
        }
        boolean status;
        if (startAddress != 0) {
            // Rounds down to a 4 KiB sector: 0x1234 becomes 0x1000.
            startAddress = startAddress & ~0xFFF;
            // Sector count is the image length rounded up to 4 KiB: 10000 bytes is 2 full sectors
            // plus 1808 bytes, so 3; the erase then covers 3 - (0x1000 >> 12) = 2 sectors.
            int blockCount = (firmwareInfo.getFirmwareData().length >> 12);
            if ((firmwareInfo.getFirmwareData().length & 0xFFF) != 0) {
                blockCount++;
            }
            status = eraseSector(startAddress, (blockCount - (startAddress >> 12)));
            Log.d(logTag, "startOTAsectorEraseFlash");
        } else {
            status = eraseFlash();
            Log.d(logTag, "startOTAeraseFlash");
        }
        if (!status) {
            return;
        }

        Log.d(logTag, "OTA Start Connection Update");
        status = updateConnectionParams((short) 6, (short) 9, (short) 100, (short) 300);
        if (!status) {
            return;
        }

        Log.d(logTag, "Set FW info");
        postStatus(BleOtaConstants.SET_FW_INFO_MSG);
        status = setFlashAddress(startAddress);
        if (!status) {
            return;
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        status = writeChunks(firmwareInfo.getFirmwareData(), startAddress, firmwareInfo.getDataOffset());
        if (!status) {
            Log.d(logTag, "");
            return;
        }

        Log.d(logTag, "Data transfer OK, LEN " + firmwareInfo.getFirmwareData().length + "" + checksum + ", wait for FW updating...");
        postStatus("Data transfer OK, LEN " + firmwareInfo.getFirmwareData().length + "" +
                checksum + ", wait for FW updating...");
        status = endTransfer(firmwareInfo.getFirmwareData().length, checksum);
        if (!status) {
            return;
        }

        // Reset MCU
        resetMcu();

        // Wait for reboot
        try {
            // Gives the device time to reboot before returning; resetMcu itself does not wait for
            // any ack.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Resumable transfer driven by the parameters processVersionResponse stored. The image goes
     * out in objects of maxObjectSize bytes, each opened with createBlock, and each object is
     * split into packets of at most packetSize bytes written without response. A running byte sum
     * in currentCrc is checked against the device's prnValue after every prnInterval packets, at
     * each object end and at the file end; a mismatch stops the transfer. Disconnection breaks
     * every loop.
     */
    public void sendFirmware() {
        int len = FirmwareInfo.getInstance().getFirmwareLength();
        FirmwareInfo info = FirmwareInfo.getInstance();
        info.getLabel();
        int fileCrc = info.computeChecksum();
        // Resume point: objectIndex 2 with 4096-byte objects starts at byte 8192. currentCrc was
        // restored from savedCrc, so the running sum already covers the bytes sent before.
        int offset = BleOtaConstants.objectIndex * BleOtaConstants.maxObjectSize;
        int tmpLen = BleOtaConstants.packetSize;
        int objectOffset = 0;
        if(tmpLen > len)
            tmpLen = len;
        // Out-of-range parameters, such as a resume offset at or past the image end, stop the
        // method before any command is sent.
        if (tmpLen <= 0 || BleOtaConstants.maxObjectSize <= 0 || offset < 0 || offset >= len) {
            Log.d(logTag, "OTA parameters out of range");
            return;
        }
        // Keeps the first packet inside the image.
        if (tmpLen > len - offset)
            tmpLen = len - offset;
        Log.d(logTag, "OTA init New");
        postStatus(BleOtaConstants.INIT_MSG);
        do {
            if(BleOtaConstants.isDisconnected) {
                Log.d(logTag,"$$$break");
                break;
            }
            // Starting at 3 only makes the loop condition true; check is set to 0 after the inner
            // loop, so the while body runs once.
            byte check = 3;
            while (check != 0) {
                do {
                    if(BleOtaConstants.isDisconnected)
                        break;
                    Log.d(logTag, "OTA create");
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    // createBlock blocks until the device confirms the object or the link drops.
                    createBlock(offset);
                    check = 0;
                    Log.d(logTag, "OTA write");
                    // Although packets are written without response, sendBytes still waits for
                    // writeStatus to reach 0 after each one.
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    // 长度为otaFlagShort的一段数据
                    while (true) {
                        if(BleOtaConstants.isDisconnected)
                            break;
                        byte[] ota_tmp = new byte[tmpLen];
                        System.arraycopy(FirmwareInfo.getInstance().getFirmwareData(), offset, ota_tmp, 0, tmpLen);
                        //tmp 赋值给新数组ota_tmp, 偏移量为offset, 长度为 packetSize
                        for (int j = 0; j < tmpLen; j++) {
                            // Adds each byte as unsigned, so 0xFF counts as 255, not -1.
                            BleOtaConstants.currentCrc += ByteUtil.toUnsignedByte(ota_tmp[j]);
                            //计算出此段数据crc
                        }
                        sendBytes(ota_tmp);
                        //此段数据发送出去
                        check++;
                        offset += tmpLen;
                        objectOffset += tmpLen;
                        // maxObjectSize 计数
                        try {
                            postStatus("Update to ..." + offset + "/" + len);
                            postProgress((int) (offset / (double) len * 100));
                            // Waits at a checkpoint: after prnInterval packets, when the object is
                            // full, or at the end of the file. With prnInterval 4 it waits after
                            // every fourth packet until isPrnReceived is set, then clears that
                            // flag.
                            while (check >= BleOtaConstants.prnInterval || objectOffset == BleOtaConstants.maxObjectSize || offset == len) {
                                if (BleOtaConstants.isPrnReceived) { //等待PRN值
                                    // The device's sum must match the local one; otherwise the
                                    // method returns without sending the final packet.
                                    if (BleOtaConstants.prnValue != BleOtaConstants.currentCrc) {
                                        Log.d(logTag, "" + BleOtaConstants.prnValue + ", crc_current: " + BleOtaConstants.currentCrc);
                                        return;
                                    }
                                    check = 0;
                                    // 对端数据正确,发送下一帧标识check=0
                                    BleOtaConstants.isPrnReceived = false;
                                    break;
                                }
                                if(BleOtaConstants.isDisconnected)
                                    break;
                                Thread.sleep(1);
                            }
                            // Picks the next packet length so no packet crosses an object
                            // boundary: with 4096-byte objects and 244-byte packets, after 16
                            // packets objectOffset is 3904 and detLen is 192, so the next packet
                            // is 192 bytes.
                            if (offset != len && objectOffset != BleOtaConstants.maxObjectSize) {
                                int detLen = BleOtaConstants.maxObjectSize - objectOffset;
                                if (detLen > 0 && detLen < BleOtaConstants.packetSize) {
                                    tmpLen = Math.min(detLen, len - offset);
                                } else {
                                    int remaining = len - offset;
                                    tmpLen = (remaining < BleOtaConstants.packetSize) ? remaining : BleOtaConstants.packetSize;
                                }
                            } else {
                                // The object is full or the file is done, so the packet loop ends
                                // and the next object is opened.
                                break;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if(BleOtaConstants.isDisconnected) break;

                    objectOffset = 0;
                    check = 0;
                    // Saves the sum at each completed object so a later processVersionResponse can
                    // restore it into currentCrc when the device resumes at an object index.
                    BleOtaConstants.savedCrc = BleOtaConstants.currentCrc;
                    int remaining = len-offset;
                    tmpLen = (remaining < BleOtaConstants.packetSize) ? remaining : BleOtaConstants.packetSize;
                    //tmpLen 赋值
                } while (offset != len);
                check = 0;
            }
        } while (offset != len);
        if (BleOtaConstants.isDisconnected)
            return;
        //在发送1次 crc校验码
        byte[] buffer = new byte[17];
        // The final 17-byte packet holds command 0x18, the image length little-endian in bytes 1
        // to 4, the low 16 bits of the file checksum in bytes 5 and 6, and up to 10 label bytes
        // from byte 7. A 70000-byte image gives the length bytes 0x70, 0x11, 0x01, 0x00.
        buffer[0] = 0x18;
        buffer[1] = (byte) (len & 0xff);
        buffer[2] = (byte) ((len & 0xff00) >> 8);
        buffer[3] = (byte) ((len & 0xff0000) >> 16);
        buffer[4] = (byte) ((len & 0xff000000) >> 24);
        buffer[5] = (byte) (fileCrc & 0xff);
        buffer[6] = (byte) ((fileCrc & 0xff00) >> 8);
        System.arraycopy(info.getLabel().getBytes(), 0, buffer, 7, info.getLabel().length());
        sendBytes(buffer);
        // Blocks until the device reports the upgrade, then clears the flag so a later run waits
        // again.
        while (!BleOtaConstants.isUpgradeNotified) {
            if (BleOtaConstants.isDisconnected)
                return;
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        }
        BleOtaConstants.isUpgradeNotified = false;
        sendBytes(new byte[]{});
        // Clears the saved sum so the next update's running sum starts from 0.
        BleOtaConstants.savedCrc = 0;
    }


    /**
     * Opens one object with a 9-byte command 37 carrying the byte offset and maxObjectSize, each
     * little-endian; offset 8192 becomes 0x00, 0x20, 0x00, 0x00. It spins until isObjCreated or
     * disconnection, consumes the flag and returns true in both cases.
     */
    public boolean createBlock(int index) {
        Log.d(logTag, "index: " + index + " IPCConstant.max_object_size: " + BleOtaConstants.maxObjectSize);
        byte[] arr = new byte[9];
        arr[0] = 37;
        arr[1] = (byte) (index & 0xFF);
        arr[2] = (byte) ((index >> 8) & 0xFF);
        arr[3] = (byte) ((index >> 16) & 0xFF);
        arr[4] = (byte) ((index >> 24) & 0xFF);
        arr[5] = (byte) (BleOtaConstants.maxObjectSize & 0xFF);
        arr[6] = (byte) ((BleOtaConstants.maxObjectSize >> 8) & 0xFF);
        arr[7] = (byte) ((BleOtaConstants.maxObjectSize >> 16) & 0xFF);
        arr[8] = (byte) ((BleOtaConstants.maxObjectSize >> 24) & 0xFF);
        lastCommand = 37;
        Log.d("OTACreate", "arr: " + Arrays.toString(arr));
        sendBytes(arr);

        while (!BleOtaConstants.isObjCreated && !BleOtaConstants.isDisconnected) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        BleOtaConstants.isObjCreated = false;
        return true;
    }

    /**
     * Polls until readStatus is 0 or the link drops, every 1 ms when versionCheckEnabled is set
     * and every 20 ms otherwise. An interrupt only restarts the poll. The status is then set to 3,
     * so the next read waits afresh.
     */
    public void waitReadAck() {
        while (true) {
            try {
                while (getReadStatus() != 0 && !BleOtaConstants.isDisconnected) {
                    if (BleOtaConstants.versionCheckEnabled) {
                        Thread.sleep(1);
                    } else {
                        Thread.sleep(20);
                    }
                }
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        resetReadStatus();
    }

    /**
     * Works like waitReadAck for writes, but with versionCheckEnabled off the poll period is
     * FirmwareInfo's blockCount in milliseconds; a blockCount of 0 makes it poll without pausing.
     */
    public void waitWriteAck() {
        while (true) {
            try {
                while (getWriteStatus() != 0 && !BleOtaConstants.isDisconnected) {
                    if (BleOtaConstants.versionCheckEnabled) {
                        Thread.sleep(1);
                    } else {
                        int blockcount = FirmwareInfo.getInstance().getBlockCount();
                        Thread.sleep(blockcount);
                    }
                }
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        resetWriteStatus();

    }

    /**
     * A reply passes when byte 2 echoes cmdRef and the status byte is 0. The status byte is at
     * index 3, or at index 5 for command 36, whose bytes 3 and 4 carry the MTU. Replies shorter
     * than 3 bytes fail.
     */
    public boolean verifyResponse(byte[] pack, byte cmdRef) {
        boolean status = false;
        if (pack.length >= 3) {
            // the MTU response carries its status at index 5
            if (cmdRef == 36) {
                if (pack.length >= 6 && pack[2] == cmdRef && pack[5] == 0) {
                    status = true;
                }
            } else {
                if (pack.length >= 4 && pack[2] == cmdRef && pack[3] == 0) {
                    status = true;
                }
            }
        } else {
            status = false;
        }
        if (cmdRef == 36) {
            if (status) {
                // Little-endian: bytes 0xF7, 0x00 give 247; anything below 23, and any failed
                // reply, leaves 23. An MTU failure never disconnects.
                mtu = ByteUtil.toUnsignedByte(pack[3]) | (ByteUtil.toUnsignedByte(pack[4]) << 8);
                if (mtu < 23) {
                    mtu = 23;
                }
            } else {
                mtu = 23;
            }
            Log.d(logTag, "" + mtu);
        } else if (!status) {
            // Each other command code posts its matching alert; codes missing from the switch post
            // none, but every failure here still disconnects.
            switch (cmdRef) {
                case 23:
                    postAlert(BleOtaConstants.FW_WRITE_FAIL_MSG);
                    Log.d(logTag, "");
                    break;
                case 24:
                    postAlert(BleOtaConstants.SET_FW_UPGRADE_FAIL_MSG);
                    break;
                case 16:
                    postAlert(BleOtaConstants.INIT_FAIL_MSG);
                    break;
                case 17:
                    postAlert(BleOtaConstants.SET_FW_INFO_FAIL_MSG);
                    break;
                case 22:
                    postAlert(BleOtaConstants.FLASH_ERASE_FAIL_MSG);
                    break;
                case 33:
                    postAlert(BleOtaConstants.CONNECTION_UPDATE_FAIL_MSG);
                    break;
                case 39:
                    postAlert(BleOtaConstants.INIT_NEW_FAIL_MSG);
                    break;
                case 32:
                    postAlert(BleOtaConstants.SET_FW_INFO_FAIL_MSG);

            }
            gatt.disconnect();
        }
        return status;
    }

    public boolean initOta() {
        byte[] arr = new byte[2];
        arr[0] = 16;
        sendBytes(arr);
        byte[] data = readResponse();
        Log.d(logTag, "initOTA read data:" + Arrays.toString(data));
        return verifyResponse(data, (byte) 16);
    }

    /**
     * Announces the image with a 16-byte command 39: the length little-endian in bytes 1 to 4, the
     * low byte of the revision in byte 5, and the label from byte 6. getLabel caps the label at 10
     * characters, so it fits in bytes 6 to 15.
     */
    public boolean initOtaNew() {
        byte[] arr = new byte[16];
        FirmwareInfo firmwareInfo = FirmwareInfo.getInstance();
        int fileLength = firmwareInfo.getFirmwareLength();
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        arr[0] = 39;
        arr[1] = (byte) (fileLength & 0x000000ff);
        arr[2] = (byte) ((fileLength >> 8) & 0x000000ff);
        arr[3] = (byte) ((fileLength >> 16) & 0x000000ff);
        arr[4] = (byte) ((fileLength >> 24) & 0x000000ff);
        arr[5] = (byte) firmwareInfo.getRevision();
        System.arraycopy(firmwareInfo.getLabel().getBytes(), 0, arr, 6, firmwareInfo.getLabel().length());
        sendBytes(arr);
        byte[] data = readResponse();
        Log.d(logTag, "initOTAnew read data:" + Arrays.toString(data));
        return processVersionResponse(data, (byte) 39);
    }

    /**
     * The reply sets mtu through verifyResponse; a false result leaves mtu at 23 without
     * disconnecting.
     */
    public boolean requestMtu() {
        byte[] message = new byte[0];
        sendBytes(message);

        byte[] data = readResponse();
        return verifyResponse(data, (byte) 36);
    }

    /**
     * Runs before the chunk stream in writeChunks; fileSize is only logged.
     */
    public boolean setFastWriteSize(int fileSize) {
        Log.d(logTag, "CMD_FW_FAST_WRITE_SET Size: " + fileSize);
        byte[] data = new byte[0];
        lastCommand = 32;
        Log.d(logTag, "CMD_FW_FAST_WRITE_SET arr: " + Arrays.toString(data));
        sendBytes(data);

        byte[] result = readResponse();
        Log.d(logTag, "CMD_FW_FAST_WRITE_SET:" + Arrays.toString(result));
        return verifyResponse(result, (byte) 32);
    }

    public boolean setFlashAddress(int address) {
        byte[] message = new byte[0];
        lastCommand = 17;
        Log.d("startOTASetFlashAddress", "arr: " + Arrays.toString(message));
        sendBytes(message);

        byte[] data = readResponse();
        return verifyResponse(data, (byte) 17);
    }

    public boolean endTransfer(int mAddr, int crc) {
        byte arr[] = new byte[0];
        sendBytes(arr);

        byte[] data = readResponse();
        return verifyResponse(data, (byte) 24);
    }

    /**
     * Waits 4 seconds after the erase command before reading the result, and that read then waits
     * for its own ack.
     */
    public boolean eraseFlash() {
        byte[] message = new byte[2];
        message[0] = 22;

        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        sendBytes(message);
        try {
            Thread.sleep(4000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        byte[] data = readResponse();
        return verifyResponse(data, (byte) 22);
    }

    public boolean eraseSector(int addr, int ctor) {
        byte[] message = new byte[0];
        lastCommand = 25;
        Log.i(logTag, "Sector Erase");
        sendBytes(message);

        byte[] result = readResponse();
        return verifyResponse(result, (byte) 25);
    }

    public boolean updateConnectionParams(short min, short max, short latency, short supervision) {
        byte[] arr = new byte[0];
        Log.d(logTag, "ConnectionUpdate arr: " + Arrays.toString(arr));
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        sendBytes(arr);

        byte[] data = readResponse();
        return verifyResponse(data, (byte) 33);
    }

    /**
     * Writes the payload and blocks until the write ack arrives. If writeCharacteristic refuses
     * the request, the method logs and returns at once, without waiting and without telling the
     * caller.
     */
    public void sendBytes(byte[] arr) {
        characteristic.setValue(arr);
        boolean status = gatt.writeCharacteristic(characteristic);
        if (!status) {
            Log.d(logTag, "#####################" + Arrays.toString(arr));
            return;
        }
        waitWriteAck();
        Log.d(logTag, "send data from app arr: " + Arrays.toString(arr));
    }

    // 时间计时
    public class ElapsedTimerTask extends TimerTask {
        /**
         * One tick per second; volatile because the timer thread writes it.
         */
        public volatile int seconds = 0;

        @Override
        public void run() {
            seconds++;
            // Splits the count into minutes and seconds: 75 ticks pass 1 and 15 to the formatter.
            String secondString = String.format("", seconds % 60);
            String minuteString = String.format("", seconds / 60);
            postNotice(minuteString + ":" + secondString);
        }
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    /**
     * The handler message codes are 0 for status text, 1 for an alert, 4 for elapsed time and 8
     * for progress percent as an Integer; a handler must be set first.
     */
    public void postStatus(String title) {
        Message m = new Message();
        m.what = 0;
        m.obj = title;
        handler.sendMessage(m);
    }

    public void postNotice(String title) {
        Message m = new Message();
        m.what = 4;
        m.obj = title;
        handler.sendMessage(m);
    }

    public void postAlert(String title) {
        Message m = new Message();
        m.what = 1;
        m.obj = title;
        handler.sendMessage(m);
    }

    public void postProgress(int progress) {
        Message m = new Message();
        m.what = 8;
        m.obj = progress;
        handler.sendMessage(m);
    }

    public void resetMcu() {
        characteristic.setValue(new byte[0]);
        // Returns as soon as the write is queued, with no ack wait, and leaves the write type as
        // no-response.
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        gatt.writeCharacteristic(characteristic);
        Log.d(logTag, "CMD FW MCU RESET");
    }

    public ArrayList<byte[]> splitChunks(byte[] pBytes, int chunkSize) {
        if (chunkSize <= 0) return null;
        int length = pBytes.length;
        // Ceiling division: 45 bytes with chunkSize 20 give 3 chunks of 20, 20 and 5. A chunkSize
        // that is not positive returns null.
        int num = length % chunkSize == 0 ? length / chunkSize : length / chunkSize + 1;
        ArrayList<byte[]> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            int start = i * chunkSize;
            int end = (i + 1) * chunkSize;
            if (end > length) end = length;
            byte[] chunk = Arrays.copyOfRange(pBytes, start, end);
            list.add(chunk);
        }
        return list;
    }

    public boolean writeChunks(byte[] data, int startAddr, int size) {
        byte[] ota_tmp = new byte[size];
        // The chunk size is mtu minus the 3-byte ATT header, rounded down to a multiple of 4 and
        // capped: mtu 23 gives 20, mtu 247 gives 244, and mtu 517 gives 512, which is cut to 504.
        int chunkSizeDefault = (mtu - 3) / 4 * 4;
        if (chunkSizeDefault >= 508) {
            chunkSizeDefault = 504;
        }
        // Progress counting starts from the chunks before startAddr, so startAddr 0x1000 with
        // 244-byte chunks starts at 16.
        int offset = startAddr / chunkSizeDefault;

        if (!setFastWriteSize(data.length - startAddr)) {
            return false;
        }
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        ArrayList<byte[]> chunks = splitChunks(data, chunkSizeDefault);
        // Chunks are written one after another with a pause of FirmwareInfo's chunkSize
        // milliseconds between them; a single reply read after the loop decides success.
        for (byte[] chunk : chunks) {
            try {
                sendBytes(chunk);
                offset += 1;
                postStatus("Update to ..." + offset + "/" + chunks.size());
                postProgress(offset * 100 / chunks.size());
                final FirmwareInfo firmwareInfo = FirmwareInfo.getInstance();
                int chunkSize = firmwareInfo.getChunkSize();
                Thread.sleep(chunkSize);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        byte[] result = readResponse();
        Log.d(logTag, "CMD_FW_WRITE:" + Arrays.toString(result));
        return verifyResponse(result, (byte) 23);
    }

    /**
     * Decodes the reply to command 39. Only when bytes 3 and 4 are 0 and 1 and there are at least
     * 18 bytes does it enable the object flow and store the little-endian fields: object index in
     * bytes 5 and 6, prnValue in 7 and 8, maxObjectSize in 9 to 12, packetSize in 13 and 14,
     * prnInterval in 15 and 16, and the state in byte 17. Any other reply clears
     * versionCheckEnabled.
     */
    public boolean processVersionResponse(byte[] result, byte command) {
        boolean status = result.length > 2 && result[2] == command;
        postAlert(" ");
        if (command == 39 && result.length >= 5) {
            if (result[3] == 0 && result[4] == 1 && result.length >= 18) {
                BleOtaConstants.versionCheckEnabled = true;
                // read version update response
                BleOtaConstants.objectIndex = (short) ((ByteUtil.toUnsignedByte(result[6]) << 8) | ByteUtil.toUnsignedByte(result[5]));
                BleOtaConstants.prnValue = (short) ((ByteUtil.toUnsignedByte(result[8]) << 8) | ByteUtil.toUnsignedByte(result[7]));
                BleOtaConstants.maxObjectSize = ((ByteUtil.toUnsignedByte(result[12]) << 24) | (ByteUtil.toUnsignedByte(result[11]) << 16) | (ByteUtil.toUnsignedByte(result[10]) << 8) | ByteUtil.toUnsignedByte(result[9]));
                BleOtaConstants.packetSize = (short) (ByteUtil.toUnsignedByte(result[14]) << 8 | ByteUtil.toUnsignedByte(result[13]));
                BleOtaConstants.currentCrc = BleOtaConstants.savedCrc;
                BleOtaConstants.prnInterval = (short) (ByteUtil.toUnsignedByte(result[16]) << 8 | ByteUtil.toUnsignedByte(result[15]));
                BleOtaConstants.upgradeState = (byte) ByteUtil.toUnsignedByte(result[17]);
                FirmwareInfo firmwareInfo = FirmwareInfo.getInstance();
                boolean versionOk = firmwareInfo.isVersionOk();
                Log.d(logTag, "version_check: " + versionOk);
                // && binds tighter than ||, so state 5 counts as a go-ahead only when versionOk is
                // false and the revision is nonzero; state 1 always does.
                if (BleOtaConstants.upgradeState == 1 || !versionOk && FirmwareInfo.getInstance().getRevision() != 0 && BleOtaConstants.upgradeState == 5) {
                    BleOtaConstants.isReconnecting = false;
                    BleOtaConstants.upgradeState = 1;
                } else if (BleOtaConstants.upgradeState == 4 || !versionOk && FirmwareInfo.getInstance().getRevision() == 0 && BleOtaConstants.upgradeState == 5) {
                    BleOtaConstants.isReconnecting = true;
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    sendBytes(new byte[0]);
                    BleOtaConstants.upgradeState = 4;
                    return false;
                } else if (BleOtaConstants.upgradeState == 2) {
                    /** FW in invalid address */
                    BleOtaConstants.isReconnecting = false;
                    postAlert("OTA FW out of bounds ");
                    gatt.disconnect();
                    return false;
                } else if (BleOtaConstants.upgradeState == 3) {
                    /** OTA process illegal*/
                    BleOtaConstants.isReconnecting = false;
                    postAlert("OTA process illegal ");
                    gatt.disconnect();
                    return false;
                } else if (BleOtaConstants.upgradeState == 5) {
                    /** check version fail*/
                    BleOtaConstants.isReconnecting = false;
                    postAlert("check version fail ");
                    gatt.disconnect();
                    return false;
                }

                // On the go-ahead path, turns on notifications by writing the client configuration
                // descriptor, then spins until isDescriptorWritten or disconnection and clears
                // that flag.
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(BleOtaConstants.CLIENT_CONFIG_UUID));
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
                while (true) {
                    if (BleOtaConstants.isDescriptorWritten || BleOtaConstants.isDisconnected) {
                        BleOtaConstants.isDescriptorWritten = false;
                        break;
                    }
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                BleOtaConstants.versionCheckEnabled = false;
            }
        }
        // True only when byte 2 echoes the command; a go-ahead reply returns that same echo
        // result.
        return status;
    }
}
