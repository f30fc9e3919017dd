package com.example.zd_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    @Test
    public void scanConnectAndBindReachFlutterAsOnDeviceConnected() {
        Host host = new Host().start();
        assertTrue(host.connect(100));
        assertEquals(1, host.watch.receivedFrames(0x04, 0x44).size());
        assertTrue(host.watch.isConnected());
        assertEquals("success \"1.2.3\"", host.call("getFirmwareVersion", null).toString());
    }
}
