package com.dradanor.oplayerlib.utils;

import java.util.Timer;
import java.util.TimerTask;

public class TimerTools {

  public interface OnTimerTask {
    void run();
  }

  private Timer mTimer;
  private TimerTask mTask;

  /**
   * Any earlier timer of this instance is cancelled first, so at most one task is pending.
   */
  public void startTimerTask(long delay, OnTimerTask onTimerTask) {
    stopTimerTask();
    synchronized (this) {
      mTimer = new Timer();
      mTask = new TimerTask() {
        @Override
        public void run() {
          // Cleared before the callback, so the callback can start a new timer without it being
          // cancelled here; a timer started meanwhile is not this task's to clear.
          synchronized (TimerTools.this) {
            if (mTask == this) stopTimerTask();
          }
          onTimerTask.run();
        }
      };
      mTimer.schedule(mTask, delay);
    }
  }

  /**
   * Period comes before delay in this signature, but Timer.schedule takes delay first.
   */
  public void startTimerTask(long period, long delay, OnTimerTask onTimerTask) {
    stopTimerTask();
    synchronized (this) {
      mTimer = new Timer();
      mTask = new TimerTask() {
        @Override
        public void run() {
           onTimerTask.run();
        }
      };
      mTimer.schedule(mTask, delay, period);
    }
  }

  public synchronized void stopTimerTask() {
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }

    if (mTask != null) {
      mTask.cancel();
      mTask = null;
    }
  }

}
