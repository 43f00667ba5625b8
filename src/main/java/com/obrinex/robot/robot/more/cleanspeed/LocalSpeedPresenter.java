/*
 * Loads and sets the suction speed on a LocalRobotManager robot. Options come from the robot's
 * "clean_speed" config when it holds DefaultSpeedOptions, and otherwise from new defaults. Each
 * request stores the message id the robot returns, and onEvent matches "cleanSpeed" replies to
 * those ids to report success or an error. The current speed arrives as a separate "cleanSpeed"
 * event and is turned into a row index.
 */
package com.obrinex.robot.robot.more.cleanspeed;

import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotmanager.LocalRobotManager;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.CleanSpeed;

public class LocalSpeedPresenter extends AbstractSpeedPresenter {
	public static final String TAG = "f";
    protected LocalRobotManager mRobot;

    protected DefaultSpeedOptions mOptions;

    /**
     * -1000 marks that no request is waiting.
     */
    protected int mPendingGetMsgId = -1000;
    protected int mPendingSetMsgId = -1000;


    public LocalSpeedPresenter(String robot) {
        super(robot);
        mRobot = (LocalRobotManager)RobotManager2.getInstance().getRobot(robot);
        Object options = mRobot.getConfigs().get("clean_speed");
	    if (options != null && options instanceof DefaultSpeedOptions) {

		    this.mOptions = (DefaultSpeedOptions)options;
	    } else {
		    this.mOptions = new DefaultSpeedOptions();
	    }
        
    }

	@Override
    public void loadSpeed() {
        notifyView();
		mPendingGetMsgId = mRobot.getCleanSpeed();
    }
	
    @Override
    public void onEvent(int what, String action, Object arg, Object data) {
        if ("key_msg".equals(action)) {
            if (TypeChecks.isClassNamed(data, RobotMsgBean.class.getName())) {
                RobotMsgBean msg = (RobotMsgBean) data;
                if (msg.key.equals("cleanSpeed")) {
                    // A successful reply only matters for a pending set. A successful read reply
                    // does nothing here, because the speed value comes through the second branch
                    // below.
                    if (msg.flag) {
                        if(mPendingSetMsgId == msg.msgId) {
                            if (mView != null) {
                                mView.onSpeedSetSuccess();
                            }
                        }
                    } else {
                        if (mPendingGetMsgId == msg.msgId) {
                            if (mView != null) {
                                mView.onSpeedError("tag_get_speed");
                            }
                        } else if (mPendingSetMsgId == msg.msgId) {
	                        if (mView != null) {
		                        mView.onSpeedError("tag_set_speed");
	                        }
                        }
                    }
	                // Any cleanSpeed reply clears both pending ids, including one that matches
	                // neither.
	                mPendingGetMsgId = -1000;
                    mPendingSetMsgId = -1000;
                }
            }
        } else if ("cleanSpeed".equals(action) && TypeChecks.isClassNamed(data, CleanSpeed.class.getName())) {

            if (mView != null) {
                int index = indexOfSpeed(data);
                // Speeds that are not in the options list are ignored, so the view keeps its
                // current selection.
                if (index >= 0) {
                    mView.onSpeedSelected(index);
                }
            }
        }
    }

	@Override
	public void setSpeed(int index) {
		// Out-of-range indexes return without calling the view. Example: with two speeds, index 2
		// returns here.
		if (mOptions.mSpeeds == null || index < 0 || index >= mOptions.mSpeeds.length) {
			return;
		}
		notifyView();
		CleanSpeed speed = mOptions.mSpeeds[index];
		mPendingSetMsgId = mRobot.setCleanSpeed(speed);
	}

    @Override
    public SpeedOptions getOptions() {
        return mOptions;
    }

}
