package com.elnolor.lib_iot_client.robot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.CleanedLogsListener;
import com.elnolor.lib_iot_client.CleanedMap;
import com.elnolor.lib_iot_client.CleanedMapListener;
import com.elnolor.lib_iot_client.IOTDeviceType;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CleanDataUtil {

    Context context;

    public CleanDataUtil(Context context) {
        // Keeps the application context rather than the caller's, so a pending request does not
        // hold on to a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    /**
     * 获取清除地图
     *
     * @param ts              时间戳
     * @param did             设备id
     * @param CleanedMapListener
     */
    public void GetCleanedMap(long ts, String did, final CleanedMapListener CleanedMapListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("td", "GetCleanedMap");
            jsonObject.put("k", "map");
            jsonObject.put("did", did);
            jsonObject.put("auth", DataParseUtil.getAuth(context));
            String tsStr = String.valueOf(ts);
            // Replaces the last three digits of ts with zeros. For example, 1700000123456 is sent
            // as 1700000123000. A ts with fewer than three digits makes substring throw, and that
            // exception is not a JSONException, so the catch below does not handle it.
            jsonObject.put("ets", Long.valueOf(tsStr.substring(0, tsStr.length() - 3) + "000"));
            String api = DataParseUtil.getLgUrl(context);
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + api + "/log.do", jsonObject, new IOTCommonListener<String>() {
                @Override
                public void onFail(int err, String msg) {
                    if (CleanedMapListener != null) {
                        CleanedMapListener.onErr(err, msg);
                    }
                }

                @Override
                public void onSuccess(String jsonStr) {
                    try {
                        // The map is built with fixed dimensions, and mapId 123 is the same id
                        // passed to updateTrace below.
                        MapInfo mapInfoDetail = new MapInfo(100, 100, 8, 8);
                        mapInfoDetail.mapId = 123;
                        JSONObject object = new JSONObject(jsonStr);
                        Iterator iterator = null;
                        JSONObject mapObj = null;
                        String value = null;
                        mapObj = object.getJSONObject("map");
                        iterator = mapObj.keys();
                        String key = null;

                        while (iterator.hasNext()) {
                            key = (String) iterator.next();
                            value = mapObj.getString(key);
                            // Each key of "map" must be an integer string naming the tile. Its
                            // value is decoded with decode7zData before it is written into that
                            // tile's buffer.
                            mapInfoDetail.UpdateMapBuffer(Integer.valueOf(key).intValue(), DataParseUtil.decode7zData(value));
                        }

                        TraceInfo traceInfoDetail = new TraceInfo();
                        JSONObject traceObj = null;
                        value = null;
                        // A missing "map" or "trace" object throws JSONException, which reaches
                        // the listener as comErr.
                        traceObj = object.getJSONObject("trace");
                        iterator = traceObj.keys();
                        key = null;
                        while (iterator.hasNext()) {
                            key = (String) iterator.next();
                            value = traceObj.getString(key);
                            ArrayList<TracePoint> tracePoints = DataParseUtil.parseTracePoints(value);
                            // Each trace key becomes the trace index, and the last point index
                            // passed is the point count minus one. For example, 5 parsed points
                            // give 4.
                            traceInfoDetail.updateTrace(123, Integer.valueOf(key), tracePoints.size() - 1, tracePoints);
                        }

                        CleanedMap cleanedMap = new CleanedMap();
                        cleanedMap.mapInfo = mapInfoDetail;
                        cleanedMap.traceInfo = traceInfoDetail;
                        if (CleanedMapListener != null) {
                            CleanedMapListener.onResponse(cleanedMap);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (CleanedMapListener != null) {
                            CleanedMapListener.onErr(ErrCode.comErr, e.getMessage());
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从服务器拉存扫地日志
     *
     * @param did                 设备id
     * @param CleanedLogsListener
     * @param iotDeviceType       设备类型
     */
    @SuppressLint("DefaultLocale")
    public void GetCleanedLogs(String did, IOTDeviceType iotDeviceType, long minTimeStamp, long maxTimeStamp, boolean asc, int limit, final CleanedLogsListener CleanedLogsListener) {
        // Returns silently when there is no listener, so no request is sent.
        if(CleanedLogsListener == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("td", "Pull");
            // Lowercases the id with the root locale and appends the device type's realm. For
            // example, "ABC" with realm "r" becomes "abc@r".
            jsonObject.put("did", did.toLowerCase(Locale.ROOT) + "@" + iotDeviceType.getRealm());
            jsonObject.put("auth", DataParseUtil.getAuth(context));
            jsonObject.put("k", "db.CleanF");

            // A zero or negative bound leaves that end of the time range out of the request.
            if (0 < minTimeStamp) {
                jsonObject.put("mnts", minTimeStamp);
            }

            if (0 < maxTimeStamp) {
                jsonObject.put("mxts", maxTimeStamp);
            }

            jsonObject.put("asc", asc);
            jsonObject.put("limit", limit);

            String api = DataParseUtil.getLgUrl(context);
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + api + "/log.do", jsonObject, new IOTCommonListener<String>() {
                @Override
                public void onFail(int err, String msg) {
                    CleanedLogsListener.onErr(err, msg);
                }

                @Override
                public void onSuccess(String jsonStr) {
                    // The raw response goes through parseLog and then parseCleanLogs before it
                    // reaches the listener.
                    CleanedLogsListener.onResponse(DataParseUtil.parseCleanLogs(DataParseUtil.parseLog(jsonStr).logs));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            CleanedLogsListener.onErr(ErrCode.jsonDataErr, e.getMessage());
        }
    }

    /**
     * 获取机器人上一次的扫地日志 WEB-API
     *
     * @param did               设备id
     * @param resource
     * @param ecoRobotResponseListener
     */
    public void GetLastCleanLogFromServer(final String did, final String resource, final EcoRobotResponseListener<CleanLog> ecoRobotResponseListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("td", "GetLastCleanLog");
            jsonObject.put("did", did);
            jsonObject.put("resource", resource);
            jsonObject.put("auth", DataParseUtil.getAuth(context));
            String url = DataParseUtil.getLgUrl(context);
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + url + "/log.do", jsonObject, new IOTCommonListener<String>() {
                @Override
                public void onFail(int err, String msg) {
                    ecoRobotResponseListener.onErr(err, msg);
                }

                @Override
                public void onSuccess(String jsonStr) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // getJSONObject throws when "log" is absent, and the broad catch below
                        // reports that as comErr.
                        JSONObject object = jsonObject.getJSONObject("log");
                        CleanLog cleanLog = new CleanLog();
                        if (object != null) {
                            // A missing "ts" yields an empty string, which Long.valueOf rejects.
                            // The Exception catch sends that failure to the listener.
                            cleanLog.ts = Long.valueOf(object.optString("ts"));

                            // Empty "last" and "area" values default to "0" before parsing, so
                            // only non-numeric text makes them fail.
                            cleanLog.last = Long.valueOf(TextUtils.isEmpty(object.optString("last"))?"0":object.optString("last"));
                            cleanLog.area = Integer.valueOf(TextUtils.isEmpty(object.optString("area"))?"0":object.optString("area"));
                            cleanLog.id = object.optString("id");

                            if (object.has("imageUrl")) {
                                cleanLog.imageUrl = object.optString("imageUrl");
                            }

                            cleanLog.cleanType = CleanType.getEnum(object.optString("type"));
                        }
                        ecoRobotResponseListener.onResult(cleanLog);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 从服务器拉存扫地日志
     *
     * @param did               设备id
     * @param resource
     * @param ecoRobotResponseListener
     */
    public void GetCleanLogsFromServer(final String did, final String resource, final EcoRobotResponseListener<ArrayList<CleanLog>> ecoRobotResponseListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("td", "GetCleanLogs");
            jsonObject.put("did", did);
            jsonObject.put("resource", resource);
            jsonObject.put("auth", DataParseUtil.getAuth(context));
            String url = DataParseUtil.getLgUrl(context);
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + url + "/log.do", jsonObject, new IOTCommonListener<String>() {
                @Override
                public void onFail(int err, String msg) {
                    ecoRobotResponseListener.onErr(err, msg);
                }

                @Override
                public void onSuccess(String jsonStr) {
                    ArrayList<CleanLog> logs = new ArrayList<>();
                    try {

                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // A missing "logs" array makes getJSONArray throw, which is reported as
                        // comErr. An empty array yields an empty list.
                        JSONArray jsonArray = jsonObject.getJSONArray("logs");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Any entry that fails to parse aborts the whole response, and no
                                // partial list is delivered.
                                jsonObject = jsonArray.getJSONObject(i);
                                CleanLog cleanLog = new CleanLog();
                                cleanLog.ts = Long.valueOf(jsonObject.optString("ts"));
                                cleanLog.last = Long.valueOf(TextUtils.isEmpty(jsonObject.optString("last"))?"0":jsonObject.optString("last"));
                                cleanLog.area = Integer.valueOf(TextUtils.isEmpty(jsonObject.optString("area"))?"0":jsonObject.optString("area"));
                                cleanLog.id = jsonObject.optString("id");

                                if (jsonObject.has("imageUrl")) {
                                    cleanLog.imageUrl = jsonObject.optString("imageUrl");
                                }

                                cleanLog.cleanType = CleanType.getEnum(jsonObject.optString("type"));
                                logs.add(cleanLog);
                            }
                        }
                        ecoRobotResponseListener.onResult(logs);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
