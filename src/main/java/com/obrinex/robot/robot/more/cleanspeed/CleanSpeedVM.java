/*
 * Presenter for a robot's cleaning speed: it reads the current speed through the robot's protocol
 * object, maps it to a position in the speed settings and shows it, and writes a chosen position
 * back as the matching level value. Both requests are asynchronous, and a result reaches the view
 * only if one is attached. The last three methods adapt SpeedPresenter's calls to the base
 * presenter's ready listener, release and notifyResult.
 */
package com.obrinex.robot.robot.more.cleanspeed;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Speed;
import com.obrinex.robot.robotmanager.DeviceFactory;

public class CleanSpeedVM extends BaseSpeedPresenter implements SpeedPresenter {
    public static final String TAG = "h";

    protected RobotDeviceBase protocol;
    protected RobotSpeedSettings config;

    /**
     * Looks the robot up by serial number; the result must be a RobotDeviceBase, or the cast
     * fails.
     */
    public CleanSpeedVM(String robotSn) {
        super(robotSn);
        protocol = (RobotDeviceBase) DeviceFactory.getInstance().getRobotBySn(robotSn);

        // A RobotSpeedSettings stored under "clean_speed" is reused as the same instance; anything
        // else, or nothing, gives a fresh RobotSpeedSettings.
        Object object = protocol.getPropertyMap().get("clean_speed");
        if (object != null && object instanceof RobotSpeedSettings) {
            config = (RobotSpeedSettings) object;
        } else {
            config = new RobotSpeedSettings();
        }
    }

    /**
     * Returns the position of the first configured speed whose getSpeed() equals the robot's, or
     * -1 when there are no speeds, the object is null or nothing matches. Example: configured
     * speeds 0, 1, 2 and a reported 2 give 2. A non-null object must be a Speed.
     */
    @Override
    protected int indexOf(Object object) {
        if (config.getSpeeds() == null) {
            return -1;
        }

        int index = -1;
        if (object != null) {
            int speedOfRobot = ((Speed) object).getSpeed();
            for (int i = 0; i < config.getSpeeds().length; i++) {
                if (speedOfRobot == config.getSpeeds()[i].getSpeed()) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public void notifyResult(int what, String key, Object object1, Object object2) {

    }

    @Override
    public void loadSpeed() {
        showLoading();
        protocol.getCleanSpeed(new ResultCallback<Speed>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<Speed> baseRespBody) {
                if (view != null) {
                    // A reported speed that matches no configured one sends nothing to the view.
                    int index = indexOf(baseRespBody.getData());
                    if (index >= 0) {
                        view.showSpeed(index);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (view != null) {
                    view.showError(CleanSpeedCallback.TAG_GET_SPEED);
                }
            }
        });

    }

    @Override
    public void setSpeed(int index) {
        // Out-of-range positions are dropped silently, before any loading is shown. The position
        // indexes levelValues, while loadSpeed's comes from getSpeeds(), so the two agree only if
        // those arrays share one order.
        if (config.levelValues == null || index < 0 || index >= config.levelValues.length) {
            return;
        }

        showLoading();
        protocol.setCleanSpeed(config.levelValues[index], new ResultCallback<Speed>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<Speed> baseRespBody) {
                if (view != null) {
                    view.onSetSpeedSuccess();
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (view != null) {
                    view.showError(CleanSpeedCallback.TAG_SET_SPEED);
                }
            }
        });
    }

    @Override
    public RobotSpeedSettings getOptions() {
        // Returns the live settings object, so changes made by the caller affect later calls here.
        return config;
    }

    // The clean-speed screen drives this presenter through SpeedPresenter's names.

    @Override
    public void setOnCompleteListener(CompleteListener listener) {
        // A listener that is not also a ReadyListener clears the ready listener instead.
        setReadyListener(listener instanceof ReadyListener ? (ReadyListener) listener : null);
    }

    @Override
    public void reset() {
        release();
    }

    @Override
    public void onEvent(int what, String key, Object object1, Object object2) {
        notifyResult(what, key, object1, object2);
    }
}
