/*
 * Represents one robot reachable over XMPP: it sends control elements to the device's JID, matches
 * replies back to waiting callbacks, and tracks whether the device answers pings. Requests that
 * carry a callback are stored in the shared map under their id and/or td attribute. Incoming set
 * messages are parsed on the handler thread and are either claimed from that map or broadcast to
 * device listeners. A one-second IQ timer retries, cancels or times out pending requests. A
 * 90-second ping timer sends a ping and reports the online state seen since its previous tick, and
 * the synchronized claim step lets only one of the reply path and the timeout path call a
 * request's listener.
 */
package com.elnolor.lib_iot_client;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.jivesoftware.smack.packet.IQ;
import com.elnolor.lib_iot_client.api.CtrIq;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.entity_private.SendCtlAction;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.smartconfig.SmartConfigerManager;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.RandomUtil;
import com.elnolor.lib_iot_client.util.SLog;
import com.elnolor.lib_iot_client.util.XmppTool;

import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;

public class IOTXmppDevice extends IIOTDevice {
    private String TAG = "IOTXmppDevice";
    private IOTClient client;
    private IOTDeviceInfo deviceInfo;
    /**
     * Pending requests keyed by their matchid and matchtd, so one CtrIq can sit under two keys;
     * the handler thread and the IQ timer thread both read and remove entries, and Destroy swaps
     * in a fresh map, which volatile makes visible to the timer thread.
     */
    volatile ConcurrentHashMap<String, CtrIq> map = new ConcurrentHashMap<>();
    private Vector<DeviceListener> deviceListeners = new Vector<>();
    /**
     * Ping period in milliseconds: 90000 ms is 90 seconds.
     */
    private final static int standardtimedelay = 90000;
    private int timedelay = standardtimedelay;//设置标准ping时间
    /**
     * Counts ping ticks since the last send; every send resets it to 0, and the ping task
     * reschedules itself once it reaches 30.
     */
    private int unOperationCount = -1;
    protected Context context;

    /**
     * Starts the ping timer at once, so the first ping goes out after 50 ms, and registers this
     * object with the client for messages addressed to the device serial number.
     */
    public IOTXmppDevice(IOTClient iotClient, IOTDeviceInfo iotDeviceInfo, Context context) {
        super(iotClient, iotDeviceInfo, context);
        this.client = iotClient;
        this.deviceInfo = iotDeviceInfo;
        this.context = context.getApplicationContext();
        startLockWindowTimer();

        if (iotClient != null) {
            iotClient.OnRecevieRmsg(iotDeviceInfo.sn, this);
        }
    }

    /**
     * Created during construction, so the no-argument Handler binds to the constructing thread's
     * Looper; timer threads post here so parsing and listener callbacks run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 0://离线
                    for (int i = 0; i < deviceListeners.size(); i++) {
                        deviceListeners.get(i).offLine();
                    }
                    break;
                case 1://在线
                    for (int i = 0; i < deviceListeners.size(); i++) {
                        deviceListeners.get(i).onLine();
                    }
                    break;
                case 2://接收到的事件
                    String rMsg = String.valueOf(msg.obj);
                    Element element = DomUtils.getInstance().xml2Element(rMsg);
                    parseRmsg(element);
                    break;
                // What 3 carries a CtrIq whose errno and errMsg were filled in before posting,
                // either by the IQ timer on cancel or timeout, or by the userData send path on
                // cancel.
                case 3:
                    CtrIq ctrIq = (CtrIq) msg.obj;
                    if (ctrIq.sendCtlListener != null) {
                        ctrIq.sendCtlListener.onErr(ctrIq.errno, ctrIq.errMsg);
                    }
                    break;
            }
        }
    };

    private RmsgRecevieListener rmsgRecevieListener = new RmsgRecevieListener() {
        @Override
        public void onResultMsg(String from, IQ iq) {
            // A result IQ counts as a pong only if its XML names this device's JID as sender;
            // passing false marks the device online.
            String pong = iq.toXML();
            checkPing(pong, false);
        }

        @Override
        public void onSetMsg(String from, IQ iq) {
            // Any set message from the device also proves it is reachable, so the next ping tick
            // reports online.
            isOnLine = true;
            String rMsg = iq.getChildElementXML();
            if (rMsg != null) {
                Message message = new Message();
                message.what = 2;
                message.obj = rMsg;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onErrMsg(String from, IQ iq) {

        }
    };

    private boolean isOnLine = false;

    /**
     * Calls in this class always pass false, so a matching pong sets isOnLine and posts an online
     * message at once.
     */
    private void checkPing(String pong, boolean isGetMsg) {
        if (!TextUtils.isEmpty(pong)) {
            if (pong.contains("from=\"" + getDeviceId() + "\"")) {
                if (!isGetMsg) {
                    isOnLine = true;
                    handler.sendEmptyMessage(1);
                } else {
                    //处于关闭状态
                    isOnLine = false;
                }
            }
        }
    }

