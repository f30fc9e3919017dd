/*
 * Starts the example Host under Robolectric and checks that host.app reports resumed and that
 * FundoManager has a wristband config. It also checks that the plugin answers getPlatformVersion
 * both before and after host.recreate() rebuilds the app.
 */
package com.example.dramerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradanor.oplayerlib.sdk.FundoManager;

import example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWithThePluginRegisteredAndItAnswersAfterAConfigurationChange() {
        Host host = new Host().start();
        assertTrue(host.app.get().isResumed());
        assertTrue(FundoManager.getInstance().getWristbandConfig() != null);
        assertEquals("success \"Android 15\"", host.call("getPlatformVersion", null).toString());

        host.recreate();
        assertEquals("success \"Android 15\"", host.call("getPlatformVersion", null).toString());
    }
}
