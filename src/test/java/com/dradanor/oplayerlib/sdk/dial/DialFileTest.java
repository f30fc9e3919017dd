/*
 * Builds dial files with RoundDialDesignBytes, RoundDialDesign and SquareDialDesign and checks
 * their common header with checkDialFile. For the first file it also decodes one image, then
 * pushes the file and compares what reached the watch byte for byte. transfer plays the watch's
 * part of the push step by step against the frames the phone sends, while statuses, filled by the
 * listener, tells it when the push has ended. The test also checks the sample size chosen for a
 * large photo and builds a hand-only file for each listed screen size.
 */
package com.dradanor.oplayerlib.sdk.dial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dradanor.oplayerlib.callback.IPushListener;
import com.dradanor.oplayerlib.sdk.FundoManager;
import com.dradanor.oplayerlib.utils.TypeConversion;
import com.dradanor.oplayerlib.utils.Utils;

import example.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class DialFileTest {
    /**
     * Receives every status the push listener reports; transfer compares its size with the count
     * taken at its start to see that a push has ended.
     */
    private final List<Integer> statuses = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final IPushListener listener = new IPushListener() {
        @Override
        public void onProgress(double progress) {
        }

        @Override
        public void onStatus(int status) {
            statuses.add(status);
        }
    };

    @Test
    public void dialsFromAnImageAndFromDesignsAreMadeAndPushedToTheWatch() throws Exception {
        Host host = new Host().start();
        assertTrue(host.connect(100));
        // The watch answers each transfer request once (see transfer).
        host.watch.rule(0x01, 0xC0).rule(0x01, 0xC2).rule(0x01, 0xC5, Watch.frame(0x01, 0xC5, (byte) 0));
        FundoManager sdk = FundoManager.getInstance();
        Context context = sdk.context;
        // A design of every kind of element, pushed as a dial file; its hour hand is its second item,
        // blue 0x3F7FFF in RGB565 low byte first on platform 100, then its opaque alpha.
        Bitmap preview = solid(40, 40, Bitmap.Config.ARGB_8888, Color.GRAY);
        // A 240x240 design for platform "100", whose colour bytes the hand check below expects low
        // byte first.
        RoundDialDesignBytes bytes = new RoundDialDesignBytes(preview, 240, 240, "100", context);
        bytes.setDialBG(preview);
        bytes.setPointerDialHourHand(0);
        bytes.setPointerDialMinuteHand(0);
        bytes.setPointerDialSecondHand(0, Color.RED);
        bytes.setDialWeatherUnit(10, 10, 12, 12, Color.WHITE);
        bytes.setPointerDialWeather(30, 10, 24, 24);
        bytes.setNumberImage(Color.WHITE, 20, 32);
        bytes.setElementNumberValue(DialDesignBytes.ItemType.ITEM_TYPE_STEP_VALUE, 60, 10, Color.WHITE);
        bytes.setDialBattery(90, 10, 30, 14, 1);
        bytes.setDialFont();
        bytes.setDialElementText(DialDesignBytes.ItemType.ITEM_TYPE_DATE, Color.WHITE, 100, 200);
        byte[] design = bytes.makefile(7);
        checkDialFile(context, design, 10);
        // Item records begin at the offset stored at 36 and take 48 bytes each, so the second
        // item, the hour hand, starts 48 bytes in. Within it, +28 and +30 give the 16-bit width
        // and height, and +32 the pixel offset.
        int hand = le(design, 36) + 48;
        int pixels = le(design, hand + 32);
        int width = le(design, hand + 28) & 0xFFFF;
        int height = le(design, hand + 30) & 0xFFFF;
        // Trace: the middle pixel of the top row sits at pixels + width / 2 * 2, at two bytes per
        // pixel. 0x3F7FFF in RGB565 is 7 << 11 | 31 << 5 | 31 = 0x3BFF, stored as 0xFF, 0x3B. The
        // alpha plane follows width * height * 2 bytes, one byte per pixel, and must hold 0xFF.
        assertArrayEquals(new byte[] {(byte) 0xFF, 0x3B, (byte) 0xFF}, new byte[] {design[pixels + width / 2 * 2],
                design[pixels + width / 2 * 2 + 1], design[pixels + width * height * 2 + width / 2]});
        File saved = new File(context.getFilesDir(), "design.bin");
        Files.write(saved.toPath(), design);
        sdk.watchFacePush(saved.getPath(), listener);
        // The watch must end up with exactly the bytes saved, once the 53-byte push header is
        // removed.
        assertArrayEquals(design, transfer(host));

        RoundDialDesign round360 = new RoundDialDesign(context, preview, 360, 360);
        int strip = round360.setNumberImage(240);
        round360.setElementNumberValue(SquareDialDesign.ItemType.ITEM_TYPE_STEP_VALUE, strip, 10, 10, Color.WHITE);
        round360.setNumberDialNumberIcon(true, Color.RED, 20, 32);
        round360.setNumberDialNumber(SquareDialDesign.ItemType.ITEM_TYPE_MIN, true, 50, 50);
        round360.setPointerDialHourHand(1);
        round360.setPointerDialMinuteHand(1);
        round360.setPointerDialSecondHand(1, 0);
        round360.setPointerDialWeather(10, 90, 24, 24);
        round360.setDialBattery(90, 90, 30, 14);
        round360.setDialFont();
        checkDialFile(context, round360.makefile(8), 8);

        SquareDialDesign square = new SquareDialDesign(context, preview, 240, 280);
        square.setNumberDialNumberIcon(false, 0);
        square.setNumberDialNumber(SquareDialDesign.ItemType.ITEM_TYPE_HOUR, false, 50, 50);
        square.setNumberDialBattery(10, 10, 30, 14, true);
        square.setPointerDialBattery(10, 30, 30, 14);
        square.setPointerDialWeather(10, 50);
        square.setPointerDialHourHand(6);
        square.setPointerDialMinuteHand(6);
        square.setPointerDialSecondHand(6, 0);
        square.setDialFont();
        byte[] squareFile = square.makefile(9);
        checkDialFile(context, squareFile, 8);
        // Both battery records (items 1 and 2) count the seven images of their tables.
        int records = le(squareFile, 36);
        // Records are 48 bytes each from the offset at 36, so items 1 and 2 start at +48 and +96,
        // and byte 27 of each must be 7.
        assertEquals("7 7", squareFile[records + 48 + 27] + " " + squareFile[records + 96 + 27]);
        // A square image larger than the screen is decoded at a quarter of its size.
        File photo = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            solid(960, 960, Bitmap.Config.ARGB_8888, Color.GRAY).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 960 / 240 = 4, so the decoder is told to read every fourth pixel in each direction.
        assertEquals(4, Utils.getBitmapFactory(photo.getPath(), 240, 240).inSampleSize);

        // The hands and centres of every screen size the designs know (and the fallback, 228x228).
        int[][] sizes = {{360, 360}, {240, 240}, {172, 320}, {240, 280}, {240, 286}, {410, 502}, {320, 385},
            {312, 312}, {466, 466}, {390, 390}, {390, 450}, {228, 228}};
        // Uses platform "20" and sets all six hand types for each size; each resulting file must
        // hold 24 items.
        for (int[] size : sizes) {
            RoundDialDesignBytes pointers = new RoundDialDesignBytes(preview, size[0], size[1], "20", context);
            for (int type = 0; type < 6; type++) {
                pointers.setPointerDialHourHand(type);
                pointers.setPointerDialMinuteHand(type);
                pointers.setPointerDialSecondHand(type, 0);
            }
            checkDialFile(context, pointers.makefile(1), 24);
        }
    }

    /** The header: CRC of all after it, "JKDZ", length, item count, and the font block behind its offset. */
    private static void checkDialFile(Context context, byte[] file, int items) throws Exception {
        // The CRC32 covers byte 64 to the end, so bytes 4 to 63 fall outside it; it is stored
        // little-endian in the first four bytes.
        assertArrayEquals(crc(file, 64), Arrays.copyOf(file, 4));
        assertEquals("JKDZ", new String(file, 4, 4, "US-ASCII"));
        assertEquals(file.length, le(file, 8));
        assertEquals(items, le(file, 44));
        int font = le(file, 40);
        // A zero font offset means there is no font block. Otherwise, the four bytes at that
        // offset point just past themselves, to where the bundled font asset is copied unchanged.
        if (font != 0) {
            byte[] bin = TypeConversion.toByteArray(context.getAssets().open("dialItem/font_pithy_merge_4bit_18pt.bin"));
            assertEquals(font + 4, le(file, font));
            assertArrayEquals(bin, Arrays.copyOfRange(file, font + 4, font + 4 + bin.length));
        }
    }

    private static Bitmap solid(int width, int height, Bitmap.Config config, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static int le(byte[] data, int at) {
        return ByteBuffer.wrap(data, at, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /**
     * The watch's side of a transfer, one reply a request: 01/C0 header -> 01/C1 (packets of 4 KB from the
     * header's end), each 01/C2 packet -> 01/C3 (the next offset), 01/C5 end -> 01/C5 success. Returns the
     * file after the 53-byte push header, and forgets the frames received.
     */
    private byte[] transfer(Host host) {
        Watch watch = host.watch;
        // Statuses heard before this push; a larger count later means this push has reported its
        // end.
        int before = statuses.size();
        assertTrue(host.runUntil(() -> watch.receivedFrames(0x01, 0xC0).size() > 0, 10_000));
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        // The header request's value becomes the first part of the reassembled file.
        byte[] head = value(watch.receivedFrames(0x01, 0xC0).get(0));
        all.write(head, 0, head.length);
        // The reply value is 1, packet size 4096, and a next offset equal to the header length, so
        // the phone sends the rest from the header's end.
        watch.send(Watch.frame(0x01, 0xC1, ByteBuffer.allocate(9).put((byte) 1).putInt(4096).putInt(head.length).array()));
        for (int n = 1; ; n++) {
            int wanted = n;
            // Waits up to 20,000 ms for the nth packet or for a status, whichever comes first; a
            // status means the end reply has been handled.
            assertTrue(host.runUntil(() -> watch.receivedFrames(0x01, 0xC2).size() >= wanted || statuses.size() > before, 20_000));
            if (statuses.size() > before) {
                break;
            }
            byte[] packet = value(watch.receivedFrames(0x01, 0xC2).get(n - 1));
            // Each packet value has 8 bytes before its data, and these are skipped.
            all.write(packet, 8, packet.length - 8);
            // Answering with the total gathered so far tells the phone where the next packet
            // starts.
            watch.send(Watch.frame(0x01, 0xC3, ByteBuffer.allocate(5).put((byte) 0).putInt(all.size()).array()));
        }
        // The first status after the start must be 0.
        assertEquals(0, (int) statuses.get(before));
        // Clearing the recorded frames makes a later transfer count its packets from one again.
        watch.received.clear();
        byte[] pushed = all.toByteArray();
        // The 53-byte push header is counted from the start of the reassembled file.
        return Arrays.copyOfRange(pushed, 53, pushed.length);
    }

    private static byte[] value(byte[] frame) {
        return Arrays.copyOfRange(frame, 13, frame.length);
    }

    private static byte[] crc(byte[] data, int from) {
        CRC32 crc = new CRC32();
        crc.update(data, from, data.length - from);
        // The CRC's low 32 bits as four little-endian bytes, to match the file's first four.
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) crc.getValue()).array();
    }
}
