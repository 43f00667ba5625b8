/*
 * String keys for the schedule get, set and event commands in plain and _V2 forms, plus the map
 * delete status query. The CALCED_ keys cover block, multi-layer map, main map set and map info,
 * map state, position, advanced mode and delete-status data.
 */
package com.obrinex.module.appointment_v2;

public class SchedKeys {

    public static final String GET_SCHED = "getSched";
    public static final String SET_SCHED = "setSched";
    /**
     * ON_SCHED and ON_SCHED_V2 match the names returned by ModuleLauncher.getListenerNames.
     */
    public static final String ON_SCHED = "onSched";
    public static final String GET_SCHED_V2 = "getSched_V2";
    public static final String SET_SCHED_V2 = "setSched_V2";
    public static final String ON_SCHED_V2 = "onSched_V2";
    public static final String GET_MAP_DELETE_STATUS = "getMapDeleteStatus";

    public static final String CALCED_BLOCK = "CALCED_block";
    public static final  String CALCED_MULTILAYER_MAP = "CALCED_multilayermap";
    public static final  String CALCED_MAIN_MAPSET_DATA = "CALCED_main_mapset_data";
    public static final  String CALCED_MAIN_MAPINFO_DATA = "CALCED_main_mapinfo_data";
    public static final  String CALCED_MAP_STATE = "CALCED_mapstate";
    public static final  String CALCED_POS = "CALCED_pos";
    public static final  String CALCED_ADVANCE_MODE = "CALCED_advancemode";
    public static final  String CALCED_MAP_DELETE_STATUS = "CALCED_MapDeleteStatus";

}
