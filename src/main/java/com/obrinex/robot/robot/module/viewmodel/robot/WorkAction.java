/*
 * Lists user work actions and maps them to the library's CleanAction and to the RobotState the UI
 * expects next.
 */
package com.obrinex.robot.robot.module.viewmodel.robot;

import com.elnolor.lib_iot_client.robot.CleanAction;

public enum WorkAction {

    /**
     * 开始
     */
    START,

    /**
     * 暂停
     */
    PAUSE,

    /**
     * 继续
     */
    RESUME,

    /**
     * 停止
     */
    STOP,

    /**
     * 前去充电
     */
    GO_CHARGE,

    /**
     * 停止回充 原地待命
     */
    STOP_CHARGE;

    /**
     * GO_CHARGE and STOP_CHARGE have no case of their own and fall to STOP, as STOP does; null
     * gives null.
     */
    public static CleanAction convertCleanAction(WorkAction action) {
        if (action == null) {
            return null;
        }
        switch (action) {
            case START:
                return CleanAction.START;
            case PAUSE:
                return CleanAction.PAUSE;
            case RESUME:
                return CleanAction.RESUME;
            case STOP:
            default:
                return CleanAction.STOP;
        }
    }

    /**
     * Both stop actions give IDLE, and RESUME maps to RobotState.RESUME, a state the status-based
     * converter never produces.
     */
    public static RobotState convertState(WorkAction action) {
        if (action == null) return null;
        switch (action) {
            case START:
                return RobotState.CLEAN;
            case PAUSE:
                return RobotState.PAUSE;
            case RESUME:
                return RobotState.RESUME;
            case GO_CHARGE:
                return RobotState.GO_CHARGE;
            case STOP:
            case STOP_CHARGE:
            default:
                return RobotState.IDLE;

        }

    }

}
