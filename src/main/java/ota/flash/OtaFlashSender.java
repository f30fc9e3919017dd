/*
 * Sends a flash data file to the watch in fixed-size packets and reports progress and status to
 * listeners registered per data type. startFlash sizes packets from the current MTU, splits the
 * data with setData and sends an enable command; the device's replies come back through
 * onNotification, which sends the first packet and then, on each acknowledgement, the packet after
 * the one acknowledged. sendFlashPacket builds each packet from the stored data and notifies the
 * listener for the current flashType. The one shared instance holds the data, sizes and listeners
 * across these calls.
 */
package ota.flash;

import com.dradanor.oplayerlib.callback.IPushListener;
import com.dradanor.oplayerlib.enumerate.FlashDataType;
import com.dradanor.oplayerlib.sdk.FundoBluetoothManager;
import com.dradanor.oplayerlib.sdk.FundoCommandManager;
import com.dradanor.oplayerlib.utils.Arith;
import com.dradanor.oplayerlib.utils.KotlinUtil;
import com.dradanor.oplayerlib.utils.SlogLib;
import com.dradanor.oplayerlib.utils.TypeConversion;

import java.util.HashMap;
import java.util.Map;

public class OtaFlashSender {
    public byte[] data;
    /**
     * Shared instance from getInstance; the public constructor also allows other instances.
     */
    public static OtaFlashSender instance = null;
    public int packetCount = 0;
    public int lastPacketSize = 0;
    public int currentPacketIndex = 0;

    /**
     * Starts at 150 but is replaced by MTU minus 21 in startFlash before data is split.
     */
    public int packetSize = 150;
    /**
     * Keyed by the numeric type code, so each type holds one listener and a later registration
     * replaces the earlier one.
     */
    public final Map<Integer, IPushListener> listeners ;

    public int flashType ;



    public static synchronized  OtaFlashSender getInstance(){
       if (instance==null){
           synchronized (OtaFlashSender.class){
               if (instance==null){
                   instance=new OtaFlashSender();
               }
           }
       }
       return instance;
    }
    {
        listeners = new HashMap<>();
        // Defaults to 3, the DIAL code, until startFlash sets the type.
        flashType= 3;
    }
    public OtaFlashSender(){

    }

    public final void setData(byte[] data) {
        // packetCount comes from Arith.divRoundUp of the length by packetSize, and lastPacketSize
        // is the remainder; for 900 bytes at 150 the remainder is 0, and sendFlashPacket then
        // sends a full 150 bytes as the last packet. Must run after packetSize is set, as
        // startFlash does.
        packetCount = (int) Arith.divRoundUp(data.length, packetSize, 0);

        lastPacketSize = data.length % packetSize;
        currentPacketIndex = 0;

        this.data = data;
    }



    // flash type codes: AGPS 0, UI 1, FONT 2, DIAL 3, OTHER 4
    public void registerListener(FlashDataType type, IPushListener listener){
        int dataType=3;
        switch (type){
            case AGPS:
                dataType=0;
                break;
            case DIAL:
                dataType=3;
                break;
            case OTHER:
                dataType=4;
                break;
            case FONT:
                dataType=2;
                break;
            case UI:
                dataType=1;
                break;
        }
        listeners.put(dataType,listener);
    }

