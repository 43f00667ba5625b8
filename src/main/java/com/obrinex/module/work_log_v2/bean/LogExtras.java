/*
 * Holds five optional string fields for a log entry, each null until set.
 */
package com.obrinex.module.work_log_v2.bean;

public class LogExtras {
    public String aivoidCameraNo;
    public String aivoidCameraYes;
    public String aivoidCameraPet;
    public String subtitleAction;
    public String shape;
}
