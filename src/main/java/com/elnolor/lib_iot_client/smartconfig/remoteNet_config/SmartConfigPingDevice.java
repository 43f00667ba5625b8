/*
 * Confirms over XMPP that a device answers by sending a ping on a timer and waiting for any
 * matching reply. pingDevice stores the target and listener, installs a result listener that feeds
 * checkPing, and starts PingTimerTask. Each tick adds a fresh request id to ids before sending it.
 * The first matching reply reports success and too many ticks report a timeout; both paths end in
 * stopTask. ids also marks the session as live, and setting it to null turns later ticks and
 * replies into no-ops.
 */
package com.elnolor.lib_iot_client.smartconfig.remoteNet_config;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.IQ;
import com.elnolor.lib_iot_client.RmsgRecevieListener;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.RandomUtil;
import com.elnolor.lib_iot_client.util.XmppTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SmartConfigPingDevice {
    private boolean isPing = false;
    private List<String> ids;
    private long loopDelay = 1500;
    private int loopCount = 80;
    Timer pingTimer;
    String jid;
    IOTCommonListener<String> commonListener;
    /**
     * Starts at -1 so the first tick brings it to 0. With the defaults the timeout fires on the
     * 81st send, at 100 + 80 × 1500 = 120100 ms after start.
     */
    int operationCount = -1;
    PingTimerTask pingTimerTask;


    public SmartConfigPingDevice() {
        pingTimer = new Timer();
    }

    /**
     * A reply matching any id sent in this session counts, not only the latest one. Clearing ids
     * first makes later replies and ticks return early, so success is reported once.
     */
    private synchronized void checkPing(String resId) {
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        if (ids == null || !ids.contains(resId)) {
            return;
        }
        ids = null;
        stopTask();
        commonListener.onSuccess("ping success");
    }

    class PingTimerTask extends TimerTask {
        @Override
        public void run() {
            synchronized (SmartConfigPingDevice.this) {
                if (ids == null) {
                    return;
                }
                String id = RandomUtil.getReq_Resp_Id();
                ids.add(id);
                XmppTool.getInstance().pingSend(id, "", jid);
                operationCount++;
                if (operationCount >= loopCount) {
                    stopTask();
                    commonListener.onFail(ErrCode.SmartConfigNetPermisionDenied_PingTimeOut, "ping timeout");
                }
            }
        }
    }

    private void startLockWindowTimer() {
        if (pingTimer == null) {
            pingTimer = new Timer();
        }
        if (pingTimerTask != null) {
            pingTimerTask.cancel();
        }
        pingTimerTask = new PingTimerTask();
        // The first ping goes out after 100 ms. loopDelay is read only here, so a new delay from
        // setLoopConfig applies from the next start.
        pingTimer.schedule(pingTimerTask, 100, loopDelay);
    }

    public synchronized void pingDevice(String jid, IOTCommonListener<String> commonListener) {
        // A call made while a session is running is ignored, and its listener is never notified.
        if (isPing) {
            return;
        }
        isPing = true;
        this.jid = jid;
        this.commonListener = commonListener;
        operationCount = -1;
        ids = new ArrayList<>();
        if (TextUtils.isEmpty(jid)) {
            commonListener.onFail(ErrCode.comErr, "ping jid is null");
            isPing = false;
            return;
        }
        XmppTool.getInstance().setPingRecevieListener(new RmsgRecevieListener() {
            @Override
            public void onSetMsg(String s, IQ iq) {
            }

            @Override
            public void onErrMsg(String s, IQ iq) {
            }

            @Override
            public void onResultMsg(String s, IQ iq) {
                checkPing(s);
            }
        });
        startLockWindowTimer();
    }

    /**
     * loopCount is read on every tick, so changing it mid-session takes effect at once.
     */
    public void setLoopConfig(long delay, int loopCount) {
        loopDelay = delay;
        this.loopCount = loopCount;
    }

    /**
     * A cancelled Timer cannot be reused, so it is dropped here and startLockWindowTimer creates a
     * new one on the next start.
     */
    public void stopTask() {
        XmppTool.getInstance().setPingRecevieListener(null);
        isPing = false;
        if (pingTimerTask != null) {
            pingTimerTask.cancel();
        }
        if (pingTimer != null) {
            pingTimer.cancel();
        }
        pingTimerTask = null;
        pingTimer = null;
    }


}
