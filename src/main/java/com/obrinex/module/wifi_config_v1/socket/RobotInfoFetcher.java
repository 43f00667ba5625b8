/*
 * Finds a robot and collects Wi-Fi diagnosis text from it in two stages. fetchRobotInfo sends a
 * JSON info request over UDP, and a UDP reply with ret "ok" opens a TCP connection to the ip and
 * port in that reply and asks for the saved log. A TCP reply with ret "ok" opens a second TCP
 * connection with an empty request, which switches to collecting mode, where every later TCP reply
 * is appended to a buffer. When that connection drops after data has arrived, the callback is told
 * and the buffer, the raw UDP reply and the caller's serial number go to analytics as one event.
 */
package com.obrinex.module.wifi_config_v1.socket;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import analytics.Analytics;

import com.obrinex.module.wifi_config_v1.socket.tcp.TargetInfo;
import com.obrinex.module.wifi_config_v1.socket.tcp.TcpConfig;
import com.obrinex.module.wifi_config_v1.socket.tcp.TcpListener;
import com.obrinex.module.wifi_config_v1.socket.tcp.TcpMsg;
import com.obrinex.module.wifi_config_v1.socket.tcp.TcpSocket;
import com.obrinex.module.wifi_config_v1.socket.udp.UdpCallback;
import com.obrinex.module.wifi_config_v1.socket.udp.UdpMsg;
import com.obrinex.module.wifi_config_v1.socket.udp.UdpSocket;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import logging.ErrorLogger;
import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both socket callback interfaces, so one object receives UDP and TCP events. The flow
 * state is held in instance fields of the object that getInstance shares.
 */
public class RobotInfoFetcher implements UdpCallback, TcpListener {
    private static final String LOG_TAG = "RobotInfoUtil";

    /**
     * Created on first use by getInstance; being public and non-final, it can also be read or
     * replaced directly.
     */
    public static RobotInfoFetcher instance;

    /**
     * Handle for the UDP send timer; disposing it stops further request sends.
     */
    private Disposable subscription;
    private UdpSocket udpSocket;
    private TcpSocket tcpSocket;
    private RobotInfoCallback callback;

    /**
     * Holds the whole raw text of the last non-empty UDP reply, not a parsed field, and is
     * reported as "sn_log".
     */
    private String deviceSn = "";
    /**
     * Collects TCP reply text while isCollecting is true; fetchRobotInfo makes a fresh buffer for
     * each run.
     */
    private StringBuffer diagnosisBuffer;
    /**
     * Caller-supplied value, reported as "operateseria_no".
     */
    private String serialNo;
    private int port = 31010;
    private String broadcastAddress = "255.255.255.255";
    private String deebotInfoRequest = "{\"todo\":\"get_deebot_info\",\"seq\":123}\\r\\n";
    /**
     * Sent on the first TCP connection, which opens after a UDP reply with ret "ok".
     */
    private String savedLogRequest = "{\"todo\":\"get_saved_log\",\"seq\":124}\\r\\n";
    private String smartType = "";
    /**
     * False during discovery and the saved-log exchange. It becomes true only when connectTcp
     * sends an empty request, and from then on TCP replies are buffered instead of parsed.
     */
    private boolean isCollecting = false;

    /**
     * Stops only the UDP side: it disposes the timer, detaches this callback, closes the UdpSocket
     * instance and clears the field, and leaves the TCP socket open. A second call does nothing
     * more, because each part checks for null or disposal first.
     */
    private void release() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        if (udpSocket != null) {
            udpSocket.stopReceive();
            udpSocket.removeCallback(this);
            UdpSocket.getInstance().close();
            udpSocket = null;
        }
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static RobotInfoFetcher getInstance() {
        if (instance == null) {
            instance = new RobotInfoFetcher();
        }
        return instance;
    }

    @Override
    public void onMessageQueued(TcpSocket tcpSocket, TcpMsg tcpMsg) {
    }

    @Override
    public void onMessageSent(UdpSocket udpSocket, UdpMsg udpMsg) {
        Logger.debug(LOG_TAG, "===UDP连接发送数据：===" + udpMsg.toString());
    }

    @Override
    public void onError(UdpSocket udpSocket, String s, Exception e) {
    }

    /**
     * While collecting, the raw reply text is appended to the buffer. Otherwise the text is parsed
     * as the answer to the saved-log request.
     */
    @Override
    public void onReceive(TcpSocket tcpSocket, TcpMsg tcpMsg) {
        Logger.debug(LOG_TAG, "===TCP连接收到数据：===" + tcpMsg.getSourceString());
        if (isCollecting) {
            diagnosisBuffer.append(tcpMsg.getSourceString());
        } else {
            handleDiscoveryReply(tcpMsg.getSourceString());
        }
    }

    @Override
    public void onMessageSent(TcpSocket tcpSocket, TcpMsg tcpMsg) {
        Logger.debug(LOG_TAG, "===TCP连接发送数据：=== " + tcpMsg.toString());
    }

    @Override
    public void onMessageReceived(UdpSocket udpSocket, UdpMsg udpMsg) {
        Logger.debug(LOG_TAG, "==UDP连接收到数据：===" + udpMsg.getSourceString());
        handleUdpReply(udpMsg.getSourceString());
    }

