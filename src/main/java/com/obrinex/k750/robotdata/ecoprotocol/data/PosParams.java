/*
 * Two string keys, chargePos and deebotPos, held as compile-time constants inlined into callers.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

public class PosParams {
    public static final String POS_CHARGE = "chargePos";
    public static final String POS_DEEBOT = "deebotPos";
}
