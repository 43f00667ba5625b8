/*
 * String constants naming bridge commands. The values mix letter case ("Ota", "mainCheckOTA",
 * "GetOnceData"), so any exact, case-sensitive comparison must use them exactly as written.
 */
package com.obrinex.k850_h5.ui.base;

public class JsBridgeCommands {
    public static final String SELF = "Self";
    public static final String OTA = "Ota";

    public static final String GET_ROBOT_INFO = "GetRobotInfo";

    public static final String GET_APP_INFO = "GetAppInfo";

    /**
     * This is the only value here that starts with a lowercase letter.
     */
    public static final String MAIN_CHECK_OTA = "mainCheckOTA";

    public static final String GET_ONCE_DATA="GetOnceData";

    public static final String SET_ONCE_DATA="SetOnceData";

    public static final String GET_AUTH="GetAuth";

    public static final String BIG_DATA = "BigData";
}
