/*
 * Handles the carpet setting for a RobotDeviceBase through getCarpetPressure and setCarpetPressure
 * calls with callbacks. A successful load replaces the held pressure with the response data and
 * calls onComplete. A successful set copies the sent enable value into the held pressure when the
 * response code is "0", then calls onComplete either way. Failures reach the view as
 * TAG_GET_CARPET or TAG_SET_CARPET. A "SwitchOnOff" event only asks the view to reapply the held
 * state.
 */
package com.obrinex.robot.robot.more.carpet;

import androidx.annotation.Keep;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.robot.robotmanager.RobotManager2;

/**
 * 地毯增压
 */
public class CarpetVMProt implements CarpetViewModel {
    private RobotDeviceBase protocol;
    /**
     * Null until a load or a set succeeds.
     */
    private CarpertPressure pressure;
    private CarpetView listener;

    @Keep
    public CarpetVMProt(String device) {
        protocol = (RobotDeviceBase) RobotManager2.getInstance().getRobot(device);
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
        protocol.getCarpetPressure(new ProtocolCallback<CarpertPressure>() {
            @Override
            public void onSuccess(RespHeader mHeader, BaseRespBody<CarpertPressure> mBody) {
                pressure = mBody.getData();
                notifyListener();
            }

            @Override
            public void onFail(int errno, String error) {
                if (listener != null) {
                    listener.onCommandResult(CarpetView.TAG_GET_CARPET);
                }
            }
        });
    }

    @Override
    public void reset() {

    }

    @Override
    public void onEvent(int resultCode, String event, Object eventData, Object param) {
        if ("SwitchOnOff".equals(event)) {
            // Nothing is updated here; the view just re-reads the held pressure.
            notifyListener();
        }
    }

    @Override
    public int setCarpetStrong(boolean strong) {
        // This local shadows the field, hence the qualified CarpetVMProt.this.pressure inside the
        // callback.
        CarpertPressure pressure = new CarpertPressure();
        pressure.setEnable(strong ? 1 : 0);
        protocol.setCarpetPressure(pressure, new ProtocolCallback<CarpertPressure>() {
            @Override
            public void onSuccess(RespHeader mHeader, BaseRespBody<CarpertPressure> mBody) {
                // Example: held enable is 0 and the user turns the switch on; code "0" stores
                // enable 1 and the switch stays on, while any other code keeps 0 and onComplete
                // sets the switch back off.
                if ("0".equals(mBody.getCode())) {
                    // A set can succeed before any load, so the held state is created on demand.
                    if (CarpetVMProt.this.pressure == null) {
                        CarpetVMProt.this.pressure = new CarpertPressure();
                    }
                    CarpetVMProt.this.pressure.setEnable(pressure.getEnable());
                }
                notifyListener();
            }

            @Override
            public void onFail(int errno, String error) {
                if (listener != null) {
                    listener.onCommandResult(CarpetView.TAG_SET_CARPET);
                }
            }
        });

        // A fixed 0 is returned; no request id is tracked.
        return 0;
    }

    @Override
    public CarpetFunction getCarpetFunc() {
        Object func = protocol.getFeatureMap().get("carpet_func");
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
