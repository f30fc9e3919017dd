/*
 * Sends commands to the watch one at a time and uses its replies to decide when to send the next
 * one. enqueue sends at once when idle and otherwise queues the command. sendNext takes the next
 * command, saves its bytes 6 to 8, starts a 2000 timer and hands the command to
 * FundoBluetoothManager. onReceive reads the reply headers: a complete reply that matches the
 * saved bytes moves the queue on, and split replies add up their sizes until they reach the
 * expected length. If no reply comes, onTimeout calls sendNext. Callers share one instance through
 * getInstance.
 */
package app.watch.protocol

import com.dradanor.oplayerlib.sdk.FundoBluetoothManager
import com.dradanor.oplayerlib.sdk.FundoCommandManager
import com.dradanor.oplayerlib.utils.SlogLib
import com.dradanor.oplayerlib.utils.TimerTools
import com.dradanor.oplayerlib.utils.TypeConversion
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

/**
 * 数据发送队列封装
 */
@Suppress("PrivatePropertyName")
class CommandQueue  {

    /**
     * True from the moment sendNext takes a command until the next sendNext call; enqueue sends
     * straight away only when this is false and the queue is empty.
     */
    private var sending: Boolean = false
    // 记录收到的字节数
    private var receivedBytes = 0
    // 当前收到的包长度
    private var packetLength = 0
    // 是否有下一条数据
    private var nextFlag = 0
    // 期待的长度
    private var expectedLength = 0

    /**
     * Bytes 6, 7 and 8 of the command last sent; a single-packet reply is accepted only when its
     * bytes 6 to 8 equal these.
     */
    private var cmdByte6: Byte = 0
    private var cmdByte7: Byte = 0
    private var cmdByte8: Byte = 0

    /**
     * 队列数据待发送
     */
    private val pendingCommands: Queue<ByteArray> = ConcurrentLinkedQueue()


    /**
     * 命令超时处理timer
     */
    private val timer = TimerTools()


    /**
     * 公共的同步方法 喂饭（添加指令）
     */
    @Synchronized
    fun enqueue(array: ByteArray) {
        // 如果没发送且没待发送的
        if (pendingCommands.isEmpty() && !sending) {
            // The command is offered first so that it goes through the same poll, timer and send
            // path in sendNext as a queued one.
            pendingCommands.offer(array)
            sendNext()
        } else {
            SlogLib.d(" sendQueueInstruction 队列添加")
            // 反正队列有数据，等待你发送完了，自然就能白嫖拉~
            pendingCommands.offer(array)
        }
    }


    /**
     * 发送下一条数据
     */
    @Synchronized
    fun sendNext() {
        // Reset before checking the queue, so an empty queue leaves sending false and the next
        // enqueue sends at once.
        sending = false
        receivedBytes = 0
        // 判断队列中是否有数据
        if (pendingCommands.isNotEmpty()) {
            sending = true
            // 取出命令队列的第一条指令
            val data = pendingCommands.poll()
            // Commands must be at least 9 bytes long, because indexes 6 to 8 are read here.
            cmdByte6 = data?.get(6) ?: 0
            cmdByte7 = data?.get(7) ?: 0
            cmdByte8 = data?.get(8) ?: 0
           SlogLib.d("命令发送 nextCommand 发送数据 ${TypeConversion.bin2HexStr(data)}")
            // The timer is started before sending, so a reply that never arrives still moves the
            // queue on after the timeout.
            startTimer(data!!)
            FundoBluetoothManager.getInstance().sendCommand(data)
        } else {
            SlogLib.d(" nextCommand 停止计时器")
            // 所有的命令都发送完成
            pendingCommands.clear()
            timer.stopTimerTask()
        }
    }

    /**
     * 超时命令的处理
     */
    fun startTimer(cmd: ByteArray) {
        timer.startTimerTask(2000) {
            onTimeout(
                cmd,
                this
            )
        }
    }

