/*
 * Holds the string keys for the robot and charger position point collections.
 */
package com.obrinex.module.mapmanager_v1.mode;

public class MapPositionKeys {
    //机器人位置集合点Key
    public static final String DEEBOT_POS_KEY = "deebotPos";

    //充电桩位置集合点Key
    public static final String CHARGE_POS_KEY = "chargePos";
}
