/*
 * Does the same filtering as the ScanCallback-based variant, but through the older
 * BluetoothAdapter.LeScanCallback interface, which delivers device, RSSI and raw record directly.
 * onLeScan forwards to filterDevice, which parses service UUIDs with parseServiceUuids and
 * notifies each listener in the constructor-supplied list when 0xBAA0 is present.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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
 * 旧版本的扫描回调
 */
public class LegacyScanCallback implements BluetoothAdapter.LeScanCallback {

    public static final String TAG = "[ScanCallback]";
    /**
     * Held by reference; null or empty means matching devices reach no one.
     */
    public ArrayList<FundoConnectListener> listeners;

    public LegacyScanCallback(ArrayList<FundoConnectListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        filterDevice(device, rssi, scanRecord);
    }

    /**
     * 只通知广播中带有 SERVICE_BAA0 服务的设备
     */
    public final void filterDevice(BluetoothDevice device, int rssi, byte[] record) {
        // A device without a name is skipped, so the service check never runs for it.
        if (device == null || TextUtils.isEmpty(device.getName())) return;
        List<UUID> uuids = parseServiceUuids(record);
        SlogLib.d("过滤设备  " + device.getName() + "   " + uuids.toString());
        boolean contains = uuids.contains(BleUuids.SERVICE_BAA0);
        if (contains) {
            // Set when 0x0156 is also among the UUIDs, from a 16-bit list or from a 9-byte
            // manufacturer field; it becomes the third constructor argument.
            boolean isWeather = uuids.contains(BleUuids.CHARACTERISTIC_0156);
            if (listeners == null || listeners.isEmpty()) return;
            int size = listeners.size();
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
        // The length byte is masked to 0–255. Parsing stops at a zero length, or when fewer than
        // length bytes remain.
        int length = buffer.hasRemaining() ? buffer.get() & 0xFF : 0;
        while (buffer.remaining() >= length && length != 0) {
            byte type = buffer.get();
            switch (type) {
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                    // The count includes the type byte, so for length 5 two shorts are read and
                    // the loop ends at 1.
                    while (length >= 2) {
                        output.add(UUID.fromString(String.format(
                                "%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
                        length -= 2;
                    }
                    break;

                case 0x06: // Partial list of 128-bit UUIDs
                case 0x07: // Complete list of 128-bit UUIDs
                    // A length of 17 reads one UUID, the low 64 bits first as little-endian order
                    // requires, and leaves 1.
                    while (length >= 16) {
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        output.add(new UUID(msb, lsb));
                        length -= 16;
                    }
                    break;

                case (byte) 0xff: // Manufacturer specific data
                    // For length 9 the first two of the 8 data bytes are treated as a 16-bit UUID
                    // and 6 bytes are skipped; other lengths skip the whole field.
                    if (length == 9) {
                        output.add(UUID.fromString(String.format(
                                "%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
                        buffer.position(buffer.position() + 6);
                    } else {
                        buffer.position(buffer.position() + length - 1);
                    }
                    break;

                default:
                    // The type byte is already consumed, so length minus one bytes of data are
                    // skipped.
                    buffer.position(buffer.position() + length - 1);
                    break;
            }
            length = buffer.hasRemaining() ? buffer.get() & 0xFF : 0;
        }
        return output;
    }

}
