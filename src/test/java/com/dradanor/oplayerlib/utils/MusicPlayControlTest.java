/*
 * Checks MusicPlayControl against the Robolectric shadows of AudioManager and the application.
 * Media actions are recorded as broadcast media-button intents, each key once down and then up,
 * and volume changes are read back from the music stream. Whether music is playing, set through
 * the shadow, decides whether a play/pause call gives PLAY or PAUSE and whether closeMusic sends
 * anything.
 */
package com.dradanor.oplayerlib.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayControlTest {

    @Test
    public void mediaKeysGoToThePlayersAndTheVolumeStepsOnThePhone() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Starting at 5 makes the two steps up and one down end at 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        MusicPlayControl music = MusicPlayControl.getInstance(app);
        // Nothing plays yet, so this call is expected to send PLAY; after setIsMusicActive(true)
        // the same call sends PAUSE.
        music.playPauseMusic();
        shadowOf(audio).setIsMusicActive(true);
        music.playPauseMusic();
        music.nextMusic();
        music.lastMusic();
        music.closeMusic(); // only while nothing plays
        shadowOf(audio).setIsMusicActive(false);
        // The expected list holds a single CLOSE pair, so the close while playing must have sent
        // none, and this one sends it.
        music.closeMusic();
        List<String> keys = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT, KeyEvent.class);
            keys.add(intent.getAction() + " " + key.getKeyCode() + (key.getAction() == KeyEvent.ACTION_DOWN ? " down" : " up"));
        }
        List<String> expected = new ArrayList<>();
        for (int code : new int[] {KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT,
            KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_CLOSE}) {
            expected.add(Intent.ACTION_MEDIA_BUTTON + " " + code + " down");
            expected.add(Intent.ACTION_MEDIA_BUTTON + " " + code + " up");
        }
        // Keys must arrive in the order of the calls, with down before up for each.
        assertEquals(expected, keys);
        music.volumeUp();
        music.volumeUp();
        music.volumeDown();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
