/*
 * Keeps one XMPP-style Rmsg connection alive for the app and reports the first login result to a
 * one-shot listener. startConn or a network-change broadcast leads to initConn, which checks
 * preconditions and hands connect-and-login to a one-thread executor. Results come back as
 * messages on a main-looper handler. After a successful login a Timer posts a tick every two
 * minutes, and each tick either pings the server or asks IOTClient to reconnect. Static fields
 * share the context, the listener and the online flag.
 */
package com.elnolor.lib_iot_client;

import LogUtil.EcoFileLog;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.RandomUtil;
import com.elnolor.lib_iot_client.util.SharedConfiger;
import com.elnolor.lib_iot_client.util.ToolNetworkUtil;
import com.elnolor.lib_iot_client.util.XmppTool;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 用来管理与连接Rmsg的逻辑
 **/
public class IotService {
    private static String tag = "IotService";
    /**
     * One-shot listener: the handler clears it after the first success or failure, so later
     * results reach nobody until it is set again.
     */
    private static IOTCommonListener client_CallBack;
    private static Context context;
    private static IotService inst;
    private static final int xmppLoginSuccess = 0;
    private static final int xmppLoginFail = 1;
    private static final int timeTick = 3; //轮询标志
    private static final int timedelay = 2 * 60 * 1000; //2分钟轮询
    /**
     * Set to 1 after a login and back to 0 before each ping or on losing the network; sendXmppPing
     * pings only while it is 1.
     */
    public static int isOnlineTag = 0; //单独状态标志，默认断网
    public static boolean isStartingService = false;

    /**
     * ping信息使用的领域
     **/
    public static String realm = "ecouser.net";//ecouser.net
    public static String UserTypeID = "ecouser";

    private IotService() {
        // Field initializers run before this body, so executor already exists here; with core
        // timeout on, its single thread ends after 1000 ms idle.
        executor.allowCoreThreadTimeOut(true);
    }

    public static IotService getInst(Context c) {
        // The stored context is replaced on every call, always with the application context, while
        // the instance is created only on the first call.
        context = c.getApplicationContext();
        if (inst == null) {
            inst = new IotService();
        }
        return inst;
    }


