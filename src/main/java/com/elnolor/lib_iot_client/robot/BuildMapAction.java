/*
 * Maps short string codes to map-building actions.
 */
package com.elnolor.lib_iot_client.robot;

public enum BuildMapAction {
    PREPARING("pp"),
    START("s"),
    PAUSE("p"),
    RESUME("r"),
    STOP("h");

    private final String value;

    BuildMapAction(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }

    /**
     * Requires an exact whole-string match, so "p" gives PAUSE and only "pp" gives PREPARING.
     * Unknown codes return null.
     */
    public static BuildMapAction getEnum(String value){
        for(BuildMapAction buildMapAction  : values()){
            if(buildMapAction.getValue().equals(value)){
                return buildMapAction;
            }
        }
        return null;
    }
}
