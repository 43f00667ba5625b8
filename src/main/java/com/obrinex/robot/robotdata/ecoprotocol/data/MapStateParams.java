/*
 * Three string constants for a map state; compare with equals, since the values are strings.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

public class MapStateParams {
    public static final String MAPSTATE_NONE = "none";
    public static final String MAPSTATE_BUILDING = "building";
    public static final String MAPSTATE_BUILT = "built";
}
