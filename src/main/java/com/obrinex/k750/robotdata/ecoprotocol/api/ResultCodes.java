/*
 * Integer result codes whose names repeat their values; as static final int constants, they are
 * inlined at compile time into the code that uses them.
 */
package com.obrinex.k750.robotdata.ecoprotocol.api;

public class ResultCodes {
    public static final int CODE_10004 = 10004;
    public static final int CODE_30000 = 30000;
    public static final int CODE_30001 = 30001;
    public static final int CODE_30002 = 30002;
    public static final int CODE_30003 = 30003;
    public static final int CODE_30004 = 30004;
    public static final int CODE_30005 = 30005;
    public static final int CODE_30006 = 30006;
    public static final int CODE_30007 = 30007;
    /**
     * The _ALT constants equal CODE_30006 and CODE_30007, so equality checks cannot tell them
     * apart and a switch cannot list both.
     */
    public static final int CODE_30006_ALT = ResultCodes.CODE_30006;
    public static final int CODE_30007_ALT = ResultCodes.CODE_30007;
    public static final int CODE_30008 = 30008;
    public static final int CODE_30009 = 30009;
    public static final int CODE_30011 = 30011;
    public static final int CODE_30012 = 30012;
    public static final int CODE_30013 = 30013;
}
