/*
 * A Robolectric test of BleBluetooth against a simulated watch run by Host. One listener records
 * every callback as text while the test drives these steps in order: scan, bond then connect, a
 * large write, two queued frames, unpairing, and Bluetooth turning off. Each step waits on
 * host.runUntil, which reports whether its condition came true within the given milliseconds.
 * Later steps rely on the bond and link made by earlier ones.
 */
package app.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;

import com.dradanor.oplayerlib.bean.BluetoothLeDevice;
import com.dradanor.oplayerlib.sdk.FundoConnectListener;
import com.dradanor.oplayerlib.sdk.HIDBondUtils;

import example.Host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class BleBluetoothTest {

    @Test
    public void scansBondsConnectsWritesAndDisconnectsReportingToItsListeners() {
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        // The simulated watch is started first, so the scan below has a device to see.
        host.watch.start(app);
        // Callbacks can arrive on other threads while the test reads the list, so a copy-on-write
        // list is used.
        List<String> heard = new CopyOnWriteArrayList<>();
        ArrayList<FundoConnectListener> listeners = new ArrayList<>();
        listeners.add(new FundoConnectListener() {
            @Override
            public void onConnectDevice(BluetoothDevice device) {
                heard.add("device " + device.getAddress());
            }

            @Override
            public void onScanDevice(BluetoothLeDevice device) {
                heard.add("scan " + device.getDevice().getName() + " " + device.getRssi());
            }

            @Override
            public void onConnectState(int state) {
                heard.add("state " + state);
            }
        });
        BleBluetooth ble = new BleBluetooth(app);
        ble.setConnectListeners(listeners);
        CommandQueue queue = new CommandQueue(ble);
        assertTrue(ble.initialize());
        ble.setScanning(true);
        assertTrue(host.runUntil(() -> heard.contains("scan DW-Watch -50"), 5_000));
        // Scanning stops as soon as the watch has been heard, so no scan is running during the
        // later steps.
        ble.setScanning(false);

        // Asked to pair, it bonds first (the system accepts); the system's bonded broadcast lets it connect.
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(Host.WATCH_MAC);
        // Makes the shadow device accept the bond request, so the bond completes without a system
        // dialog.
        shadowOf(device).setCreatedBond(true);
        assertTrue(ble.connectDevice(Host.WATCH_MAC, true));
        assertEquals(BluetoothDevice.BOND_BONDED, device.getBondState());
        // Robolectric neither lists the new bond nor broadcasts it, so the test does both by hand.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        assertTrue(host.runUntil(() -> heard.contains("state 2"), 10_000));
        // The exact order is checked: the scan result, then state 12 (the platform's BOND_BONDED
        // value), then state 1, the connected device, and state 2.
        assertEquals(List.of("scan DW-Watch -50", "state 12", "state 1", "device " + Host.WATCH_MAC, "state 2"), heard);
        // Marks the link connected in the shadow, so HIDBondUtils sees it and pairConnectedState
        // returns 2 for the address.
        shadowOf(device).setConnected(true);
        assertEquals(2, HIDBondUtils.pairConnectedState(Host.WATCH_MAC));
        // A second connect to the address that is already connected returns false.
        assertFalse(ble.connectDevice(Host.WATCH_MAC, false));

        // A frame longer than one write is written in chunks and reaches the watch whole.
        byte[] big = Watch.frame(0x09, 0x92, new byte[300]);
        assertTrue(ble.writeData(big));
        // The watch records one entry per whole frame, so a count of 1 shows that the chunks were
        // joined and not taken as several frames.
        assertTrue(host.runUntil(() -> host.watch.received.size() == 1, 5_000));
        assertArrayEquals(big, host.watch.received.get(0));

        // Queued frames go out one after the other, each once the previous write is done.
        byte[] first = Watch.frame(0x02, 0x20, new byte[] {1});
        byte[] second = Watch.frame(0x02, 0x22, new byte[] {2});
        queue.enqueueRaw(first);
        queue.enqueueRaw(second);
        // The large frame is entry 0, so the queued frames must land at entries 1 and 2 in the
        // order they were enqueued.
        assertTrue(host.runUntil(() -> host.watch.received.size() == 3, 5_000));
        assertArrayEquals(first, host.watch.received.get(1));
        assertArrayEquals(second, host.watch.received.get(2));

        // Unpairing removes the bond (through HIDBondUtils) and drops the link: state 3. HIDBondUtils
        // bonds again and unbinds by address.
        ble.setPairing(true);
        // setPairing(true) leads to state 3 and to BOND_NONE, as the next assertion checks.
        assertTrue(host.runUntil(() -> heard.contains("state 3"), 5_000));
        assertEquals(BluetoothDevice.BOND_NONE, device.getBondState());
        // The shadow accepts a bond again, so createBond can be checked on its own, given the
        // device class and the device.
        shadowOf(device).setCreatedBond(true);
        assertTrue(HIDBondUtils.createBond(BluetoothDevice.class, device));
        assertEquals(BluetoothDevice.BOND_BONDED, device.getBondState());
        // removePairDevice takes only the address and leaves the device with no bond.
        HIDBondUtils.removePairDevice(Host.WATCH_MAC);
        assertEquals(BluetoothDevice.BOND_NONE, device.getBondState());

        // Listeners cleared and set again: it hears the system again, so Bluetooth turning off releases the adapter.
        ble.setConnectListeners(new ArrayList<>());
        ble.setConnectListeners(listeners);
        // The turning-off broadcast is sent only after the listeners are set again, so it tests
        // that the system broadcasts are still heard after the reset.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        // The adapter field is read directly from the test's package. It becomes null once the
        // broadcast is handled.
        assertTrue(host.runUntil(() -> ble.bluetoothAdapter == null, 5_000));
    }
}
