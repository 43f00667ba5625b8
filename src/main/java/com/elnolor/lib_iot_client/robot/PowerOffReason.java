/*
 * Maps the single code "b" to NO_POWER; getEnum compares codes with equals and returns null for
 * any other code, including null.
 */
package com.elnolor.lib_iot_client.robot;

public enum PowerOffReason {

    NO_POWER("b");//No Power
    private final String value;

    private PowerOffReason(String value){
        this.value = value;
    }
    public static PowerOffReason getEnum(String value){
        for (PowerOffReason powerOffReason : values()){
            if (powerOffReason.getValue().equals(value)){
                return powerOffReason;
            }
        }
        return null;
    }

    public String getValue(){
        return value;
    }
}
