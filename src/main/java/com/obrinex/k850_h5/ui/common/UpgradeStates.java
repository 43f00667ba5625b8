/*
 * Groups the numeric codes and lowercase string states for firmware upgrade progress; every member
 * is a compile-time constant, so its value is inlined where it is used and a change needs those
 * users rebuilt.
 */
package com.obrinex.k850_h5.ui.common;

public class UpgradeStates {
    /**
     * Each CODE_ name only restates its value, e.g. CODE_41 is 41.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_20 = 20;

    public static final int CODE_30 = 30;
    public static final int CODE_31 = 31;

    public static final int CODE_41 = 41;
    public static final String STATE_IDLE = "idle";
    public static final String STATE_DOWNLOADING = "downloading";//下载中
    public static final String STATE_UPGRADING = "upgrading";//更新中
    public static final String STATE_DONE = "done";//更新完成
    public static final String STATE_FAILED = "failed";//更新失败
    public static final String STATE_START = "start";//开始下载
    public static final String STATE_RESUME = "resume";//重新下载
    public static final String STATE_STOP = "stop";//暂停下载
}
