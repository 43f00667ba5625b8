/*
 * Holds the method-name strings used in MQTT messages to fetch the water amount, set it, and
 * receive pushed water amount information.
 */
package com.obrinex.module.water_yield_v1;

public class WaterInfoCommands {
    /** 获取水量信息 */
    public static final String GET_WATER_INFO = "getWaterInfo";
    /** 设置水量信息 */
    public static final String SET_WATER_INFO  = "setWaterInfo";
    /** 水量信息变化推送 */
    public static final String ON_WATER_INFO = "onWaterInfo";
}
