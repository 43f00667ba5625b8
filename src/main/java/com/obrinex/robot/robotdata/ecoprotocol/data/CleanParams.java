/*
 * String values for building a clean command: acts (pause, resume, start, stop), routers (plan,
 * random) and types.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

public class CleanParams {
    public static final String ACT_PAUSE = "pause";
    public static final String ACT_RESUME = "resume";
    public static final String ACT_START = "start";
    public static final String ACT_STOP = "stop";
    public static final String ROUTER_PLAN = "plan";
    public static final String ROUTER_RANDOM = "random";
    public static final String TYPE_AUTO = "auto";
    public static final String TYPE_BORDER = "border";
    public static final String TYPE_CUSTOMAREA = "customArea";
    public static final String TYPE_SPOTAREA = "spotArea";
    public static final String TYPE_SPOT = "spot";
    /**
     * The command uses room, but reports use singleRoom (CleanInfoParams.CLEAN_TYPE_ROM).
     */
    public static final String TYPE_ROOM = "room";

}
