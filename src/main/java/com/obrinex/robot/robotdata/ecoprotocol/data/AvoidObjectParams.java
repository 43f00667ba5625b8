/*
 * String values for the avoidance act (start, stop) and for the result (failed, successed).
 * Compare values exactly as written.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

public class AvoidObjectParams {
    public static final String AVOID_ACT_START = "start";
    public static final String AVOID_ACT_STOP = "stop";
    public static final String AVOID_RESULT_FAILED = "failed";
    public static final String AVOID_RESULT_SUCCEED = "successed";
}
