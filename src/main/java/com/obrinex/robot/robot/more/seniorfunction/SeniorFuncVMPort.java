/*
 * Presenter for the advanced mode screen on RobotDeviceBase robots, working through asynchronous
 * callbacks; notifyResult does nothing here. restoreMode fetches the mode and passes it to
 * showAdvancedMode. getCleanTimes sends a new enable value and, on success, updates the stored
 * mode, caches it in the data hub and calls showAdvancedMode, or calls startClean on failure.
 * reset reads cached clean info from the data hub to set idleFlag and then calls stopClean.
 */
package com.obrinex.robot.robot.more.seniorfunction;

import androidx.annotation.Keep;

import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotmanager.DeviceFactory;

public class SeniorFuncVMPort implements SeniorFuncView {
    private AdvancedMode advancedMode = new AdvancedMode();
    private SeniorFuncPresenter presenter;
    private RobotDeviceBase robot;
    private boolean idleFlag;

    @Keep
    public SeniorFuncVMPort(String deviceSn) {
        this.robot = (RobotDeviceBase) DeviceFactory.getInstance().getRobotBySn(deviceSn);
    }

    @Override
    public void restoreMode() {
        robot.fetchAdvancedMode(new ResultCallback<AdvancedMode>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<AdvancedMode> body) {
                // Replaces the stored mode object, so references taken earlier from
                // getAdvancedMode do not follow later changes.
                advancedMode = body.getData();
                if (presenter != null) {
                    presenter.showAdvancedMode(advancedMode);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed fetch is reported through returnToCharge.
                if (presenter != null) {
                    presenter.returnToCharge();
                }
            }
        });
    }

    @Override
    public void setReadyListener(ReadyListener listener) {
        this.presenter = (SeniorFuncPresenter) listener;
    }

    @Override
    public AdvancedMode getAdvancedMode() {
        return advancedMode;
    }

    @Override
    public boolean isCleaning() {
        return idleFlag;
    }

    @Override
    public int getCleanTimes(boolean mode) {
        // This local object hides the field and carries only the requested value; the field
        // changes only after the robot confirms.
        final AdvancedMode advancedMode = new AdvancedMode();
        advancedMode.setEnable(mode?1:0);
        robot.setAdvancedMode(advancedMode, new ResultCallback<AdvancedMode>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<AdvancedMode> body) {
                // Copies the enable value into the stored object in place, then caches that same
                // object under "CALCED_advancemode".
                SeniorFuncVMPort.this.advancedMode.setEnable(advancedMode.getEnable());
                robot.getDataHub().put("CALCED_advancemode", SeniorFuncVMPort.this.advancedMode);
                if (presenter != null) {
                    presenter.showAdvancedMode(SeniorFuncVMPort.this.advancedMode);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the screen is told to put the switch back.
                presenter.startClean();
            }
        });
        // non-zero value marks a pending request for the view
        return 998;
    }

    @Override
    public void notifyResult(int requestId, String component, Object subtype, Object data) {

    }

    @Override
    public SeniorFuncItem getModeInfo() {
        Object guide = robot.getConfigs().get("senior_guide");
        if (guide != null && guide instanceof SeniorFuncInfo) {
            return (SeniorFuncInfo) guide;
        }
        return new SeniorFuncInfoImpl();
    }

    @Override
    public void reset() {
        // Acts only when cached clean info of type CleanInfo is present; otherwise idleFlag keeps
        // its value and the screen gets no stopClean.
        if (TypeUtils.isClassNamed(robot.getDataHub().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            CleanInfo cleanInfo = (CleanInfo) robot.getDataHub().get("CALCED_cleaninfo");
            // Only the "idle" state lets the switch be used.
            if (cleanInfo != null && "idle".equals(cleanInfo.getState())) {
                idleFlag = true;
            } else {
                idleFlag = false;
            }
            if (presenter != null) {
                presenter.stopClean();
            }
        }
    }

    @Override
    public void release() {
    }
}
