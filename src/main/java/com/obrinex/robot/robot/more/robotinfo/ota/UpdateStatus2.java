package com.obrinex.robot.robot.more.robotinfo.ota;

/**
 * Update mode flags. Each implementation fixes the force and skip answers; only checked varies.
 */
public interface UpdateStatus2 {
    boolean isChecked();
    boolean isForceUpdate();
    boolean isAllowSkip();
}
