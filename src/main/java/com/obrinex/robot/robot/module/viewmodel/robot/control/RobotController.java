package com.obrinex.robot.robot.module.viewmodel.robot.control;

import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robot.module.viewmodel.robot.WorkAction;

/**
 * 机器人控制
 */
public interface RobotController {
    /**
     * Displays a message chosen by the caller; the presenter passes a short code string here
     * before its low-battery toast.
     */
    void showMessage(String str);

    /**
     * 设置回充状态
     *
     * @param goingCharge true 去充电 false 取消充电
     */
    void setGoingCharge(boolean goingCharge);

    /**
     * 根据工作状况设置 机器人状态
     *
     * @param cleanMode 清扫模式
     * @param action    工作状态
     */
    void requestWork(CleanMode cleanMode, WorkAction action);
}
