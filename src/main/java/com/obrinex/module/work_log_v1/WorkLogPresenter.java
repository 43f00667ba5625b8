/*
 * Drives the work-log screen: it fetches lifetime cleaning totals and the list of past cleaning
 * runs, then hands both to a WorkLogView. requestTotalStatistics sends a getTotalStats request
 * through the launcher's data connector. On success it chains requestCleanLogs, which posts a
 * GetCleanLogs HTTP request keyed by the robot's serial number and resource and parses the
 * returned logs array into CleanLogV2 records. The presenter also registers itself as the
 * launcher's data receiver, so a pushed getTotalStats message follows the same totals-then-logs
 * path. Robot info is read at construction and reused by later requests.
 */
package com.obrinex.module.work_log_v1;

import android.text.TextUtils;

import com.obrinex.module.work_log_v1.bean.CleanLogV2;
import com.obrinex.module.work_log_v1.bean.TotalStatisticsData;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.log_system.logging.Logger;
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
    private static final String TAG = "com.obrinex.module.work_log_v1.h";
    /**
     * Last parsed list; replaced as a whole by each successful parse, or by an empty list when
     * parsing fails while a view is attached.
     */
    protected ArrayList<CleanLogV2> cleanLogs;
    private ModuleLauncher launcher;
    private RobotInfoObject robotInfo;
    protected WorkLogView view;

    /**
     * The receiver is registered before robot info is loaded; robot info is a snapshot, so later
     * requests use the values read here unless loadRobotInfo is called again.
     */
    public WorkLogPresenter(WorkLogView worklogViewManager) {
        setView(worklogViewManager);
        this.launcher = ModuleLauncher.getInstance();
        this.launcher.setDataReceiver(this);
        loadRobotInfo();
    }

    /**
     * Converts a JSON array to integers; a null array gives an empty list, and an entry that
     * cannot be read as an int is skipped after its stack trace is printed, e.g. [1,"x",3] gives
     * [1,3].
     */
    private ArrayList<Integer> parseIntList(JSONArray jSONArray) {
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

    public void loadRobotInfo() {
        this.robotInfo = RobotState2.getInstance().getRobotInfo();
    }

    /**
     * Falls back to ROBOT when no robot info was loaded or its device name is null or empty.
     */
    public String getRobotName() {
        RobotInfoObject robotInfoObject = this.robotInfo;
        if (robotInfoObject == null) {
            return "ROBOT";
        }
        if (TextUtils.isEmpty(robotInfoObject.getDeviceName())) {
            return "ROBOT";
        }
        return this.robotInfo.getDeviceName();
    }

    public RobotInfoObject getRobotInfo() {
        return this.robotInfo;
    }

    /**
     * Only a true argument sends anything; false returns without touching the view. Missing robot
     * info reports an error to the view and sends no request.
     */
    public void requestCleanLogs(boolean isLoadHistory) {
        if (isLoadHistory) {
            Logger.debug(TAG, "=== Get clean Logs server");
            WorkLogView workLogView = this.view;
            if (workLogView != null) {
                workLogView.showLoading();
            }
            if (this.robotInfo == null) {
                WorkLogView workLogView2 = this.view;
                if (workLogView2 != null) {
                    workLogView2.showError("infoObject is null");
                    return;
                }
                return;
            }
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("td", "GetCleanLogs");
                jSONObject.put("did", this.robotInfo.getSn());
                jSONObject.put("resource", this.robotInfo.getResource());
                // The HTTP wrapper carries the endpoint path, the method getLogList and the JSON
                // body; the whole ModuleObject is serialized with Gson before it is handed to the
                // connector.
                ModuleObject moduleObject = new ModuleObject<>(new HttpObject("/api/lg/log.do", "getLogList", 1,
                        jSONObject.toString()));
                this.launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
                    @Override
                    public void onError(int i, String str) {
                        WorkLogView workLogView = WorkLogPresenter.this.view;
                        if (workLogView != null) {
                            workLogView.showError(WorkLogView.TAG_GET_LIST);
                        }
                    }

                    @Override
                    public void onSuccess(String str) {
                        // Entries are collected into a fresh list and assigned to cleanLogs only
                        // after the loop, so one malformed entry (missing ts, id or type, or a
                        // non-numeric number) discards the whole batch, and the catch shows an
                        // empty list instead.
                        ArrayList<CleanLogV2> arrayList = new ArrayList<>();
                        try {
                            JSONArray jSONArray = new JSONObject(str).getJSONArray("logs");
                            if (jSONArray != null) {
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                                    CleanLogV2 cleanLogV2 = new CleanLogV2();
                                    cleanLogV2.startTime = Long.valueOf(jSONObject.getString("ts"));
                                    // Empty last or area strings count as zero, e.g. last "" gives
                                    // duration 0 and area "42" gives cleanArea 42; a missing key
                                    // still throws.
                                    cleanLogV2.duration = Long.valueOf(TextUtils.isEmpty(jSONObject.getString("last")) ? "0" : jSONObject.getString("last"));
                                    cleanLogV2.cleanArea = Integer.valueOf(TextUtils.isEmpty(jSONObject.getString("area")) ? "0" : jSONObject.getString("area"));
                                    cleanLogV2.id = jSONObject.getString("id");
                                    // optInt yields 0 for absent keys, so these fields are set to
                                    // 0 rather than keeping CleanLogV2's own defaults, such as
                                    // enablePowerMop 1.
                                    cleanLogV2.aiAvoid = jSONObject.optInt("aiavoid");
                                    cleanLogV2.aiTypes = WorkLogPresenter.this.parseIntList(jSONObject.optJSONArray("aitypes"));
                                    cleanLogV2.aiOpen = jSONObject.optInt("aiopen");
                                    cleanLogV2.stopReason = jSONObject.optInt("stopReason");
                                    // imageUrl is set only when the key exists; otherwise it stays
                                    // null.
                                    if (jSONObject.has("imageUrl")) {
                                        cleanLogV2.imageUrl = jSONObject.getString("imageUrl");
                                    }
                                    cleanLogV2.type = jSONObject.getString("type");
                                    cleanLogV2.enablePowerMop = jSONObject.optInt("enablePowerMop");
                                    cleanLogV2.powerMopType = jSONObject.optInt("powerMopType");
                                    arrayList.add(cleanLogV2);
                                }
                            }
                            WorkLogPresenter.this.cleanLogs = arrayList;
                            if (WorkLogPresenter.this.view != null) {
                                WorkLogPresenter.this.view.showCleanLogs(arrayList);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            if (WorkLogPresenter.this.view != null) {
                                WorkLogPresenter workLogPresenter = WorkLogPresenter.this;
                                workLogPresenter.cleanLogs = new ArrayList<>();
                                WorkLogPresenter.this.view.showCleanLogs(WorkLogPresenter.this.cleanLogs);
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows loading, then asks for totals over the MQTT wrapper with no parameters. The clean-log
     * request is sent only after totals arrive, so a failed totals request leaves the log list
     * unrequested.
     */
    public void requestTotalStatistics() {
        WorkLogView workLogView = this.view;
        if (workLogView != null) {
            workLogView.showLoading();
        }
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getTotalStats", null));
        this.launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onError(int i, String str) {
                WorkLogView workLogView = WorkLogPresenter.this.view;
                if (workLogView != null) {
                    workLogView.showError(str);
                }
            }

            @Override
            public void onSuccess(String str) {
                // Gson maps the payload's area, count and time keys onto TotalStatisticsData.
                TotalStatisticsData totalStatisticsData = new Gson().fromJson(str, TotalStatisticsData.class);
                WorkLogView workLogView = WorkLogPresenter.this.view;
                if (workLogView != null) {
                    workLogView.showTotalStatistics(totalStatisticsData);
                }
                WorkLogPresenter.this.requestCleanLogs(true);
            }
        });
    }

    public void setView(WorkLogView workLogView) {
        this.view = workLogView;
    }

    private boolean isModuleReady() {
        return RobotState2.getInstance().isReady();
    }

    @Override
    public void receiveData(String name, String payload) {
        Logger.info(TAG, "name:::" + name + "==payload==" + payload);
        if (name.equals("getTotalStats") && isModuleReady()) {
            TotalStatisticsData totalStatisticsData = new Gson().fromJson(payload, TotalStatisticsData.class);
            if (this.view != null) {
                this.view.showTotalStatistics(totalStatisticsData);
            }
            requestCleanLogs(true);
        }
    }

    @Override
    public void sendRequest(String methodName, ResultCallback resultCallback) {
        Dispatcher.dispatch(this, methodName, resultCallback);
    }
}
