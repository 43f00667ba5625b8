/*
 * Maps a request name to its NameConfig, and holds the fixed key strings used for data, header,
 * body, code, msg and speed.
 */
package com.obrinex.robot.robotdata.ecoprotocol.api;

import com.obrinex.robot.robotdata.ecoprotocol.data.Speed;

import java.util.HashMap;

public class DataKeyConfig {
    public static final String DATA = "data";
    public static final String HEADER = "header";
    public static final String BODY = "body";
    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String SPEED = "speed";
    /**
     * Filled by the constructor. Callers get this same map, not a copy.
     */
    private HashMap<String, NameConfig> configData = new HashMap();

    public DataKeyConfig() {
        initConfigData();
    }

    public HashMap<String, NameConfig> getConfigData() {
        return configData;
    }

    /**
     * Only SPEED_GET is registered. Calling this again overwrites that entry rather than adding a
     * second one.
     */
    public void initConfigData(){
        configData.put(Names.SPEED_GET, new NameConfig(Names.SPEED_GET, "CALCED_speed", SPEED, Speed.class));
    }
}
