/*
 * Bluetooth bonding helpers that call BluetoothDevice bond and connection methods by reflection
 * and find devices by MAC address in the adapter's bonded set. removePairDevice relies on
 * removeBond, and pairConnectedState reports a three-value state; reflection failures are printed
 * and become false or the default state.
 */
package com.dradanor.oplayerlib.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public class HIDBondUtils {
    public final static String TAG = "HIDBondUtils";

    /**
     * Any failure, including a missing method, returns false; the cast expects the invoked method
     * to return a Boolean.
     */
    public static boolean removeBond(Class<? extends BluetoothDevice> cl, BluetoothDevice btDevice) {
        try {
            Method removeBond = cl.getMethod("removeBond");
            removeBond.setAccessible(true);
            return (Boolean) removeBond.invoke(btDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean createBond(Class<BluetoothDevice> cl, BluetoothDevice btDevice) {
        try {
            Method method = cl.getMethod("createBond");
            return (Boolean) method.invoke(btDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }



    /**
     * Returns 0 with no adapter or no bonded device at this address, 1 when bonded but not
     * connected, and 2 when bonded and connected; equals is case-sensitive, so the address must
     * match getAddress exactly.
     */
    public static int pairConnectedState(String address){
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int state = 0;
        if (adapter != null){
            Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
            for (BluetoothDevice device : bondedDevices) {
                try {
                    Method isConnected = BluetoothDevice.class.getMethod("isConnected");
                    isConnected.setAccessible(true);
                    //判断是否有此设备
                    if (device.getAddress().equals(address)) {
                        if ((Boolean) isConnected.invoke(device)){
                          state = 2;
                        }else{
                        state = 1;
                        }
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return  state;
    }



    /**
     * 解绑对应的设备
     *
     * @param deviceAddress 设备的MAC地址
     */
    public static void removePairDevice(String deviceAddress) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
            // Every matching bonded entry is unbonded, and the result is only logged, so the
            // caller cannot tell whether removal worked.
            for (BluetoothDevice device : bondedDevices) {
                if (device.getAddress().equals(deviceAddress)) {
                    Log.d(TAG, "removePairDevice:  解绑设备   " + device.getAddress() + "   name  " + device.getName() + "\n");
                    boolean remove = removeBond(BluetoothDevice.class, device);
                    Log.e(TAG, "removePairDevice: remove = " + remove);
                }
            }
        }
    }

}
