/*
 * Names the two position keys, spelled exactly like the deebotPos and chargePos fields of Pos.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

public class PosParams {
    public static final String POS_DEEBOT = "deebotPos";
    public static final String POS_CHARGE = "chargePos";
}
