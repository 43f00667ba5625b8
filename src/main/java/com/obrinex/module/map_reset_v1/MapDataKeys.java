/*
 * String names shared by the presenter and launcher: the clear-map command, the map-state
 * listener, and the cached-data keys read through get_cache_data requests.
 */
package com.obrinex.module.map_reset_v1;

public class MapDataKeys {
    public static final String CMD_CLEAR_MAP = "clearMap";

    public static final String LISTENER_MAP_STATE = "onMapState";

    public static final String KEY_CLEAN_INFO = "CALCED_cleaninfo";
    public static final String KEY_MULTILAYER_MAP = "CALCED_multilayermap";
    public static final String KEY_MAP_STATE = "CALCED_mapstate";
    public static final String KEY_MAIN_MAP_INFO = "CALCED_main_mapinfo_data";
}
