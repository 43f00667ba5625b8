/*
 * Core command interface that every robot presenter implements. It joins RobotDataListener message
 * handling with the view-model control interface, and adds time-zone sync, status refresh, init,
 * stop, destroy and clean-mode lookup.
 */
package com.obrinex.robot.robot.common.robot;

import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robotmanager.RobotDataListener;

/**
 * 提供机器人外观功能 所有机器人需实现此类以保证核心命令的实现 其他命令特定机器人私有 不在此类引出
 *
 */
public interface RobotController
        extends RobotDataListener, com.obrinex.robot.robot.module.viewmodel.robot.control.RobotController {

    void syncTimeZone();

    void onStop();

    void destroy();

    /**
     * 显示信息 不同项目实现
     */
    @Override
    void showMessage(String message);

    void refreshStatus();

    void init();

    /**
     * 获取清洁模式
     */
    CleanMode getCleanMode();
}