    int retryCount = -1;

    //判断命令是否超时
    private boolean isTimeOut(CtrIq ctrIq) {
        // A null request counts as timed out; Math.abs makes a clock jump in either direction
        // count by its size.
        boolean isTimeOut = true;
        if (ctrIq != null) {
            long stanp = ctrIq.ts;
            long now = System.currentTimeMillis();
            if (Math.abs(now - stanp) > ctrIq.timeout) {
                retryCount++;
                // retryCount starts at -1, so the first timeout makes it 0, and only the value 0
                // passes both the modulus and the less-than-5 test; a reconnect is therefore
                // started at most on that first timeout, and only while offline and the service is
                // not already starting.
                if (retryCount % 5 == 0 && retryCount < 5 && !isOnLine && !IotService.isStartingService) {
                    IotService.getInst(context).startConn();
                }
            } else {
                isTimeOut = false;
            }
        }
        return isTimeOut;
    }

    //解析收到到消息
    private void parseRmsg(Element element) {
        if (element != null) {
            String netTdAtrroi = element.getAttribute("td");
            String netIdAttroi = element.getAttribute("id");

            String key = "";
            // The id attribute wins when it is a pending key, otherwise td is tried; e.g. a reply
            // with id "42" and td "GetWKVer" where only "GetWKVer" is pending gives key
            // "GetWKVer". With no match, key stays empty, which is never put into the map here, so
            // the element goes to the device listeners.
            if (TextUtils.isEmpty(netIdAttroi) || !map.containsKey(netIdAttroi)) {
                if (!(TextUtils.isEmpty(netTdAtrroi) || !map.containsKey(netTdAtrroi))) {
                    key = netTdAtrroi;
                }
            } else {
                key = netIdAttroi;
            }

            if (map.containsKey(key)) {
                CtrIq ctl = map.get(key);
                SLog.i(TAG, "mapsize:" + map.size());
                // Claimed before the callback, so the IQ timer cannot also report this request.
                if (ctl != null && claimCtlIQ(ctl) && ctl.sendCtlListener != null) {
                    ctl.sendCtlListener.onReceiveCtl(element);
                }
                SLog.i(TAG, "mapsize:" + map.size());
            } else {
                for (int i = 0; i < deviceListeners.size(); i++) {
                    deviceListeners.get(i).onRecevieCtl(element);
                }
            }
        }
    }

    /**
     * 由于实体类的地址值与key直接是一对多的关系，这里把所有收到结果的实体类都删除一劳永逸;
     *
     * @param map map对象
     * @param ctl 结果对应的请求体
     */
    private void removeCtlIQ(ConcurrentHashMap<String, CtrIq> map, CtrIq ctl) {
        // Removing from a ConcurrentHashMap while iterating does not throw; after each removal the
        // scan restarts by recursion, so every key mapped to an object equal to ctl goes,
        // typically both its id and td entries.
        for (Map.Entry<String, CtrIq> entry : map.entrySet()) {
            if (entry.getValue().equals(ctl)) {
                map.remove(entry.getKey());
                removeCtlIQ(map, ctl);
            }
        }
    }

    /**
     * Synchronized so the check and removal happen as one step: of the reply path and the timeout
     * path, only the first to claim a request gets true.
     */
    private synchronized boolean claimCtlIQ(CtrIq ctl) {
        if (!map.containsValue(ctl)) {
            return false;
        }
        removeCtlIQ(map, ctl);
        return true;
    }

    @Override
    public void SendCtl(Element ctl) {
        unOperationCount = 0;
        if (timedelay > standardtimedelay) {
            timedelay = standardtimedelay;
            unOperationCount = 0;
            startLockWindowTimer();
        }
        if (ctl == null) {
            SLog.i(TAG, "ctl is null");
            return;
        }
        client.SendCtl(ctl, this.getDeviceId(), client.getCurrentUserJid());
    }

