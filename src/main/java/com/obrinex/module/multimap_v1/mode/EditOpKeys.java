/*
 * Holds string constants used as map edit keys: the first group names what is edited, the second
 * the operation applied.
 */
package com.obrinex.module.multimap_v1.mode;

/**
 * <p>
 * Describe: 地图操作 key
 */
public class EditOpKeys {

    public final static String virtualWall = "vw";
    public final static String areaMode = "ar";
    public final static String cruisePath = "cp";
    public final static String mopWall = "mw";
    public final static String specialVwall = "svw";


    /**
     * Operation keys: divide and merge stay unabbreviated.
     */
    public final static String addOp = "add";
    public final static String deleteOp = "del";
    public final static String modifyOp = "mod";
    public final static String divideOp = "divide";
    public final static String mergeOp = "merge";

}
