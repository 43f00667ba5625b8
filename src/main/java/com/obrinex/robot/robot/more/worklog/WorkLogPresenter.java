package com.obrinex.robot.robot.more.worklog;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.TotalStatisticsData;

import java.util.ArrayList;

/**
 * Holds the log list, the totals and at most one attached view. Subclasses fetch the data.
 */
public abstract class WorkLogPresenter implements WorkLogDataSource {
    protected ArrayList<CleanLogModel> cleanLogs;
    protected TotalStatisticsData totalStatistics;
    protected String robotId;
    protected RobotState2 view;

    public WorkLogPresenter(String robotId) {
        this.robotId = robotId;
    }

    /**
     * When the cache holds no EventView, a new default config is built on every call.
     */
    @Override
    public EventView getPageConfig() {
        Object cache = getCache();
        if (cache instanceof EventView) {
            return (EventView)cache;
        }
        return new ApkInstaller(20, false);
    }

    protected abstract Object getCache();

    /**
     * Only RobotState2 views are attached. Any other view is ignored and the previous one stays.
     */
    @Override
    public void attachView(CompleteListener view) {
        if (view instanceof RobotState2) {
            this.view = (RobotState2) view;
        }
    }

    @Override
    public void release() {

    }

    protected void notifyViewChanged() {
        if (null != view) {
            view.onComplete();
        }
    }

    protected void showLoading() {
        if (null != view) {
            view.showLoading();
        }
    }

    /**
     * Reuses the existing list instance rather than replacing it.
     */
    protected void updateLogs(ArrayList<Constants2> logs) {
        if (cleanLogs == null) {
            cleanLogs = new ArrayList<>();
        } else {
            cleanLogs.clear();
        }
        for (Constants2 log : logs) {
            cleanLogs.add(new CleanLogModel(log));
        }
    }
}
