/*
 * Constants grouped under operation sources: int codes 0 and 1, the string tokens app, ir, btn,
 * sched and none, and the action tokens add, mod, del, clean and airClean.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

public class OperationSources {


    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;

    public static final String APP = "app";
    public static final String IR = "ir";
    public static final String BTN = "btn";
    public static final String SCHED = "sched";
    public static final String NONE = "none";
    public static final String ADD = "add";//add
    public static final String MOD = "mod";//modify
    public static final String DEL = "del";//delete
    public static final String CLEAN = "clean";//clean
    public static final String AIR_CLEAN = "airClean";

}