    /**
     * Runs on the main looper, so callbacks and timer ticks from worker and Timer threads are
     * handled on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case xmppLoginSuccess://登录成功后的事
                    if (null != client_CallBack) {
                        client_CallBack.onSuccess("登录成功！");
                    }
                    client_CallBack = null;
                    break;
                case xmppLoginFail://登录fail后的事
                    // Every failure message in this class sets obj to a String, so toString never
                    // gets null from these senders.
                    String info = msg.obj.toString();
                    if (null != client_CallBack)
                        client_CallBack.onFail(ErrCode.rmsgloginFail, TextUtils.isEmpty(info) ? "Rmsg登录失败！" : info);
                    client_CallBack = null;
                    // Tells IOTClient's own handler, with what value 2, that login failed, after
                    // the listener has been cleared.
                    IOTClient.handler.sendEmptyMessage(2);
                    break;
                case timeTick://轮询
                    EcoFileLog.log(tag, "启动定时任务！");
                    sendXmppPing();
                    break;
            }
        }
    };

    /**
     * One thread and a SynchronousQueue with DiscardPolicy: if a connect task is still running,
     * another initConn's task is dropped without notice instead of queued.
     */
    ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1000, TimeUnit.MILLISECONDS, new SynchronousQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());

    boolean isRegisterNetListener = false;
    private MyBroadcastReceiver networkBroadcast = new MyBroadcastReceiver();
    /**
     * Written by initConn on the calling thread and read inside the executor task, which is why
     * they are fields, not locals.
     */
    String bestRmsgIp = "", bestRmsgPort = "";
    Timer mTimer = new Timer();
    MyTimerTask mTimerTask;

    /**
     * 开始连接servers的全流程
     **/
    private synchronized void initConn() {
        //只要用户想要把Rmsg连接断开，无论什么时候都返回
        if (IOTClient.getInstance(context).isNoNeedXmppLogin()) {
            return;
        }

        if (!IOTClient.checkNetConn(context)) {
            //已经断网
            Message msg = new Message();
            msg.what = xmppLoginFail;
            msg.obj = "mobile has no network";
            handler.sendMessage(msg);

            // Only this early exit resets isStartingService; the other exits leave it unchanged.
            isStartingService = false;
            return;
        }

        //开始连接
        String msgcloud = DataParseUtil.getDynamicHost(context).msgcloud;
        if (TextUtils.isEmpty(msgcloud)) {
            // An empty host gives a silent return: no failure message is sent and the listener
            // stays set.
            return;
        }

        // msgcloud is expected as host:port, e.g. "host:1234" gives "host" and "1234". A value
        // without a colon leaves the port empty.
        String[] hostParts = msgcloud.split(":");
        bestRmsgIp = hostParts[0];
        bestRmsgPort = hostParts.length > 1 ? hostParts[1] : "";

        if (TextUtils.isEmpty(bestRmsgIp) || TextUtils.isEmpty(bestRmsgPort)) {
            Message message = new Message();
            message.what = xmppLoginFail;
            message.obj = "Rmsg login url is null";
            handler.sendMessage(message);
            return;
        }


        EcoFileLog.log(tag, "++++ IOtService start");

        String userToken = "";
        String userId = "";
        userToken = ParamKey.getParam(context, ParamKey.USERTOKENKEY);
        userId = ParamKey.getParam(context, ParamKey.USERIDKEY);
        String resource = ParamKey.getParam(context, ParamKey.RESOURCEKEY);

        // Token, user id and resource must all be present; if any is empty, the login fails and
        // the socket is dropped before any connect is tried.
        if (TextUtils.isEmpty(userToken) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(resource)) {
            Message msg = new Message();
            msg.what = xmppLoginFail;
            msg.obj = "Rmsg login param is null";
            handler.sendMessage(msg);

            //登录失败，断开ip连接
            XmppTool.getInstance().disConnectServer();
            return;
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Host and port are static on XmppTool, so they must be set before connServer
                    // reads them.
                    XmppTool.HOST = bestRmsgIp;
                    XmppTool.PORT = Integer.valueOf(bestRmsgPort);
                    EcoFileLog.log(tag, "++++ IOtService xmpp start");
                    //开始连接xmppServer
                    Boolean Conning = XmppTool.getInstance().connServer();
                    if (Conning) {//IP连接通为true，已连接时再进行下一步
                        // A connect that succeeds but has no connection object ends the task with
                        // no message, leaving the listener set.
                        if (XmppTool.getInstance().getCon() == null) return;
                        if (XmppTool.getInstance().getCon().isAuthenticated()) {//与服务器已连接已登录
                            EcoFileLog.log(tag, "++++ IOtService xmpp xmppLoginSuccess");
                            handler.sendEmptyMessage(xmppLoginSuccess);//调用start完成回调
                        } else {//与服务器未登录，连接已断开重新连接并登录
                            EcoFileLog.log(tag, "++++ IOtService xmpp login");
                            xmppLogin();
                        }
                    } else { //服务器连接失败
                        EcoFileLog.log(tag, "++++ IOtService xmpp xmppConn  fail");
                        Message msg = new Message();
                        msg.what = xmppLoginFail;
                        msg.obj = "Rmsg connect fail";
                        handler.sendMessage(msg);
                    }
                    EcoFileLog.log(tag, "++++ IOtService xmpp xmppConn  end");
                }
            });
        }
    }

    /**
     * 手机网络状态变化监听
     **/
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
            StrictMode.setThreadPolicy(policy);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Below API 29 the deprecated per-type NetworkInfo is used; only "mobile connected,
            // Wi-Fi not" starts initConn, and the Wi-Fi and no-network branches only log.
            if (Build.VERSION.SDK_INT < 29) {
                //获取网络状态
                android.net.NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                android.net.NetworkInfo phoneInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                android.net.NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
                android.net.NetworkInfo.State phone = phoneInfo == null ? null : phoneInfo.getState();
                //wifi未连接，移动网络已连接
                if (wifi != null && phone != null && android.net.NetworkInfo.State.CONNECTED != wifi && android.net.NetworkInfo.State.CONNECTED == phone) {
                    EcoFileLog.log(tag, "手机网络连接成功");
                    initConn();
                }
                //如果全关闭处理
                else if (wifi != null && phone != null && android.net.NetworkInfo.State.CONNECTED != wifi && android.net.NetworkInfo.State.CONNECTED != phone) {
                    EcoFileLog.log(tag, "手机没有任何的网络");

                }
                //wifi已连接
                else if (wifi != null && android.net.NetworkInfo.State.CONNECTED == wifi) {
                    EcoFileLog.log(tag, "无线网络连接成功");

                }
            } else {
                // From API 29 on, any connection reported by ToolNetworkUtil starts initConn.
                if (ToolNetworkUtil.isConnected(context)) {
                    EcoFileLog.log(tag, "手机网络连接成功");
                    initConn();
                }
            }
        }
    }

    /**
     * 向XmppServers发送xmpp登录命令
     **/
    private void xmppLogin() {
        String userId = ParamKey.getParam(context, ParamKey.USERIDKEY);
        String userToken = ParamKey.getParam(context, ParamKey.USERTOKENKEY);
        String resource = ParamKey.getParam(context, ParamKey.RESOURCEKEY);
        // The password is built as 0/resource/token; for example resource "r1" and token "t9" give
        // "0/r1/t9".
        int result = XmppTool.getInstance().login(userId, 0 + "/" + resource + "/" + userToken, resource);
        if (1 == result) {//登录成功后启动定时ping
            EcoFileLog.log(tag, "======XMPP登录成功！");
            isOnlineTag = 1;
            startTimer();
            handler.sendEmptyMessage(xmppLoginSuccess);
        } else if (0 == result) {//登录失败
            Message message = new Message();
            message.what = xmppLoginFail;
            message.obj = "Rmsg login fail";
            handler.sendMessage(message);
        }
    }

    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // From API 34 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps cannot
        // send to it.
        if (Build.VERSION.SDK_INT >= 34) {
            context.registerReceiver(networkBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(networkBroadcast, intentFilter);
        }
        isRegisterNetListener = true;
    }

    /**
     * 轮询发送ping报文
     **/
    private void sendXmppPing() {
        // Losing the network sends what value 3 to IOTClient's handler and marks the client
        // offline, so the next tick that has a network goes to the reconnect branch.
        if (!IOTClient.checkNetConn(context)) {
            EcoFileLog.log(tag, "断网了！！！");
            IOTClient.handler.sendEmptyMessage(3);
            isOnlineTag = 0;
            return;
        } else {//服务器心跳检测
            if (1 == isOnlineTag && XmppTool.getInstance().isLine()) {//发送ping后返回Pong，其中包含此用户的最新状态；
                // The flag drops to 0 before the ping, so the next tick pings again only if
                // something sets it back to 1; otherwise that tick reconnects.
                isOnlineTag = 0;
                String jlidogo = ParamKey.getParam(context,ParamKey.USERIDKEY) + "@" + this.realm + "/" + ParamKey.getParam(context,ParamKey.RESOURCEKEY);
                String Req_Resp_Id = RandomUtil.getReq_Resp_Id();
                XmppTool.getInstance().pingSend(Req_Resp_Id, jlidogo, this.realm);
            } else {
                //清空xmpp连接会话，并重新init建立登录账号的会话，执行登录
                String UserId = SharedConfiger.getString(context, ParamKey.USERIDKEY);
                String token = SharedConfiger.getString(context, ParamKey.USERTOKENKEY);
                if (!TextUtils.isEmpty(UserId) && !TextUtils.isEmpty(token)) {
                    IOTClient.getInstance(context).ReConnectRmsg(null,
                            null, new IOTCommonListener<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    // After IOTClient reconnects, a full startConn runs again; a
                                    // reconnect failure is ignored, and the next tick tries again.
                                    getInst(context).startConn();
                                }

                                @Override
                                public void onFail(int i, String s) {
                                }
                            });

                }
            }
        }
    }

    /**
     * 启动定时任务
     **/
    private void startTimer() {
        // Cancels any earlier schedule first so only one ping timer runs; a new Timer is needed
        // because a cancelled java.util.Timer cannot schedule again.
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new MyTimerTask();
        // First tick after 30 seconds, then every 120000 ms (2 × 60 × 1000).
        mTimer.schedule(mTimerTask, 30 * 1000, timedelay);
    }

    /**
     * 取消定时任务
     **/
    private void stopTimer() {

        if (mTimerTask != null) {

            mTimerTask.cancel();

        }

        if (mTimer != null) {

            mTimer.cancel();

        }

        mTimerTask = null;

        mTimer = null;

    }

    /**
     * 轮询
     **/
    class MyTimerTask extends TimerTask {

        @Override

        public void run() {

            // Runs on the Timer thread and only posts timeTick, so the ping work runs on the main
            // handler.
            handler.sendEmptyMessage(timeTick);

        }

    }

    /**
     * 取消网络监听广播注册
     **/
    private void unRegisterNetworkReceiver() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered,
        // and this method does not check isRegisterNetListener first.
        context.unregisterReceiver(networkBroadcast);
        isRegisterNetListener = false;
    }

    public void startConn() {
        if (IOTClient.getInstance(context).isNoNeedXmppLogin()) {
            EcoFileLog.log(tag, "=====noNeedXmppLogin = true");
            return;
        }
        EcoFileLog.log(tag, "=====启动连接");

        // Posting to the main handler makes initConn run on the main thread, the same thread the
        // network receiver uses.
        handler.post(new Runnable() {
            @Override
            public void run() {
                initConn();
            }
        });


    }

}
