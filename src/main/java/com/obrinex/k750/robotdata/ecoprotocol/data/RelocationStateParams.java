/*
 * Seven MODE strings and four STATE strings for relocation; all are compile-time constants inlined
 * into any class that uses them, so editing one means recompiling callers.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

public class RelocationStateParams {
    public static final String MODE_APPOINT = "appoint";
    public static final String MODE_DYNAMIC = "dynamic";
    public static final String MODE_GOCHARGING = "goCharging";
    public static final String MODE_LIFT = "lift";
    public static final String MODE_MANU = "manu";
    public static final String MODE_RECOVER = "recover";
    public static final String MODE_SLOT = "slot";
    public static final String STATE_BREAK = "break";
    public static final String STATE_FAIL = "fail";
    public static final String STATE_OK = "ok";
    public static final String STATE_START = "start";
}
