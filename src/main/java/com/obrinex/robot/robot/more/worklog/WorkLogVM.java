/*
 * Presenter that loads work logs and totals for the robot found by serial number and turns the
 * replies delivered to notifyResult into view updates. loadTotalStats shows loading and asks the
 * robot for the clean sum. When the sum arrives it is converted and shown, and then refreshList is
 * called with two values from the config. The log replies fill cleanLogs and show them. Failure
 * messages under key_msg become showError tags for the totals or for the list.
 */
package com.obrinex.robot.robot.more.worklog;

import androidx.annotation.Keep;

import com.obrinex.robot.robotdata.ecoprotocol.data.TotalStatisticsData;
import com.obrinex.robot.robotmanager.LocalRobotManager;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.CleanLog;
import com.elnolor.lib_iot_client.robot.CleanStatistics;
import com.elnolor.lib_iot_client.robot.CleanSum;
import logging.Logger;

import java.util.ArrayList;

public class WorkLogVM extends WorkLogPresenter {
    static final String TAG = "WorkLogVM";
    protected LocalRobotManager robot;

    @Keep
    public WorkLogVM(String sn) {
        super(sn);
        // The robot registered for this serial must be a LocalRobotManager, or the cast throws.
        robot = (LocalRobotManager) RobotManager2.getInstance().getRobot(sn);
    }

    @Override
    protected Object getCache() {
        // The work log config is kept in the robot's data cache under "worklog". getConfig falls
        // back to a default when it is absent.
        return robot.getDataCache().get("worklog");
    }

    @Override
    public void loadTotalStats() {
        showLoading();
        robot.requestCleanSum();
    }

    @Override
    public void release() {

    }

    @Override
    public void notifyResult(final int channel, String key, Object obj1, Object obj2) {
        if ("GetCleanSum".equals(key)) {
            if (obj2 instanceof CleanSum) {
                totalStatistics = toTotalStatistics((CleanSum) obj2);
                if (null != view) {
                    view.showTotalStatistics(totalStatistics);
                }
                // The list is requested only after a clean sum reply, so totals and list load in
                // that order. The config's isShowHint value picks server or local, and
                // getLayoutType is passed as the page.
                refreshList(getConfig().isShowHint(), getConfig().getLayoutType());
            }
        } else if ("GetCleanLog".equals(key)) {
            // A reply that is a list of CleanStatistics refills cleanLogs. Anything else is
            // replaced by a new empty list, which is still sent to the view, so the screen shows
            // no logs.
            if (com.obrinex.robot.robot.module.util.TypeChecks.isListOf(obj2, CleanStatistics.class)) {
                updateStatistics((ArrayList<CleanStatistics>) obj2);
                Logger.debug(TAG, "=== clean statistics " + cleanLogs.size() + " ===");
                if (null != view) {
                    view.showCleanLogs(cleanLogs);
                }
            } else {
                cleanLogs= new ArrayList<>();
                if (null != view) {
                    view.showCleanLogs(cleanLogs);
                }

            }
        } else if ("GetCleanLogServer".equals(key)) {
            // A payload that is not a list of CleanLog becomes an empty list. updateLogs then
            // clears cleanLogs, and the view is shown an empty list.
            ArrayList<CleanLog> logs = new ArrayList<>();
            if (com.obrinex.robot.robot.module.util.TypeChecks.isListOf(obj2, CleanLog.class)) {
                logs = ((ArrayList<CleanLog>) obj2);
            }
            updateLogs(convertCleanLogs(logs));
            Logger.debug(TAG, "=== clean statistics " + cleanLogs.size() + " ===");
            if (null != view) {
                view.showCleanLogs(cleanLogs);
            }
        } else if ("key_msg".equals(key)){
            if (obj2 instanceof RobotMsgBean){
                RobotMsgBean msgBean = (RobotMsgBean) obj2;
                if ("GetCleanSum".equals(msgBean.key)){
                    if (!msgBean.flag){
                        if (null != view){
                            view.showError("tag_get_total");
                        }
                    }
                }else if ("GetCleanLog".equals(msgBean.key) || "GetCleanLogServer".equals(msgBean.key)){
                    if (!msgBean.flag){
                        if (null != view){
                            view.showError("tag_get_list");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void refreshList(boolean fromServer, int page) {
        // Either asks for all server logs or for one page of local logs. The reply arrives later
        // in notifyResult.
        if (fromServer) {
            Logger.debug(TAG, "=== Get clean Logs server");
            robot.requestServerCleanLogs();
        }else {
            robot.requestCleanLogs(page);
        }
    }

    private ArrayList<CleanLogRecord> convertCleanLogs(ArrayList<CleanLog> logs) {
        ArrayList<CleanLogRecord> results = new ArrayList<>();
        // Null entries are skipped, and six fields are copied into each CleanLogRecord. A null or
        // empty input gives an empty list.
        if (logs != null && logs.size() > 0) {
            for (int i = 0; i < logs.size(); i++) {
                CleanLog log = logs.get(i);
                if (log != null) {
                    CleanLogRecord logData = new CleanLogRecord();
                    logData.area = log.area;
                    logData.ts = log.ts;
                    logData.last = log.last;
                    logData.id = log.id;
                    logData.imageUrl = log.imageUrl;
                    logData.cleanType = log.cleanType;
                    results.add(logData);
                }
            }
        }
        return results;
    }

    /**
     * Works like updateLogs but wraps CleanStatistics entries. It reuses the list object when one
     * exists.
     */
    protected void updateStatistics(ArrayList<CleanStatistics> logs) {
        if (cleanLogs == null) {
            cleanLogs = new ArrayList<>();
        } else {
            cleanLogs.clear();
        }
        for (CleanStatistics log : logs) {
            cleanLogs.add(new CleanLogModel(log));
        }
    }


    protected TotalStatisticsData toTotalStatistics(CleanSum data) {
        TotalStatisticsData statisticData = new TotalStatisticsData();
        // A null sum gives a TotalStatisticsData with its default values. lastTime is narrowed to
        // int for setTime.
        if (data != null) {
            statisticData.setArea(data.cleanedArea);
            statisticData.setCount(data.count);
            statisticData.setTime((int) data.lastTime);
        }
        return statisticData;
    }
}