    @Override
    public void SendCtlWithCb(Element ctl, String ctlID, String td, long timeout, int maxRetry, SendCtlListener sendCtlListener) {
        unOperationCount = 0;
        if (sendCtlListener == null) {
            SendCtl(ctl);
            return;
        }
        if (timedelay > standardtimedelay) {
            timedelay = standardtimedelay;
            unOperationCount = 0;
            startLockWindowTimer();
        }
        if (ctl == null) {
            sendCtlListener.onErr(ErrCode.comErr, "ctl is null");
            return;
        }
        // A supplied ctlID replaces the id only when the element already has a non-empty id; an
        // element without an id stays without one.
        if (!TextUtils.isEmpty(ctlID) && !TextUtils.isEmpty(ctl.getAttribute("id"))) {

            ctl.setAttribute("id", ctlID);
        }
        CtrIq ctlIQ = new CtrIq();
        ctlIQ.ctl = ctl;
        ctlIQ.maxRetry = maxRetry;
        ctlIQ.td = td;
        ctlIQ.timeout = timeout;
        ctlIQ.sendCtlListener = sendCtlListener;
        if (!TextUtils.isEmpty(td)) {
            ctlIQ.matchtd = td;
        }
        if (!TextUtils.isEmpty(ctl.getAttribute("id"))) {
            ctlIQ.matchid = ctl.getAttribute("id");
        }
        // With neither td nor id there is nothing to match a reply against, so it falls back to a
        // plain send and the listener is never called.
        if (TextUtils.isEmpty(td) && TextUtils.isEmpty(ctl.getAttribute("id"))) {
            SendCtl(ctl);
            return;
        }
        if (client == null) {
            sendCtlListener.onErr(ErrCode.comErr, "iotclient is null");
            return;
        }
        // ts starts the timeout window; the IQ timer compares it with the current time in
        // milliseconds against timeout.
        ctlIQ.ts = System.currentTimeMillis();
        if (!TextUtils.isEmpty(ctlIQ.matchid)) {
            map.put(ctlIQ.matchid, ctlIQ);
        }
        if (!TextUtils.isEmpty(ctlIQ.matchtd)) {
            map.put(ctlIQ.matchtd, ctlIQ);
        }

        if (handler != null) {
            client.SendCtl(ctl, this.getDeviceId(), client.getCurrentUserJid());
            // Restarting the IQ timer cancels its previous task, so one check task runs per
            // device, with its first check 1.5 s later.
            startIqTimer();
        } else {
            sendCtlListener.onErr(ErrCode.comErr, "deviceinfo is null");
        }
    }

    @Override
    public void SetListener(DeviceListener deviceListener) {
        this.deviceListeners.add(deviceListener);
    }

    @Override
    public String getDeviceId() {
        // Builds the JID as sn@realm/atom, e.g. sn "A1" with realm "r" gives "A1@r/atom"; without
        // a device type the realm is derived from mid.
        if (deviceInfo != null) {
            String realm = "";
            if (deviceInfo.iotDeviceType != null) {
                realm = deviceInfo.iotDeviceType.getRealm();
            } else {
                realm = deviceInfo.mid + ".ecorobot.net";
            }
            return deviceInfo.sn + "@" + realm + "/atom";
        } else {
            return "";
        }
    }

    /**
     * 异步查询是否通信成功
     *
     * @param timeout_seconds      超时时间单位秒
     * @param quality              质量
     * @param ecoRobotResponseListener 回调 判断是否连通的关键
     */
    @Override
    public void CheckConnection(final int timeout_seconds, final int quality, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        // Each probe uses a fresh random id, and only that id matches a reply since ctlID and td
        // are passed empty; each probe waits 1000 ms with no retries.
        Element ctl = DomUtils.getInstance().getDocument().createElement("ctl");
        ctl.setAttribute("td", "GetWKVer");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        if (timeout_seconds > 0) {
            SendCtlWithCb(ctl, "", "", 1000, 0, new SendCtlListener() {
                @Override
                public void onReceiveCtl(Element ctl) {
                    // quality counts further replies still needed: with quality 2, three replies
                    // in total are needed, each recursing with quality one lower until it reaches
                    // 0 and onResult fires.
                    int calc_quality = quality;
                    if (calc_quality <= 0) {
                        if (ecoRobotResponseListener != null) {
                            ecoRobotResponseListener.onResult("");
                        }
                    } else {
                        CheckConnection(timeout_seconds, --calc_quality, ecoRobotResponseListener);
                    }
                }

                @Override
                public void onErr(int errno, String errstring) {
                    // A failed probe spends one unit of timeout_seconds without lowering quality;
                    // with timeout_seconds 3, three failures lead to a call with 0, which reports
                    // the timeout error. Each failure takes a second or more because the IQ timer
                    // checks once a second.
                    CheckConnection(timeout_seconds - 1, quality, ecoRobotResponseListener);
                }
            });
        } else {
            if (ecoRobotResponseListener != null) {
                ecoRobotResponseListener.onErr(ErrCode.comErr, "checkconnect timeout");
            }
        }
    }

