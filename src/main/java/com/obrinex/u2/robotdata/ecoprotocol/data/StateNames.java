/*
 * String tokens start, stop, successed and failed; "successed" must be matched with that exact
 * spelling.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

public class StateNames {
    public static final String START = "start";
    public static final String STOP = "stop";
    public static final String SUCCESSED = "successed";
    public static final String FAILED = "failed";
}
