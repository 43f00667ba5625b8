/*
 * Callbacks through which a robot presenter reports device data: battery level with a low flag,
 * online status, state changes with clean mode, cleaning statistics, nickname, enabled schedule
 * count and sleep status, among others. AbstractRobotPresenter invokes these from dispatchMessage
 * and onKeyMessage.
 */
package com.obrinex.robot.robot.common.robot;

import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;

public interface BaseRobotListener {
    /**
     * 电量更新
     */
    void onBattery(int level, boolean low);

    /**
     * 在线状态
     */
    void onOnlineStatus(boolean online);

    /**
     * 机器人状态更改
     */
    void onStateChanged(RobotState state, CleanMode cleanMode);

    /**
     * 是否回到充电座
     *
     * @param toCharge true 未满电回充中，false 已充电
     */
    void onChargeFlag(boolean toCharge);

    /**
     * 进行中的任务状态更新
     */
    void onCleanStatistics(long lastTime, int cleanedArea);

    /**
     * 当前设备状态
     */
    void onRobotState(RobotState state);

    /**
     * 返回命令执行结果
     */
    void onCmdResult(int cmd, boolean success, boolean sendFail);

    /**
     * 进度更新
     */
    void onProgress(int progress);

    /**
     * 设备昵称回调
     */
    void onNickName(String nickname);

    /**
     * 下发未完成队列的预约个数
     */
    void onSchedCount(int schedCount);

    /**
     * 0-正常模式
     */
    void onSleepStatus(boolean sleep);
}
