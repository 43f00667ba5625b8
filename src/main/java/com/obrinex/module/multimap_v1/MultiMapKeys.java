/*
 * String constants for the module's message names and data keys. The get, set and on names match
 * the listener list in ModuleLauncher, except the two multi-map state names, which that list
 * leaves out.
 */
package com.obrinex.module.multimap_v1;

public class MultiMapKeys {
    public static final String GET_MULTI_MAP_STATE = "getMultiMapState";
    public static final String SET_MULTI_MAP_STATE = "setMultiMapState";
    public static final String GET_CACHED_MAP_INFO = "getCachedMapInfo";
    public static final String ON_CACHED_MAP_INFO = "onCachedMapInfo";
    public static final String SET_CACHED_MAP_INFO = "setCachedMapInfo";
    public static final String ON_MAP_INFO = "onMapInfo";
    public static final String GET_MAP_INFO = "getMapInfo";
    public static final String GET_MAP_SET = "getMapSet";
    public static final String SET_MAP_SUB_SET = "setMapSubSet";
    public static final String GET_MAP_SUB_SET = "getMapSubSet";
    public static final String ON_MAP_SET = "onMapSet";
    public static final String GET_POS_V2 = "getPos_V2";

    /**
     * The two CALCED keys and CLEAN are not in the launcher's listener list, so they are used as
     * data keys rather than registered names.
     */
    public static final String CALCED_MAIN_MAP_INFO_DATA = "CALCED_main_mapinfo_data";
    public static final String CALCED_CLEAN_INFO = "CALCED_cleaninfo";

    public static final String CLEAN = "clean";
}
