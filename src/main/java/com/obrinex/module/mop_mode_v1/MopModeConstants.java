/*
 * Holds the command names and cache keys for the presenter's water-info and clean-info requests,
 * plus the state string that marks the robot as cleaning.
 */
package com.obrinex.module.mop_mode_v1;

public class MopModeConstants {

    // 水箱信息
    public final static String GET_WATER_INFO = "getWaterInfo";
    public final static String SET_WATER_INFO = "setWaterInfo";
    public final static String ON_WATER_INFO = "onWaterInfo";

    // 清扫信息
    public final static String CLEAN_INFO_CACHE_KEY = "CALCED_cleaninfo";
    // 水箱信息
    public final static String WATER_INFO_CACHE_KEY = "CALCED_waterinfo";

    // 清扫中
    public final static String CLEAN_STATE = "clean";
}
