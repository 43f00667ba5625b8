/*
 * Keeps one shared client that sends a byte payload over UDP to a target address about once a
 * second, through a SingleUdpConnecter, and reports a timeout failure once too many sends have
 * gone out. getInstance sets the destination and resets the send count. startUdpConn stores the
 * payload and listener, starts the repeating task and opens the connecter when it is new.
 * stopUdpConn tears both down. The static address, count and limit are shared between callers and
 * the timer thread.
 */
package com.elnolor.lib_iot_client.smartconfigv2.udpconnecter;

import android.content.Context;

import com.elnolor.lib_iot_client.smartconfigv2.UdpConnectionListener;
import com.elnolor.lib_iot_client.util.ErrCode;

import java.net.SocketAddress;
import java.util.Timer;
import java.util.TimerTask;

public class SetSlkParamClient {
    private static SetSlkParamClient connManager;
    SingleUdpConnecter udpConnecter;//发送数据
    static SocketAddress addr;

    Context context;

    Timer udpTimer = new Timer();
    UdpTimerTask udpTimerTask;
    static int repeadCount = 0;
    static int maxRepeatCount = 120;
    byte[] data;//要发送的数据
    UdpConnectionListener udpConnectionListener;

    /**
     * The destination and counter are replaced on every call, even when the existing instance is
     * returned, so a timer that is already running starts sending to the new address.
     */
    public static SetSlkParamClient getInstance(Context context, SocketAddress addr) {
        if (connManager == null){
            connManager = new SetSlkParamClient(context);
        }
        SetSlkParamClient.addr = addr;//新发送地址
        repeadCount = 0;
        return connManager;
    }

    private SetSlkParamClient(Context context) {
        this.context = context.getApplicationContext();
    }

    //发送数据并接收返回数据
    public void startUdpConn(int maxRepeatCount, byte[] data, UdpConnectionListener udpConnectionListener) {
        SetSlkParamClient.maxRepeatCount = maxRepeatCount;
        // Only a newly created connecter is opened. A reused one keeps its socket and receive
        // thread and just gets the new listener.
        boolean alreadyOpen = udpConnecter != null;
        if(udpConnecter == null) {
            udpConnecter = new SingleUdpConnecter(context);
        }
        this.data = data;
        this.udpConnectionListener = udpConnectionListener;
        udpConnecter.registerUdpConnectionListener(udpConnectionListener);
        startUdpTimer();
        if (!alreadyOpen) {
            udpConnecter.open();
        }
    }

    public void stopUdpConn() {
        if(udpConnecter!=null) {
            udpConnecter.unregisterUdpConnectionListener();
            udpConnecter.close();
            udpConnecter = null;
        }
        // stopTimer nulls the Timer as well, and startUdpTimer builds a fresh one, because a
        // cancelled Timer cannot schedule again.
        stopTimer();
    }


    ///////////////////////////////定时任务实现////////////////////////////////////////////
    private void startUdpTimer() {
        if (udpTimer == null) {
            udpTimer = new Timer();
        }
        // The previous task is cancelled so that repeated starts do not leave several tasks
        // sending at once.
        if (udpTimerTask != null) {
            udpTimerTask.cancel();
        }
        udpTimerTask = new UdpTimerTask();
        // The first send comes after 100 ms, and later sends follow every 1000 ms.
        udpTimer.schedule(udpTimerTask, 100, 1000);
    }

    private void stopTimer() {
        if (udpTimerTask != null) {
            udpTimerTask.cancel();
        }
        if (udpTimer != null) {
            udpTimer.cancel();
        }
        udpTimerTask = null;
        udpTimer = null;
    }

    class UdpTimerTask extends TimerTask {
        @Override
        public void run() {
            // Reads the field once, so stopUdpConn nulling it between the check and the send
            // cannot cause a null dereference.
            SingleUdpConnecter connecter = udpConnecter;
            if (connecter != null) {
                connecter.send(data, addr);
            }
            repeadCount++;
            // The counter rises after each send. With a limit of 120, the 121st run makes it 121
            // and fires the failure, roughly two minutes in. Replies do not stop this task; only
            // stopUdpConn does.
            if (repeadCount > maxRepeatCount) {//发送指定次数后发outtime错误
                if (udpConnectionListener != null) {
                    udpConnectionListener.onFail(ErrCode.comErr, "time out");
                }
                // Only the timer stops here; the socket stays open until stopUdpConn.
                stopTimer();
            }
        }

    }
}
