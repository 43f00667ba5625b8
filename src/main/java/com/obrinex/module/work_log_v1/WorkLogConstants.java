/*
 * Shared string keys: mode values compared with a log's type by WorkLogUtils.getCleanModeHint, and
 * action names.
 */
package com.obrinex.module.work_log_v1;

public class WorkLogConstants {

    public static final String MODE_AUTO = "auto";
    public static final String MODE_BORDER = "border";
    /**
     * getCleanModeHint has no branch for this value, so such logs show the generic cleaning text.
     */
    public static final String MODE_SINGLE_ROOM = "singleRoom";
    public static final String MODE_SPOT = "spot";
    public static final String MODE_SPOT_AREA = "spotArea";//区域清扫
    public static final String MODE_CUSTOM_AREA = "customArea"; //自定义区域清扫

    public static final String ACTION_GET_TOTAL_STATS = "getTotalStats";
    public static final String ACTION_GET_LOG_LIST = "getLogList";
    public static final String ACTION_GET_SHARE_DATA = "getShareData";

}
