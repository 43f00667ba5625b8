/*
 * The act values for the charge command: go or stop.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

public class ChargeParams {
    public static final String CHARGE_GO = "go";
    public static final String CHARGE_STOP = "stop";
}