    @Override
    public IOTDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public void Destroy() {
        // Stops both timers and unregisters from the client; swapping in empty collections drops
        // every listener and pending request without any callback.
        SLog.i(TAG, "回收");
        stopTimer();
        if (client != null) {
            client.unRegOnReceiveMsg(deviceInfo.sn);
        }
        deviceListeners = new Vector<>();
        map = new ConcurrentHashMap<>();
    }

    public boolean GetDeviceStatus() {
        return isOnLine;
    }

    @Override
    public RmsgRecevieListener getRmsgRecevieListener() {
        return rmsgRecevieListener;
    }


    Timer pingTimer = new Timer();
    PingTimerTask pingTimerTask;

    boolean isfirst = true;

    //开启线程每n秒发送ping
    private void startLockWindowTimer() {
        // Timer.cancel in stopTimer leaves that Timer unusable, so a null timer is recreated here;
        // cancelling the old task keeps a single ping task running.
        if (pingTimer == null) {
            pingTimer = new Timer();
        }
        if (pingTimerTask != null) {
            pingTimerTask.cancel();
        }
        pingTimerTask = new PingTimerTask();
        pingTimer.schedule(pingTimerTask, 50, timedelay);

    }


    /**
     * Each tick first reports what happened since the previous tick, then clears isOnLine and
     * pings again; a pong or set message in between sets it back to true. The first tick reports
     * nothing when offline, since no ping has been answered yet.
     */
    class PingTimerTask extends TimerTask {
        @Override
        public void run() {
            SLog.i(TAG, "===执行定时器");
            // After 30 ticks without a send, about 45 minutes at 90 s, the counter resets and the
            // timer is rescheduled at the standard period.
            if (unOperationCount >= 30) {
                SLog.i(TAG, "======时间久了");
                unOperationCount = 0;
                timedelay = standardtimedelay;
                startLockWindowTimer();
            }
            if (isOnLine) {
                handler.sendEmptyMessage(1);
            } else {
                if (!isfirst) {
                    handler.sendEmptyMessage(0);
                }
                isfirst = false;
            }
            // The ping id is a random number from 0 to 10000; the sender JID is built from the
            // stored user id, the service realm and the stored resource.
            String id = Integer.toString(new Random().nextInt(10001));
            String from = ParamKey.getParam(context, ParamKey.USERIDKEY) + "@" + IotService.realm + "/"
                    + ParamKey.getParam(context, ParamKey.RESOURCEKEY);
            isOnLine = false;
            unOperationCount++;
            XmppTool.getInstance().pingSend(id, from, getDeviceId());
        }
    }

    /**
     * Both timers are set to null after cancel so startLockWindowTimer and startIqTimer create new
     * ones if called later.
     */
    private void stopTimer() {
        if (pingTimerTask != null) {
            pingTimerTask.cancel();
        }
        if (pingTimer != null) {
            pingTimer.cancel();
        }
        pingTimerTask = null;
        pingTimer = null;

        if (iqTimerTask != null) {
            iqTimerTask.cancel();
        }
        if (iqTimer != null) {
            iqTimer.cancel();
        }
        iqTimerTask = null;
        iqTimer = null;
    }

    Timer iqTimer = new Timer();
    IQTimerTask iqTimerTask;

    private void startIqTimer() {
        if (iqTimer == null) {
            iqTimer = new Timer();
        }
        if (iqTimerTask != null) {
            iqTimerTask.cancel();
        }
        iqTimerTask = new IQTimerTask();
        iqTimer.schedule(iqTimerTask, 1500, 1000);
    }

