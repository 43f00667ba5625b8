package com.obrinex.robot.robot.more.worklog;

/**
 * The work-log page settings most robots put in their more-config under "worklog": which
 * columns a log row shows, the robot's type or device id, and whether logs may be deleted. The
 * robot pages name the setters in two ways; both set the same value.
 */
public class DefaultWorkLogConfig extends BaseWorkLogConfig {
    protected String deviceType;
    protected String deviceId;
    protected boolean deletable;

    public DefaultWorkLogConfig(int layout, boolean cleanSum) {
        super(layout, cleanSum);
    }

    public DefaultWorkLogConfig setShowMap(boolean show) {
        showMap = show;
        return this;
    }

    public DefaultWorkLogConfig setShowArea(boolean show) {
        showArea = show;
        return this;
    }

    public DefaultWorkLogConfig setShowTime(boolean show) {
        showTime = show;
        return this;
    }

    public DefaultWorkLogConfig setDeviceType(String type) {
        deviceType = type;
        return this;
    }

    public DefaultWorkLogConfig setDeletable(boolean deletable) {
        this.deletable = deletable;
        return this;
    }

    public DefaultWorkLogConfig setShowCleanMap(boolean show) {
        return setShowMap(show);
    }

    public DefaultWorkLogConfig setShowCleanArea(boolean show) {
        return setShowArea(show);
    }

    public DefaultWorkLogConfig setShowCleanTime(boolean show) {
        return setShowTime(show);
    }

    public DefaultWorkLogConfig setRobotType(String type) {
        return setDeviceType(type);
    }

    public DefaultWorkLogConfig setDeviceId(String id) {
        deviceId = id;
        return this;
    }

    public DefaultWorkLogConfig setShowDelete(boolean show) {
        return setDeletable(show);
    }
}
