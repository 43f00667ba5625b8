/*
 * String values for map mode and state; MAPMODE_TRAINING is the only mode constant, the other
 * three are states.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

public class MapStateParams {
    public static final String MAPMODE_TRAINING = "training";
    public static final String MAPSTATE_BUILDING = "building";
    public static final String MAPSTATE_BUILT = "built";
    public static final String MAPSTATE_NONE = "none";
}
