/*
 * Loads and sets the suction speed on an AbstractRobotDevice robot through protocol requests with
 * callbacks. Options come from the robot's "clean_speed" config when it holds
 * ProtocolSpeedOptions, and otherwise from defaults with levels 0 and 1. The result of a set
 * arrives in the setSpeed callback. The current speed arrives as a "CALCED_speed" event and is
 * matched by level to a row index.
 */
package com.obrinex.robot.robot.more.cleanspeed;

import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Speed;
import com.obrinex.robot.robotmanager.RobotManager2;

public class ProtocolSpeedPresenter extends AbstractSpeedPresenter {
    protected AbstractRobotDevice mRobot;

    protected ProtocolSpeedOptions mOptions;

    public ProtocolSpeedPresenter(String robot) {
        super(robot);
        mRobot = (AbstractRobotDevice)RobotManager2.getInstance().getRobot(robot);
        Object options = mRobot.getConfigs().get("clean_speed");
        if (options != null && options instanceof ProtocolSpeedOptions) {

            mOptions = (ProtocolSpeedOptions)options;
        } else {
             mOptions = new ProtocolSpeedOptions();
        }
    }

    @Override
    protected int indexOfSpeed(Object speed) {
        if (mOptions.getSpeeds() == null) {
            return -1;
        }
        if (speed != null) {
            int sp = ((Speed)speed).getSpeed();
            for (int i = 0; i < mOptions.getSpeeds().length; i++) {
                if (sp == mOptions.getSpeeds()[i].getSpeed()) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void loadSpeed() {
        notifyView();
        mRobot.getPropertiesRequest(new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody body) {

            }

            @Override
            public void onFail(int errno, String error) {
                if (mView != null) {
                    mView.onSpeedError("tag_get_speed");
                }
            }
        });
    }

    @Override
    public void onEvent(int what, String action, Object arg, Object data) {
        // action must not be null, since equals is called on it. Levels that are not in the
        // options are ignored.
        if (action.equals("CALCED_speed") && mView != null) {
            int index = indexOfSpeed(data);
            if (index >= 0) {
                mView.onSpeedSelected(index);
            }
        }
    }

    @Override
    public void setSpeed(int index) {
        // Indexes outside the option list return before loading is shown or a request is sent.
        if (mOptions.mSpeeds == null || index < 0 || index >= mOptions.mSpeeds.length) {
            return;
        }
        notifyView();
        mRobot.setSpeed(mOptions.mSpeeds[index], new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody body) {
                if (mView != null) {
                    mView.onSpeedSetSuccess();
                }
            }

            @Override
            public void onFail(int errno, String error) {
                if (mView != null) {
                    mView.onSpeedError("tag_set_speed");
                }
            }
        });
    }


    @Override
    public SpeedOptions getOptions() {
        return mOptions;
    }

}
