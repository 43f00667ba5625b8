/*
 * Last stage of the chain, reached through the two parent references. It reduces the device error
 * list to one cached error value and recomputes the app work mode. It reports that mode to the
 * first stage's listener whether or not it changed, which ends the chain.
 */
package com.elnolor.lib_iot_client.robot;

import com.elnolor.lib_iot_client.util.ErrCode;

import java.util.ArrayList;

class ErrorResponseListener implements EcoRobotResponseListener<ArrayList<DeviceErr>> {

    ErrorResponseListener(CleanStateResponseListener parent) {
        this.parent = parent;
    }

    final private CleanStateResponseListener parent;

    @Override
    public void onErr(int errno, String err) {
        if (null != parent.parent.responseListener) {
            parent.parent.responseListener.onErr(errno, err);
        }
    }

    @Override
    public void onResult(ArrayList<DeviceErr> result) {
        ArrayList<DeviceErr> deviceErrs;

        if (null == result) {
            if (null != parent.parent.responseListener) {
                parent.parent.responseListener.onErr(ErrCode.comErr, "deviceErrs is null");
            }
            return;
        } else {
            deviceErrs = result;
        }

        if (null != deviceErrs) {
            // Mutates the list passed in; ArrayList.remove drops only the first matching entry, so
            // [STUCK, STUCK] still leaves one STUCK.
            deviceErrs.remove(DeviceErr.HOST_HANG);
            deviceErrs.remove(DeviceErr.STUCK);
            deviceErrs.remove(DeviceErr.SIDE_BRUSH_EXHAUSTED);
            deviceErrs.remove(DeviceErr.DUST_CASE_EXHAUSTED);
            deviceErrs.remove(DeviceErr.NO_DUST_BOX);
        }

        // Any remaining error collapses to HOST_HANG as a single marker; for example [STUCK,
        // NO_ERROR] becomes [NO_ERROR] after the removals and sets _deviceErr to null.
        if (null == deviceErrs || 0 == deviceErrs.size() || (1 == deviceErrs.size() && deviceErrs.contains(DeviceErr.NO_ERROR))) {
            parent.parent.robot._deviceErr = null;
        } else {
            parent.parent.robot._deviceErr = DeviceErr.HOST_HANG;
        }

        AppWorkMode tmpAppWorkMode = parent.parent.robot.parseAppWorkMode(parent.parent.robot._chargeState, parent.parent.robot._cleanState, parent.parent.robot._deviceErr);
        do {
            if (null == tmpAppWorkMode || null == parent.parent.robot._appWorkMode) {
                break;
            }

            if (parent.parent.robot._appWorkMode != tmpAppWorkMode) {
                parent.parent.robot._appWorkMode = tmpAppWorkMode;
                if (null != parent.parent.responseListener) {
                    parent.parent.responseListener.onResult(tmpAppWorkMode);
                }
            } else {
                if (null != parent.parent.responseListener) {
                    parent.parent.responseListener.onResult(parent.parent.robot._appWorkMode);
                }
            }
        } while (false);

    }
}
