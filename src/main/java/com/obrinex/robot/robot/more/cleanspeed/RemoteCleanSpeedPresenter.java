/*
 * Drives the clean-speed screen for a robot reached as an AbstractRobotDevice. Its options come
 * from the device's "clean_speed" config entry when that holds RobotSpeedSettings, and otherwise
 * from defaults. Requests report through callbacks rather than message ids. The current speed is
 * shown only when a "CALCED_speed" notification arrives.
 */
package com.obrinex.robot.robot.more.cleanspeed;

import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Speed;
import com.obrinex.robot.robotmanager.DeviceFactory;

public class RemoteCleanSpeedPresenter extends BaseSpeedPresenter {
    protected RobotSpeedSettings options;
    protected AbstractRobotDevice remoteRobot;

    public RemoteCleanSpeedPresenter(String sn) {
        super(sn);
        this.remoteRobot = (AbstractRobotDevice) DeviceFactory.getInstance().getRobotBySn(sn);
        Object object = remoteRobot.getConfigMap().get("clean_speed");
        if (object != null && object instanceof RobotSpeedSettings) {
            options = (RobotSpeedSettings) object;
        } else {
            options = new RobotSpeedSettings();
        }
    }

    /**
     * Speed objects are matched by their numeric speed, not by equals. Example: options {0, 1} and
     * an incoming Speed of 1 give index 1, while an unlisted value gives -1. The object is cast to
     * Speed without a check.
     */
    @Override
    protected int indexOf(Object speed) {
        if (options.getSpeeds() == null) return -1;

        if (speed != null) {
            int levelValue = ((Speed) speed).getSpeed();
            for (int i = 0; i < options.getSpeeds().length; i++) {
                if (levelValue == options.getSpeeds()[i].getSpeed()) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void loadSpeed() {
        showLoading();
        // A successful reply updates nothing here; only failure reaches the view.
        remoteRobot.getPropertiesRequest(new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {

            }

            @Override
            public void onFail(int error, String desc) {
                if (view != null)  view.showError("tag_get_speed");
            }
        });
    }

    @Override
    public void notifyResult(int rawtype, String type, Object result, Object obj) {
        if (type.equals("CALCED_speed")) {
            if (view != null) {
                int index = indexOf(obj);
                if (index >= 0) view.showSpeed(index);
            }
        }
    }

    @Override
    public void setSpeed(int level) {
        // Out-of-range levels are ignored, with no loading shown and no request sent.
        if (options.levelValues != null && level >= 0 && level < options.levelValues.length) {
            showLoading();
            remoteRobot.setSpeed(options.levelValues[level], new ResultCallback() {
                @Override
                public void onSuccess(RespHeader header, BaseRespBody body) {
                    if (view != null)
                        view.onSetSpeedSuccess();
                }

                @Override
                public void onFail(int error, String desc) {
                    if (view != null)
                        view.showError("tag_set_speed");
                }
            });
        }
    }

    @Override
    public CleanSpeedConfigSource getOptions() {
        return options;
    }
}
