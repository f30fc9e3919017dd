/*
 * Writes a debug log line made of a message followed by an integer.
 */
package app.bluetooth;

import com.dradanor.oplayerlib.utils.SlogLib;

public final class BleLogger {

  public static void logWithValue(String msg, int value) {
    SlogLib.d(new StringBuilder(msg).append(value).toString());
  }
}
