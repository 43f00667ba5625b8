/*
 * Maps single-letter work-mode codes from the device to app-level work modes.
 */
package com.elnolor.lib_iot_client.robot;

public enum AppWorkMode {
    GOING_CHARGE("g"),//回充途中
    CHARGING("i"),//充电中
    CLEANING("c"),//清洁中
    CLEAN_PAUSE("p"),//暂停中
    IR("r"),//遥控器
    ERROR("e"),
    STANDBY("I"),//休眠
    UNKNOW("u");//未知

    private final String value;

    AppWorkMode(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so "i" gives CHARGING while "I" gives STANDBY. Any
     * other code returns null.
     */
    public static AppWorkMode getEnum(String value){
        for(AppWorkMode appWorkMode : values()){
            if(appWorkMode.getValue().equals(value)){
                return appWorkMode;
            }
        }
        return null;
    }
}
