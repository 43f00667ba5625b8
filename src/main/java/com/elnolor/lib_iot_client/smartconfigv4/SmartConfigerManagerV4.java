/*
 * Runs the MQ_AP Wi-Fi setup in two phases. With the phone joined to the robot's access point, it
 * posts SetApConfig (SSID, password, user id, random code) to the robot and retries every second
 * until the robot answers ok, answers an error, or 300 s pass. After an ok, it polls the IoT
 * server with PollSCResult every 3 s, using the key sckey = MD5(ssid + password + random), until
 * success, a non-600 errno, or 90 s. The same key is registered with the server by PreSmartConfig,
 * or generated in startSmartConfig when none exists. Retries travel through a Handler bound to the
 * creating thread's Looper: message 2 resends SetApConfig and message 3 polls again.
 * stopSmartConfig clears the key, listener, queued messages and tagged requests.
 */
package com.elnolor.lib_iot_client.smartconfigv4;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elnolor.lib_iot_client.CustomDeviceInfo;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTDeviceType;
import com.elnolor.lib_iot_client.IOTDynamicApConfig;
import com.elnolor.lib_iot_client.SmartConfigListener;
import com.elnolor.lib_iot_client.SmartConfigerCtx;
import com.elnolor.lib_iot_client.WifiConfigStep;
import com.elnolor.lib_iot_client.WifiConfigType;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.smartconfigv2.esptouch.EspWifiAdminSimple;
import com.elnolor.lib_iot_client.smartconfigv2.esptouch.EsptouchTask;
import com.elnolor.lib_iot_client.smartconfigv2.esptouch.IEsptouchListener;
import com.elnolor.lib_iot_client.smartconfigv2.esptouch.IEsptouchResult;
import com.elnolor.lib_iot_client.smartconfigv2.esptouch.IEsptouchTask;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.MD5Util;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.lib_iot_client.util.RandomUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartConfigerManagerV4 implements SmartConfigerCtx {

    /**
     * Window for the server poll phase, measured from pullscStartts. The window and start times
     * are static, so all instances share them.
     */
    private static long pullscTimeout = 90 * 1000;
    private static long pullscStartts;
    private static long apConfigTimeout = 300 * 1000;
    private static long apConfigStartts;

    private WifiManager mWifiManager;
    private EspWifiAdminSimple mWifiAdmin;
    private IEsptouchTask mEsptouchTask;

    private String _ssid;
    private String _random;

    public SmartConfigerManagerV4(Context context, WifiConfigType type) {
        this.context = context;
        this.configType = type;
    }

    private Context context;

    private String _password;
    private SmartConfigListener smartConfigListener;
    private static String TAG = "SmartConfigerManagerV4";
    WifiConfigType configType;

    /**
     * Created with the creating thread's Looper, so the object must be built on a thread that has
     * one. All retry delays run on that thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    //超时
                    if (smartConfigListener != null) {
                        smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNetTimeout, "SmartConfigNetTimeout", null, null, sn, iotDeviceType);
                    }
                    break;
                case 2:
                    // Drops any other queued resend so only one SetApConfig retry chain runs.
                    handler.removeMessages(2);
                    sendApConfigData(_ssid, _password, _random);
                    break;
                case 3:
                    //检查配网结果
                    handler.removeMessages(3);
                    startCheckConfigResult();
                    break;
            }

            // Returning false also lets Handler.handleMessage run, which does nothing by default.
            return false;
        }
    });

    private String sn = "";

    @Override
    public void PreSmartConfig(String _ssid, String _password, String strData, final EcoRobotResponseListener<String> ecoRobotResponseListener) {
        // Each call draws a new random and overwrites the key. startSmartConfig later reuses this
        // pair so the poll matches what the server received.
        _random = RandomUtil.getRandomStr(2);
        sckey = MD5Util.md5(_ssid + _password + _random);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("td", "PreWifiConfig");
            jsonObject.put("sck", sckey);
            jsonObject.put("auth", DataParseUtil.getAuth(context));
            // The PreWifiConfig request goes to the IoT URL with a 15 s timeout. The raw reply or
            // error goes to the caller's listener. If building the JSON fails, it is only logged
            // and the listener is never called.
            NetRequestUtil.getInstance(context).addJSONRequest(1,
                    DataParseUtil.getIotUrl(context), jsonObject, 15 * 1000, 0, "", new IOTCommonListener<String>() {
                        @Override
                        public void onFail(int code, String msg) {
                            ecoRobotResponseListener.onErr(code, msg);
                        }

                        @Override
                        public void onSuccess(String res) {
                            ecoRobotResponseListener.onResult(res);
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void registSmartConfigListener(SmartConfigListener smartConfigListener) {
        this.smartConfigListener = smartConfigListener;
    }

    @Override
    public void startSmartConfig(String strData, String _ssid, String _password, String type) {
        // A new pair is made only when both are empty, as on a fresh instance or after
        // stopSmartConfig. Otherwise the PreSmartConfig pair is kept.
        if (TextUtils.isEmpty(_random) && TextUtils.isEmpty(sckey)) {
            _random = RandomUtil.getRandomStr(2);
            sckey = MD5Util.md5(_ssid + _password + _random);
        }

        iotDeviceType = IOTDeviceType.getEnumFromRealm(type);
        // Only MQ_AP starts anything; other types return without a callback.
        switch (configType) {
            case MQ_AP:
                startApConfig(_ssid, _password, _random);
                break;
            default:
                break;
        }
    }

    // The robot's access point; the setting robot.ap (host:port) points it at another address.
    private String apConfigUrl = "http://" + System.getProperty("robot.ap", "192.168.0.1:8888") + "/rcp.do";

    /**
     * A transport failure retries after 1 s through message 2. An ok moves on to polling, another
     * ret reports errno and ends the phase, and a parse error retries.
     */
    private IOTCommonListener apConfigListener = new IOTCommonListener<String>() {
        @Override
        public void onFail(int code, String msg) {
            if (smartConfigListener != null) {
                smartConfigListener.onWIFI_CONFIG_CALLBACK("SetApConfig", "res", code + "-" + msg);
            }
            handler.sendEmptyMessageDelayed(2, 1000);
        }

        @Override
        public void onSuccess(String res) {
            if (smartConfigListener != null) {
                smartConfigListener.onWIFI_CONFIG_CALLBACK("SetApConfig", "res", res);
            }
            try {
                JSONObject jsonObject = new JSONObject(res);
                if ("ok".equals(jsonObject.getString("ret"))) {
                    if (smartConfigListener != null) {
                        smartConfigListener.onWIFI_CONFIGING(WifiConfigStep.APM_DEVICE_CONFIG_OK);
                    }
                    // The 90 s poll window starts when the robot accepts, not when setup began.
                    pullscStartts = System.currentTimeMillis();
                    startCheckConfigResult();
                } else {
                    if (smartConfigListener != null) {
                        smartConfigListener.onWIFI_CONFIG_FAIL(Integer.valueOf(String.valueOf(jsonObject.get("errno"))), "SetApConfig", null, null, "", iotDeviceType);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessageDelayed(2, 1000);
            }
        }
    };
    JSONObject apConfigJsonObject = null;

    private void sendApConfigData(String _ssid, String _password, String _random) {
        // Cancels any SetApConfig still in flight so retries never overlap.
        NetRequestUtil.getInstance(context).cancel("v4Config");
        // A null listener means setup was stopped, which ends the retry chain here.
        if (smartConfigListener == null) {
            return;
        }

        // Example: started at t, any attempt at or after t + 300000 ms reports
        // APM_DEVICE_CONFIG_FAIL and schedules nothing more.
        if (System.currentTimeMillis() - apConfigStartts >= apConfigTimeout) {

            smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNet_APM_DEVICE_CONFIG_FAIL, "time out", null, null, "", iotDeviceType);

            return;
        }

        try {
            apConfigJsonObject = new JSONObject();
            apConfigJsonObject.put("td", "SetApConfig");
            apConfigJsonObject.put("s", _ssid);
            apConfigJsonObject.put("p", _password);
            apConfigJsonObject.put("u", ParamKey.getParam(context, ParamKey.USERIDKEY));
            apConfigJsonObject.put("sc", _random);
            // The lb and i fields are added only when dynamic host data exists. An error inside
            // this block only leaves those fields out and still sends the request.
            if (DataParseUtil.getDynamicHost(context)!= null) {
                try {
                    String localLb = DataParseUtil.getDynamicHost(context).ngiotLb;
                    if (!TextUtils.isEmpty(localLb)) {
                        apConfigJsonObject.put("lb", localLb);
                    }

                    IOTDynamicApConfig apConfig = DataParseUtil.getDynamicHost(this.context).setApConfig;
                    if (apConfig != null) {
                        String add = new Gson().toJson(apConfig);
                        apConfigJsonObject.put("i", add);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (smartConfigListener != null) {
                smartConfigListener.onWIFI_CONFIG_CALLBACK("SetApConfig", "req", apConfigJsonObject != null ? apConfigJsonObject.toString() : "");
            }

            // Posted to the robot's address with a 6 s timeout. The v4Config tag lets
            // stopSmartConfig and the next attempt cancel it.
            NetRequestUtil.getInstance(context).addCommJSONRequest(1,
                    apConfigUrl, apConfigJsonObject, 6 * 1000, 0, "v4Config", apConfigListener);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building or sending is retried after 1 s.
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    String sckey = "";

    /**
     * Error reported when the 90 s poll window runs out. Each failed or pending poll updates it to
     * the latest cause.
     */
    int checkConfigErr = ErrCode.SmartConfigNetTimeout;

    private IOTCommonListener checkConfigListener = new IOTCommonListener<String>() {
        @Override
        public void onFail(int code, String msg) {
            if (smartConfigListener != null) {
                smartConfigListener.onWIFI_CONFIG_CALLBACK("PollSCResult", "res", code + "-" + msg);
            }
            // Connection and network errors are kept as they are so the final timeout reports
            // them. Any other failure becomes a plain timeout.
            if (code == ErrCode.NoConnectionError || code == ErrCode.NetworkError) {
                checkConfigErr = code;
            } else {
                checkConfigErr = ErrCode.SmartConfigNetTimeout;
            }
            
            handler.sendEmptyMessageDelayed(3, 3000);
        }

        @Override
        public void onSuccess(String res) {
            // A stopped session gets no callbacks and no new poll.
            if (smartConfigListener == null) {
                return;
            }
            if (smartConfigListener != null) {
                smartConfigListener.onWIFI_CONFIG_CALLBACK("PollSCResult", "res", res);
            }
            if (!TextUtils.isEmpty(res)) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String did = jsonObject.optString("did");
                    if ("ok".equals(jsonObject.getString("ret"))) {
                        // Ends any ApConfigClient polling. Passing null also sets that client's
                        // shared address to null.
                        ApConfigClient.getInstance(context, null).stopConfig();
                        IOTDeviceInfo deviceinfo = new IOTDeviceInfo();
                        deviceinfo.sn = did;
                        deviceinfo.name = jsonObject.optString("name");
                        deviceinfo.mid = jsonObject.optString("type");
                        deviceinfo.resource = jsonObject.optString("resource");
                        CustomDeviceInfo info = new CustomDeviceInfo();
                        info.mid = deviceinfo.mid;
                        // The device name goes into sn and the device id into did, as the code
                        // assigns them.
                        info.sn = deviceinfo.name;
                        info.did = deviceinfo.sn;
                        smartConfigListener.onWIFI_CONFIG_OK_DATA(new Gson().toJson(info));
                        smartConfigListener.onWIFI_CONFIG_OK(null, deviceinfo);
                        // Three success callbacks fire in this order. No further poll is
                        // scheduled, so polling ends here.
                        smartConfigListener.onWIFI_CONFIG_OK(null,jsonObject.optString("name"),jsonObject.optString("type"));
                    } else {
                        // Errno 600 keeps polling every 3 s. subCode only picks the error the
                        // expiry will report: 0 gives ConfigAnotherRequestArr, 1 gives
                        // ConfigRequestEnd, and any other value keeps the previous one.
                        if ("600".equals(String.valueOf(jsonObject.get("errno")))) {
                            handler.sendEmptyMessageDelayed(3, 3000);
                            //如果超时  且返回code == 0（在请求配网） 显示等待其他用户配网
                            if (!jsonObject.isNull("subCode")) {
                                if (jsonObject.optInt("subCode", -1) == 0) {
                                    checkConfigErr = ErrCode.ConfigAnotherRequestArr;
                                }else if (1 == jsonObject.optInt("subCode" , -1)) {
                                    checkConfigErr = ErrCode.ConfigRequestEnd;
                                }
                            }
                        } else {
                            if(smartConfigListener!=null) {
                                // Any other errno ends polling with that code.
                                smartConfigListener.onWIFI_CONFIG_FAIL(Integer.valueOf(String.valueOf(jsonObject.get("errno"))), "CheckConfigResult", null, null, "", iotDeviceType);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparsable replies, or a missing ret or errno, count as jsonDataErr and are
                    // polled again.
                    checkConfigErr = ErrCode.jsonDataErr;
                    handler.sendEmptyMessageDelayed(3, 3000);
                }

            } else {
                handler.sendEmptyMessageDelayed(3, 3000);
            }
        }
    };
    JSONObject checkConfigJsonObject = null;
    private IOTDeviceType iotDeviceType;

    private void startCheckConfigResult() {
        if (smartConfigListener == null) {
            return;
        }
        NetRequestUtil.getInstance(context).cancel("v4Config_CheckConfigResult");
        // Example: accepted at t, a poll due at t + 90000 ms or later reports checkConfigErr
        // instead of sending.
        if (System.currentTimeMillis() - pullscStartts >= pullscTimeout) {
            smartConfigListener.onWIFI_CONFIG_FAIL(checkConfigErr, "time out", null, null, "", iotDeviceType);
            return;
        }

        try {
            checkConfigJsonObject = new JSONObject();
            checkConfigJsonObject.put("td", "PollSCResult");
            checkConfigJsonObject.put("sck", sckey);
            checkConfigJsonObject.put("auth", DataParseUtil.getAuth(context));
            if (smartConfigListener != null) {
                smartConfigListener.onWIFI_CONFIG_CALLBACK("PollSCResult", "req", checkConfigJsonObject != null ? checkConfigJsonObject.toString() : "");
            }
            // Sent to the IoT URL with a 15 s timeout. The tag lets the next poll and
            // stopSmartConfig cancel it.
            NetRequestUtil.getInstance(context).addCommJSONRequest(1,
                    DataParseUtil.getIotUrl(context), checkConfigJsonObject, 15 * 1000, 0, "v4Config_CheckConfigResult", checkConfigListener);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessageDelayed(3, 3000);

        }

    }


    /**
     * 自定义定时器的使用
     */
    Timer timer;
    MyTimerTask timerTask;

    /**
     * Each tick resends SetApConfig with the stored SSID, password and random, first after 100 ms
     * and then every second.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new MyTimerTask();

        //schedule()方法是固定间隔
        timer.schedule(timerTask, 100, 1000);
    }

    /**
     * Both references are nulled so startTimer can build a fresh Timer, since a cancelled one
     * cannot be reused.
     */
    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }
        timerTask = null;
        timer = null;
    }

    @Override
    public void stopSmartConfig() {

        // Clearing both makes the next startSmartConfig generate a new key.
        _random = "";
        sckey = "";
        stopTimer();
        ApConfigClient.getInstance(context, null).stopConfig();
        if (mEsptouchTask != null) {
            mEsptouchTask.interrupt();
        }
        // Every retry path checks this listener, so clearing it stops chains that were already
        // running.
        smartConfigListener = null;
        NetRequestUtil.getInstance(context).cancel("v4Config");
        NetRequestUtil.getInstance(context).cancel("v4Config_CheckConfigResult");
        // Removes queued resend (2) and repoll (3) messages.
        handler.removeCallbacksAndMessages(null);

    }

    private IEsptouchListener myListener = new IEsptouchListener() {

        @Override
        public void onEsptouchResultAdded(final IEsptouchResult result) {
        }
    };

    private class EsptouchAsyncTask3 extends AsyncTask<String, Void, List<IEsptouchResult>> {

        private final Object mLock = new Object();

        @Override
        protected void onPreExecute() {
        }

        /**
         * Params by index: 0 SSID, 1 password, 2 BSSID, 3 "YES" when the SSID is hidden, 4 the
         * number of results to wait for.
         */
        @Override
        protected List<IEsptouchResult> doInBackground(String... params) {
            int taskResultCount = -1;
            // The task is built under mLock, while the blocking executeForResults call runs
            // outside it.
            synchronized (mLock) {
                String apSsid = mWifiAdmin.getWifiConnectedSsidAscii(params[0]);
                String apPassword = params[1];
                String apBssid = params[2];
                String taskResultCountStr = params[4];
                boolean isSsidHiddenStr = params[3].equals("YES");
                taskResultCount = Integer.parseInt(taskResultCountStr);
                mEsptouchTask = new EsptouchTask(apSsid, apPassword, apBssid, isSsidHiddenStr, context);
                mEsptouchTask.setEsptouchListener(myListener);
            }
            List<IEsptouchResult> resultList = mEsptouchTask.executeForResults(taskResultCount);
            return resultList;
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            IEsptouchResult firstResult = result.get(0);
            // check whether the task is cancelled
            if (!firstResult.isCancelled()) {
                int count = 0;
                // max results to be displayed, if it is more than maxDisplayCount,
                // just show the count of redundant ones
                final int maxDisplayCount = 5;

                // Lists at most five results. For example, seven successes give five lines plus a
                // note that 2 more were not shown.
                if (firstResult.isSuc()) {
                    StringBuilder sb = new StringBuilder();
                    for (IEsptouchResult resultInList : result) {
                        sb.append("Esptouch success, bssid = " + resultInList.getBssid()
                                + ",InetAddress = " + resultInList.getInetAddress().getHostAddress() + "\n");
                        count++;
                        if (count >= maxDisplayCount) {
                            break;
                        }
                    }
                    if (count < result.size()) {
                        sb.append("\nthere's " + (result.size() - count) + " more result(s) without showing\n");
                    }

                }
            }
        }
    }

    /**
     * mq ap config
     *
     * @param _ssid
     * @param _password
     * @param _random
     */
    private void startApConfig(String _ssid, String _password, String _random) {
        this._ssid = _ssid;
        this._password = _password;
        this._random = _random;
        // The listener is used here without a null check, so registSmartConfigListener must be
        // called before starting.
        smartConfigListener.onWIFI_CONFIGING(WifiConfigStep.APM_PLEASE_CONNECT_TO_DEVICE_AP);
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Starts the 300 s window that sendApConfigData checks.
        apConfigStartts = System.currentTimeMillis();
        handler.removeMessages(2);//防止多次start
        // The first SetApConfig goes out at once. Later attempts come only from the failure paths
        // of apConfigListener.
        sendApConfigData(_ssid, _password, _random);
    }

    /**
     * Runs on the Timer thread rather than the Handler's thread. Each tick resends SetApConfig
     * from the stored fields.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            sendApConfigData(_ssid, _password, _random);
        }
    }


}
