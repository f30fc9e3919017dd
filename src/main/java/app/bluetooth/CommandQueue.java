/*
 * Serializes GATT operations for one BleBluetooth. Each command is either dispatched at once or
 * kept in a FIFO until a write callback calls sendNext. ready marks a write still waiting for its
 * callback; it starts true, so commands stay queued until sendNext or reset clears it.
 */
package app.bluetooth;

import android.util.Log;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * 蓝牙队列的类
 */

public class CommandQueue {
  public static final String TAG = "[SendCommandQueue]";

  public BleBluetooth bleBluetooth = null;
  public boolean ready = true;
  public final LinkedList<PacketFrame> queue = new LinkedList<>();

  public CommandQueue(BleBluetooth bleBluetooth) {
    this.bleBluetooth = bleBluetooth;
    // Registers itself so that the GATT write callbacks can reach sendNext.
    this.bleBluetooth.setCommandQueue(this);
  }

  public synchronized void enqueueRaw(byte[] bytes) {
    if (bytes == null || bytes.length == 0) {
      Log.d(TAG, "byte[] is null");
      return;
    }
    // A payload equal to one already waiting is dropped rather than queued twice.
    Boolean isSame = false;

    for (PacketFrame frame : queue) {
      if (Arrays.equals(frame.getData(), bytes)) {
        isSame = true;
      }
    }

    if (!isSame) {
      PacketFrame command = new PacketFrame(bytes);
      enqueueCommand(command);
    }
  }

  public void reset() {
    ready = false;
    queue.clear();
  }

  public int getSize() {
    return queue.size();
  }

  /**
   * 发送队列的下一个元素
   */
  public synchronized void sendNext() {
    // ready is cleared even when the queue is empty, so the next enqueued command is dispatched at
    // once.
    ready = false;
    if (!queue.isEmpty()) {
      dispatchCommand(queue.poll());
    }
  }

  public final synchronized void dispatchCommand(PacketFrame command) {
    if (bleBluetooth != null) {
      switch (command.getMode()) {
        // 0: 开关通知
        case 0:
          bleBluetooth.enableRxNotification(command.isFlag());
          break;
        // 1: 写数据
        case 1:
          // ready becomes true only when writeCharacteristic accepted the write, so later commands
          // queue behind it; on false, the next enqueue goes straight out.
          ready = bleBluetooth.writeData(command.getData());
          break;
        default:
          break;
      }
    }
  }

  /**
   * 空闲且队列为空时直接发送，否则加入队列
   */
  public final synchronized void enqueueCommand(PacketFrame command) {
    if (bleBluetooth == null) {
      queue.offer(command);
    } else {
      if (queue.isEmpty() && !ready) {
        dispatchCommand(command);
      } else {
        queue.offer(command);
      }
    }
  }

  public void clear() {
    queue.clear();
  }
}
