/*
 * Keeps string keys for message parts as constants, plus a HashMap from String to CommandInfo. The
 * map field is created before the constructor body calls initialize, so initialize can already put
 * entries into it.
 */
package com.obrinex.u2.robotdata.ecoprotocol.api;

import java.util.HashMap;

public class CommandRegistry {
    public static final String DATA_KEY = "data";
    public static final String MSG_KEY = "msg";
    public static final String CODE_KEY = "code";
    public static final String HEADER_KEY = "header";
    public static final String BODY_KEY = "body";

    public static final String SPEED_KEY="speed";

    private HashMap<String, CommandInfo> commands = new HashMap<>();


    public CommandRegistry() {
        initialize();
    }

    /**
     * Returns the map itself, not a copy, so entries a caller puts are seen by every later reader
     * of this registry.
     */
    public HashMap<String, CommandInfo> getCommands() {
        return commands;
    }


    public void initialize(){

    }
}
