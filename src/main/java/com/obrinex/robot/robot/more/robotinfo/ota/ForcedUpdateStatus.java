/*
 * Fixed UpdateStatus2 answers for a forced update: isForceUpdate and isAllowSkip both return true,
 * while the checked flag is a plain field read by two equivalent getters.
 */
package com.obrinex.robot.robot.more.robotinfo.ota;

public class ForcedUpdateStatus implements UpdateStatus2 {
    private boolean checked;

    @Override
    public boolean isChecked() {
        return checked;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isForceUpdate() {
        return true;
    }

    @Override
    public boolean isAllowSkip() {
        return true;
    }
}
