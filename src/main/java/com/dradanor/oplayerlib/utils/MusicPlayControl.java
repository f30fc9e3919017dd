/*
 * Controls media playback from outside the player by broadcasting synthetic media-button key
 * presses, and changes the music stream volume through AudioManager. One shared instance is built
 * on first use. Its constructor captures the context, an uptime timestamp and the AudioManager,
 * and every later call relies on these. Each transport method sends an ordered ACTION_MEDIA_BUTTON
 * broadcast carrying a key-down event, then a second one carrying the matching key-up, so
 * receivers see one complete press. Play/pause and close first ask AudioManager whether music is
 * active, to decide what to send or whether to send at all.
 */
package com.dradanor.oplayerlib.utils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

public class MusicPlayControl {
  /**
   * Context captured on the first getInstance call; every broadcast is sent through it.
   */
  private Context mContext;

  private AudioManager audioManager;
  /**
   * Uptime in milliseconds, written only in init; every key event built later uses it as both its
   * down time and its event time.
   */
  private long eventtime = 0;
  private static MusicPlayControl instance;

  /**
   * Double-checked lazy creation: only the first call's context is kept, and contexts passed on
   * later calls are ignored.
   */
  public static MusicPlayControl getInstance(Context context) {
    if (instance == null) {
      synchronized (MusicPlayControl.class) {
        if (instance == null) {
          instance = new MusicPlayControl(context);
        }
      }
    }

    return instance;
  }

  private MusicPlayControl(Context context) {
    mContext = context;

    init();
  }

  private void init() {
    eventtime = SystemClock.uptimeMillis();
    audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
}

  /**
   * Picks the key from the current state: PAUSE when music is active, PLAY otherwise. Each key is
   * sent as a down broadcast followed by an up broadcast.
   */
  public void playPauseMusic() {
    if (eventtime <= 0) {
      return;
    }

    if (audioManager.isMusicActive()) {
      // 当前多媒体正在播放，该事件将会暂停播放
      Intent intentOfPause = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
      KeyEvent keyEventOfPause =
          new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
      intentOfPause.putExtra(Intent.EXTRA_KEY_EVENT, keyEventOfPause);
      mContext.sendOrderedBroadcast(intentOfPause, null);

      Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
      keyEventOfPause =
          new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
      intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEventOfPause);
      mContext.sendOrderedBroadcast(intent, null);
    } else {
      // 当前多媒体暂停播放，该事件将会播放
      Intent intentStart = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
      KeyEvent keyEventOfStart =
          new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY, 0);
      intentStart.putExtra(Intent.EXTRA_KEY_EVENT, keyEventOfStart);
      mContext.sendOrderedBroadcast(intentStart, null);

      Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
      keyEventOfStart =
          new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY, 0);
      intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEventOfStart);
      mContext.sendOrderedBroadcast(intent, null);
    }
  }

  /**
   * Sends MEDIA_CLOSE only when no music is active; while music plays it returns without sending
   * anything.
   */
  public void closeMusic() {
    if (eventtime <= 0) {
      return;
    }

    if (audioManager.isMusicActive()) {
      return;
    }

    Intent intentOfClose = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
    KeyEvent keyEventOfClose =
        new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_CLOSE, 0);
    intentOfClose.putExtra(Intent.EXTRA_KEY_EVENT, keyEventOfClose);
    mContext.sendOrderedBroadcast(intentOfClose, null);

    Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
    keyEventOfClose =
        new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_CLOSE, 0);
    intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEventOfClose);
    mContext.sendOrderedBroadcast(intent, null);
  }

  public void nextMusic() {
    if (eventtime <= 0) {
      return;
    }

    Intent intentOfNext = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
    KeyEvent keyEventOfNext =
        new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
    intentOfNext.putExtra(Intent.EXTRA_KEY_EVENT, keyEventOfNext);
    mContext.sendOrderedBroadcast(intentOfNext, null);

    Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
    keyEventOfNext =
        new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
    intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEventOfNext);
    mContext.sendOrderedBroadcast(intent, null);
  }

  /**
   * Sends a MEDIA_PREVIOUS press as a down broadcast followed by an up broadcast, whatever the
   * playback state.
   */
  public void lastMusic() {
    if (eventtime <= 0) {
      return;
    }

    Intent intentOfLast = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
    KeyEvent keyEventOfLast =
        new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0);
    intentOfLast.putExtra(Intent.EXTRA_KEY_EVENT, keyEventOfLast);
    mContext.sendOrderedBroadcast(intentOfLast, null);

    Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
    keyEventOfLast =
        new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0);
    intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEventOfLast);
    mContext.sendOrderedBroadcast(intent, null);
  }

  /**
   * Lowers the music stream by one step and shows the system volume UI; volumeUp raises it the
   * same way.
   */
  public void volumeDown() {
    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
        AudioManager.FLAG_SHOW_UI);
  }

  public void volumeUp() {
    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
        AudioManager.FLAG_SHOW_UI);
  }
}
