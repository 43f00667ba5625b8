/*
 * Integer result codes, each constant named after its own value. No code here maps them to
 * meanings.
 */
package com.obrinex.u2.robotdata.ecoprotocol.api;

public class ResultCodes {
    public static final int CODE_10004 = 10004;

    public static final int CODE_30000 = 30000;
    public static final int CODE_30006 = 30006;
    public static final int CODE_30007 = 30007;

    public static final int CODE_30001 = 30001;

    public static final int CODE_30002 = 30002;


    public static final int CODE_30003 = 30003;
    public static final int CODE_30004 = 30004;


    public static final int CODE_30005 = 30005;


    /**
     * Has the same value as CODE_30006, just as CODE_30007_ALT has the same value as CODE_30007.
     * == treats each pair as one code, and a switch cannot list both names as case labels.
     */
    public static final int CODE_30006_ALT = 30006;

    public static final int CODE_30007_ALT = 30007;


    public static final int CODE_30008 = 30008;

    public static final int CODE_30009 = 30009;

    public static final int CODE_30011 = 30011;

    public static final int CODE_30012 = 30012;


    public static final int CODE_30013 = 30013;
}
