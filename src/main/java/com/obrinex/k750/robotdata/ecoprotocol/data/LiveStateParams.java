/*
 * Int codes for live profile and live on/off state; both groups reuse 1 and 2, so context decides
 * which meaning a number has.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

public class LiveStateParams {
    public static final int LIVE_PROFILE_HIGH = 2;
    public static final int LIVE_PROFILE_NOR = 1;
    public static final int LIVE_STATE_OFF = 2;
    public static final int LIVE_STATE_ON = 1;
}
