/*
 * Receives results from the Android ScanCallback API, pulls the service UUIDs out of each raw
 * advertisement, and reports devices advertising the 0xBAA0 service to each listener. onScanResult
 * hands device, RSSI and record bytes to filterDevice, which calls parseServiceUuids and loops
 * over the listener list stored by the constructor. That list is held by reference, so the
 * caller's later changes to it take effect.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.text.TextUtils;

import com.dradanor.oplayerlib.bean.BluetoothLeDevice;
import com.dradanor.oplayerlib.sdk.FundoConnectListener;
import com.dradanor.oplayerlib.utils.SlogLib;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 使用过滤规则的扫描回调
 */
public class FilteredScanCallback extends ScanCallback {

    public static final String TAG = "[ScanCallback]";
    public ArrayList<FundoConnectListener> listeners;

    public FilteredScanCallback(ArrayList<FundoConnectListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        SlogLib.d("ScanCallback扫描到的设备：" + result.toString());
        filterDevice(
                result.getDevice(),
                result.getRssi(),
                result.getScanRecord().getBytes()
        );
    }

    @Override
    public void onScanFailed(int errorCode) {
    }

    /**
     * 只通知广播中带有 SERVICE_BAA0 服务的设备
     */
    public final void filterDevice(BluetoothDevice device, int rssi, byte[] record) {
        // Unnamed devices are dropped before parsing, even when they advertise the service.
        if (device == null || TextUtils.isEmpty(device.getName())) return;
        List<UUID> uuids = parseServiceUuids(record);
        SlogLib.d("过滤设备  " + device.getName() + "   " + uuids.toString());
        boolean contains = uuids.contains(BleUuids.SERVICE_BAA0);
        if (contains) {
            // True when 0x0156 appears among the parsed UUIDs; it is passed as the third
            // BluetoothLeDevice constructor argument.
            boolean isWeather = uuids.contains(BleUuids.CHARACTERISTIC_0156);
            if (listeners == null || listeners.isEmpty()) return;
            int size = listeners.size();
            // Each listener gets its own BluetoothLeDevice instance.
            for (int i = 0; i < size; i++) {
                listeners.get(i).onScanDevice(new BluetoothLeDevice(device, rssi, isWeather));
            }
        }
    }

    /**
     * 解析广播数据中的服务UUID
     */
    public static List<UUID> parseServiceUuids(byte[] adv_data) {
        ArrayList<UUID> output = new ArrayList<>();
        if (adv_data == null) return output;
        ByteBuffer buffer = ByteBuffer.wrap(adv_data).order(ByteOrder.LITTLE_ENDIAN);
        // A field is a length byte counting the type byte plus data, then the type, then the data.
        int length = buffer.hasRemaining() ? buffer.get() & 0xFF : 0;
        while (buffer.remaining() >= length && length != 0) {
            byte type = buffer.get();
            switch (type) {
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                    // With bytes 03 03 A0 BA, length is 3, one short 0xBAA0 is read and length
                    // drops to 1; the short formats as 0000baa0, giving SERVICE_BAA0.
                    while (length >= 2) {
                        output.add(UUID.fromString(String.format(
                                "%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
                        length -= 2;
                    }
                    break;

                case 0x06: // Partial list of 128-bit UUIDs
                case 0x07: // Complete list of 128-bit UUIDs
                    while (length >= 16) {
                        // Little-endian order puts the low 64 bits first, so they are read before
                        // the high half.
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        output.add(new UUID(msb, lsb));
                        length -= 16;
                    }
                    break;

                case (byte) 0xff: // Manufacturer specific data
                    // Only a manufacturer field of length 9 contributes: its first two data bytes
                    // become a 16-bit UUID and the other 6 are skipped.
                    if (length == 9) {
                        output.add(UUID.fromString(String.format(
                                "%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
                        buffer.position(buffer.position() + 6);
                    } else {
                        buffer.position(buffer.position() + length - 1);
                    }
                    break;

                default:
                    buffer.position(buffer.position() + length - 1);
                    break;
            }
            length = buffer.hasRemaining() ? buffer.get() & 0xFF : 0;
        }
        return output;
    }

}
