/*
 * Lower-camel-case string values for robot states and related status words, compared exactly.
 * AI_GUIDE is the exception, as its value begins with upper-case letters.
 */
package app.status;

/**
 * 机器人状态定义
 */
public class RobotStates {

    public static final String IDLE = "idle";           // 待机
    public static final String MOVE = "move";           // 移动
    public static final String GO_CHARGING = "goCharging";  // 回充
    public static final String CLEAN = "clean";         // 清扫

    public static final String AI_GUIDE = "AIGuide";

    public static final String AUTO = "auto";
    public static final String BORDER = "border";
    public static final String SINGLE_ROOM = "singleRoom";
    /**
     * Differs only in first-letter case from RobotProtocol.SPOT_AREA ("SpotArea"), and SPOT
     * ("spot") is a prefix of it. startsWith or equalsIgnoreCase checks can therefore confuse
     * these values.
     */
    public static final String SPOT_AREA = "spotArea";
    public static final String SPOT = "spot";
    public static final String CUSTOM_AREA = "customArea";

    public static final String PAUSE = "pause";         // 暂停
    public static final String WORKING = "working";
    public static final String APP = "app";
    public static final String IR = "ir";
    public static final String BUTTON = "button";
    public static final String SCHED = "sched";

    /**
     * Holds "batteryLow", unlike RobotProtocol.BATTERY_LOW ("battery_low"). Qualify the class when
     * both are imported.
     */
    public static final String BATTERY_LOW = "batteryLow";  // 电池低电量
    public static final String BLOCK = "block";             // 被卡住
    public static final String ALERT = "alert";

    public static final String WORK_COMPLETE = "workComplete";  // 清扫结束
    public static final String WORK_INTERRUPT = "workInterrupt";// 清扫中断
    public static final String WORK_CONTINUE = "workContinue";  // 清扫恢复

    public static final String NONE = "none";       // 无状态
}
