package com.obrinex.u2.robotdata.ecoprotocol.data;

/**
 * Protocol strings for work state. Several texts repeat ones in CleanModes, such as "auto", "spot"
 * and "pause", so the text alone does not tell which set a value belongs to.
 */
public class RobotWorkState {
    public static final String NONE = "none";
    public static final String IDLE = "idle"; // standby
    public static final String MOVE = "move";// moving
    public static final String GO_CHARGING = "goCharging";// Heading to charging station
    public static final String CLEAN = "clean";//cleaning
    public static final String AI_GUIDE = "AIGuide";
    public static final String AUTO = "auto";// auto
    public static final String BORDER = "border";// edging
    public static final String SINGLE_ROOM = "singleRoom";
    public static final String SPOT_AREA = "spotArea";
    public static final String SPOT = "spot";// spot cleaning
    public static final String CUSTOM_AREA = "customArea";// zone cleaning
    /**
     * Lower case, unlike AI_GUIDE; String equality is case-sensitive, so keep the casing as
     * written.
     */
    public static final String AI_CLEAN = "aiclean";
    public static final String PLAN = "plan";// Planning mode
    public static final String RANDOM = "random";// random mode
    public static final String PAUSE = "pause"; // Suspend
    public static final String WORKING = "working";// work in progress
    public static final String APP = "app";
    public static final String IR = "ir"; //infrared remote control
    public static final String BUTTON = "button";
    public static final String SCHED = "sched";
    public static final String BATTERY_LOW = "batteryLow"; // low battery
    public static final String BLOCK = "block";
    public static final String ALERT = "alert";
    public static final String WORK_COMPLETE = "workComplete"; // work complete
    public static final String WORK_INTERRUPT = "workInterrupt"; // work interrupted
    public static final String WORK_CONTINUE = "workContinue"; // continue work
}
