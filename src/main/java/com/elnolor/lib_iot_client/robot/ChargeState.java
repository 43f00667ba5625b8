/*
 * Maps charge-state strings to states, and GOING accepts two spellings.
 */
package com.elnolor.lib_iot_client.robot;

public enum ChargeState {
    GOING("Going","going"),
    SLOT_CHARGING("SlotCharging"),
    WIRE_CHARGING("WireCharging"),
    IDLE("Idle"),
    UNKNOWN("unknown");

    private String value1;
    /**
     * Constants built with the one-argument constructor keep "xxx" here, so getEnum("xxx") returns
     * SLOT_CHARGING, the first such constant.
     */
    private String value2 = "xxx";

    ChargeState(String value1) {
        this.value1 = value1;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }


    ChargeState(String value1,String value2) {
        this.value1 = value1;
        this.value2 = value2;
    }

    /**
     * Checks each constant's first string and then its second. "Going" and "going" both give
     * GOING, and an unmatched value or null returns null.
     */
    public static ChargeState getEnum(String value){
        for(ChargeState chargeState : values()){
            if(chargeState.getValue1().equals(value) || chargeState.getValue2().equals(value)){
                return chargeState;
            }
        }

        return null;
    }
}
