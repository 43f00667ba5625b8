/*
 * Map build state values; the presenter treats a pushed none as the maps being cleared.
 */
package com.obrinex.module.map_reset_v1.mulit_map;

public class MapBuildState2 {
    public static final String STATE_BUILT = "built";
    public static final String STATE_NONE = "none";
    public static final String STATE_BUILDING = "building";
}