    @Override
    public void onDisconnected(TcpSocket tcpSocket, String s, Exception e) {
        Logger.debug(LOG_TAG, "===TCP连接断开===");
        // The run ends only when collecting and some text has arrived. A drop before any diagnosis
        // data, such as when connectTcp replaces the earlier socket, finds an empty buffer and
        // does nothing. TextUtils.isEmpty also treats a buffer that was never created as empty.
        if (!TextUtils.isEmpty(diagnosisBuffer) && isCollecting) {
            // disconnect clears isCollecting and the TCP socket before the callback and the event,
            // but the buffer keeps its contents for the event below.
            disconnect();
            callback.onDiagnosisDone();
            ArrayMap arrayMap = new ArrayMap();
            arrayMap.put("sn_log", deviceSn);
            arrayMap.put("operateseria_no", serialNo);
            arrayMap.put("wifi_diagnosis_data", diagnosisBuffer.toString());
            Analytics.getInstance().trackEvent("WIFI_DIAGNOSIS_DEEBOT", arrayMap);
        }
    }

    @Override
    public void onConnected(UdpSocket udpSocket) {
        Logger.debug(LOG_TAG, "===UDP断开连接===");
    }

    @Override
    public void onDisconnected(UdpSocket udpSocket) {
    }

    @Override
    public void onConnected(TcpSocket tcpSocket) {
    }

    /**
     * Tears everything down: it leaves collecting mode, stops UDP through release, then detaches
     * and disconnects the TCP socket. The field is cleared, so a later connectTcp gets a new
     * socket.
     */
    public void disconnect() {
        isCollecting = false;
        release();
        if (tcpSocket != null) {
            tcpSocket.removeListener(this);
            tcpSocket.disconnect();
            tcpSocket = null;
        }
    }

    /**
     * Starts a run and keeps serialNo and callback for the end of the flow. deviceSn and any open
     * TCP socket are not reset here.
     */
    public void fetchRobotInfo(String serialNo, RobotInfoCallback callback) {
        Logger.debug(LOG_TAG, "===getRobotInfo start===");
        this.serialNo = serialNo;
        this.callback = callback;
        this.diagnosisBuffer = new StringBuffer();
        this.isCollecting = false;
        this.smartType = "";
        udpSocket = UdpSocket.getInstance();
        udpSocket.addCallback(this);
        // Broadcast the info request up to 10 times, every 500 ms
        subscription = Observable.interval(0L, 500L, TimeUnit.MILLISECONDS)
                .take(10L)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The field is read once into a local, because release() may set it to
                        // null between the check and the send. After release(), any tick that
                        // still arrives sends nothing.
                        UdpSocket socket = udpSocket;
                        if (socket != null) {
                            // the setting robot.ap (host:port) names the robot's address instead of every host
                            String[] robot = System.getProperty("robot.ap", broadcastAddress + ":" + port).split(":");
                            TargetInfo target = new TargetInfo(robot[0], Integer.parseInt(robot[1]));
                            socket.send(new UdpMsg(deebotInfoRequest, target, TcpMsg.MsgType.Send));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorLogger.log(throwable);
                    }
                });
    }

    /**
     * Disconnects any connected socket, then gets one for ip:port with a default TcpConfig and
     * connects it if needed. It sends the request parameter, not the field of the same name.
     * isCollecting is set before sendMsg, so the first reply to an empty request already counts as
     * diagnosis data.
     */
    public void connectTcp(String ip, int port, String deebotInfoRequest) {
        if (tcpSocket != null && tcpSocket.isConnected()) {
            Logger.debug(LOG_TAG, "===tcpConnect ===" + tcpSocket.isConnected());
            tcpSocket.disconnect();
        }
        tcpSocket = TcpSocket.getSocket(new TargetInfo(ip, port));
        tcpSocket.addListener(this);
        tcpSocket.setConfig(new TcpConfig.TcpConfigBuilder().build());
        if (tcpSocket.isDisconnected()) {
            tcpSocket.connect();
        }
        if (tcpSocket != null) {
            // An empty request means the following replies are diagnosis data
            if (TextUtils.isEmpty(deebotInfoRequest)) {
                isCollecting = true;
            }
            tcpSocket.sendMsg(deebotInfoRequest);
        }
    }

    /**
     * Handles the answer to the saved-log request: on ret "ok" it opens the diagnosis connection
     * to the reply's ip and port. Empty text is ignored. Malformed JSON, or a missing ip or port,
     * is logged and the flow stops there.
     */
    private void handleDiscoveryReply(String response) {
        if (TextUtils.isEmpty(response)) return;
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("ret") && json.getString("ret") != null && "ok".equals(json.getString("ret"))) {
                connectTcp(json.getString("ip"), json.getInt("port"), "");
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Example: the reply {"ret":"ok","ip":...,"port":9000,"smartType":"X"} is stored as deviceSn,
     * opens TCP on port 9000 with the saved-log request, stops UDP, then reports "X". A reply
     * whose ret is not "ok" is still stored as deviceSn but changes nothing else.
     */
    private void handleUdpReply(String response) {
        if (TextUtils.isEmpty(response)) return;
        deviceSn = response;
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("ret") && json.getString("ret") != null && "ok".equals(json.getString("ret"))) {
                connectTcp(json.getString("ip"), json.getInt("port"), savedLogRequest);
                // release() runs after connectTcp, so the TCP socket is set up before UDP stops
                // and this object is detached from later UDP replies.
                release();
                if (json.has("smartType")) {
                    smartType = json.getString("smartType");
                    // An empty smartType is not reported.
                    if (!TextUtils.isEmpty(smartType)) {
                        callback.onSmartType(smartType);
                    }
                }
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * onSmartType fires for a UDP reply with ret "ok" and a non-empty smartType. onDiagnosisDone
     * fires when the diagnosis connection drops after data has arrived.
     */
    public interface RobotInfoCallback {
        void onSmartType(String smartType);
        void onDiagnosisDone();
    }
}
