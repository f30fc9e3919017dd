/*
 * Feeds hand-built watch frames through FundoCommandManager.command_d2a_parse and compares what
 * reaches the callback with the expected parsed values. The first test covers short settings
 * replies, hourly step history, a frame whose check fails and a frame split across two calls. The
 * second covers a sport record with and without its GPS points, and the packeted sport stream with
 * a GPS point and a milestone. Both set protocol version 0 first, since that decides which check
 * the parser expects.
 */
package com.dradanor.oplayerlib.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dradanor.oplayerlib.bean.MilestoneBean;
import com.dradanor.oplayerlib.utils.KotlinUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class CommandParseTest {

    @Test
    public void receivedFramesReachTheListenerParsed() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        FundoCommandManager commands = FundoCommandManager.getInstance();
        KotlinUtil.Companion.setVersion(0); // the frames below are of protocol version 0
        // Step-history payload: year 26, month 12, day 17, hour 0, then one 4-byte big-endian
        // count per hour. The counts 1000, 0 and 250 yield entries for hours 0 and 2 only, so zero
        // hours are skipped, and the year comes back as 2026.
        byte[] steps = ByteBuffer.allocate(100).put(new byte[] {26, 12, 17, 0}).putInt(1000).putInt(0).putInt(250).array();
        byte[][] frames = {
            Watch.frame(0x04, 0x41, (byte) 90, (byte) 2),
            Watch.frame(0x83, 0x02, new byte[12]),
            Watch.frame(0x12, 0x03, (byte) 36, (byte) 5),
            Watch.frame(0x0A, 0xAB, (byte) 72),
            Watch.frame(0x0A, 0xA3, steps),
        };
        for (byte[] frame : frames) {
            // Maps are copied into a TreeMap so their keys print sorted and the expected strings
            // do not depend on the map type the parser uses.
            commands.command_d2a_parse(context, frame, (type, key, value) -> heard.add(
                    String.format("%02X/%02X %s", type, key, sorted(value))));
        }
        // A frame whose check does not match is dropped; one that comes in two notifications is joined.
        byte[] bad = Watch.frame(0x12, 0x03, (byte) 37, (byte) 0);
        // Changing one byte after the check was computed makes the check fail, so this listener
        // must never be called.
        bad[5]++;
        commands.command_d2a_parse(context, bad, (type, key, value) -> heard.add("bad"));
        byte[] split = Watch.frame(0x0A, 0xAB, (byte) 80);
        // The first call gets only 10 bytes. The parser must hold them and report once the rest
        // arrives, giving a single callback with 80.
        for (byte[] part : new byte[][] {Arrays.copyOf(split, 10), Arrays.copyOfRange(split, 10, split.length)}) {
            commands.command_d2a_parse(context, part, (type, key, value) -> heard.add("joined " + value));
        }
        // Bytes 36 and 5 come back as 36.5, a whole part and a tenths digit, and a one-byte 72
        // comes back as 72. The bad frame adds nothing, and the split frame adds only "joined 80".
        assertEquals(List.of(
                "04/41 {DATA_BATTERY=90, DATA_BATTERY_STATE=2}",
                "83/02 {isNeedPair=true, mac=000000000000, uuid=000000000000}",
                "12/03 36.5",
                "0A/AB 72",
                "0A/A3 [{day=17, hour=0, month=12, step=1000, year=2026}, {day=17, hour=2, month=12, step=250, year=2026}]",
                "joined 80"), heard);
    }

    @Test
    public void sportRecordsAndTheSportStreamKeepTheirGpsAndMilestones() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> heard = new ArrayList<>();
        FundoCommandManager commands = FundoCommandManager.getInstance();
        KotlinUtil.Companion.setVersion(0);
        // A 49-byte record (6000 steps, 2 GPS packets) alone, then followed by its two GPS points.
        byte[] rec49 = ByteBuffer.allocate(49).put(new byte[] {1, 26, 12, 17, 8, 0, 0}).putInt(1800).putInt(5000)
                .putInt(300).putInt(6000).position(42).putInt(2).array();
        // The record is copied to the front and two 16-byte points follow. Each point has 8 date,
        // time and 50 bytes, then longitude and latitude as big-endian millionths: 113100000 reads
        // as 113.1, and the second point, 10000 more, reads as 113.11.
        ByteBuffer withGps = ByteBuffer.allocate(81).put(rec49);
        for (int i = 0; i < 2; i++) {
            withGps.put(new byte[] {0, 12, 17, 8, 0, (byte) (10 * i), 0, 50}).putInt(113_100_000 + i * 10_000).putInt(22_500_000);
        }
        // The packeted stream: a 0xAA record, a GPS point 200 s after 14:00 and a milestone.
        Calendar at = Calendar.getInstance();
        // Calendar.set leaves the milliseconds as they were, but dividing by 1000 drops them, so
        // the stream carries exactly 14:00:00 in seconds.
        at.set(2026, Calendar.DECEMBER, 17, 14, 0, 0);
        // The stream is 3 leading bytes, a 58-byte 0xAA record, a 19-byte 0xB0 GPS point and a
        // 24-byte 0xB1 milestone. The point stores 200 seconds after the base time, so 14:00:00
        // becomes 14:03:20 in the result. The values 113500000 and 22250000 read as 113.5 and
        // 22.25.
        byte[] stream = ByteBuffer.allocate(3 + 58 + 19 + 24).put(new byte[] {0, 0, 0, (byte) 0xAA, 0, 1, 26, 12, 17, 8, 0, 0})
                .position(3 + 58).put(new byte[] {(byte) 0xB0, 1}).putInt((int) (at.getTimeInMillis() / 1000))
                .put(new byte[] {(byte) 200, 1}).putInt(113_500_000).put((byte) 1).putInt(22_250_000).putShort((short) 50)
                .put(new byte[] {(byte) 0xB1, 1, 0, 0, 0, 0}).putInt(600).put((byte) 1).putInt(113_500_000)
                .put((byte) 1).putInt(22_250_000).putInt(1300).array();
        for (byte[] frame : new byte[][] {Watch.frame(0x0A, 0xA5, rec49), Watch.frame(0x0A, 0xA5, withGps.array()),
                Watch.frame(0x0A, 0xBA, stream)}) {
            // Each callback value is a list, and only its first element, a map for these frames,
            // is kept, so heard holds one map per frame.
            commands.command_d2a_parse(context, frame, (type, key, value) -> heard.add(((List<?>) value).get(0)));
        }
        // The lone 49-byte record already reports gpsNumber 2, even though no points follow it.
        assertEquals(List.of(6000, 2), List.of(field(heard, 0, "sportStep"), field(heard, 0, "gpsNumber")));
        assertEquals(2, field(heard, 1, "gpsNumber"));
        assertEquals(List.of("2026|12|17|8|0|0|50|113.1|22.5", "2026|12|17|8|0|10|50|113.11|22.5"), field(heard, 1, "gpsList"));
        assertEquals(List.of("2026|12|17|14|3|20|50|113.5|22.25"), field(heard, 2, "gpsList"));
        // Milestones come back as MilestoneBean, whose doubles keep the fractional degrees.
        MilestoneBean milestone = (MilestoneBean) ((List<?>) field(heard, 2, "kilometerList")).get(0);
        assertEquals("113.5 22.25", milestone.getLon() + " " + milestone.getLat());
    }

    private static Object field(List<Object> heard, int index, String key) {
        return ((Map<?, ?>) heard.get(index)).get(key);
    }

    private static Object sorted(Object value) {
        // Recurses into lists, so maps nested inside a list are sorted too.
        if (value instanceof List) {
            List<Object> items = new ArrayList<>();
            ((List<?>) value).forEach(item -> items.add(sorted(item)));
            return items;
        }
        return value instanceof Map ? new TreeMap<>((Map<?, ?>) value) : value;
    }
}
