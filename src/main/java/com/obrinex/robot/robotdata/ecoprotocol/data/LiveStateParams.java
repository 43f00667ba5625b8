/*
 * Integer constants in which state and profile both use 1 and 2, so only the constant's name tells
 * which meaning a value has.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

public class LiveStateParams {
    public static final int LIVE_STATE_OFF = 2;
    public static final int LIVE_STATE_ON =  1;
    public static final int LIVE_PROFILE_HIGH = 2;
    public static final int LIVE_PROFILE_NOR = 1;
}
