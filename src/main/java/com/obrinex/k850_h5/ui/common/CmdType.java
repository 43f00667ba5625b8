/*
 * Each enum constant maps to a lowercase command string read with getValue.
 */
package com.obrinex.k850_h5.ui.common;

public enum CmdType {
    /**
     * "clean" is also the text of Names.CLEAN_CTL and RobotStatus.CLEAN, but these are separate
     * constants and changing one leaves the others as they are.
     */
    CMD_CLEAN("clean"),
    CMD_TRAINING("training"), // 训练建图
    CMD_VOLUME_SET("setvolume"),
    CMD_VOICE_SET("setvoice"),
    CMD_GO_CHARGE("gocharge"),
    CMD_STOP_GO_CHARGE("gochargestop"),
    CMD_STOP("stop"),
    CMD_MAP_MANAGER("mapmanager"),
    CMD_CLEAN_LOG("cleanlog"),
    /**
     * This is the only value that contains an underscore.
     */
    CMD_CLEAN_LATEST_LOG("latest_cleanlog"),
    CMD_SPEED_STANDARD("speedstandard"),
    CMD_SPEED_MID("speedmid"),
    CMD_SPEED_STRONG("speedstrong"),
    CMD_SCHED_LIST("schedlist"),
    CMD_CLEAN_PREF("cleanpref"),
    CMD_MOP_PREF("moppref"),
    CMD_PLAY_SOUND("playsound"),
    CMD_PLAY_WARN("playwarn"),
    CMD_VWALL_MANAGER_PREF("vwallmanager"),
    CMD_TO_WARN("towarn"),
    CMD_GUIDE_BUILD("guidebuild"),
    CMD_CLOSE_MAP_EXIST_GUIDE("closemapexistguide"),
    CMD_REFRESH_RECORD("refreshrecord"),
    CMD_REFRESH_MOP("refreshmopwater"),
    CMD_REFRESH_SPEED("refreshspeed"),
    CMD_REFRESH_SCHED("refreshsched"),
    CMD_REFRESH_VOICE("refreshvoice"),
    CMD_REFRESH_PREF("refreshpref"),
    /**
     * "trainingmapdone" is a prefix of the next value, so a startsWith check on it would also
     * match "trainingmapdoneunenable".
     */
    CMD_SAVE_MAP("trainingmapdone"),
    CMD_SAVE_MAP_UNENABLE("trainingmapdoneunenable"),
    ;

    /**
     * Enum constructors are implicitly private, so only the constants above create instances.
     */
    CmdType(String value) {
        this.value = value;
    }

    private final String value;

    /**
     * name() returns "CMD_CLEAN" while this returns "clean". valueOf works on names only, so
     * finding a constant from its string means looping over values().
     */
    public String getValue() {
        return value;
    }
}
