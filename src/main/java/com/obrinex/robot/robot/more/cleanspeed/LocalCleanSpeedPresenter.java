/*
 * Drives the clean-speed screen for a robot reached through AbstractRobot. The options come from
 * the robot's "clean_speed" config entry when it holds CleanSpeedSettings, and otherwise from
 * defaults. loadSpeed and setSpeed send requests and keep the message ids returned. notifyResult
 * matches "key_msg" replies against those ids to report a set success or an error. The current
 * speed arrives separately as a "cleanSpeed" result, mapped to an index by equality.
 */
package com.obrinex.robot.robot.more.cleanspeed;

import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotmanager.AbstractRobot;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.CleanSpeed;

public class LocalCleanSpeedPresenter extends BaseSpeedPresenter {
    public final static String TAG = "f";

    /**
     * -1000 marks that no request of that kind is pending.
     */
    protected int pendingGetMsgId = -1000;
    protected int pendingSetMsgId = -1000;
    protected AbstractRobot robotManager;
    protected CleanSpeedSettings options;

    public LocalCleanSpeedPresenter(String sn) {
        super(sn);
        robotManager = (AbstractRobot) DeviceFactory.getInstance().getRobotBySn(sn);
        Object object = robotManager.getConfigMap().get("clean_speed");
        if (object != null && object instanceof CleanSpeedSettings) {
            options = (CleanSpeedSettings) object;
        } else {
            options = new CleanSpeedSettings();
        }
    }

    @Override
    public void loadSpeed() {
        showLoading();
        pendingGetMsgId = robotManager.getCleanSpeed();
    }

    @Override
    public void notifyResult(int rawtype, String type, Object result, Object obj) {
        if ("key_msg".equals(type)) {
            if (TypeUtils.isClassNamed(obj, RobotMsgBean.class.getName())) {
                RobotMsgBean msgBean = (RobotMsgBean) obj;
                // Any cleanSpeed reply clears both pending ids below, even one whose id matches
                // neither.
                if (msgBean.key.equals("cleanSpeed")) {
                    // A successful reply to a get notifies nothing here; only a matching set id
                    // reports success.
                    if (msgBean.flag) {
                        if (pendingSetMsgId == msgBean.msgId) {
                            if (view != null) {
                                view.onSetSpeedSuccess();
                            }
                        }
                    } else {
                        if (pendingGetMsgId == msgBean.msgId) {
                            if (view != null) {
                                view.showError("tag_get_speed");
                            }
                        } else if (pendingSetMsgId == msgBean.msgId) {
                            if (view != null) {
                                view.showError("tag_set_speed");
                            }

                        }
                    }
                    pendingGetMsgId = -1000;
                    pendingSetMsgId = -1000;
                }
            }
        } else if ("cleanSpeed".equals(type)) {
            if (TypeUtils.isClassNamed(obj, CleanSpeed.class.getName())) {
                if (view != null) {
                    int index = indexOf(obj);
                    if (index >= 0) view.showSpeed(index);
                }
            }
        }
    }

    @Override
    public void setSpeed(int level) {
        // Out-of-range levels are ignored without showing loading. Example: level 1 with the
        // default options sends STRONG.
        if (options.levelValues != null && level >= 0 && level < options.levelValues.length) {
            showLoading();
            CleanSpeed levelValue = options.levelValues[level];
            this.pendingSetMsgId = robotManager.setCleanSpeed(levelValue);
        }
    }

    @Override
    public CleanSpeedConfigSource getOptions() {
        return options;
    }
}
