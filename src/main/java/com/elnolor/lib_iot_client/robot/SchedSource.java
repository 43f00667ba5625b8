/*
 * Maps the one-letter schedule-source codes to constants; getEnum compares codes with equals and
 * returns null for unknown or null codes, so callers must check for null.
 */
package com.elnolor.lib_iot_client.robot;

public enum SchedSource {

    SCHEDULE_FROM_APP("p"),
    SCHEDULE_FROM_DEVICE("q"),
    SCHEDULE_FROM_IR("i");

    private final String value;

    private SchedSource(String value){
        this.value = value;
    }

    public static SchedSource getEnum(String value){
        for (SchedSource schedSource : values()){
            if (schedSource.getValue().equals(value)){
                return schedSource;
            }
        }
        return null;
    }

    public String getValue(){
        return value;
    }
}
