/*
 * String constants for the work log module: three names prefixed get, and six cleaning mode keys
 * that WorkLogModeText produces from numeric clean types and compares against.
 */
package com.obrinex.module.work_log_v2;

public class WorkLogExtraKeys {
    public static final String GET_SHARE_DATA = "getShareData";
    public static final String GET_LOG_LIST = "getLogList";
    public static final String GET_TOTAL_STATS = "getTotalStats";
    public static final String MODE_AUTO = "auto";
    public static final String MODE_BORDER = "border";
    public static final String MODE_SINGLE_ROOM = "singleRoom";
    public static final String MODE_SPOT = "spot";
    public static final String MODE_SPOT_AREA = "spotArea";
    public static final String MODE_CUSTOM_AREA = "customArea";
}
