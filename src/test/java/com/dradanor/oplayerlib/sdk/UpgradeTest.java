/*
 * Checks the plugin's upgradeWatchVersion on the three platforms given to host.connect. On 100 it
 * splits the image into header and body, sends them through the 0x01 C0, C2 and C5 exchange, and
 * answers with the watch's end status. On 10 and 20 a missing file gives an error, and on 20 a
 * present file reaches host.watch.otherBytes whole.
 */
package com.dradanor.oplayerlib.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import watch.Watch;

/** upgradeWatchVersion through the plugin, on the platform the watch reports. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /**
     * Fills bytes 1, 2, 3, ... so each position is recognisable, then writes the header size into
     * byte 4 with byte 5 zero; image(48, 16) makes a 16-byte header and a 32-byte body.
     */
    private static byte[] image(int length, int headerSize) {
        byte[] image = new byte[length];
        for (int i = 0; i < length; i++) {
            image[i] = (byte) (i + 1);
        }
        image[4] = (byte) headerSize;
        image[5] = 0;
        return image;
    }

    /**
     * Each call makes a new temporary file, so the second upgrade reads a fresh copy.
     */
    private static File save(byte[] image) throws IOException {
        File file = File.createTempFile("firmware", ".bin");
        Files.write(file.toPath(), image);
        return file;
    }

    @Test
    public void platform100SendsTheImageAfterItsHeaderAndAnswersTheWatchsStatus() throws IOException {
        Host host = new Host().start();
        assertTrue(host.connect(100));
        byte[] image = image(48, 16);
        // The C1 reply gives packets of 0,0,1,0 = 256 bytes starting at offset 16, the header's
        // end. The C3 reply gives next offset 48, the image length, so one packet holds the whole
        // body, and the C5 reply 0 ends the push.
        host.watch.rule(0x01, 0xC0, Watch.frame(0x01, 0xC1, new byte[] {1, 0, 0, 1, 0, 0, 0, 0, 16}))
                .rule(0x01, 0xC2, Watch.frame(0x01, 0xC3, new byte[] {0, 0, 0, 0, 48}))
                .rule(0x01, 0xC5, Watch.frame(0x01, 0xC5, new byte[] {0}));

        assertEquals("success true", host.call("upgradeWatchVersion", Host.Values.map("filePath", save(image).getPath())).toString());

        byte[] header = host.watch.receivedFrames(0x01, 0xC0).get(0);
        // The header frame's value, from byte 13, must be the first 16 image bytes, and the one
        // packet must end with bytes 16 to 47.
        assertArrayEquals(Arrays.copyOf(image, 16), Arrays.copyOfRange(header, 13, header.length));
        byte[] packet = host.watch.receivedFrames(0x01, 0xC2).get(0);
        assertArrayEquals(Arrays.copyOfRange(image, 16, 48), Arrays.copyOfRange(packet, packet.length - 32, packet.length));
        assertTrue(host.heard.contains("progress {arguments: 1.0, method: \"progress\"}"));
        assertEquals("progress end", host.heard.get(host.heard.size() - 1));

        // Replacing the end reply with 2 makes the same upgrade answer an error whose code is that
        // status as a string.
        host.watch.rule(0x01, 0xC5, Watch.frame(0x01, 0xC5, new byte[] {2}));
        assertEquals("error [\"2\", \"ota升级失败\"]", host.call("upgradeWatchVersion", Host.Values.map("filePath", save(image).getPath())).toString());
    }

    @Test
    public void pixArtPlatformAnswersTheErrorOfAMissingFile() {
        Host host = new Host().start();
        assertTrue(host.connect(10));
        String answer = host.call("upgradeWatchVersion", Host.Values.map("filePath", "/no/such/firmware.bin")).toString();
        // On this platform the error text names the missing path.
        assertTrue(answer, answer.startsWith("error") && answer.contains("/no/such/firmware.bin"));
    }

    @Test
    public void realtekPlatformHandsTheImageOnAndAnswersSuccessOrTheErrorOfAMissingFile() throws IOException {
        Host host = new Host().start();
        assertTrue(host.connect(20));
        byte[] image = image(100, 0);

        assertEquals("success true", host.call("upgradeWatchVersion", Host.Values.map("filePath", save(image).getPath())).toString());
        // The whole 100-byte image, header bytes included, must arrive in otherBytes, not just
        // what follows a header.
        assertArrayEquals(image, host.watch.otherBytes.toByteArray());
        assertTrue(host.heard.contains("progress {arguments: 1.0, method: \"progress\"}"));

        host.heard.clear();
        // A missing file here gives code 1026, with the same message as the failed platform-100
        // end.
        assertEquals("error [\"1026\", \"ota升级失败\"]", host.call("upgradeWatchVersion", Host.Values.map("filePath", "/no/such/firmware.bin")).toString());
    }
}
