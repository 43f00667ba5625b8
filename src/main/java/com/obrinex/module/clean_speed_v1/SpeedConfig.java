/*
 * Holds the comma-joined speed name keys, level values and optional hint keys, paired by position,
 * plus the tip type.
 */
package com.obrinex.module.clean_speed_v1;

public class SpeedConfig {
    private String speedNames;
    private String levelValues;
    private int autoTipType;
    private String hintKey;

    public SpeedConfig(int autoTipType, String speedNames, String levelValues, String hintKey) {
        this.autoTipType = autoTipType;
        this.speedNames = speedNames;
        this.hintKey = hintKey;
        this.levelValues = levelValues;
    }

    public String getSpeedNames() {
        return speedNames;
    }

    public String getHintKey() {
        return hintKey;
    }

    public boolean isAutoTipShown() {
        // Only a tip type of exactly 1 shows the tip; 0 or any other value hides it.
        return 1 == autoTipType;
    }

    public String getLevelValues() {
        return levelValues;
    }

}
