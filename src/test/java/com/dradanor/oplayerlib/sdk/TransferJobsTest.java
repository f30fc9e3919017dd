/*
 * Runs one long Robolectric test that drives FundoManager jobs (sport screen, cloud tracks and
 * marks, GPS, dials) and transfer pushes over a connected Host, then the plugin calls
 * syncWatchFace and watchAgpsPush, and finally a reconnect. Each step installs reply rules on
 * host.watch keyed by command and key, calls the job, and checks the value the job returns or the
 * bytes host.watch recorded. The helpers first, ends and Report turn asynchronous results into
 * assertions by letting the host run until a value or a "status 0" appears within 10 seconds. All
 * steps share one host and connection, so order matters: rules set earlier stay in force until
 * replaced, and the platform-100 transfers must come before the firmware reply that reports
 * platform 20.
 */
package com.dradanor.oplayerlib.sdk;

import static com.dradanor.oplayerlib.sdk.HealthJobsTest.b;
import static com.dradanor.oplayerlib.sdk.HealthJobsTest.i32;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.util.Pair;

import com.dradanor.oplayerlib.bean.CloudTrackModel;
import com.dradanor.oplayerlib.bean.MarkPointModel;
import com.dradanor.oplayerlib.bean.PointBean;
import com.dradanor.oplayerlib.bean.TrackBean;
import com.dradanor.oplayerlib.bean.ZDBleDevice;
import com.dradanor.oplayerlib.callback.IPushListener;
import com.dradanor.oplayerlib.enumerate.GpsType;
import com.dradanor.oplayerlib.enumerate.OtaType;
import com.dradanor.oplayerlib.utils.KotlinUtil;

import example.Host;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.TestObserver;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.Watch;

