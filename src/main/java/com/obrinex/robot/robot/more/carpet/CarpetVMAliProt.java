/*
 * Handles the carpet setting for an AbstractRobotDevice, where requests only start the exchange
 * and the new state arrives later as an event. loadCarpetState and setCarpetStrong send requests
 * whose success callbacks do nothing; only their failures reach the view, as TAG_GET_CARPET or
 * TAG_SET_CARPET. A "CALCED_carpertpressure" event carrying a CarpertPressure replaces the held
 * state and calls onComplete, which is what hides the view's spinner after a load or a set.
 */
package com.obrinex.robot.robot.more.carpet;

import androidx.annotation.Keep;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.robotmanager.RobotManager2;

/**
 * Model for AliCollectionApi. State arrives only as "CALCED_carpertpressure" events, and the request
 * callbacks report only failures.
 */
public class CarpetVMAliProt implements CarpetViewModel {
    private AbstractRobotDevice robot;
    /**
     * Null until the first event arrives, so getPressure can return null.
     */
    private CarpertPressure pressure;
    private CarpetView listener;

    @Keep
    public CarpetVMAliProt(String device) {
        robot = (AbstractRobotDevice) RobotManager2.getInstance().getRobot(device);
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
        // The state is not read from this response; the view waits for the event instead.
        robot.getPropertiesRequest(new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader mHeader, BaseRespBody mBody) {

            }

            @Override
            public void onFail(int errno, String error) {
                listener.onCommandResult(CarpetView.TAG_GET_CARPET);
            }
        });
    }

    @Override
    public void reset() {

    }

    @Override
    public void onEvent(int resultCode, String event, Object eventData, Object param) {
        // The class-name check guards the cast below against payloads of another type.
        if ("CALCED_carpertpressure".equals(event) && TypeChecks.isClassNamed(param, CarpertPressure.class.getName())) {
            // The event object itself is held by reference, so later reads see that same instance.
            pressure = (CarpertPressure) param;
            notifyListener();
        }
    }

    @Override
    public int setCarpetStrong(boolean strong) {
        // Only enable is set on the outgoing object; the held state changes only when the robot's
        // event arrives.
        CarpertPressure pressure = new CarpertPressure();
        pressure.setEnable(strong ? 1 : 0);
        robot.setCarpetPressure(pressure, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader mHeader, BaseRespBody mBody) {

            }

            @Override
            public void onFail(int errno, String error) {
                if (listener != null) {
                    listener.onCommandResult(CarpetView.TAG_SET_CARPET);
                }
            }
        });
        // No request id is tracked here, so a fixed 0 is returned; neither activity uses the
        // return value.
        return 0;
    }

    @Override
    public CarpetFunction getCarpetFunc() {
        Object func = robot.getFeatureMap().get("carpet_func");
        if (func != null && func instanceof CarpetFunction) {
            return (CarpetFunction) func;
        } else {
            // Missing feature entries count as an enabled carpet function.
            return new CarpetFunction() {
                @Override
                public boolean isEnabled() {
                    return true;
                }
            };
        }
    }
}
