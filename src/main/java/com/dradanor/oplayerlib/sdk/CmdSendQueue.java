/*
 * Sends commands over BLE one at a time, pulling each RawDataModel from a reactive stream with
 * request(1) only after the previous exchange settles. onNext writes a command and arms a timeout.
 * requestNext reads each incoming packet, matches a header packet to the sent command by serial
 * number and main command, and counts the bytes of follow-up packets against the header's total
 * length before pulling the next command. A Handler-posted timeout requests the next command
 * anyway, so a silent watch does not stall the stream. Locally built replies wait in cmdQue and
 * are written before the stream is asked for more.
 */
package com.dradanor.oplayerlib.sdk;

import android.os.Handler;

import app.bluetooth.BleUuids;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.dradanor.oplayerlib.bean.RawDataModel;
import com.dradanor.oplayerlib.utils.SlogLib;
import com.dradanor.oplayerlib.utils.TypeConversion;

import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.LinkedList;
import java.util.Queue;

import org.reactivestreams.Subscription;

public class CmdSendQueue implements FlowableSubscriber<RawDataModel> {
    public Subscription subscription;
    public BleDevice device;
    /**
     * It is created with no Looper argument, so it binds to the constructing thread's Looper and
     * the timeout runs on that thread.
     */
    public final Handler handler = new Handler();
    // Timeout: request the next command if the watch does not answer in time
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            SlogLib.d("超时：next command！！");
            // This relies on onSubscribe having stored the subscription. Pulling one item here
            // lets the stream move on even when the exchange never finished.
            subscription.request(1);
        }
    };
    /**
     * The last command written; a header reply must match its serial number and main command to
     * count as its answer.
     */
    public RawDataModel sendModel;
    public RawDataModel returnModel;
    /**
     * Byte counts for a multi-packet reply: totalLen comes from the header, currentLen sums the
     * follow-up packets, and lastDataLen is the size of the packet being handled.
     */
    public int currentLen = 0;
    public int lastDataLen = 0;
    public int totalLen = 0;
    public int setStatus = 0;
    /**
     * Locally built commands, written by sendNextData before the next stream item is requested.
     */
    public Queue<byte[]> cmdQue = new LinkedList<>();
    /**
     * Writes one queued command, or pulls the next stream item when the queue is empty. Either way
     * the old timeout is removed and a fresh 5 s one is armed, so only one timeout is pending.
     */
    public final void sendNextData(){
        handler.removeCallbacks(timeoutTask);
        if(!cmdQue.isEmpty()) {
            handler.postDelayed(timeoutTask, 5000L);
            byte[] next = cmdQue.poll();
            if (next != null) {
                write(next);
            }
        }else{
            handler.postDelayed(timeoutTask, 5000L);
            subscription.request(1);
        }
    }
    public void clear(){
        // The null check covers a call made before onSubscribe. Once the subscription is
        // cancelled, no further onNext arrives.
        if(null != subscription){
            subscription.cancel();
        }
    }
    @Override
    public void onSubscribe(Subscription s) {
        subscription = s;
        // Pulls exactly one command; the next arrives only after another request(1).
        subscription.request(1);
    }

    @Override
    public void onNext(RawDataModel rawDataModel) {
        SlogLib.d("RawDataModel：已接收！mainCmd -> "+ rawDataModel.getMainCmd() + " subCmd -> "+ rawDataModel.getSubCmd());
        handler.removeCallbacks(timeoutTask);
        // Replaces any pending timeout, so each command gets its own 5 s window for a reply.
        handler.postDelayed(timeoutTask, 5000L);
        sendModel = rawDataModel;
        write(sendModel.getBytes());
    }
    public void requestNext(byte[] bytes){
        returnModel = new  RawDataModel();
        returnModel.init(bytes);
        lastDataLen = bytes.length;
        if (returnModel.getFlag() == (byte)0xba) {
            SlogLib.d("requestNext");
            // Shifting the signed byte right by 6 keeps its top two bits sign-extended. For
            // example, 0x00-0x3F give 0 (the last part of the reply), 0x40-0x7F give 1, and 0x80
            // (-128) gives -2.
            setStatus = bytes[1] >> 6;
            totalLen = returnModel.getTotalLength();
            // The header's own length is not counted; only follow-up packets add to currentLen.
            currentLen = 0;
            if (returnModel != null && sendModel != null) {
                if (returnModel.getSerialNum() == sendModel.getSerialNum() && returnModel.getMainCmd() == sendModel.getMainCmd()) {
                    // A reply with main command 10 and sub command 0xba gets an answer: bytes 14
                    // and 13, in swapped order, with status 1. The answer is queued and sent at
                    // once through sendNextData. Replies of 14 bytes or fewer skip the answer but
                    // still advance.
                    if(returnModel.getMainCmd() == 10 && returnModel.getSubCmd() == (byte)0xba){
                        if(bytes.length > 14){
                            byte[] sportRespond = FundoCommandManager.getInstance().command_a2d_send_sport_respond(new byte[]{bytes[14],bytes[13]},(byte)1);
                            cmdQue.add(sportRespond);
                        }
                        sendNextData();
                    }else {
                        if (setStatus == 0) {//结束
                            handler.removeCallbacks(timeoutTask);
                            subscription.request(1);
                        } else {
                            handler.removeCallbacks(timeoutTask);
                            handler.postDelayed(timeoutTask, 3000L);
                        }
                    }
                }
            }
        } else {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, 3000L);
            // lastDataLen was just set to this packet's size, so each follow-up packet adds its
            // own length; for example, two 20-byte packets reach a totalLen of 40.
            currentLen += lastDataLen;
            if(totalLen == currentLen) {
                currentLen =0;
                SlogLib.d("长度对应开始发送下一条数据");
                // Only a completed reply whose header gave status 0 pulls the next command here;
                // otherwise the 3 s timeout does.
                if(setStatus == 0){
                    subscription.request(1);
                }
            }
        }
    }
    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }
    public void setDevice(BleDevice device){
        this.device = device;
    }
    public void write(byte[] data) {
        if (device != null) {
            try {
                // The two true flags and 5L ask the library to split long data into packets and
                // send each one after the previous one succeeds, 5 ms apart.
                BleManager.getInstance().write(
                        device,
                        BleUuids.SERVICE_4CDA_BAA0.toString(),
                        BleUuids.CHARACTERISTIC_4CDA_BAA1.toString(),
                        data,
                        true,
                        true,
                        5L,
                        new BleWriteCallback() {

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                SlogLib.d("onWriteSuccess：" + justWrite.length + "--" + TypeConversion.bin2HexStr(justWrite));
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                                // Failures are only logged and not retried; the armed timeout is
                                // what moves the queue on.
                                SlogLib.e("onWriteFailure：" + exception.toString());
                            }
                        });
            } catch (Exception e) {
            }
        } else {
            SlogLib.e("ERROR: currentDevice is null");
        }
    }
}
