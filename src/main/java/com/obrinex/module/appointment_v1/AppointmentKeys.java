/*
 * String constants for this module's requests. The CMD_ values are schedule command names passed
 * to MQTTObject or matched as push keys. The KEY_ values name cached data fetched with
 * get_cache_data requests.
 */
package com.obrinex.module.appointment_v1;

public class AppointmentKeys {

    public static final String CMD_GET_SCHED = "getSched";
    public static final String CMD_SET_SCHED = "setSched";
    public static final String CMD_ON_SCHED = "onSched";

    public final static String KEY_BLOCK = "CALCED_block";
    public final static String KEY_MULTI_LAYER_MAP = "CALCED_multilayermap";
    public static final String KEY_MAIN_MAPSET = "CALCED_main_mapset_data";
    public static final String KEY_MAIN_MAPINFO = "CALCED_main_mapinfo_data";
    public static final String KEY_MAP_STATE = "CALCED_mapstate";
    public static final String KEY_POS = "CALCED_pos";
    public final static String KEY_ADVANCED_MODE = "CALCED_advancemode";
}
