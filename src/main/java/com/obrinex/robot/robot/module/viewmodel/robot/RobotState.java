/*
 * Lists robot states for the UI and derives them from the library's clean status and charge state.
 */
package com.obrinex.robot.robot.module.viewmodel.robot;

import com.elnolor.lib_iot_client.robot.ChargeState;
import com.elnolor.lib_iot_client.robot.CleanStatus;

public enum RobotState {

    /**
     * 待机中
     */
    IDLE,

    /**
     * 清扫中
     */
    CLEAN,

    /**
     * 已暂停
     */
    PAUSE,

    /**
     * 继续清扫
     */
    RESUME,

    /** 前往充电 */
    GO_CHARGE,

    /**
     * 充电中
     */
    CHARGING,

    /**
     * 未知
     */
    UNKNOWN;

    /**
     * Clean status is checked first: cleaning gives CLEAN and paused gives PAUSE. Halted gives
     * IDLE on standby; otherwise a previous GO_CHARGE or CHARGING is kept, so CHARGING plus HALTED
     * stays CHARGING. Any other status, null included, gives UNKNOWN, and RESUME is never
     * returned.
     */
    public static RobotState convertState(RobotState state, CleanStatus status, boolean isStandby) {
        if (CleanStatus.CLEANNING.equals(status)) {
            return CLEAN;
        } else if (CleanStatus.PAUSED.equals(status)) {
            return PAUSE;
        } else if (CleanStatus.HALTED.equals(status)) {
            if (isStandby) {
               return IDLE;
            } else {
                if (GO_CHARGE == state || CHARGING == state) {
                    return state;
                } else {
                    // 待机
                    return IDLE;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns null, not UNKNOWN, for any other charge state, null included.
     */
    public static RobotState convertState(ChargeState state) {
        if (ChargeState.GOING.equals(state)) {
            return GO_CHARGE;
        } else if (ChargeState.SLOT_CHARGING.equals(state) || ChargeState.WIRE_CHARGING.equals(state)) {
            return CHARGING;
        }
        return null;

    }

}
