/*
 * Four two-letter string codes held as constants, with no further behaviour.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

public class ModeCodes {
    public static final String WA = "wa";
    public static final String ST = "st";
    public static final String OL = "ol";
    public static final String AI = "ai";
}
