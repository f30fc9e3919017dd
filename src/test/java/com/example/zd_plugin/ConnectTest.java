/*
 * Connects the Robolectric Host to the simulated watch and checks three things: exactly one 04/44
 * frame reaches the watch, the watch reports connected, and getFirmwareVersion answers. It then
 * checks that a reply with a broken check is skipped in favour of the next one.
 */
package com.example.zd_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    @Test
    public void scanConnectAndBindReachFlutterAsOnDeviceConnected() {
        Host host = new Host().start();
        assertTrue(host.connect(100));
        assertEquals(1, host.watch.receivedFrames(0x04, 0x44).size());
        assertTrue(host.watch.isConnected());
        assertEquals("success \"1.2.3\"", host.call("getFirmwareVersion", null).toString());

        byte[] corrupt = Watch.frame(0x04, 0x41, new byte[] {50, 1});
        // Bumping byte 5 keeps the frame's length but breaks its check, so getWatchBattery must
        // ignore the 50 and wait for the second reply, 60.
        corrupt[5]++;
        host.watch.rule(0x04, 0x40, corrupt, Watch.frame(0x04, 0x41, new byte[] {60, 1}));
        assertEquals("a frame whose check does not match is dropped", "success 60", host.call("getWatchBattery", null).toString());
    }
}
