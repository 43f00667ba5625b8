/*
 * Builds JSON requests for air-quality data and purifier history logs, each carrying an auth value
 * from DataParseUtil, and sends them as POSTs over https through NetRequestUtil to hosts that
 * DataParseUtil supplies. Replies arrive asynchronously through an IOTCommonListener and are
 * converted before they reach the caller's listener. Errors while building the JSON are reported
 * at once as jsonDataErr. The two log methods differ only in the log kind they ask for.
 */
package com.elnolor.lib_iot_client.robot;

import android.annotation.SuppressLint;
import android.content.Context;

import com.elnolor.lib_iot_client.IOTDeviceType;
import com.elnolor.lib_iot_client.PurifyLogsListener;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class PurifyDataUtil {

    Context context;

    public PurifyDataUtil(Context context) {
        // Keeping the application context instead of the one passed in stops this object from
        // holding a shorter-lived context alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The listener must be non-null: this method has no null guard, and every path, both success
     * and failure, calls it.
     */
    public void GetPM25(String area, String deviceClass, final EcoRobotResponseListener<AirQuality> ecoRobotResponseListener){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("todo","GetPM25");
            jsonObject.put("did",area);
            jsonObject.put("class",deviceClass);
            jsonObject.put("auth",DataParseUtil.getAuth(context));
            String url = DataParseUtil.getAppSvrUrl(context);
            // method 1 = POST
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://"+url+"/air.do", jsonObject, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String result) {
                    try {

                        AirQuality airQuality = new AirQuality();
                        JSONObject jsonObject = new JSONObject(result);
                        // Each field is set only when its key is present, so a reply such as
                        // {"pm25":"35"} sets PM to "35" and leaves val and gas untouched.
                        if (jsonObject.has("level")){
                            airQuality.val = jsonObject.getString("level");
                        }

                        if (jsonObject.has("gas")){
                            airQuality.gas = jsonObject.getString("gas");
                        }

                        if (jsonObject.has("pm25")){
                            airQuality.PM = jsonObject.getString("pm25");
                        }

                        ecoRobotResponseListener.onResult(airQuality);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ecoRobotResponseListener.onErr(ErrCode.jsonDataErr,e.getMessage());
                    }
                }

                @Override
                public void onFail(int err, String error) {
                    // Network failures pass the request layer's code and message through
                    // unchanged.
                    ecoRobotResponseListener.onErr(err,error);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            ecoRobotResponseListener.onErr(ErrCode.jsonDataErr,e.getMessage());
        }
    }


    /**
     * 获取净化器设备的运行历史日志
     * @param deviceId
     * @param deviceType
     * @param minTs   the  uinix timestamp of the earliest log
     * @param maxTs   the uinix timestamp of the latest log
     * @param asc  if true, the log will be ordered from earliest to latest, otherwise,
     * from latest to earliest
     * @param limit the max number of logs
     * @param purifyLogsListener
     */
    @SuppressLint("DefaultLocale")
    public void GetPurifyFinishedLogs(String deviceId, IOTDeviceType deviceType, long minTs, long maxTs, boolean asc, int  limit, final PurifyLogsListener purifyLogsListener){
        // A null listener ends the call before any request is built or sent.
        if(null == purifyLogsListener)
            return;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("td","Pull");
            // The id is lower-cased with Locale.ROOT so the result does not depend on the device
            // locale; for example, "ABC12" with realm "r" becomes "abc12@r". A null id or type
            // throws here, outside the JSONException catch.
            jsonObject.put("did",deviceId.toLowerCase(Locale.ROOT) + "@" + deviceType.getRealm());
            jsonObject.put("auth",DataParseUtil.getAuth(context));
            jsonObject.put("k","PurifyFinished");
            // Zero means no bound: with minTs = 0 and maxTs = 1700, only mxts is sent and the
            // lower bound is left out of the request.
            if (0 != minTs){
                jsonObject.put("mnts",minTs);
            }

            if (0 != maxTs){
                jsonObject.put("mxts",maxTs);
            }

            jsonObject.put("asc",asc);
            // asc and limit are sent exactly as given, with no range check on limit.
            jsonObject.put("limit",limit);
            String url = DataParseUtil.getLgUrl(context);

            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + url + "/log.do", jsonObject, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String result) {

                    // The raw body is parsed into generic log entries first, and then into
                    // purify-log records for the listener.
                    purifyLogsListener.onResponse(DataParseUtil.parsePurifyLogs(DataParseUtil.parseLog(result).logs));
                }

                @Override
                public void onFail(int err, String error) {
                    purifyLogsListener.onErr(err,error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            purifyLogsListener.onErr(ErrCode.jsonDataErr,e.getMessage());
        }
    }

    /**
     *
     * @param deviceId
     * @param deviceType
     * @param minTs
     * @param maxTs
     * @param asc if the order of return logs or not
     * @param limit the count of return logs
     * @param purifyLogsListener
     */
    @SuppressLint("DefaultLocale")
    public void GetPurifyStartLogs(String deviceId, IOTDeviceType deviceType, long minTs, long maxTs, boolean asc, int  limit, final PurifyLogsListener purifyLogsListener){
        if(null == purifyLogsListener)
            return;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("td","Pull");
            jsonObject.put("did",deviceId.toLowerCase(Locale.ROOT) + "@" + deviceType.getRealm());
            jsonObject.put("auth",DataParseUtil.getAuth(context));
            // Apart from the log kind "StartPurify", this request is built, sent and parsed
            // exactly like GetPurifyFinishedLogs.
            jsonObject.put("k","StartPurify");
            if (0 != minTs){
                jsonObject.put("mnts",minTs);
            }

            if (0 != maxTs){
                jsonObject.put("mxts",maxTs);
            }

            jsonObject.put("asc",asc);
            jsonObject.put("limit",limit);
            String url = DataParseUtil.getLgUrl(context);

            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + url + "/log.do", jsonObject, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String result) {

                    purifyLogsListener.onResponse(DataParseUtil.parsePurifyLogs(DataParseUtil.parseLog(result).logs));
                }

                @Override
                public void onFail(int err, String error) {
                    purifyLogsListener.onErr(err,error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            purifyLogsListener.onErr(ErrCode.jsonDataErr,e.getMessage());
        }
    }
}
