/*
 * Shared base for work-log presenters: keeps the robot id, an attached view and clean-log models
 * rebuilt from records, and reads config from a subclass-supplied cache. Callbacks reach the view
 * only after setReadyListener attaches one.
 */
package com.obrinex.robot.robot.more.worklog;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.TotalStatisticsData;

import java.util.ArrayList;

public abstract class WorkLogPresenterBase implements WorkLogView {
    protected String robotId;

    protected WorkLogView2 view;
    protected TotalStatisticsData statisticsData;
    protected ArrayList<CleanLogModel> cleanLogModels;

    public WorkLogPresenterBase(String robotId) {
        this.robotId = robotId;
    }

    @Override
    public WorkLogConfig getConfig() {
        Object worklogConfig = getCache();
        if (worklogConfig instanceof WorkLogConfig) {
            return (WorkLogConfig) worklogConfig;
        }
        // Any other cache value, null included, yields a new default config on every call.
        return new NoDetailWorkLogConfig(20, false);
    }

    @Override
    public void setReadyListener(ReadyListener listener) {
        // Other listener types are ignored, keeping any earlier view.
        if (listener instanceof WorkLogView2) {
            view = (WorkLogView2) listener;
        }
    }

    protected abstract Object getCache();

    @Override
    public void release() {

    }



    protected void setCleanLogs(ArrayList<CleanLogRecord> records) {
        if (null == cleanLogModels) {
            cleanLogModels = new ArrayList<>();
        } else {
            // The reused list is emptied so it ends with exactly one model per record, in order.
            cleanLogModels.clear();
        }
        for (CleanLogRecord record : records) {
            cleanLogModels.add(new CleanLogModel(record));
        }
    }

    /**
     * Refresh view: trigger view ready listener callback, i.e. onReady
     *
     */
    protected void refreshView() {
        if (null != view) {
            view.onReady();
        }
    }

    protected void notifyLoading() {
        if (null != view) {
            view.hideLoading();
        }
    }
}
