/*
 * Fetches air-quality data for a device from two server endpoints and turns the JSON replies into
 * CleanStatistics or AirQuality objects. Every method builds a request body from the caller's
 * parameters plus the stored auth value from DataParseUtil, then posts it through the shared
 * NetRequestUtil instance and parses the reply in the success callback. Errors reach the
 * listener's onErr by two paths. Transport failures pass through the request layer's own code and
 * message, while JSON building or parsing failures map to ErrCode.jsonDataErr.
 */
package com.elnolor.lib_iot_client.ApiHandle;

import android.content.Context;

import com.elnolor.lib_iot_client.APIHandle;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.AirQuality;
import com.elnolor.lib_iot_client.robot.CleanStatistics;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PM25Handle extends APIHandle {
    public PM25Handle(Context context){
        super(context);
    }


    public void GetAirCleanStatistics(final String did,String resource,final EcoRobotResponseListener<CleanStatistics> ecoRobotResponseListener){
        JSONObject body = new JSONObject();
        try {
            body.put("td","GetCleanStatistics");
            body.put("did",did);
            body.put("resource",resource);
            body.put("auth", DataParseUtil.getAuth(context));
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + DataParseUtil.getLgUrl(context) + "/log.do", body, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String responseData) {
                    try {
                        JSONObject json = new JSONObject(responseData);
                        JSONObject jsonObject = json.optJSONObject("statistics");
                        CleanStatistics cleanStatistics = new CleanStatistics();
                        // A missing "statistics" object still yields a CleanStatistics with
                        // default fields. optInt turns a missing or non-numeric "last" or "area"
                        // into 0, so partial replies produce a result rather than an error.
                        if (jsonObject != null){
                            cleanStatistics.lastTime = jsonObject.optInt("last");
                            cleanStatistics.cleanedArea = jsonObject.optInt("area");
                        }
                        ecoRobotResponseListener.onResult(cleanStatistics);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ecoRobotResponseListener.onErr(ErrCode.jsonDataErr,e.getMessage());
                    }
                }

                @Override
                public void onFail(int error, String errorMsg) {
                    ecoRobotResponseListener.onErr(error,errorMsg);
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
            ecoRobotResponseListener.onErr(ErrCode.jsonDataErr,e.getMessage());
        }
    }

    /**
     * Reads the current readings from air.do on the app server host, with the caller's className
     * sent as "class".
     */
    public void GetPM25(String did, String className, final EcoRobotResponseListener<AirQuality> pm25ResponseListener){
        JSONObject body = new JSONObject();
        try {
            body.put("todo","GetPM25");
            body.put("did",did);
            body.put("class",className);
            body.put("auth", DataParseUtil.getAuth(context));
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + DataParseUtil.getAppSvrUrl(context) + "/air.do", body, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String responseStr) {
                    try {
                        AirQuality result = new AirQuality();
                        JSONObject response = new JSONObject(responseStr);

                        // Each field is copied only when its key is present, so absent keys keep
                        // whatever AirQuality holds by default. A reply that is not a JSON object
                        // throws and is reported as jsonDataErr.
                        if (response.has("level")) {
                            result.val = response.getString("level");
                        }
                        if (response.has("gas")) {
                            result.gas = response.getString("gas");
                        }
                        if (response.has("pm25")) {
                            result.PM = response.getString("pm25");
                        }
                        pm25ResponseListener.onResult(result);
                    }catch (JSONException e){
                        e.printStackTrace();
                        pm25ResponseListener.onErr(ErrCode.jsonDataErr,e.getMessage());
                    }
                }

                @Override
                public void onFail(int error, String errorMsg) {
                    pm25ResponseListener.onErr(error,errorMsg);
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
            pm25ResponseListener.onErr(ErrCode.jsonDataErr,e.getMessage());
        }
    }

    public void GetPM25History(String did, String className, final EcoRobotResponseListener<AirQuality[]> pm25HistoryResponseListener){
        JSONObject body = new JSONObject();
        try {
            body.put("todo","GetPM25History");
            body.put("did",did);
            body.put("class",className);
            body.put("auth", DataParseUtil.getAuth(context));
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + DataParseUtil.getAppSvrUrl(context) + "/air.do", body, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String responseStr) {
                    try {
                        JSONObject response = new JSONObject(responseStr);
                        // Starts as an empty array, so a missing or empty "history" gives the
                        // listener a zero-length array rather than null.
                        AirQuality[] result = new AirQuality[0];

                        JSONArray jsonArray = response.optJSONArray("history");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            result = new AirQuality[jsonArray.length()];
                            // Entries keep the reply's order. For example, a history of two
                            // objects yields two AirQuality items, each with time from "updateTs"
                            // (0 if absent) and PM from "pm25" (empty string if absent). A
                            // non-object entry makes getJSONObject throw, and the whole call then
                            // reports jsonDataErr instead of returning a partial array.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AirQuality air = new AirQuality();
                                JSONObject objectHistory = jsonArray.getJSONObject(i);

                                if (objectHistory != null) {
                                    {
                                        air.time = objectHistory.optLong("updateTs");
                                        air.PM = objectHistory.optString("pm25");
                                    }
                                    result[i] = air;
                                }
                            }
                        }
                        pm25HistoryResponseListener.onResult(result);
                    }catch (JSONException e){
                        e.printStackTrace();
                        pm25HistoryResponseListener.onErr(ErrCode.jsonDataErr,e.getMessage());
                    }
                }

                @Override
                public void onFail(int error, String errorMsg) {
                    pm25HistoryResponseListener.onErr(error,errorMsg);
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
            pm25HistoryResponseListener.onErr(ErrCode.jsonDataErr,e.getMessage());
        }
    }
}
