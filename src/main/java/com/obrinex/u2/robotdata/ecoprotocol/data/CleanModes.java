/*
 * String tokens for cleaning modes, together with the start, pause, resume and stop controls in
 * the same class. The values "spotArea", "customArea" and "aiclean" share their exact spelling
 * with tokens in RobotWorkState.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

public class CleanModes {
    public static final String RANDOM = "random";// random mode
    public static final String PLAN = "plan"; // Planning mode
    public static final String START = "start";
    public static final String PAUSE = "pause";
    public static final String RESUME = "resume";
    public static final String STOP = "stop";
    public static final String AUTO = "auto";
    public static final String BORDER = "border";
    public static final String SPOT = "spot";
    public static final String ROOM = "room";
    public static final String SPOT_AREA = "spotArea";
    public static final String CUSTOM_AREA = "customArea";
    public static final String AI_CLEAN = "aiclean";
}
