/*
 * Loads a robot's cleaning history for a view: a total-statistics request goes out over the
 * module's data connector, and its result is shown and then starts a list load. A pushed message
 * of the same name does the same while the robot is ready. The list comes from one of two HTTP
 * endpoints, chosen by the serverListMode flag that requestTotalStatistics stores and both
 * statistics paths read. Both list loaders need robotInfo, which is read in the constructor and
 * refreshed only by loadRobotInfo, and both turn each JSON entry into a CleanLogV2 before handing
 * the whole list to the view. Every callback checks the view for null before using it.
 */
package com.obrinex.module.work_log_v2;

import android.text.TextUtils;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.module.work_log_v2.bean.CleanLogV2;
import com.obrinex.module.work_log_v2.bean.TotalStatisticsData;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.google.gson.Gson;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import app.robot.RobotState2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkLogPresenter implements DataChannel {
    private static final String TAG = "com.obrinex.module.work_log_v2.i";
    private ModuleLauncher launcher;
    /**
     * Set by requestTotalStatistics and read when statistics arrive: true routes to
     * fetchCleanLogsFromServer, false to requestCleanLogs. It starts false, so a pushed statistics
     * message that comes before any request uses the requestCleanLogs endpoint.
     */
    private boolean serverListMode;
    /**
     * Snapshot taken from RobotState2; while it is null both list loaders report an error instead
     * of sending a request.
     */
    private RobotInfoObject robotInfo;
    /**
     * Filled only by the requestCleanLogs response; fetchCleanLogsFromServer hands its list to the
     * view without storing it here.
     */
    protected ArrayList<CleanLogV2> cleanLogs;
    protected WorkLogView view;

    public WorkLogPresenter(WorkLogView workLogView) {
        setView(workLogView);
        ModuleLauncher instance = ModuleLauncher.getInstance();
        this.launcher = instance;
        // From here on pushed messages arrive in receiveData, which relies on the view set just
        // above.
        instance.setDataReceiver(this);
        loadRobotInfo();
    }

    private boolean isRobotOnline() {
        return RobotState2.getInstance().isReady();
    }

    /**
     * A null array gives an empty list, and an element that is not an int is skipped on its own,
     * so [1, "x", 3] becomes [1, 3].
     */
    private ArrayList<Integer> parseIntArray(JSONArray jSONArray) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                try {
                    arrayList.add(Integer.valueOf(jSONArray.getInt(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return arrayList;
    }

    /**
     * Loads clean logs from the paged list endpoint. An empty logType is not sent, so no filter
     * applies. pageSize is the page size, which callers here pass as 20.
     */
    private void fetchCleanLogsFromServer(String logType, int pageSize) {
        Logger.debug(TAG, "=== Get clean Logs server");
        WorkLogView workLogView2 = this.view;
        if (workLogView2 != null) {
            workLogView2.showLoading();
        }
        // Loading has already been shown, so with no robot info the view gets an error message in
        // its place, and no request is sent.
        if (this.robotInfo == null) {
            WorkLogView workLogView3 = this.view;
            if (workLogView3 != null) {
                workLogView3.onError("infoObject is null");
                return;
            }
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("did", robotInfo.getSn());
            jSONObject.put("res", robotInfo.getResource());
            jSONObject.put("needAuth", false);
            if (!TextUtils.isEmpty(logType)) {
                jSONObject.put("logType", logType);
            }
            jSONObject.put("size", pageSize);
            // Captured for the callback so the view learns which filter the list belongs to; the
            // statistics chain passes an empty string here.
            final String requestLogType = logType;
            ModuleObject moduleObject = new ModuleObject(new HttpObject("/app/dln/api/log/clean_result/list", "getLogList", 0, true, jSONObject.toString()));
            this.launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    // The error code and message are dropped; the view only gets TAG_GET_LIST as
                    // its error string.
                    WorkLogView workLogView = WorkLogPresenter.this.view;
                    if (workLogView != null) {
                        workLogView.onError(WorkLogView.TAG_GET_LIST);
                    }
                }

                @Override
                public void onSuccess(String result) {
                    // Any bad entry fails the whole page: a missing "ts", "last" or "area" key or
                    // a non-numeric value throws, and the view gets onError with TAG_GET_LIST
                    // instead of a partial list.
                    ArrayList<CleanLogV2> arrayList = new ArrayList<>();
                    try {
                        JSONArray jSONArray = new JSONObject(result).getJSONArray("data");
                        if (jSONArray != null) {
                            for (int i = 0; i < jSONArray.length(); i++) {
                                JSONObject jSONObject = jSONArray.getJSONObject(i);
                                CleanLogV2 cleanLogV2 = new CleanLogV2();
                                cleanLogV2.startTime = Long.valueOf(jSONObject.getString("ts"));
                                // An empty "last" or "area" becomes 0, so
                                // {"ts":"100","last":"","area":"35"} gives startTime 100, lastTime
                                // 0 and area 35; the key itself must still be present.
                                cleanLogV2.lastTime = Long.valueOf(TextUtils.isEmpty(jSONObject.getString("last")) ? "0" : jSONObject.getString("last"));
                                cleanLogV2.area = Integer.valueOf(TextUtils.isEmpty(jSONObject.getString("area")) ? "0" : jSONObject.getString("area"));
                                // optString and optInt give "" and 0 for missing keys, so these
                                // fields never fail an entry. Missing power mop keys therefore
                                // give 0, not CleanLogV2's starting values of 1 and 2.
                                cleanLogV2.id = jSONObject.optString("id");
                                cleanLogV2.cleanId = jSONObject.optString("cleanId");
                                cleanLogV2.aiavoid = jSONObject.optInt("aiavoid");
                                cleanLogV2.aitypes = WorkLogPresenter.this.parseIntArray(jSONObject.optJSONArray("aitypes"));
                                cleanLogV2.aiopen = jSONObject.optInt("aiopen");
                                cleanLogV2.stopReason = jSONObject.optInt("stopReason");
                                // imageUrl stays null when the key is absent, unlike the optString
                                // fields around it.
                                if (jSONObject.has("imageUrl")) {
                                    cleanLogV2.imageUrl = jSONObject.getString("imageUrl");
                                }
                                cleanLogV2.cleanType = jSONObject.optString("type");
                                cleanLogV2.enablePowerMop = jSONObject.optInt("enablePowerMop");
                                cleanLogV2.powerMopType = jSONObject.optInt("powerMopType");
                                arrayList.add(cleanLogV2);
                            }
                        }
                        WorkLogView workLogView = WorkLogPresenter.this.view;
                        if (workLogView != null) {
                            workLogView.onCleanLogsLoaded(arrayList, requestLogType);
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        WorkLogView workLogView2 = WorkLogPresenter.this.view;
                        if (workLogView2 != null) {
                            workLogView2.onError(WorkLogView.TAG_GET_LIST);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadRobotInfo() {
        // Callers must call this again to pick up a newer robot info; the list loaders only see
        // the last snapshot.
        this.robotInfo = RobotState2.getInstance().getRobotInfo();
    }

    /**
     * Returns a fixed default name when no robot info was loaded or its device name is empty.
     */
    public String getProductType() {
        RobotInfoObject robotInfoObject = this.robotInfo;
        if (robotInfoObject == null) {
            return "DEEBOT";
        }
        return TextUtils.isEmpty(robotInfoObject.getDeviceName()) ? "DEEBOT" : this.robotInfo.getDeviceName();
    }

    public RobotInfoObject getRobotInfo() {
        return this.robotInfo;
    }

    /**
     * Only true does anything; false returns with no request and no view call. This loader reads
     * the "logs" array and requires "id" and "type" in every entry, so a missing one fails the
     * whole list; cleanId is left unset.
     */
    public void requestCleanLogs(boolean z) {
        if (z) {
            Logger.debug(TAG, "=== Get clean Logs server");
            WorkLogView workLogView = this.view;
            if (workLogView != null) {
                workLogView.showLoading();
            }
            if (this.robotInfo == null) {
                WorkLogView workLogView2 = this.view;
                if (workLogView2 != null) {
                    workLogView2.onError("infoObject is null");
                    return;
                }
                return;
            }
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("td", "GetCleanLogs");
                jSONObject.put("did", robotInfo.getSn());
                jSONObject.put("resource", robotInfo.getResource());
                ModuleObject moduleObject = new ModuleObject(new HttpObject("/api/lg/log.do", "getLogList", 1, jSONObject.toString()));
                this.launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        WorkLogView workLogView = WorkLogPresenter.this.view;
                        if (workLogView != null) {
                            workLogView.onError(WorkLogView.TAG_GET_LIST);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        ArrayList<CleanLogV2> arrayList = new ArrayList<>();
                        try {
                            JSONArray jSONArray = new JSONObject(result).getJSONArray("logs");
                            if (jSONArray != null) {
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                                    CleanLogV2 cleanLogV2 = new CleanLogV2();
                                    cleanLogV2.startTime = Long.valueOf(jSONObject.getString("ts"));
                                    cleanLogV2.lastTime = Long.valueOf(TextUtils.isEmpty(jSONObject.getString("last")) ? "0" : jSONObject.getString("last"));
                                    cleanLogV2.area = Integer.valueOf(TextUtils.isEmpty(jSONObject.getString("area")) ? "0" : jSONObject.getString("area"));
                                    cleanLogV2.id = jSONObject.getString("id");
                                    cleanLogV2.aiavoid = jSONObject.optInt("aiavoid");
                                    cleanLogV2.aitypes = WorkLogPresenter.this.parseIntArray(jSONObject.optJSONArray("aitypes"));
                                    cleanLogV2.aiopen = jSONObject.optInt("aiopen");
                                    cleanLogV2.stopReason = jSONObject.optInt("stopReason");
                                    if (jSONObject.has("imageUrl")) {
                                        cleanLogV2.imageUrl = jSONObject.getString("imageUrl");
                                    }
                                    cleanLogV2.cleanType = jSONObject.getString("type");
                                    cleanLogV2.enablePowerMop = jSONObject.optInt("enablePowerMop");
                                    cleanLogV2.powerMopType = jSONObject.optInt("powerMopType");
                                    arrayList.add(cleanLogV2);
                                }
                            }
                            // The list is kept on the presenter before the view is told. The view
                            // gets an empty log type because this request carries no filter.
                            WorkLogPresenter.this.cleanLogs = arrayList;
                            WorkLogView workLogView = WorkLogPresenter.this.view;
                            if (workLogView != null) {
                                workLogView.onCleanLogsLoaded(arrayList, "");
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            WorkLogView workLogView2 = WorkLogPresenter.this.view;
                            if (workLogView2 != null) {
                                workLogView2.onError(WorkLogView.TAG_GET_LIST);
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void requestTotalStatistics(boolean z) {
        // Stored before the request so the success callback, and any later pushed statistics, pick
        // the same list loader.
        this.serverListMode = z;
        WorkLogView workLogView = this.view;
        if (workLogView != null) {
            workLogView.showLoading();
        }
        // Sent over MQTT with no payload; the list load waits for this response.
        ModuleObject moduleObject = new ModuleObject(new MQTTObject("getTotalStats", null));
        this.launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                WorkLogView workLogView = WorkLogPresenter.this.view;
                if (workLogView != null) {
                    // Unlike the list loaders, this path passes the connector's own message to the
                    // view.
                    workLogView.onError(errorMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                // Gson fills the boxed fields of TotalStatisticsData; keys missing from the result
                // leave them null.
                TotalStatisticsData totalStatisticsData = new Gson().fromJson(result, TotalStatisticsData.class);
                WorkLogView workLogView = WorkLogPresenter.this.view;
                if (workLogView != null) {
                    workLogView.onTotalStatistics(totalStatisticsData);
                }
                // The view gets the totals before the list request starts; 20 is the page size for
                // the paged endpoint.
                if (WorkLogPresenter.this.serverListMode) {
                    WorkLogPresenter.this.fetchCleanLogsFromServer("", 20);
                } else {
                    WorkLogPresenter.this.requestCleanLogs(true);
                }
            }
        });
    }

    public void setView(WorkLogView workLogView) {
        this.view = workLogView;
    }

    @Override
    public void receiveData(String str, String str2) {
        Logger.info(TAG, "name:::" + str + "==payload==" + str2);
        // Pushed statistics are ignored while the robot is not ready. Accepted ones take the same
        // show-then-load path as a response, so each one starts another list load.
        if (str.equals("getTotalStats") && isRobotOnline()) {
            TotalStatisticsData totalStatisticsData = new Gson().fromJson(str2, TotalStatisticsData.class);
            WorkLogView workLogView = this.view;
            if (workLogView != null) {
                workLogView.onTotalStatistics(totalStatisticsData);
            }
            if (this.serverListMode) {
                fetchCleanLogsFromServer("", 20);
            } else {
                requestCleanLogs(true);
            }
        }
    }

    @Override
    public void sendRequest(String str, ResultCallback resultCallback) {
        // Outgoing requests are passed to Dispatcher with this presenter as the channel.
        Dispatcher.dispatch(this, str, resultCallback);
    }
}