    /**
     * Runs 1.5 s after the latest send and then every second, cancelling itself once no request is
     * pending.
     */
    class IQTimerTask extends TimerTask {
        @Override
        public void run() {
            if (map == null || map.size() == 0) {
                cancel();
                return;
            }
            for (Map.Entry<String, CtrIq> entry : map.entrySet()) {
                if(map == null || map.size() == 0){
                    cancel();
                    return;
                }
                String key = entry.getKey();
                CtrIq ctlIQ = entry.getValue();
                // A request whose SendCtlAction has IsSend false is cancelled: its listener gets
                // ctlSendCancle through the handler and all its keys are removed.
                if(ctlIQ.userData != null){
                    SendCtlAction sendCtlAction = (SendCtlAction)ctlIQ.userData;
                    if(!sendCtlAction.IsSend){
                        Message message = new Message();
                        message.what = 3;
                        ctlIQ.errno = ErrCode.ctlSendCancle;
                        ctlIQ.errMsg = "send ctl cancle";
                        message.obj = ctlIQ;
                        handler.sendMessage(message);
                        removeCtlIQ(map, ctlIQ);
                        continue;
                    }
                }
                // With timeout 1000 and maxRetry 1: sent at 0 s, the check near 1.5 s resends and
                // resets ts; the timeout error is posted at the first check more than 1000 ms
                // after that, about 2.5 to 3.5 s.
                if (isTimeOut(ctlIQ)) {
                    if (ctlIQ.maxRetry > 0) {
                        if (!TextUtils.isEmpty(DomUtils.getInstance().element2Str(ctlIQ.ctl))) {
                            client.SendCtl(ctlIQ.ctl, getDeviceId(), client.getCurrentUserJid());
                        }
                        ctlIQ.ts = System.currentTimeMillis();
                        --ctlIQ.maxRetry;
                        SLog.i(TAG, "##########maxRetry:" + ctlIQ.maxRetry);
                        // When the request is also stored under a second key, that entry is the
                        // same object, so its fresh ts stops a second resend in the same pass.
                        map.put(key, ctlIQ);
                    } else {
                        // A request under two keys is visited twice; the claim fails on the second
                        // visit, or when a reply already took it, so the timeout is reported once.
                        if (!claimCtlIQ(ctlIQ)) {
                            continue;
                        }
                        Message message = new Message();
                        message.what = 3;
                        ctlIQ.errno = ErrCode.ctlSendTimeout;
                        ctlIQ.errMsg = "send ctl timeout";
                        message.obj = ctlIQ;
                        handler.sendMessage(message);
                    }
                }
            }
        }
    }


    ///////////////////////////ecorobot扩展支持带userdata/////////////////////////////////////////////


    public void SendCtlWithCb(final Element ctl, final String ctlID, String td, long timeout, final int maxRetry,SendCtlAction userData, SendCtlListener sendCtlListener) {
        unOperationCount = 0;
        if (sendCtlListener == null) {
            SendCtl(ctl);
            return;
        }
        if (timedelay > standardtimedelay) {
            timedelay = standardtimedelay;
            unOperationCount = 0;
            startLockWindowTimer();
        }
        if (ctl == null) {
            sendCtlListener.onErr(ErrCode.comErr, "ctl is null");
            return;
        }
        if (!TextUtils.isEmpty(ctlID) && !TextUtils.isEmpty(ctl.getAttribute("id")) && !SmartConfigerManager.nomatchId.equals(ctlID)) {
            ctl.setAttribute("id", ctlID);
        }
        CtrIq ctlIQ = new CtrIq();
        ctlIQ.ctl = ctl;
        ctlIQ.maxRetry = maxRetry;
        ctlIQ.td = td;
        ctlIQ.timeout = timeout;
        ctlIQ.userData = userData;
        ctlIQ.sendCtlListener = sendCtlListener;
        if (!TextUtils.isEmpty(td)) {
            ctlIQ.matchtd = td;
        }
        if (!TextUtils.isEmpty(ctl.getAttribute("id"))) {
            ctlIQ.matchid = ctl.getAttribute("id");
        }
        if (TextUtils.isEmpty(td) && TextUtils.isEmpty(ctl.getAttribute("id"))) {
            SendCtl(ctl);
            return;
        }
        if (client == null) {
            sendCtlListener.onErr(ErrCode.comErr, "iotclient is null");
            return;
        }
        ctlIQ.ts = System.currentTimeMillis();
        if (!TextUtils.isEmpty(ctlIQ.matchid) && !SmartConfigerManager.nomatchId.equals(ctlID)){
            map.put(ctlIQ.matchid, ctlIQ);
        }
        if (!TextUtils.isEmpty(ctlIQ.matchtd)) {
            map.put(ctlIQ.matchtd, ctlIQ);
        }
        if (handler != null) {
            // Already cancelled: the stored request is not sent; its listener gets ctlSendCancle
            // through the handler and its entries are removed.
            if(userData != null && !userData.IsSend){
                Message message = new Message();
                message.what = 3;
                ctlIQ.errno = ErrCode.ctlSendCancle;
                ctlIQ.errMsg = "send ctl cancle";
                message.obj = ctlIQ;
                handler.sendMessage(message);
                removeCtlIQ(map, ctlIQ);
            }else{
                client.SendCtl(ctl, this.getDeviceId(), client.getCurrentUserJid());
                startIqTimer();
            }
        } else {
            sendCtlListener.onErr(ErrCode.comErr, "deviceinfo is null");
        }
    }
}
