/*
 * Protocol names for reading, setting and receiving pushed speed values.
 */
package com.obrinex.module.clean_speed_v1;

public class SpeedCommands {
	public static final String GET_SPEED = "getSpeed";
	public static final String SET_SPEED = "setSpeed";
	public static final String ON_SPEED = "onSpeed";
}
