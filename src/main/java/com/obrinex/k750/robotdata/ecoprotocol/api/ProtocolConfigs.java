/*
 * Groups message envelope key names with a map from strings to NameConfig entries. The constructor
 * creates the map and then calls initKeys, whose body is empty, so the map starts empty.
 */
package com.obrinex.k750.robotdata.ecoprotocol.api;

import java.util.HashMap;

public class ProtocolConfigs {

    public static final String DATA_KEY = "data";
    public static final String MSG_KEY = "msg";
    public static final String CODE_KEY = "code";

    public static final String HEADER_KEY = "header";
    public static final String BODY_KEY = "body";
    public static final String SPEED_KEY ="speed";

    private HashMap<String, NameConfig> nameConfigs;

    public ProtocolConfigs() {
        nameConfigs = new HashMap<>();
        initKeys();
    }

    /**
     * Returns the map itself, so a caller's put or remove changes this instance's state.
     */
    public HashMap<String, NameConfig> getNameConfigs() {
        return nameConfigs;
    }

    public void initKeys() {
    }

}
