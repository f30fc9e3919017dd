// Stand-in for the watch (a device, which does not run here): under Robolectric's Bluetooth shadows
// it advertises a name and the 16-bit service BAA0, accepts the GATT link with the watch's service,
// the MTU request and notifications, reassembles the frames the phone writes and answers each as its
// script says. It knows nothing else of the protocol: a rule maps a request's cmd/key to reply
// frames; a frame with no rule gets a plain acknowledgement with the request's cmd, key and serial.
package watch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.dradanor.oplayerlib.utils.KotlinUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class Watch {
    public static final UUID SERVICE = UUID.fromString("4cdabaa0-2cea-c0c1-b38d-a0481ae60a97");
    public static final UUID WRITE = UUID.fromString("4cdabaa1-2cea-c0c1-b38d-a0481ae60a97");
    public static final UUID NOTIFY = UUID.fromString("4cdabaa2-2cea-c0c1-b38d-a0481ae60a97");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String name;
    public final String address;
    /** Every frame the phone wrote, whole, in order. */
    public final List<byte[]> received = new CopyOnWriteArrayList<>();
    /** Bytes written that are not frames (a firmware image, for instance). */
    public final ByteArrayOutputStream otherBytes = new ByteArrayOutputStream();

    private final Map<Integer, List<byte[]>> rules = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ScheduledExecutorService answers = Executors.newSingleThreadScheduledExecutor();
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic notify;
    private ByteArrayOutputStream pending;
    private int pendingLength;

    public Watch(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /** Switches Bluetooth on, grants the app its Bluetooth permissions and starts advertising. */
    public Watch start(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[] {2, 0x01, 0x06, 3, 0x03, (byte) 0xA0, (byte) 0xBA}, 0, 7);
        adv.write(nameBytes.length + 1);
        adv.write(0x09);
        adv.write(nameBytes, 0, nameBytes.length);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(adv.toByteArray()), -50, 0));
        return this;
    }

    /** A frame as the watch and the phone both build it: the project's own framing code. */
    public static byte[] frame(int cmd, int key, byte... value) {
        return KotlinUtil.Companion.FillData(KotlinUtil.Companion.FillKeyHand((byte) cmd, (byte) key, value), 0);
    }

    /** The watch answers a request cmd/key with these frames, in order (none: it stays silent). */
    public Watch rule(int cmd, int key, byte[]... replies) {
        rules.put(((cmd & 0xFF) << 8) | (key & 0xFF), Arrays.asList(replies));
        return this;
    }

    /** The frames the phone wrote with this cmd and key. */
    public List<byte[]> receivedFrames(int cmd, int key) {
        List<byte[]> frames = new ArrayList<>();
        for (byte[] f : received) {
            if ((f[8] & 0xFF) == (cmd & 0xFF) && (f[10] & 0xFF) == (key & 0xFF)) {
                frames.add(f);
            }
        }
        return frames;
    }

    /** Sends a frame of the watch's own as a notification. */
    public void send(byte[] frame) {
        main.post(() -> {
            if (phone != null) {
                notify.setValue(frame);
                phone.onCharacteristicChanged(gatt, notify, frame.clone());
            }
        });
    }

    /** Drops the link, as a watch that goes out of range. */
    public void drop() {
        main.post(() -> {
            if (gatt != null) {
                shadowOf(gatt).notifyDisconnection(address);
            }
        });
    }

    public boolean isConnected() {
        return phone != null;
    }

    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notifyChar = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyChar.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notifyChar);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyChar);
        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothGatt.STATE_CONNECTED && phone == null) {
                    gatt = g;
                    phone = app;
                    notify = notifyChar;
                } else if (newState != BluetoothGatt.STATE_CONNECTED && g == gatt) {
                    phone = null;
                    gatt = null;
                }
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                if (WRITE.equals(c.getUuid())) {
                    take(c.getValue());
                }
                // A watch answers a write later, never inside the phone's writeCharacteristic.
                main.post(() -> app.onCharacteristicWrite(g, c, status));
            }
        });
        main.post(() -> shadow.notifyConnection(address));
    }

    /** Reassembles the phone's frames by the length in their header, then answers each. */
    private synchronized void take(byte[] chunk) {
        if (pending == null) {
            if (chunk.length < 8 || chunk[0] != (byte) 0xBA) {
                otherBytes.write(chunk, 0, chunk.length);
                return;
            }
            pending = new ByteArrayOutputStream();
            pendingLength = 8 + (((chunk[2] & 0xFF) << 8) | (chunk[3] & 0xFF));
        }
        pending.write(chunk, 0, chunk.length);
        if (pending.size() < pendingLength) {
            return;
        }
        byte[] frame = pending.toByteArray();
        pending = null;
        received.add(frame);
        if (frame.length < 11) {
            return;
        }
        List<byte[]> replies = rules.get(((frame[8] & 0xFF) << 8) | (frame[10] & 0xFF));
        if (replies == null) {
            byte[] ack = frame(frame[8], frame[10]);
            ack[6] = frame[6];
            ack[7] = frame[7];
            replies = Arrays.asList(ack);
        }
        for (byte[] reply : replies) {
            // A watch answers a round trip later, never inside the phone's write.
            answers.schedule(() -> send(reply), 20, TimeUnit.MILLISECONDS);
        }
    }
}
