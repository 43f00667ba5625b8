/*
 * Second stage of the chain, reaching the robot and the caller's listener through the first stage
 * held in parent. It caches the clean state and recomputes and reports a changed app work mode as
 * the first stage does. It then requests the device errors with an ErrorResponseListener pointing
 * back here.
 */
package com.elnolor.lib_iot_client.robot;

import com.elnolor.lib_iot_client.util.ErrCode;

class CleanStateResponseListener implements EcoRobotResponseListener<CleanState> {
    CleanStateResponseListener(ChargeStateResponseListener parent) {
        this.parent = parent;
    }

    final ChargeStateResponseListener parent;

    @Override
    public void onErr(int errno, String err) {
        if (null != parent.responseListener) {
            parent.responseListener.onErr(errno, err);
        }
    }

    @Override
    public void onResult(CleanState result) {
        CleanState cleanState;
        if (null == result) {
            if (null != parent.responseListener) {
                parent.responseListener.onErr(ErrCode.comErr, "cleanState is null");
            }
            return;
        } else {
            cleanState = result;
        }
        parent.robot._cleanState = cleanState;

        // Charge and clean state are fresh at this point, while the error value is still the one
        // cached before.
        AppWorkMode tmpAppWorkMode = parent.robot.parseAppWorkMode(parent.robot._chargeState, parent.robot._cleanState, parent.robot._deviceErr);
        do {
            if (null == tmpAppWorkMode || null == parent.robot._appWorkMode) {
                break;
            }

            if (parent.robot._appWorkMode != tmpAppWorkMode) {
                parent.robot._appWorkMode = tmpAppWorkMode;
                if (null != parent.responseListener) {
                    parent.responseListener.onResult(tmpAppWorkMode);
                }
            }
        } while (false);

        // Reached only after a non-null result; a null result or onErr ends the chain at this
        // stage.
        parent.robot.GetError(new ErrorResponseListener(this));
    }
}
