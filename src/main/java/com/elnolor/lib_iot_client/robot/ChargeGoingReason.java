/*
 * Maps the one- or two-letter codes for why the device is heading to charge onto reasons.
 */
package com.elnolor.lib_iot_client.robot;

public enum ChargeGoingReason {
    APP("a"),
    IR("i"),
    BUTTON("b"),
    LOW_BATTERY("r"),
    AUTO_FINISH("wa"),
    SPOT_FINISH("wp"),
    BORDER_FINISH("ws"),
    BLOCK_START("d"),
    SCHED_OVER("s"),
    TIME_OUT("to"),
    ERROR("e"),
    BUILT_MAP("m");//map

    private final String value;

    ChargeGoingReason(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }

    /**
     * Compares whole strings, so "wa" gives AUTO_FINISH and "w" alone matches nothing and returns
     * null.
     */
    public static ChargeGoingReason getEnum(String value){
        for(ChargeGoingReason chargeGoingReason : values()){
            if(chargeGoingReason.getValue().equals(value)){
                return chargeGoingReason;
            }
        }
        return null;
    }

}
