/*
 * Holds the rename setting as built: whether a sound plays after a successful rename, and the
 * sound id passed to playSound. The no-argument form is disabled.
 */
package com.obrinex.robot.robot.more.rename;

public class DefaultRenameSetting implements RenameSetting {
    private String settingValue = "17";
    private boolean enabled = false;

    public DefaultRenameSetting() {

    }

    public DefaultRenameSetting(boolean v, String sound) {
        this.settingValue = sound;
        this.enabled = v;
    }

    @Override
    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public String getSettingValue() {
        return settingValue;
    }
}
