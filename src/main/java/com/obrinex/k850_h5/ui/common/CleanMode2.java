/*
 * String constants grouped as two mode names, four action verbs and seven cleaning types, each a
 * lowercase or camel-case literal.
 */
package com.obrinex.k850_h5.ui.common;

public class CleanMode2 {
    /**
     * Mode names.
     */
    public static final String RANDOM = "random";
    public static final String PLAN = "plan";

    /**
     * Action verbs.
     */
    public static final String START = "start";
    public static final String PAUSE = "pause";
    public static final String RESUME = "resume";
    public static final String STOP = "stop";

    /**
     * Cleaning types, written as the literal strings shown.
     */
    public static final String AUTO = "auto";
    public static final String BORDER = "border";
    public static final String SPOT = "spot";
    public static final String ROOM = "room";
    public static final String SPOT_AREA = "spotArea";
    public static final String CUSTOM_AREA = "customArea";
    public static final String AI_CLEAN = "aiclean";

}
