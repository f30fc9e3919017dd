package example;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import com.dradanor.oplayerlib.bean.UserProfileModel;
import com.dradanor.oplayerlib.callback.BleGattCallback;
import com.dradanor.oplayerlib.enumerate.DistanceUnit;
import com.dradanor.oplayerlib.enumerate.TemperatureUnit;
import com.dradanor.oplayerlib.enumerate.UserGender;
import com.dradanor.oplayerlib.sdk.FundoManager;
import com.dradanor.oplayerlib.utils.TypeConversion;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.Watch;

/**
 * The SDK used directly as a library, with no Flutter side (README: "The SDK as a library"):
 * initialises FundoManager, scans for and connects to the watch stand-in, reads the battery (a
 * query) and sets the units (a setting), printing what comes back. Run: mvn -q test -Dtest=SdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host(); // its watch and its clock only: the app is not started
        Watch watch = host.watch.start(app);
        watch.rule(0x01, 0x12, Watch.frame(0x01, 0x13, new byte[] {1, 2, 3, 100, 1, 2, 3}))
                .rule(0x83, 0x01, Watch.frame(0x83, 0x02, new byte[12]))
                .rule(0x04, 0x44, Watch.frame(0x04, 0x45, new byte[1]))
                .rule(0x04, 0x40, Watch.frame(0x04, 0x41, (byte) 90, (byte) 2));
        List<String> out = new CopyOnWriteArrayList<>();

        FundoManager sdk = FundoManager.getInstance();
        sdk.init(app, "", "");
        sdk.scanResult().subscribe(device -> out.add("found " + device));
        sdk.startScanBle(2_000);
        host.runUntil(() -> !out.isEmpty(), 5_000);
        sdk.stopScan();
        // No bonding; "1" is the user id (hex) the bind command carries; 5 s timeout.
        sdk.connectDevice(Host.WATCH_MAC, false, "1", new UserProfileModel(UserGender.FEMALE, 20, 170, 60, 8000),
                5, new BleGattCallback() {
                    @Override
                    public void onStartConnect() {
                    }

                    @Override
                    public void onConnectFail(String msg) {
                        out.add("connect failed: " + msg);
                    }

                    @Override
                    public void onConnectSuccess(BluetoothDevice device, int state) {
                        out.add("connected to " + device.getAddress() + ", state " + state);
                    }

                    @Override
                    public void onDisConnected(boolean isActiveDisConnected, int status) {
                        out.add("disconnected, status " + status);
                    }
                });
        host.runUntil(() -> out.size() > 1, 20_000);

        sdk.queryDeviceBattery().take(1).subscribe(battery -> out.add("battery " + battery));
        host.runUntil(() -> out.size() > 2, 10_000);

        sdk.setWatchUnit(DistanceUnit.FOOT, TemperatureUnit.UNIT_F);
        host.runUntil(() -> !watch.receivedFrames(0x02, 0x01).isEmpty(), 10_000);
        for (byte[] frame : watch.receivedFrames(0x02, 0x01)) {
            out.add("units: the watch received " + TypeConversion.bin2HexStr(frame));
        }
        out.forEach(System.out::println);
    }
}
