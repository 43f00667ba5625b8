package com.obrinex.robot.robot.more.robotinfo.ota;

/**
 * Update mode flags. Each implementation fixes the force and skip answers; only checked varies.
 */
public interface UpdateStatus2 {
    boolean isChecked();
    boolean isForceUpdate();
    boolean isAllowSkip();

    /** Whether the robot-info page opens the firmware page from its row; a robot's OtaConfig says. */
    default boolean isFirmwareItemClickable() {
        return false;
    }

    default boolean isUpdateDotEnabled() {
        return false;
    }

    default boolean isWifiMapSupported() {
        return false;
    }
}
