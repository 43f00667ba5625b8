/*
 * Base presenter for the work log screens. It holds the robot id, the converted log list and the
 * total statistics, and it forwards readiness and loading to an attached WorkLogView2. Subclasses
 * supply the cache that getConfig reads and fill cleanLogs through updateLogs.
 */
package com.obrinex.robot.robot.more.worklog;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.TotalStatisticsData;

import java.util.ArrayList;

public abstract class WorkLogPresenter implements WorkLogView {
    protected ArrayList<CleanLogModel> cleanLogs;
    protected TotalStatisticsData totalStatistics;
    protected String robotId;
    protected WorkLogView2 view;

    public WorkLogPresenter(String robotId) {
        this.robotId = robotId;
    }

    /**
     * When the cache holds no WorkLogConfig, a new default config is built on every call.
     */
    @Override
    public WorkLogConfig getConfig() {
        Object cache = getCache();
        if (cache instanceof WorkLogConfig) {
            return (WorkLogConfig)cache;
        }
        // The fallback is NoDetailWorkLogConfig built with 20 and false.
        return new NoDetailWorkLogConfig(20, false);
    }

    protected abstract Object getCache();

    /**
     * Only WorkLogView2 views are attached. Any other view is ignored and the previous one stays.
     */
    @Override
    public void setReadyListener(ReadyListener view) {
        if (view instanceof WorkLogView2) {
            this.view = (WorkLogView2) view;
        }
    }

    @Override
    public void release() {

    }

    /**
     * Does nothing until setReadyListener has attached a WorkLogView2.
     */
    protected void notifyViewChanged() {
        if (null != view) {
            view.onReady();
        }
    }

    protected void showLoading() {
        if (null != view) {
            view.showLoading();
        }
    }

    /**
     * Clears and refills the existing list rather than replacing it, so a list reference already
     * given to the view sees the new entries. Each record is wrapped in a CleanLogModel in the
     * same order.
     */
    protected void updateLogs(ArrayList<CleanLogRecord> logs) {
        if (cleanLogs == null) {
            cleanLogs = new ArrayList<>();
        } else {
            cleanLogs.clear();
        }
        for (CleanLogRecord log : logs) {
            cleanLogs.add(new CleanLogModel(log));
        }
    }
}
