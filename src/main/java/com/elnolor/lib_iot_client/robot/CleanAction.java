/*
 * Maps single-letter codes to clean commands (start, pause, resume, stop).
 */
package com.elnolor.lib_iot_client.robot;

public enum CleanAction {
    START("s"),
    PAUSE("p"),
    RESUME("r"),
    STOP("h");

    private final String value;

    CleanAction(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }

    /**
     * Requires an exact match, so "s" gives START. Unknown codes and null return null.
     */
    public static CleanAction getEnum(String value){
        for(CleanAction cleanAction : CleanAction.values()){
            if(cleanAction.getValue().equals(value)){
                return cleanAction;
            }
        }

        return null;
    }
}
