/*
 * Holds plain string constants for states, cleaning modes, cleaning start sources and events,
 * compared as exact, case-sensitive text. Some values share text with other constant sets; for
 * example, CLEAN matches CmdType.CMD_CLEAN's value and MOVE matches Names.MOVE_CTL.
 */
package com.obrinex.k850_h5.ui.common;

/**
 * Robot status definition
 */
public class RobotStatus {
    public static final String IDLE = "idle";
    public static final String MOVE = "move";
    /**
     * Values mix camelCase ("goCharging", "singleRoom") with all-lowercase ones, so comparisons
     * must keep each case as written.
     */
    public static final String GO_CHARGING = "goCharging";
    public static final String CLEAN = "clean";
    public static final String AI_GUIDE = "AIGuide";
    public static final String AUTO = "auto";
    public static final String BORDER = "border";
    public static final String SINGLE_ROOM = "singleRoom";
    public static final String SPOT_AREA = "spotArea";
    public static final String SPOT = "spot";
    public static final String CUSTOM_AREA = "customArea";
    /**
     * The value is all lowercase ("aiclean"), unlike AI_GUIDE's "AIGuide", so the two do not share
     * a common "AI" prefix when compared case-sensitively.
     */
    public static final String AI_CLEAN = "aiclean";

    /**
     * From here the constants switch from the mode values above to general status and event
     * values.
     */
    public static final String PAUSE = "pause";
    public static final String WORKING = "working";
    //应用程序启动清洁命令
    public static final String APP = "app";
    //红外遥控器清洗命令
    public static final String IR = "ir";
    //按扫地机上的按钮发出开始清洁的命令
    public static final String BUTTON = "button";
    //计划启动清洁命令
    public static final String SCHED = "sched";
    //电池电量低
    public static final String BATTERY_LOW = "batteryLow";
    public static final String BLOCK = "block";
    public static final String ALERT = "alert";
    //工作完成
    public static final String WORK_COMPLETE = "workComplete";
    public static final String WORK_INTERRUPT = "workInterrupt";
    public static final String WORK_CONTINUE = "workContinue";
    //无特殊状态
    public static final String NONE = "none";
    /**
     * This is the only value in this set that joins three words, "powerOffRecharge".
     */
    public static final String POWER_OFF_RECHARGE = "powerOffRecharge";
}
