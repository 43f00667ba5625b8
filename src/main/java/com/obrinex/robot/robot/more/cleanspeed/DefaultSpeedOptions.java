/*
 * Speed options for robots driven through LocalRobotManager. There are two entries, standard and
 * strong by default, and the second entry can be replaced by another CleanSpeed with its own label
 * key. Display names are rebuilt from the speeds after each constructor step.
 */
package com.obrinex.robot.robot.more.cleanspeed;

import com.elnolor.lib_iot_client.robot.CleanSpeed;

public class DefaultSpeedOptions extends SpeedOptionsBase<CleanSpeed> {
    protected String labelOf(CleanSpeed speed) {
        // Speeds other than the four listed map to an empty display name.
        return speed.equals(CleanSpeed.STANDARD) ? "标准"
                : speed.equals(CleanSpeed.STRONG) ? "强劲"
                : speed.equals(CleanSpeed.SILENT) ? "静音"
                : speed.equals(CleanSpeed.INTELLIGENT) ? "智能"
                : "";
    }

    protected void buildLabels() {
        mDisplayNames = new String[mSpeeds.length];
        for (int i = 0; i < mSpeeds.length; i++) {
            mDisplayNames[i] = labelOf(mSpeeds[i]);
        }
    }

    public DefaultSpeedOptions() {
        mLabelKeys = new String[]{"clean_suction_standard", "clean_suction_strong"};
        mSpeeds = new CleanSpeed[]{CleanSpeed.STANDARD, CleanSpeed.STRONG};
        buildLabels();
    }

    public DefaultSpeedOptions(CleanSpeed speed, String titleKey) {
        this();
        // Only the second slot is replaced; the first stays STANDARD with its label key.
        mLabelKeys[1] = titleKey;
        mSpeeds[1] = speed;
        buildLabels();
    }

    public DefaultSpeedOptions(CleanSpeed speed, String titleKey, boolean extraSpeed) {
        this(speed, titleKey);
        this.mFlag = extraSpeed;
        buildLabels();
    }

}
