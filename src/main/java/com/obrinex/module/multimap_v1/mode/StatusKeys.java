/*
 * Holds string constants used as status keys. Each value is the field name with the status prefix
 * dropped and its first letter lowercased, for example statusGoCharging gives "goCharging" and
 * statusIr gives "ir"; statusAiGuide is the one exception.
 */
package com.obrinex.module.multimap_v1.mode;

/**
 * <p>
 * Describe: 状态key
 */
public class StatusKeys {

    public final static String statusIdle = "idle";
    public final static String statusMove = "move";
    public final static String statusGoCharging = "goCharging";
    public final static String statusClean = "clean";
    /**
     * Unlike the others this value starts with capitals, so a case-sensitive comparison must use
     * exactly this form.
     */
    public final static String statusAiGuide = "AIGuide";
    public final static String statusAuto = "auto";
    public final static String statusBorder = "border";
    public final static String statusSingleRoom = "singleRoom";
    public final static String statusSpotArea = "spotArea";
    public final static String statusSpot = "spot";
    public final static String statusCustomArea = "customArea";
    public final static String statusPause = "pause";
    public final static String statusWorking = "working";
    public final static String statusApp = "app";
    public final static String statusIr = "ir";
    public final static String statusButton = "button";
    public final static String statusSched = "sched";
    public final static String statusBatteryLow = "batteryLow";
    public final static String statusBlock = "block";
    public final static String statusAlert = "alert";
    public final static String statusWorkComplete = "workComplete";
    public final static String statusWorkInterrupt = "workInterrupt";
    public final static String statusWorkContinue = "workContinue";
    /**
     * A literal "none" key, which is not the same as null or an empty string.
     */
    public final static String statusNone = "none";

}
