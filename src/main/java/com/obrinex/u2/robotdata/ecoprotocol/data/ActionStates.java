/*
 * Plain string constants naming action states, with no methods or state. The class gives each
 * token one shared spelling, so editing a value changes that token everywhere it is referenced.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

public class ActionStates {
    public static final String START = "start"; // Start
    public static final String FAIL = "fail"; // Failure
    public static final String OK = "ok"; // everything is OK
    public static final String BREAK = "break"; // disconnect
    public static final String LIFT = "lift";
    public static final String GO_CHARGING = "goCharging"; // go for recharge
    public static final String SLOT = "slot";
    public static final String MANU = "manu";
    public static final String RECOVER = "recover"; // restore
    public static final String DYNAMIC = "dynamic";
    public static final String APPOINT = "appoint";
}
