/*
 * Defines the commands ControlViewModel sends to the robot: going to or leaving the dock, work
 * actions with a mode, and error codes.
 */
package com.obrinex.robot.robot.module.viewmodel.robot.control;

import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robot.module.viewmodel.robot.WorkAction;

public interface RobotCommander {

    /** 回充\前往充电 */
    void goCharge(boolean isCharge);

    /** 发送工作动作 */
    void sendWorkAction(CleanMode cleanMode, WorkAction action);

    /** 上报错误码 **/
    void reportCode(String code);

}
