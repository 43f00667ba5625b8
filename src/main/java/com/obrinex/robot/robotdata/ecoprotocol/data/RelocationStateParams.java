/*
 * Lists the seven relocation mode strings and the four state strings used with RelocationState.
 * Each value is case-sensitive text, as in goCharging.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

public class RelocationStateParams {
    public static final String MODE_SLOT = "slot";//半定位
    public static final String MODE_RECOVER = "recover";//完全定位也是一个变种定位
    public static final String MODE_DYNAMIC = "dynamic";//动态地图

    public static final String MODE_APPOINT = "appoint";
    public static final String MODE_MANU = "manu";//手动迁移
    public static final String MODE_GOCHARGING = "goCharging";//回充重定位
    public static final String MODE_LIFT = "lift";//抬起重定位

    /**
     * These four values are for RelocationState.state; the constants above are for mode.
     */
    public static final String STATE_START = "start";
    public static final String STATE_OK = "ok";
    public static final String STATE_FAIL = "fail";
    public static final String STATE_BREAK = "break";
}
