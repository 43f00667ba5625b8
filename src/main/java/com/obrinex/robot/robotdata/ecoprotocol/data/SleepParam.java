/*
 * Boxed Integer constants for Sleep.enable; compare them with equals rather than ==, which
 * compares references.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

public class SleepParam {
    public static final Integer SLEEP_ON = 1;//休眠
    public static final Integer SLEEP_NOT = 0;//呼醒
}
