/*
 * Runs a two-step Wi-Fi diagnosis against a robot. startFetch broadcasts a get_deebot_info request
 * over UDP, and the first reply whose ret is ok supplies the ip and port for a TCP connection that
 * asks for the saved log. A TCP reply whose ret is ok again names an ip and port. The connection
 * opened there with an empty message is switched into collecting mode, so each later chunk is
 * appended to diagnosisLog. When that connection reports an error, the log is reported to
 * BigDataReporter together with the UDP reply and the operation serial number, and then
 * callback.onFinished runs. All state lives in fields, so startFetch must run before any reply
 * arrives.
 */
package i.d.c.a.robot;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module.wifi_config_v1.socket.tcp.TargetInfo;
import com.obrinex.module.wifi_config_v1.socket.tcp.TcpClient;
import com.obrinex.module.wifi_config_v1.socket.tcp.TcpConfig;
import com.obrinex.module.wifi_config_v1.socket.tcp.TcpEventListener;
import com.obrinex.module.wifi_config_v1.socket.tcp.TcpMsg;

import i.d.c.a.robot.base.ConnectionListener2;
import i.d.c.a.robot.base.OutgoingMessage;
import i.d.c.a.robot.base.UdpConnection;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotInfoFetcher implements ConnectionListener2, TcpEventListener {
    private static final String TAG = "RobotInfoUtil";
    public static RobotInfoFetcher instance;
    private TcpClient tcpConnection;
    private UdpConnection udpConnection;
    private Callback2 callback;
    /**
     * Holds the whole raw UDP reply string, not a value parsed from it, and is sent as sn_log in
     * the report.
     */
    private String robotSn = "";
    private Disposable timerSubscription;
    private int port = 31010;
    private String ip = "255.255.255.255";
    private String getDeebotInfoCmd = "{\"todo\":\"get_deebot_info\",\"seq\":123}\\r\\n";
    private String getSavedLogCmd = "{\"todo\":\"get_saved_log\",\"seq\":124}\\r\\n";
    private String operateSerialNo;
    /**
     * Created fresh by each startFetch; onError reads it, so it must be non-null by the time TCP
     * data arrives.
     */
    private StringBuffer diagnosisLog;
    private String smartType = "";
    /**
     * False while TCP data is parsed as a JSON reply, and true once connectTcp was called with an
     * empty message; stopFetch clears it.
     */
    private boolean collectingLog = false;
    /**
     * onSmartType can fire from the UDP reply long before onFinished, which runs only after a
     * collected log has been reported.
     */
    public interface Callback2 {
        void onFinished();
        void onSmartType(String smartType);
    }

    /**
     * Stops the broadcast timer and tears down only the UDP side, leaving the TCP client alone,
     * which is why handleUdpReply can call this right after opening TCP.
     */
    private void disconnectAll() {
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
        if (udpConnection != null) {
            udpConnection.close();
            udpConnection.removeListener(this);
            UdpConnection.getInstance().release();
            // Nulling the field also makes a timer tick that is already running skip its send,
            // because the tick checks for null.
            udpConnection = null;
        }
    }

    private void connectFromTcpReply(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(msg);
            if (jsonObj.has("ret") && jsonObj.getString("ret") != null && "ok".equals(jsonObj.getString("ret"))) {
                connectTcp(jsonObj.getString("ip"), jsonObj.getInt("port"), "");
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    private void handleUdpReply(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        robotSn = msg;
        try {
            JSONObject jsonObj = new JSONObject(msg);
            if (jsonObj.has("ret") && jsonObj.getString("ret") != null && "ok".equals(jsonObj.getString("ret"))) {
                // TCP is opened before UDP is torn down; the save-log command goes out on it and
                // its reply comes back through onMsgSent.
                connectTcp(jsonObj.getString("ip"), jsonObj.getInt("port"), getSavedLogCmd);
                disconnectAll();
                // smartType is assigned inside the condition, so it keeps the reply's value even
                // when that value is empty, but the callback fires only for a nonempty one.
                if (jsonObj.has("smartType") && !TextUtils.isEmpty(smartType = jsonObj.getString("smartType"))) {
                    callback.onSmartType(smartType);
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onUdpConnected(UdpConnection connection) {
    }

    @Override
    public void onUdpSent(UdpConnection connection, OutgoingMessage msg) {
        Logger.log(TAG, "===UDP连接发送数据：===" + msg.toString());
    }

    @Override
    public void onUdpReceived(UdpConnection connection, OutgoingMessage msg) {
        Logger.log(TAG, "==UDP连接收到数据：===" + msg.getSourceString());
        handleUdpReply(msg.getSourceString());
    }

    @Override
    public void onUdpError(UdpConnection connection, String error, Exception exception) {
    }

    @Override
    public void onUdpDisconnected(UdpConnection connection) {
        Logger.log(TAG, "===UDP断开连接===");
    }

    public static RobotInfoFetcher getInstance() {
        if (instance == null) {
            instance = new RobotInfoFetcher();
        }
        return instance;
    }

    @Override
    public void onConnected(TcpClient connection) {
    }

    @Override
    public void onMsgReceived(TcpClient connection, TcpMsg msg) {
    }

    @Override
    public void onMsgSent(TcpClient connection, TcpMsg msg) {
        Logger.log("RobotInfoUtil", "===TCP连接收到数据：===" + msg.getSourceString());
        // With collectingLog false, the data is the JSON reply to the save-log command; once it is
        // true, every chunk is raw log text, appended in arrival order.
        if (collectingLog) {
            diagnosisLog.append(msg.getSourceString());
        } else {
            connectFromTcpReply(msg.getSourceString());
        }
    }

    @Override
    public void onMsgFailed(TcpClient connection, TcpMsg msg) {
        Logger.log("RobotInfoUtil", "===TCP连接发送数据：=== " + msg.toString());
    }

    @Override
    public void onError(TcpClient connection, String message, Exception exception) {
        Logger.log("RobotInfoUtil", "===TCP连接断开===");
        // Reports only for a collecting connection that received data; stopFetch runs first and
        // clears collectingLog, so a second error produces no second report.
        if (!TextUtils.isEmpty(diagnosisLog) && collectingLog) {
            stopFetch();
            callback.onFinished();
            ArrayMap arrayMap = new ArrayMap();
            arrayMap.put("sn_log", robotSn);
            arrayMap.put("operateseria_no", operateSerialNo);
            arrayMap.put("wifi_diagnosis_data", diagnosisLog.toString());
            BigDataReporter.getInstance().reportEventWithParams("WIFI_DIAGNOSIS_DEEBOT", arrayMap);
        }
    }

    /**
     * Each step checks for null, so calling this twice or before startFetch does nothing further.
     */
    public void stopFetch() {
        collectingLog = false;
        disconnectAll();
        if (tcpConnection != null) {
            tcpConnection.removeListener(this);
            tcpConnection.disconnect();
            tcpConnection = null;
        }
    }

//接受0,500，1000,1500,2000,2500,3000,3500,4000,4500毫秒的间隔
    public void startFetch(String operateSerialNo, Callback2 callback) {
        Logger.log(TAG, "===getRobotInfo start===");
        this.operateSerialNo = operateSerialNo;
        this.callback = callback;
        diagnosisLog = new StringBuffer();
        collectingLog = false;
        smartType = "";
        udpConnection = UdpConnection.getInstance();
        udpConnection.addListener(this);
        // Runs on an io thread, and the Disposable is kept so disconnectAll can cancel the
        // remaining sends once a reply has been accepted.
        timerSubscription = Observable.interval(0, 500, TimeUnit.MILLISECONDS).take(10).subscribeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (udpConnection != null) {
                    udpConnection.sendMessage(new OutgoingMessage(getDeebotInfoCmd, new TargetInfo(ip, port), TcpMsg.MsgType.Send));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Replaces any current client with a new one for the given address, registers this class as
     * listener with a default config, then sends msg. For example, connectTcp(ip, port, "") sets
     * collectingLog and sends an empty message, while passing the save-log command leaves the flag
     * unchanged.
     */
    public void connectTcp(String connectIp, int connectPort, String msg) {
        if (tcpConnection != null && tcpConnection.isConnected()) {
            Logger.log(TAG, "===tcpConnect ===" + tcpConnection.isConnected());
            tcpConnection.disconnect();
        }
        tcpConnection = TcpClient.create(new TargetInfo(connectIp, connectPort));
        tcpConnection.addListener(this);
        tcpConnection.setConfig(new TcpConfig.TcpConfigBuilder().build());
        if (tcpConnection.isRunning()) {
            tcpConnection.close();
        }
        if (tcpConnection != null) {
            // An empty message marks the connection whose incoming data is collected as the diagnosis log
            if (TextUtils.isEmpty(msg)) {
                collectingLog = true;
            }
            tcpConnection.send(msg);
        }
    }
}
