/*
 * Handles the charge-state reply as the first of three chained reads. It caches the charge state
 * on the DR920 object and recomputes the app work mode from the cached charge, clean and error
 * values. It then asks for the clean state through a CleanStateResponseListener that keeps a
 * reference back to this object.
 */
package com.elnolor.lib_iot_client.robot;

import com.elnolor.lib_iot_client.util.ErrCode;

/**
 * First stage of the chain. It writes the charge state into the DR920 cache and then queries the
 * clean state.
 */
class ChargeStateResponseListener implements EcoRobotResponseListener<ChargeState> {

    /**
     * Shared with the later stages, which reach the robot and the caller's listener through their
     * parent reference.
     */
    final DR920 robot;
    /**
     * May be null, and every use is guarded; it receives both errors and AppWorkMode results,
     * possibly once per stage.
     */
    final EcoRobotResponseListener responseListener;

    ChargeStateResponseListener(DR920 robot, EcoRobotResponseListener responseListener) {
        this.robot = robot;
        this.responseListener = responseListener;
    }

    @Override
    public void onErr(int errno, String err) {
        if (null != responseListener) {
            responseListener.onErr(errno, err);
        }
    }

    @Override
    public void onResult(ChargeState result) {
        ChargeState chargeState;
        if (null == result) {
            if (null != responseListener) {
                responseListener.onErr(ErrCode.comErr, "chargeState is null");
            }
            return;
        } else {
            chargeState = result;
        }
        robot._chargeState = chargeState;

        // Only the charge state has been refreshed so far, so the clean state and error value come
        // from the robot's earlier cache.
        AppWorkMode tmpAppWorkMode = robot.parseAppWorkMode(robot._chargeState, robot._cleanState, robot._deviceErr);
        do {
            // Nothing is stored or reported unless both the new mode and the cached mode are
            // non-null; break leaves the do-while(false) and goes on to the next query.
            if (null == tmpAppWorkMode || null == robot._appWorkMode) {
                break;
            }

            if (robot._appWorkMode != tmpAppWorkMode) {
                robot._appWorkMode = tmpAppWorkMode;
                if (null != responseListener) {
                    responseListener.onResult(tmpAppWorkMode);
                }
            }
        } while (false);

        // Runs whether or not the mode changed, so every non-null result continues the chain.
        robot.GetCleanState(new CleanStateResponseListener(this));
    }
}
