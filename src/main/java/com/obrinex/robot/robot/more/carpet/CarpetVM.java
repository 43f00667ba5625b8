/*
 * Keeps the carpet switch state for a LocalRobotManager, reading it with querySwitch and changing
 * it with setSwitch on SwitchType.CARPET_STRONG. Results come back through onEvent. A
 * "SwitchOnOff" event updates the enable value from the robot's data store and calls onComplete. A
 * flagged "cleanSpeed" message whose id matches a pending request is reported to the view as a
 * failed load or set.
 */
package com.obrinex.robot.robot.more.carpet;

import androidx.annotation.Keep;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.robot.robotmanager.LocalRobotManager;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.SwitchType;

import java.util.HashMap;

public class CarpetVM implements CarpetViewModel {
    // -1000 marks that no request is pending
    private int strongRequestId = -1000;
    /**
     * Holds the id returned by setSwitch, compared with incoming message ids in the same way.
     */
    private int setRequestId = -1000;
    private LocalRobotManager robot;
    /**
     * Created up front, so getPressure never returns null for this model.
     */
    private CarpertPressure pressure = new CarpertPressure();
    private CarpetView listener;

    @Keep
    public CarpetVM(String device) {
        // The cast requires the device id to resolve to a LocalRobotManager.
        robot = (LocalRobotManager) RobotManager2.getInstance().getRobot(device);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public CarpertPressure getPressure() {
        return pressure;
    }

    @Override
    public void setOnCompleteListener(CompleteListener l) {
        if (l instanceof CarpetView) {
            listener = (CarpetView) l;
        }
    }

    @Override
    public void loadCarpetState() {
        strongRequestId = robot.querySwitch(SwitchType.CARPET_STRONG);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onEvent(int resultCode, String event, Object eventData, Object param) {
        if ("SwitchOnOff".equals(event)) {
            HashMap<String, Boolean> map = (HashMap) robot.getDataStore().get("SwitchOnOff");
            if (map == null) return;
            // Only the CARPET_STRONG entry matters; a non-null value for it sets enable to 1 or 0,
            // notifies once and ends the scan.
            for (String key : map.keySet()) {
                if (key.equals(SwitchType.CARPET_STRONG.getValue())) {
                    Boolean ret = map.get(key);
                    if (ret != null) {
                        pressure.setEnable(ret ? 1 : 0);
                        notifyListener();
                        return;
                    }
                }
            }
        } else if ("key_msg".equals(event) && TypeChecks.isClassNamed(param, RobotMsgBean.class.getName())) {
            RobotMsgBean bean = (RobotMsgBean) param;
            if (bean.key.equals("cleanSpeed")) {
                if (bean.flag) {
                    // Example: setSwitch returned id 17; a flagged "cleanSpeed" message with msgId
                    // 17 reports TAG_SET_CARPET, and the activity reverts the switch.
                    if (strongRequestId == bean.msgId) {
                        if (listener != null) {
                            listener.onCommandResult(CarpetView.TAG_GET_CARPET);
                        }
                    } else if (setRequestId == bean.msgId) {
                        if (listener != null) {
                            listener.onCommandResult(CarpetView.TAG_SET_CARPET);
                        }
                    }
                }
                // Both pending ids are cleared after any "cleanSpeed" message, flagged or not, so
                // a later message cannot match an older request.
                strongRequestId = -1000;
                setRequestId = -1000;
            }
        }
    }


    @Override
    public int setCarpetStrong(boolean strong) {
        setRequestId = robot.setSwitch(SwitchType.CARPET_STRONG, strong);
        return setRequestId;
    }

    @Override
    public CarpetFunction getCarpetFunc() {
        Object func = robot.getFeatureMap().get("carpet_func");
        if (func != null && func instanceof CarpetFunction) {
            return (CarpetFunction) func;
        } else {
            // With no CarpetFunction in the feature map, the carpet function counts as enabled.
            return new CarpetFunction() {
                @Override
                public boolean isEnabled() {
                    return true;
                }
            };
        }
    }
}