/** The SDK facade's sport-screen, track, GPS and transfer jobs, against the watch stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {
    /**
     * Set at the start of the test; first, answer and ends all read it, so none of them may run
     * before that.
     */
    private Host host;

    /** What a transfer reported to its listener: "status n" once it ends. */
    static class Report implements IPushListener {
        /**
         * Holds "progress p" and "status s" strings in arrival order; ends and the dial check look
         * for exact strings such as "status 0" and "progress 1.0".
         */
        final List<String> seen = new CopyOnWriteArrayList<>();

        @Override
        public void onProgress(double progress) {
            seen.add("progress " + progress);
        }

        @Override
        public void onStatus(int status) {
            seen.add("status " + status);
        }
    }

    /**
     * Subscribes, then lets the host run up to 10,000 ms until a value arrives; a job that errors
     * or never answers leaves values empty and fails the assertion rather than returning null.
     */
    private <T> T first(Single<T> single) {
        TestObserver<T> to = single.test();
        assertTrue(host.runUntil(() -> to.values().size() > 0, 10_000));
        return to.values().get(0);
    }

    /**
     * Takes just the first emission; firstOrError turns an empty stream into an error, which then
     * fails in first(Single) the same way a missing reply does.
     */
    private <T> T first(Flowable<T> flowable) {
        return first(flowable.firstOrError());
    }

    /**
     * Makes host.watch reply to a request with this command and key by a frame of the same command
     * under replyKey, e.g. 0x81/0x01 answered as 0x81/0x02 with value b(1).
     */
    private void answer(int cmd, int key, int replyKey, byte[] value) {
        host.watch.rule(cmd, key, Watch.frame(cmd, replyKey, value));
    }

    /** The OtaManager transfer of a file of this size: one packet from offset 21 (the 53-byte header's tail). */
    private void otaRules(int fileLength) {
        // The 01/C1 reply names packets of 4096 bytes starting at offset 21, and the 01/C3 reply
        // names the next offset as 53 + fileLength, the end of header plus file. One packet
        // therefore finishes the push, which then goes to 01/C5, whose value 0 the tests expect to
        // end as "status 0".
        answer(0x01, 0xC0, 0xC1, b(1, i32(4096), i32(21)));
        answer(0x01, 0xC2, 0xC3, b(0, i32(53 + fileLength)));
        answer(0x01, 0xC5, 0xC5, b(0));
    }

    /**
     * Fails unless the listener has heard status 0 within 10,000 ms; returning the report lets a
     * caller check its progress lines as well.
     */
    private Report ends(Report report) {
        assertTrue(host.runUntil(() -> report.seen.contains("status 0"), 10_000));
        return report;
    }

    /**
     * Writes the bytes to dir/name, replacing any earlier file of that name, and returns the path
     * the jobs take.
     */
    private static String file(File dir, String name, byte[] content) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), content);
        return f.getPath();
    }

    /**
     * Reads four bytes at the offset in little-endian order; the GPS request below is read with
     * ByteBuffer's default big-endian order instead.
     */
    private static int le32(byte[] bytes, int at) {
        return ByteBuffer.wrap(bytes, at, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    @Test
    public void sportScreenTracksGpsAndTransfersReachTheWatchAndComeBack() throws Exception {
        host = new Host().start();
        // Subscribed before connect, so the device found during the scan is already in values when
        // its name is checked.
        TestObserver<ZDBleDevice> scanned = FundoManager.getInstance().scanResult().test();
        assertTrue(host.connect(100));
        assertEquals(Host.WATCH_NAME, scanned.values().get(0).getDevice().getName());
        host.runFor(3000);
        FundoManager fm = FundoManager.getInstance();

        // Each sport-screen request is answered under the next key. The end reply carries an empty
        // value, and sendSportCastScreenEnd is still expected to give true.
        answer(0x81, 0x01, 0x02, b(1));
        answer(0x81, 0x04, 0x05, b(1));
        answer(0x81, 0x06, 0x07, b(1));
        answer(0x81, 0x08, 0x09, b());
        assertTrue(first(fm.sendSportCastScreenStart()));
        assertTrue(first(fm.sendSportCastScreenPause()));
        assertTrue(first(fm.sendSportCastScreenResume()));
        assertTrue(first(fm.sendSportCastScreenEnd()));
        // This call returns nothing to subscribe to, so the test waits for the 0x81/0x03 frame
        // itself and checks that 2000, the second argument, sits little-endian at byte 17.
        fm.sendSportCastScreenData(1, 2000, 150, 9, 600, 130, 180);
        assertTrue(host.runUntil(() -> host.watch.receivedFrames(0x81, 0x03).size() == 1, 5000));
        assertEquals(2000, le32(host.watch.receivedFrames(0x81, 0x03).get(0), 17));

        // Cloud tracks: [count, (name length, name, changed)...].
        answer(0xA1, 0x01, 0x02, b(3, 5, "run01".getBytes(StandardCharsets.UTF_8), 1,
                5, "walk2".getBytes(StandardCharsets.UTF_8), 0, 4, "ride".getBytes(StandardCharsets.UTF_8), 1));
        // Value trace: count 3, then "run01" (5 bytes) with changed 1, "walk2" (5) with 0, and
        // "ride" (4) with 1, giving true, false, true in list order.
        List<CloudTrackModel> tracks = first(fm.getWatchCloudTrackInfo());
        assertEquals("run01 true, walk2 false, ride true", tracks.get(0).getFileName() + " " + tracks.get(0).isHasChanged()
                + ", " + tracks.get(1).getFileName() + " " + tracks.get(1).isHasChanged()
                + ", " + tracks.get(2).getFileName() + " " + tracks.get(2).isHasChanged());
        answer(0xA1, 0x09, 0x0A, b(1));
        assertTrue(first(fm.sendCloudTrackFileName("run01", 1500)));
        answer(0xA1, 0x07, 0x08, b(1));
        assertTrue(first(fm.deleteCloudTrack("run01")));

        // Track points: [0, distance, size, name length, name, count, -, -, -, points as the phone writes them].
        answer(0xA1, 0x03, 0x04, b(0, i32(2500), 2, 4, "Peak".getBytes(StandardCharsets.UTF_8), 2, 0, 0, 0,
                KotlinUtil.Companion.convertLatLngToBytes(30.5, 113.5), KotlinUtil.Companion.convertLatLngToBytes(30.75, 113.75)));
        // The reply starts with type 0 and distance 2500. The two points, written with the same
        // KotlinUtil encoder, must read back to print exactly as 30.5 113.5 and 30.75 113.75.
        PointBean points = first(fm.getCloudTrackPointInfo("Peak"));
        assertEquals(2500, points.getDistance());
        assertEquals(2, points.getPointList().size());
        assertEquals("30.5 113.5, 30.75 113.75", points.getPointList().get(0).getLat() + " " + points.getPointList().get(0).getLon()
                + ", " + points.getPointList().get(1).getLat() + " " + points.getPointList().get(1).getLon());
        // Mark points: [1, max lat/lon, min lat/lon, count u16, points].
        answer(0xA1, 0x03, 0x04, b(1, KotlinUtil.Companion.convertLatLngToBytes(22.75, 113.75),
                KotlinUtil.Companion.convertLatLngToBytes(22.25, 113.25), 0, 3,
                KotlinUtil.Companion.convertLatLngToBytes(22.25, 113.25), KotlinUtil.Companion.convertLatLngToBytes(22.5, 113.5),
                KotlinUtil.Companion.convertLatLngToBytes(22.75, 113.75)));
        // The 0xA1/0x03 rule is set again with a type-1 value, and this reply now answers in place
        // of the earlier one. Its u16 count 0, 3 gives three points, and getMinLat must give
        // 22.25, the latitude written in the min field.
        TrackBean marks = first(fm.getCloudMarkPointInfo("run01"));
        assertEquals(22.25, marks.getMinLat(), 1e-9);
        assertEquals(3, marks.getTrackList().size());
        assertEquals("22.25 22.5 22.75", marks.getTrackList().get(0).getLat() + " " + marks.getTrackList().get(1).getLat()
                + " " + marks.getTrackList().get(2).getLat());
        MarkPointModel mark = new MarkPointModel();
        mark.setFileName("run01");
        mark.setPoints(Collections.singletonList(new Pair<>("p1", new PointF(22.5f, 113.5f))));
        answer(0xA1, 0x05, 0x06, b(1));
        assertTrue(first(fm.sendCloudMarkPoint(mark)));
        assertEquals(5, host.watch.receivedFrames(0xA1, 0x05).get(0)[13]);

        answer(0x02, 0x51, 0x52, b(3));
        // getWatchGpsModuleType takes longitude first, and the reply value 3 is expected to map to
        // GpsType.AG_2.
        assertEquals(GpsType.AG_2, first(fm.getWatchGpsModuleType(113.5, 22.25, 40)));
        byte[] asked = host.watch.receivedFrames(0x02, 0x51).get(0);
        // The request holds latitude, then longitude, each multiplied by 1,000,000 as a big-endian
        // int: 22.25 gives 22,250,000 at byte 13 and 113.5 gives 113,500,000 at byte 17.
        assertEquals(22_250_000, ByteBuffer.wrap(asked, 13, 4).getInt());
        assertEquals(113_500_000, ByteBuffer.wrap(asked, 17, 4).getInt());
        answer(0x01, 0xCA, 0xCB, b(0));
        // Reply value 0 is expected to read as true.
        assertTrue(first(fm.getAPGSStatus()));

        answer(0x16, 0x03, 0x04, b(0xFE));
        // The reply byte 0xFE comes back as 254, so it is read unsigned rather than as -2.
        assertEquals(254, (int) first(fm.sendDailChange(2, 1234)));
        // sendDialToggle uses the same 0x16/0x03 request as sendDailChange, so its frame is the
        // second one recorded; 0x01020304 must sit little-endian at byte 15.
        fm.sendDialToggle(0x01020304);
        assertTrue(host.runUntil(() -> host.watch.receivedFrames(0x16, 0x03).size() == 2, 5000));
        assertEquals(0x01020304, le32(host.watch.receivedFrames(0x16, 0x03).get(1), 15));

        // Transfers through OtaManager (platform 100), each file within one packet.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        byte[] content = new byte[100];
        Arrays.fill(content, (byte) 7);
        String path = file(dir, "payload.bin", content);
        // These rules serve the three facade pushes and the plugin's syncWatchFace below; they
        // stay in force until the AGPS step replaces them.
        otaRules(100);
        Report sport = new Report();
        fm.sportModelPush(path, sport);
        ends(sport);
        Report track = new Report();
        fm.sendTrajectory(path, track);
        ends(track);
        Report dial = new Report();
        fm.watchFacePush("7", path, dial);
        // Only the dial push is also checked for a final progress of 1.0.
        assertTrue(ends(dial).seen.contains("progress 1.0"));
        // The plugin route answers its call with "success true" and is expected to leave both a
        // progress event of 1.0 and a "progress end" line in host.heard.
        assertEquals("success true", host.call("syncWatchFace", Host.Values.map("fileUrl", path, "changeIndex", 0)).toString());
        assertTrue(host.heard.contains("progress {arguments: 1.0, method: \"progress\"}") && host.heard.contains("progress end"));
        // A stream that hands its bytes over in parts (header, then file) still sends the whole file.
        FundoUpgradeManager upgrade = FundoUpgradeManager.getInstance();
        Report streamed = new Report();
        upgrade.registerDialListener(streamed);
        // addHeadInfo supplies the DIAL_PUSH header bytes and the second stream the 100 content
        // bytes; pushStream must keep reading across the join rather than stopping where the first
        // part ends.
        upgrade.pushStream(new SequenceInputStream(new ByteArrayInputStream(upgrade.addHeadInfo(content, OtaType.DIAL_PUSH)),
                new ByteArrayInputStream(content)), OtaType.DIAL_PUSH);
        ends(streamed);
        List<byte[]> dialPackets = host.watch.receivedFrames(0x01, 0xC2);
        byte[] last = dialPackets.get(dialPackets.size() - 1);
        // The newest 0x01/0xC2 frame must end with the 100 content bytes, so none were lost where
        // the two streams meet.
        assertArrayEquals(content, Arrays.copyOfRange(last, last.length - 100, last.length));

        // AGPS through the plugin: four files joined in the order 0 (gps), 2 (bds), 3 (gal), 1 (glo).
        File agps = new File(dir, "agps");
        agps.mkdirs();
        byte[][] parts = {b(0, 0, 0), b(1, 1, 1, 1, 1), b(2, 2, 2, 2, 2, 2, 2), b(3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3)};
        // Offsets for a 62-byte file: 36 bytes before the data, then 3 + 5 + 7 + 11 = 26 data
        // bytes.
        otaRules(36 + 26);
        assertEquals("success true", host.call("watchAgpsPush", Host.Values.map("gpsFile", file(agps, "gps_agps1.dat", parts[0]),
                "gloFile", file(agps, "glo", parts[1]), "bdsFile", file(agps, "bds", parts[2]), "galFile", file(agps, "gal", parts[3]))).toString());
        assertTrue(host.heardStarting("event onWatchAgpsProgress {progress: 1.0}") != null);
        List<byte[]> packets = host.watch.receivedFrames(0x01, 0xC2);
        byte[] sent = packets.get(packets.size() - 1);
        // 53 is the sum of 13 bytes before the frame value, 8 bytes before the packet data, and
        // the 32 header bytes from offset 21 to 53 that this packet still carries. What is left is
        // the joined AGPS file.
        byte[] joined = Arrays.copyOfRange(sent, 53, sent.length);
        // Placement order gps 3, bds 7, gal 11, glo 5, starting at 36, gives starts 36, 39, 46 and
        // 57, which the four little-endian fields at 20 to 32 hold in that order.
        assertEquals("36 39 46 57", le32(joined, 20) + " " + le32(joined, 24) + " " + le32(joined, 28) + " " + le32(joined, 32));
        // glo (parts[1], five bytes) is placed last, at 57 to 62.
        assertArrayEquals(parts[1], Arrays.copyOfRange(joined, 57, 62));
        // assembleAgps joins them in id order; each offset is where that entry's bytes begin.
        byte[] byId = KotlinUtil.Companion.assembleAgps(Arrays.asList(new kotlin.Pair<>(3, parts[3]),
                new kotlin.Pair<>(1, parts[1]), new kotlin.Pair<>(0, parts[0]), new kotlin.Pair<>(2, parts[2])));
        // Although given out of order, the entries are placed by id: 0 at 36 (3 bytes), 1 at 39
        // (5), 2 at 44 (7), 3 at 51 (11).
        assertEquals("36 39 44 51", le32(byId, 20) + " " + le32(byId, 24) + " " + le32(byId, 28) + " " + le32(byId, 32));

        // A dial on another platform goes to OtaFlashSender; the watch's 14/02 comes in two notifications.
        host.watch.rule(0x01, 0x12, Watch.frame(0x01, 0x13, b(1, 2, 3, 20, 1, 2, 3)));
        // After this reply the facade reports platform 20, and the next dial pushes go out as 0x14
        // frames instead of 0x01/0xC2.
        assertEquals(20, first(fm.syncFirmwareVersion()).getPlatform());
        byte[] start = Watch.frame(0x14, 0x02, b(0, 0, 0, 0, 0, 1));
        // The start reply is cut after its tenth byte and the rule sends the two parts separately,
        // so the push must join them before reading the reply.
        host.watch.rule(0x14, 0x01, Arrays.copyOfRange(start, 0, 10), Arrays.copyOfRange(start, 10, start.length));
        Report flash = new Report();
        fm.watchFacePush("100", path, flash);
        ends(flash);
        assertTrue(host.runUntil(() -> host.watch.receivedFrames(0x14, 0x03).size() == 1, 10_000));
        byte[] packet = host.watch.receivedFrames(0x14, 0x03).get(0);
        assertArrayEquals(content, Arrays.copyOfRange(packet, packet.length - 100, packet.length));
        // A packet of over 255 bytes gives its size high byte first, as smaller ones do.
        fm.watchFacePush("100", file(dir, "big.bin", new byte[1000]), new Report());
        assertTrue(host.runUntil(() -> host.watch.receivedFrames(0x14, 0x03).size() == 2, 10_000));
        byte[] big = host.watch.receivedFrames(0x14, 0x03).get(1);
        // Bytes 17 and 18 hold the packet's size less its first 21 bytes, high byte first. With a
        // 1000-byte file that size exceeds 255, so a low-byte-first or one-byte size would fail
        // this check.
        assertEquals(big.length - 21, (big[17] & 0xFF) << 8 | big[18] & 0xFF);

        // The watch drops the link; on the way back its bind check answers short: bound, no bind sent.
        host.watch.drop();
        assertTrue(host.runUntil(() -> host.heardStarting("event onDeviceDisconnected") != null, 5000));
        // Set before reconnecting, so the 0x83/0x01 check gets the one-byte value 0.
        host.watch.rule(0x83, 0x01, Watch.frame(0x83, 0x02, b(0)));
        // Counts the 0x04/0x44 frames sent so far; after reconnecting and 8000 ms more, the count
        // must be unchanged.
        int binds = host.watch.receivedFrames(0x04, 0x44).size();
        host.call("connectDevice", Host.Values.map("macAddress", Host.WATCH_MAC, "userId", "1", "deviceUuid", Host.WATCH_MAC));
        // Waits for a second onDeviceConnected event, since the first one came with the initial
        // connection.
        assertTrue(host.runUntil(() -> host.heard.stream().filter(l -> l.startsWith("event onDeviceConnected")).count() == 2, 10_000));
        host.runFor(8000);
        assertEquals(binds, host.watch.receivedFrames(0x04, 0x44).size());
    }
}
