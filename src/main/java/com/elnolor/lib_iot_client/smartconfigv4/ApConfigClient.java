/*
 * Re-sends one JSON body to a stored address on each timer tick and passes each parsed reply to
 * one listener. It reports a timeout once the tick count passes the limit. getInstance keeps one
 * shared instance, replaces the address and resets the counter. startConfig stores the period,
 * limit, body and listener, then starts the timer. stopConfig clears the listener, stops the timer
 * and cancels the tagged request. The address, period, limit and counter are static, so every
 * caller of the singleton shares them.
 */
package com.elnolor.lib_iot_client.smartconfigv4;

import android.content.Context;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.lib_iot_client.util.SLog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ApConfigClient {
    private static String addr;
    private static ApConfigClient connManager;
    private String tag = "ApConfigClient";
    private static long timeout = 1000;
    private static int maxRepeatCount = 120;
    private static int repeadCount;
    private IOTCommonListener<JSONObject> apConfigListener;
    private JSONObject data;
    private Context context;
    private String requestMark = "MqAPCONFIG";
    /**
     * Created eagerly for the first start. stopTimer nulls it because a cancelled java.util.Timer
     * cannot be scheduled again, and startTimer then builds a new one.
     */
    Timer timer = new Timer();
    MyTimerTask timerTask;

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            startRequest();
            // The counter goes up after the request is sent. With a limit of 120 and a 1000 ms
            // period, tick 121 (about 120.1 s after start) sends a request and then reports the
            // timeout.
            repeadCount++;
            // -1 means repeat without limit
            if (maxRepeatCount == -1) {
                return;
            }
            if (repeadCount > maxRepeatCount) {
                // Copied into a local so the null check and the call use the same reference even
                // if stopConfig clears the field on another thread in between.
                final IOTCommonListener<JSONObject> listener = apConfigListener;
                if (listener != null) {
                    listener.onFail(ErrCode.SmartConfigNetTimeout, "time out");
                }
                // Clearing the listener here means no later reply is delivered after the timeout
                // has been reported.
                stopConfig();
            }
        }
    }

    private ApConfigClient(Context context) {
        // The application context is kept so the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used. Every call replaces the address, even with null, and
     * resets the shared tick counter.
     */
    public static ApConfigClient getInstance(Context context, String addrNew) {
        if (connManager == null) {
            connManager = new ApConfigClient(context);
        }
        addr = addrNew;
        repeadCount = 0;
        return connManager;
    }

    private void startRequest() {
        if (data != null) {
            try {
                // For PollSCResult bodies, the auth field is refreshed in the stored object before
                // every send.
                if (data.has("td") && "PollSCResult".equals(data.getString("td"))) {
                    data.put("auth", DataParseUtil.getAuth(context));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Cancelling by tag first leaves at most one request of this client outstanding.
            NetRequestUtil.getInstance(context).cancel(requestMark);
            // The cast applies before the multiply, so a 1000 ms period gives a 6000 ms request
            // timeout. The next tick still cancels the request first.
            NetRequestUtil.getInstance(context)
                    .addCommJSONRequest(1, addr, data, (int) timeout * 6, 0, requestMark, new IOTCommonListener<String>() {

                        @Override
                        public void onFail(int code, String msg) {
                            SLog.e(tag, code + " , " + msg);
                        }

                        @Override
                        public void onSuccess(String res) {
                            final IOTCommonListener<JSONObject> listener = apConfigListener;
                            if (listener == null) return;
                            if (!TextUtils.isEmpty(res)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(res);
                                    if ("ok".equals(jsonObject.getString("ret"))) {
                                        listener.onSuccess(jsonObject);
                                    } else {
                                        // A JSON null errno prints as "null" and maps to
                                        // resultDataErr. Otherwise its text is parsed as the code,
                                        // so errno 600 gives onFail(600). A missing errno throws
                                        // JSONException and nothing is reported.
                                        if (!"null".equals(String.valueOf(jsonObject.get("errno")))){
                                            listener.onFail(Integer.valueOf (String.valueOf(jsonObject.get("errno"))), "Network request error" );
                                        }else {
                                            listener.onFail(ErrCode.resultDataErr, "Network request error" );
                                        }
                                        
                                    }
                                } catch (JSONException e) {
                                    // Parse errors are only logged, and the next tick sends again.
                                    e.printStackTrace();
                                }

                            } else {
                                listener.onFail(ErrCode.comErr, "device response data is null");
                            }
                        }
                    });
        }

    }

    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new MyTimerTask();

        // The first run comes after 100 ms, then runs follow at the configured period.
        timer.schedule(timerTask, 100, timeout);
    }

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

    /**
     * These assignments write the static fields, so they also change the values seen by any other
     * holder of the singleton.
     */
    public void startConfig(long timeout, int maxRepeatCount, JSONObject jsonObject, IOTCommonListener<JSONObject> listener) {
        this.timeout = timeout;
        this.maxRepeatCount = maxRepeatCount;
        this.data = jsonObject;
        this.apConfigListener = listener;
        repeadCount = 0;

        startTimer();
    }

    /**
     * The listener is cleared first, so replies that arrive during teardown are dropped by the
     * null checks.
     */
    public void stopConfig() {
        apConfigListener = null;
        stopTimer();
        NetRequestUtil.getInstance(context).cancel(requestMark);
    }
}
