/*
 * String and int constants for schedule messages: schedule types, on/off state, add/delete/modify
 * actions and trigger sources, with no instance state.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

public class SchedParams {
    public static final String SCHED_TYPE_CLEAN = "clean";
    public static final String SCHED_TYPE_AIRCLEAN = "airClean";

    /**
     * The on/off states are ints 1 and 0, while the type, action and trigger constants are
     * strings.
     */
    public static final int SCHED_STATE_ON = 1;
    public static final int SCHED_STATE_OFF = 0;

    public static final String SCHED_ACT_ADD = "add";
    public static final String SCHED_ACT_DEL = "del";
    public static final String SCHED_ACT_MOD = "mod";


    public static final String SCHED_TRIGGGER_SCHED = "sched";
    public static final String SCHED_TRIGGGER_NONE = "none";
    public static final String SCHED_TRIGGGER_IR = "ir";
    public static final String SCHED_TRIGGGER_APP = "app";
    public static final String SCHED_TRIGGGER_BTN = "btn";

}
