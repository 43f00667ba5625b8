/*
 * Two case-sensitive string keys under which positions are stored.
 */
package app.status;

/**
 * 位置键码定义
 */
public class PositionKeys {

    public static final String CHARGE_POSITION = "chargePos";   // 充电座位置
    public static final String DEEBOT_POSITION = "deebotPos";   // 机器人位置
}
