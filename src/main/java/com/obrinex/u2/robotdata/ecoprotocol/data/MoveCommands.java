/*
 * Two string tokens, "go" and "stop", for movement commands.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

public class MoveCommands {
    public static final String GO = "go";
    public static final String STOP = "stop";
}
