/*
 * Session listener extended with list refresh, total-statistics loading and access to the screen's
 * WorkLogConfig.
 */
package com.obrinex.robot.robot.more.worklog;

import com.obrinex.robot.common.RobotSessionListener;

/**
 * 工作记录（扫地记录）需要实现的接口
 */
public interface WorkLogView extends RobotSessionListener {
    void refreshList(boolean first,int layoutStyle);

    void loadTotalStats();

    WorkLogConfig getConfig();
}