    /*************************************************接收*****************************************************/
    /**
     * 接收数据
     */
    @Synchronized
    fun onReceive(data: ByteArray?) {
        if (data == null) return
        // 包长度
        packetLength = data.size
        // 这条数据是接收新的数据
        if (data[0] == 186.toByte()) {
            if (!sending && pendingCommands.isEmpty()) return
            // 长度判断：首字节为ba时 byte[2]，byte[3]为剩余长度
            if(data.size<12){
                return
            }
            // The top bits of byte 1 give the next-data flag, for example 0x40 gives 1 and 0x00
            // gives 0; a split reply moves the queue on only when this is 0.
            nextFlag = (data[1].toInt() shr 6)
            SlogLib.d("是否有下一条数据：$nextFlag")
            // The length field in bytes 2 and 3 plus 8 header bytes; for example, a field of 4
            // gives an expected length of 12.
            expectedLength = TypeConversion.byteArr2int(byteArrayOf(data[2], data[3])) + 8
           SlogLib.d(
                "主命令：" + String.format(
                    "%02X",
                    data[8]
                ) + " 副命令：" + String.format("%02X", data[10]) + " 此条数据的长度：" + expectedLength
            )
            // 此命令不做处理
            if (data[8].toInt() == 4 && data[10].toInt() == 97) {
                // Replies with main command 0x04 and sub command 0x61 neither count bytes nor move
                // the queue on.
                return
            }
            //不相等就是分包了
            if (expectedLength != packetLength) {
                // The header packet is shorter than the whole reply, so its size starts the
                // running total and the rest arrive as packets without the 0xBA header.
                receivedBytes += packetLength
            } else {
                if (!(cmdByte6 == data[6] && cmdByte7 == data[7] && cmdByte8 == data[8])) {
                    return
                }
                // 包长度等于接收到的数据长度
                // 回复运动指令
                if (data[8].toInt() == 0X0A && data[10] == 0XBA.toByte()) {
                    // A sport reply (main 0x0A, sub 0xBA) is answered with bytes 14 and 13 in that
                    // order; enqueue only queues it because sending is still true, and the
                    // sendNext below sends it.
                    if(data.size>14) {
                        val bytes = byteArrayOf(data[14], data[13])
                        val instruction = FundoCommandManager.getInstance()
                            .command_a2d_send_sport_respond(bytes, 1.toByte())
                        enqueue(instruction)
                    }
                }
                sendNext()
            }
        } else {
            //重置超时timer
            startTimer(data)
            //累计收到的长度
            receivedBytes += packetLength
            // For example, with an expected length of 300 split into 244 and 56 bytes, the total
            // reaches 244 and then 300, which matches on the second packet; each packet also
            // restarts the timer.
            SlogLib.d("字节长度：${receivedBytes} / ${expectedLength}")
            //开始比对长度
            if (expectedLength == receivedBytes) {
                // When the flag says more data follows, the queue waits for the next header
                // instead of sending.
                receivedBytes = 0
               SlogLib.d("长度对应开始发送下一条数据")
                // 发送下一条命令
                if(nextFlag == 0) sendNext()
            }
        }
    }

    /**
     * 触发操作，会清除所有的命令队列
     */
    fun clearQueue() {
        // Only pending commands are dropped; the command in flight still finishes or times out.
        pendingCommands.clear()
    }

    companion object {
        /**
         * Called from the timer lambda with the owning queue, so a missing reply moves on to the
         * next command.
         */
        fun onTimeout(cmd: ByteArray, commandQueue: CommandQueue) {
           SlogLib.e("超时 无数据返回 下一条 ${TypeConversion.bin2HexStr(cmd)}")
            commandQueue.sendNext()
        }

        /**
         * getInstance always returns this single lazily created instance.
         */
        private val instanceLazy: Lazy<CommandQueue> = lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CommandQueue()
        }

        fun getInstance(): CommandQueue {
            return instanceLazy.value
        }
    }
    /**
     * Returns true whatever the state of the queue.
     */
    fun isReady(): Boolean {
        // 返回指令队列是否准备好
        return true
    }



}
