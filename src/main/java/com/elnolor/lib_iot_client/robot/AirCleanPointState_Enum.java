/*
 * Maps the string codes "0" to "4" to air-clean point states.
 */
package com.elnolor.lib_iot_client.robot;

public enum AirCleanPointState_Enum {

    IDLE("0"),
    UNCLEAN("1"),//未清洗
    CLEANING("2"),//清洗中
    CLEANED("3"),//已清洗
    CLEAN_FAIL("4");//清洗失败
    private final String value;

    AirCleanPointState_Enum(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }

    /**
     * Requires an exact, case-sensitive match and returns null for an unknown code or for null.
     * For example, "2" gives CLEANING.
     */
    public static AirCleanPointState_Enum getEnum(String value){
        for(AirCleanPointState_Enum ac : AirCleanPointState_Enum.values()){
            if(ac.getValue().equals(value)){
                return ac;
            }
        }
        return null;
    }
}
