/*
 * Two no-argument callbacks, onLoadFinished and onRefresh, for the work-log screen to implement.
 */
package com.obrinex.robot.robot.more.worklog;

/**
 * 扫地记录视图通知接口
 */
public interface WorkLogListener {
    void onLoadFinished();

    void onRefresh();
}
