/*
 * Holds two-letter string constants used as mode type keys, one per field.
 */
package com.obrinex.module.multimap_v1.mode;

/**
 * <p>
 * Describe: 模式类型key
 */
public class ModeTypeKeys {

    public final static String wallMode = "wa";
    public final static String stateMode = "st";
    public final static String offlineMode = "ol";
    public final static String aiMode = "ai";

}
