/*
 * Presenter for the advanced mode screen that works with an AbstractRobot through its switch and
 * state queries, taking the replies in notifyResult. A mode change goes out through setSwitch on
 * SIMPLE_MODE; the reply is read from the data hub's "SwitchOnOff" map and passed on through
 * showAdvancedMode. reset starts a cleaning state query; a halted or unknown state is followed by
 * a charge state query, and together these set idleFlag, which the screen reads through isCleaning
 * once stopClean is called. Request ids from the clean and charge queries are kept in int fields
 * and cleared to 0 when the matching reply is handled.
 */
package com.obrinex.robot.robot.more.seniorfunction;

import androidx.annotation.Keep;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotmanager.AbstractRobot;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.elnolor.lib_iot_client.robot.ChargeState;
import com.elnolor.lib_iot_client.robot.CleanState;
import com.elnolor.lib_iot_client.robot.CleanStatus;
import com.elnolor.lib_iot_client.robot.SwitchType;

import java.util.HashMap;

public class SeniorFuncVM implements SeniorFuncView {
    /**
     * Last reported switch state as enable 1 or 0; getAdvancedMode hands out this same object,
     * which is updated in place.
     */
    private AdvancedMode advancedMode = new AdvancedMode();
    private SeniorFuncPresenter view;
    private AbstractRobot robot;
    /**
     * True when the robot is charging, or halted or unknown and not heading to charge; the screen
     * enables the mode switch only while it is true.
     */
    private boolean idleFlag;
    private CleanState cleanState;
    private ChargeState chargeState;
    private int pendingMode;
    private int refreshedMode;
    private int cleanFlag;
    private boolean haltedFlag;
    private int simpleModeState;

    @Keep
    public SeniorFuncVM(String deviceSn) {
        // The robot is looked up by serial and cast, so the serial must belong to an
        // AbstractRobot.
        this.robot = (AbstractRobot) DeviceFactory.getInstance().getRobotBySn(deviceSn);
    }

    private void notifyViewUpdate() {
        if (view != null) {
            view.onReady();
        }
    }

    @Override
    public void restoreMode() {
        simpleModeState = robot.querySwitch(SwitchType.SIMPLE_MODE);
    }

    @Override
    public void setReadyListener(ReadyListener listener) {
        this.view = (SeniorFuncPresenter) listener;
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
        // Sends the SIMPLE_MODE change and returns the robot's request id, which the screen keeps
        // as its pending marker.
        pendingMode = robot.setSwitch(SwitchType.SIMPLE_MODE, mode);
        return pendingMode;
    }

    @Override
    public void notifyResult(int requestId, String component, Object subtype, Object data) {
        if ("SwitchOnOff".equals(component)) {
            // The new state is read from the data hub rather than from data, and only the first
            // SIMPLE_MODE key counts.
            HashMap<String, Object> switchStates = (HashMap<String, Object>) robot.getDataHub().get("SwitchOnOff");
            if (switchStates != null) {
                for (String key : switchStates.keySet()) {
                    if (key.equals(SwitchType.SIMPLE_MODE.getValue())) {
                        Boolean aBoolean = (Boolean) switchStates.get(key);
                        if (aBoolean != null && aBoolean instanceof Boolean) {
                            advancedMode.setEnable(aBoolean ? 1 : 0);
                            if (view != null) {
                                view.showAdvancedMode(advancedMode);
                            }
                        }
                        return;
                    }
                }
            }
        } else if ("cleanState".equals(component)) {
            if (data != null && data instanceof CleanState) {
                this.cleanState = (CleanState) data;
                if (this.cleanState == null)
                    return;

                CleanStatus cleanStatus = this.cleanState.status;
                // Halted or unknown needs the charge state before idleness can be decided, so a
                // charge query starts and the view is updated in the chargeState branch; any other
                // status means busy, and the view is updated at once.
                if (cleanStatus == CleanStatus.HALTED || cleanStatus == CleanStatus.UNKNOW) {
                    cleanFlag = robot.queryChargeState();
                } else {
                    this.idleFlag = false;

                    if (view != null) {
                        view.stopClean();
                    }
                }
            }

            refreshedMode = 0;
        } else if ("chargeState".equals(component)) {
            this.chargeState = (ChargeState) data;
            if (this.chargeState == null)
                return;

            // In this branch charging counts as idle and heading to charge does not; other charge
            // states fall back to the cached clean status. Example: clean HALTED followed by GOING
            // gives idleFlag false, so the switch stays blocked.
            if (this.chargeState == ChargeState.SLOT_CHARGING || this.chargeState == ChargeState.WIRE_CHARGING) {
                this.idleFlag = true;
            } else if (this.chargeState == ChargeState.GOING) {
                this.idleFlag = false;
            } else {
                if (this.cleanState != null) {
                    CleanStatus cleanStatus = this.cleanState.status;
                    if (cleanStatus == CleanStatus.HALTED || cleanStatus == CleanStatus.UNKNOW) {
                        this.idleFlag = true;
                    } else {
                        this.idleFlag = false;
                    }
                } else {
                    this.idleFlag = false;
                }
            }

            if (view != null) {
                view.stopClean();
            }

            cleanFlag = 0;
        }
    }

    @Override
    public SeniorFuncItem getModeInfo() {
        // Uses the robot's "senior_guide" config when it is a SeniorFuncInfo, otherwise a new
        // default, so the result is not null.
        Object guide = robot.getConfigs().get("senior_guide");
        if (guide != null && guide instanceof SeniorFuncInfo) {
            return (SeniorFuncInfo) guide;
        }
        return new SeniorFuncInfoImpl();
    }


    @Override
    public void reset() {
        // Keeps the query's request id until the cleanState reply clears it.
        refreshedMode = robot.queryCleanState();
    }

    @Override
    public void release() {

    }
}
