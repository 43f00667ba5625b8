/*
 * Holds the string names used in map-manager messaging: get/set request names with matching
 * on-prefixed reply names, plain commands such as resume, clean, idle and pause, and
 * CALCED_-prefixed keys.
 */
package com.obrinex.module.mapmanager_v1;

public class MapCommands {
    public static final String CMD_RESUME = "resume";
    public static final String CMD_ON_MAP_INFO = "onMapInfo";
    public static final String CMD_GET_MAP_INFO = "getMapInfo";
    /**
     * The _V2 names are separate strings, so a plain equals check on "onMapInfo" does not match
     * "onMapInfo_V2"; the same holds for the clean-info and position pairs.
     */
    public static final String CMD_ON_MAP_INFO_V2 = "onMapInfo_V2";
    public static final String CMD_GET_MAP_INFO_V2 = "getMapInfo_V2";
    /**
     * Has the same value as CLEAN below, so string comparison cannot tell the two constants apart.
     */
    public static final String CMD_CLEAN = "clean";
    public static final String CMD_IDLE = "idle";
    public static final String CMD_SET_TRAINING_MAP_DONE = "setTrainingMapDoneStatus";
    public static final String CMD_ON_WATER_INFO = "onWaterInfo";
    public static final String CMD_GET_WATER_INFO = "getWaterInfo";
    public static final String CMD_ON_CHARGE_STATE = "onChargeState";
    public static final String CMD_GET_CHARGE_STATE = "getChargeState";

    /**
     * CALCED_ keys are storage keys, not command names, and they never collide with the command
     * strings in this class.
     */
    public static final String CALCED_MAIN_MAP_INFO_KEY = "CALCED_main_mapinfo_data";

    public static final String GET_MAP_SET = "getMapSet";
    public static final String SET_MAP_SET = "setMapSet";
    public static final String SET_MAP_SUB_SET = "setMapSubSet";
    public static final String GET_MAP_SUB_SET = "getMapSubSet";
    public static final String ON_MAP_SUB_SET = "onMapSubSet";

    public static final String ON_MAP_SET = "onMapSet";

    public static final String ON_CLEAN_INFO = "onCleanInfo";
    public static final String GET_CLEAN_INFO = "getCleanInfo";
    public static final String ON_CLEAN_INFO_V2 = "onCleanInfo_V2";
    public static final String GET_CLEAN_INFO_V2 = "getCleanInfo_V2";

    public static final String GET_MAP_STATE = "getMapState";
    public static final String ON_MAP_STATE = "onMapState";
    public static final String GET_POS_V2 = "getPos_V2";

    public static final String CALCED_CLEAN_INFO_KEY = "CALCED_cleaninfo";
    public static final String CALCED_WATER_INFO_KEY = "CALCED_waterinfo";
    public static final String CALCED_CHARGE_STATE_KEY = "CALCED_chargestate";

    public static final String CLEAN = "clean";
    public static final String CLEAN_V2 = "clean_V2";
    public static final String GET_POS = "getPos";
    public static final String ON_POS = "onPos";
    public static final String CLEAR_MAP = "clearMap";
    public static final String BATCH_SET_MAP_SUB_SET = "batchSetMapSubSet";
    /**
     * Same value as GET_MAP_STATE, so either constant sends or matches the same "getMapState"
     * string.
     */
    public static final String GET_MAP_STATE_2 = "getMapState";
    public static final String CALCED_MAP_STATE_KEY = "CALCED_mapstate";

    public static final String CMD_PAUSE = "pause";

}
