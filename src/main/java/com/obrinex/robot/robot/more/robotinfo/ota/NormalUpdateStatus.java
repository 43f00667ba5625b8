/*
 * Fixed UpdateStatus2 answers for a normal update: isForceUpdate and isAllowSkip both return
 * false, and checked is a plain settable field.
 */
package com.obrinex.robot.robot.more.robotinfo.ota;

public class NormalUpdateStatus implements UpdateStatus2 {
    private boolean checked;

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
