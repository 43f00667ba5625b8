/*
 * Gathers the OTA protocol constants: the five status strings, the start, stop and resume act
 * strings, and the integer result codes, where 0 means success.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

public class OTAParams {
    public static final String OTA_STATUS_IDLE = "idle";
    public static final String OTA_STATUS_DOWNLOADING = "downloading";
    public static final String OTA_STATUS_UPGRADING = "upgrading";
    public static final String OTA_STATUS_DONE = "done";
    public static final String OTA_STATUS_FILED = "failed";
    public static final String OTA_ACT_START = "start";
    public static final String OTA_ACT_STOP = "stop";
    public static final String OTA_ACT_RESUME = "resume";

    /**
     * Result codes are grouped by tens: 10 and 11 cover battery and charger, 20 the download, 30
     * and 31 the firmware check and install, and 41 an unknown error.
     */
    public static final int OTA_RESULT_SUCCED = 0;
    public static final int OTA_RESULT_LOWBATTERY = 10;
    public static final int OTA_RESULT_NOCHARGER = 11;
    public static final int OTA_RESULT_DOWNLOADFAIL = 20;
    public static final int OTA_RESULT_FWERROR = 30;
    public static final int OTA_RESULT_UPGRADERROR = 31;
    public static final int OTA_RESULT_UNKOWN = 41;

}
