/*
 * Breakpoint view model for AbstractRobotDevice robots. Both requests ignore their success bodies.
 * The loaded state, including the outcome of a successful toggle, reaches the listener only when
 * notifyResult sees a BreakPoint under "CALCED_breakpoint". A failed load maps to onTimeout and a
 * failed toggle to onSwitchResult(false).
 */
package com.obrinex.robot.robot.more.breakpoint;

import androidx.annotation.Keep;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotmanager.DeviceFactory;

public class BreakPointVMAliProt implements BreakPointViewModel {
    protected AbstractRobotDevice robot;
    private BreakPointListener listener;
    private BreakPoint breakPoint = new BreakPoint();

    @Keep
    public BreakPointVMAliProt(String did) {
        robot = (AbstractRobotDevice) DeviceFactory.getInstance().getRobotBySn(did);
    }

    @Override
    public void setReadyListener(ReadyListener readyListener) {
        this.listener = (BreakPointListener) readyListener;
    }

    @Override
    public void release() {

    }

    @Override
    public boolean isCleaning() {
        Object valObj = robot.getDataHub().get("CALCED_cleaninfo");
        // Reads the hub entry only when its class is named CleanInfo, and state "clean" means
        // cleaning.
        if (TypeUtils.isClassNamed(valObj, CleanInfo.class.getName())) {
            CleanInfo info = (CleanInfo) robot.getDataHub().get("CALCED_cleaninfo");
            return "clean".equals(info.getState());
        }
        return false;
    }

    @Override
    public void notifyResult(int errno, String key, Object value1, Object value2) {
        // Other keys, and values that are not a BreakPoint, are ignored.
        if (key.equals("CALCED_breakpoint")) {
            if (listener != null && (value2 instanceof BreakPoint)) {
                listener.onBreakPointLoaded((BreakPoint) value2);
            }
        }
    }

    @Override
    public void loadSwitch() {
        // A failed request ends the screen's loading with a timeout dialog through onTimeout.
        robot.getPropertiesRequest(new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody resp) {
            }

            @Override
            public void onFail(int errno, String msg) {
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        });
    }

    @Override
    public void switchBreakPoint(final boolean enable) {
        // Each toggle sends a new BreakPoint carrying only the enable flag, 1 for on and 0 for
        // off.
        BreakPoint point = new BreakPoint();
        point.setEnable(enable ? 1 : 0);
        robot.setBreakPoint(point, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody resp) {
            }

            @Override
            public void onFail(int errno, String msg) {
                if (listener != null) {
                    listener.onSwitchResult(false);
                }
            }
        });
    }
}
