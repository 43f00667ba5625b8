/*
 * Keeps the string keys for getting, setting and being notified of water info, plus
 * calculated-info and clean-state keys; ModuleLauncher listens on ON_WATER_INFO.
 */
package com.obrinex.module.mop_mode_v1;

public class WaterInfoConstants {
    public static final String GET_WATER_INFO = "getWaterInfo";
    public static final String SET_WATER_INFO = "setWaterInfo";
    public static final String ON_WATER_INFO = "onWaterInfo";
    public static final String CALCED_CLEAN_INFO = "CALCED_cleaninfo";
    public static final String CALCED_WATER_INFO = "CALCED_waterinfo";
    public static final String CLEAN_STATE = "clean";
}
