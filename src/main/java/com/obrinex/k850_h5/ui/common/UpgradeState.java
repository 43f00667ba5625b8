/*
 * String and integer constants for firmware upgrades: three command verbs, five state names, and
 * seven integer codes grouped by tens.
 */
package com.obrinex.k850_h5.ui.common;

public class UpgradeState {

    /**
     * Command verbs.
     */
    public static final String START = "start";
    public static final String RESUME = "resume";
    public static final String STOP = "stop";

    /**
     * State names.
     */
    public static final String IDLE = "idle";
    public static final String DOWNLOADING = "downloading";
    public static final String UPGRADING = "upgrading";
    public static final String DONE = "done";
    public static final String FAILED = "failed";

    /**
     * The codes fall into a 0 base, the 10s for download, the 20s and 30s for upgrade, and 41 for
     * failure.
     */
    public static final int CODE_NONE = 0;
    public static final int CODE_DOWNLOAD_START = 10;
    public static final int CODE_DOWNLOAD_RESUME = 11;
    public static final int CODE_UPGRADE_START = 20;
    public static final int CODE_UPGRADE_PROGRESS = 30;
    public static final int CODE_UPGRADE_DONE = 31;
    public static final int CODE_FAILED = 41;
}
