package com.obrinex.robot.robot.more.robotinfo.ota;

/**
 * A robot's robot-info page settings, put in its more-config under "robot_info": whether the
 * robot takes firmware updates from the app. A robot that does gets the firmware row opening the
 * firmware page and the new-version dot.
 */
public class OtaConfig implements UpdateStatus2 {
    private boolean otaEnabled;
    private boolean checked;

    public boolean isSupported() {
        return otaEnabled;
    }

    public void setOtaEnabled(boolean otaEnabled) {
        this.otaEnabled = otaEnabled;
    }

    @Override
    public boolean isFirmwareItemClickable() {
        return isSupported();
    }

    @Override
    public boolean isUpdateDotEnabled() {
        return isSupported();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isForceUpdate() {
        return false;
    }

    @Override
    public boolean isAllowSkip() {
        return false;
    }
}
