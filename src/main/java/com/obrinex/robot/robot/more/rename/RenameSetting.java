package com.obrinex.robot.robot.more.rename;

/**
 * Tells RenameActivity whether to play a sound after a rename, and which sound id.
 */
public interface RenameSetting {
    boolean getEnabled();

    String getSettingValue();
}