    public void startFlash(FlashDataType type,byte[] data){
        // For an MTU of 247 this gives packets of 226 bytes.
        packetSize = FundoBluetoothManager.getInstance().MTU-21;


        setData(data);

        byte[] enableByte = new byte[5];
        switch (type){
            case AGPS:
                flashType=0;
                break;
            case DIAL:
                flashType=3;
                break;
            case OTHER:
                flashType=4;
                break;
            case FONT:
                flashType=2;
                break;
            case UI:
                flashType=1;
                break;
        }
        // The 5-byte enable payload is the type code, three zero bytes and 1; it is sent as
        // command 0x14 with sub-code 0x01.
        enableByte[0] = (byte) flashType;
        enableByte[1] = 0;
        enableByte[2] = 0;
        enableByte[3] = 0;
        enableByte[4] = 1;

        byte[] command = KotlinUtil.Companion.FillKeyHand((byte) 0x14, (byte) 0x01, enableByte);
        command = KotlinUtil.Companion.FillData(command, 0);
        FundoBluetoothManager.getInstance().sendCommand(command);
    }
    /**
     * Indices below packetCount - 1 send a full packet and report progress as index / count * 100,
     * e.g. index 3 of 7 gives about 42.86. Index packetCount - 1 or packetCount takes the
     * last-packet branch; any higher index stops without sending.
     */
    public final void sendFlashPacket(int packetCount,int currentPacketIndex) {
        if (packetCount - 1 > currentPacketIndex) {
            // A packet that would read past the data is not sent, and no listener is told.
            if (data == null || currentPacketIndex < 0
                    || (long) currentPacketIndex * packetSize + packetSize > data.length) {
                SlogLib.d("packet index out of range " + currentPacketIndex);
                return;
            }
            byte[] flashData = new byte[packetSize];
            System.arraycopy(data, currentPacketIndex * packetSize, flashData, 0, packetSize);
            byte[] command = FundoCommandManager.getInstance().sendFlashData(packetCount,currentPacketIndex,flashData);
            FundoBluetoothManager.getInstance().sendCommand(command);
            float progress = (currentPacketIndex * 1f / packetCount) * 100f;
            if (listeners.containsKey(flashType)) {
                IPushListener pushListener = listeners.get(flashType);
                if (pushListener!=null){
                   pushListener.onProgress(progress);
                }
            }
        } else {
            if (currentPacketIndex > packetCount) {
                SlogLib.d("结束发送 1");
                return;
            }
            try {
                SlogLib.d("发送最后一包 ");
                // A zero remainder means the data ends on a packet boundary, so the last packet is
                // full size; the field keeps the new value.
                if (lastPacketSize <= 0) {
                    lastPacketSize = packetSize;
                }
                byte[] flashData = new byte[lastPacketSize];

                if (currentPacketIndex < 0
                        || (long) packetSize * currentPacketIndex + lastPacketSize > data.length) {
                    SlogLib.d("结束发送 2");
                    return;
                }
                System.arraycopy(data, packetSize * currentPacketIndex, flashData, 0, lastPacketSize);

                byte[] command = FundoCommandManager.getInstance().sendFlashData(packetCount,currentPacketIndex,flashData);
                FundoBluetoothManager.getInstance().sendCommand(command);
                if (listeners.containsKey(flashType)) {
                    IPushListener pushListener = listeners.get(flashType);
                    if (pushListener!=null) {
                        // The last packet reports 100 and SUCCESS as soon as it is handed to
                        // sendCommand.
                        pushListener.onProgress(100);
                        pushListener.onStatus(FlashStatus.SUCCESS.ordinal());
                    }

                }

            } catch (Exception e) {
                SlogLib.e("sendFlash :" + e.getMessage());
            }
        }
    }
    /**
     * Byte 8 is the command and byte 10 the sub-code; shorter frames are ignored, and each branch
     * checks the length before reading its last byte.
     */
    public void onNotification(byte[] bytes) {
        if (bytes == null || bytes.length < 11) {
            return;
        }
        if (bytes[8] == 0x14 && bytes[10] == 0x02) {
            if (bytes.length < 19) {
                return;
            }
            boolean isSend = bytes[18] == 0x01;

            if (isSend) {
                // Starts from the stored currentPacketIndex, which setData resets to 0, so a
                // positive reply sends the first packet.
                sendFlashPacket(packetCount,currentPacketIndex);
            } else {
                if (listeners.containsKey(flashType)){
                    IPushListener listener = listeners.get(flashType);
                    if (listener!=null){
                        listener.onStatus(FlashStatus.ERROR_STATUS.ordinal());
                    }
                }
            }

        } else if (bytes[8] == 0x14 && bytes[10] == 0x04) {
            if (bytes.length < 18) {
                return;
            }
            // Uses the count and index from the device rather than the fields, and sends the next
            // index, so each acknowledgement drives exactly one more packet.
            int packetCount = TypeConversion.byteArr2int(new byte[]{bytes[13], bytes[14]});
            int currentPacketIndex = TypeConversion.byteArr2int(new byte[]{bytes[15], bytes[16]});
            boolean isSend = bytes[17] == 0x01;

            if (isSend) {

                sendFlashPacket(packetCount,currentPacketIndex+1);


            } else {
                if (listeners.containsKey(flashType)){
                    IPushListener listener = listeners.get(flashType);
                    if (listener!=null){
                        listener.onStatus(FlashStatus.ERROR_STATUS.ordinal());
                    }
                }

            }
        }
    }
    /**
     * Listeners receive the ordinal, so SUCCESS is 0 and ERROR_STATUS is 10; reordering the
     * constants changes the numbers they get.
     */
    public enum FlashStatus{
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
    }

}
