/*
 * String tokens for map edit operations: short codes kept as they stand, plus add, delete, modify,
 * split and merge verbs.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

public class MapEditCodes {
    public static final String VW = "vw";
    public static final String AR = "ar";
    public static final String CP = "cp";
    public static final String MW = "mw";
    public static final String SVW = "svw";
    public static final String ADD = "add";//add
    public static final String DEL = "del";//delete
    public static final String MOD = "mod";//modify
    public static final String DIVIDE = "divide";//split
    public static final String MERGE = "merge";//combine
}
