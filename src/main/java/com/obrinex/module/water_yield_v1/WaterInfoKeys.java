/*
 * Action names for getting, setting and receiving water info.
 */
package com.obrinex.module.water_yield_v1;

public class WaterInfoKeys {
    public final static String getWaterInfoAction = "getWaterInfo";
    public final static String setWaterInfoAction = "setWaterInfo";
    public final static String onWaterInfoAction = "onWaterInfo";
}
