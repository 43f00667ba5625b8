/*
 * Sets up two default levels, STANDARD and STRONG, and derives each display name from its
 * CleanSpeed value. Display names are rebuilt whenever a level value changes, or they would go
 * stale. Example: new CleanSpeedSettings(CleanSpeed.SILENT, id) gives values {STANDARD, SILENT}
 * and rebuilt names for both.
 */
package com.obrinex.robot.robot.more.cleanspeed;

import com.elnolor.lib_iot_client.robot.CleanSpeed;

public class CleanSpeedSettings extends BaseSpeedSettings<CleanSpeed> {
    public CleanSpeedSettings() {
        super();
        levelIds = new String[]{"clean_suction_standard", "clean_suction_strong"};

        levelValues = new CleanSpeed[]{CleanSpeed.STANDARD, CleanSpeed.STRONG};
        buildLevelNames();
    }

    /**
     * Known speeds map to a fixed display name, and any other value maps to an empty string.
     */
    protected String toLabel(CleanSpeed speed) {
        return speed.equals(CleanSpeed.STANDARD) ? "标准" : speed.equals(CleanSpeed.STRONG) ? "强劲" : speed.equals(CleanSpeed.SILENT) ? "静音" : speed.equals(CleanSpeed.INTELLIGENT) ? "智能" : "";
    }

    protected void buildLevelNames() {
        bigDatas = new String[levelValues.length];
        for (int i = 0; i < levelValues.length; i++) {
            this.bigDatas[i] = toLabel(levelValues[i]);
        }
    }

    /**
     * Only the second slot is replaced, and the first level always stays STANDARD.
     */
    public CleanSpeedSettings(CleanSpeed levelValue, String levelId) {
        this();
        this.levelIds[1] = levelId;
        this.levelValues[1] = levelValue;
        buildLevelNames();
    }

    public CleanSpeedSettings(CleanSpeed levelValue, String levelId, boolean supportIntelligent) {
        this(levelValue, levelId);
        // Sets the flag that isSelectable returns.
        this.enabled = supportIntelligent;
        buildLevelNames();
    }
}
