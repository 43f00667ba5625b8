/*
 * String names for each phase an OTA run can report, from start through downloading and upgrading
 * to done or failed, plus integer codes; nothing here ties a name to a code.
 */
package com.obrinex.module.ota_info_v1;

public class OtaStatus {

    public static final String STATUS_START = "start";
    public static final String STATUS_RESUME = "resume";
    public static final String STATUS_STOP = "stop";
    public static final String STATUS_IDLE = "idle";
    public static final String STATUS_DOWNLOADING = "downloading";
    public static final String STATUS_UPGRADING = "upgrading";
    public static final String STATUS_DONE = "done";
    public static final String STATUS_FAILED = "failed";

    /**
     * Zero stands for no code.
     */
    public static final int CODE_NONE = 0;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_20 = 20;
    public static final int CODE_30 = 30;
    public static final int CODE_31 = 31;
    public static final int CODE_41 = 41;
}
