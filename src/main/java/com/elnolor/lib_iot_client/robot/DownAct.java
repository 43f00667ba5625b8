/*
 * Download actions, each tied to a wire string. getEnum matches the string exactly, case included,
 * and returns null when nothing matches.
 */
package com.elnolor.lib_iot_client.robot;

public enum DownAct {
    OTADOWN("otaDown"),//ota下载
    VOICEDOWN("voiceDown"),//语音包下载
    ;

    DownAct(String value){
        this.value = value;
    }

    public static DownAct getEnum(String value){
        DownAct[] values = DownAct.values();
        for (DownAct one:values) {
            if(one.getValue().equals(value))
                return one;
        }
        return null;
    }
    private final String value;
    public String getValue(){
        return value;
    }
}
