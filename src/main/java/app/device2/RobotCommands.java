/*
 * Collects the string names used for robot commands, reports and derived keys as public static
 * final fields. javac inlines these into every class that reads them, so changing a value means
 * recompiling those classes. Values mix PascalCase, camelCase and snake_case, plus "CALCED_" and
 * "PROT_" prefixes. String.equals matches them case-sensitively, so the exact value, not the field
 * name, must agree with whatever is compared against it.
 */
package app.device2;

public class RobotCommands {
    /**
     * UPDATE_PROGRESS, "update_progress", is a suffix of this value. An endsWith or contains test
     * would match both, while equals keeps them apart.
     */
    public static final java.lang.String VOICE_UPDATE_PROGRESS = "voice_update_progress";
    public static final java.lang.String GET_UPDATE_STATUS = "GetUpdateStatus";
    /**
     * Like every field whose value starts with CALCED_PREFIX, this one is picked up by a
     * startsWith(CALCED_PREFIX) test.
     */
    public static final java.lang.String CALCED_SCHED = "CALCED_sched";
    public static final java.lang.String AIR_CLEAN_REPORT = "airCleanReport";
    /**
     * "Start_Update" mixes capitals and an underscore, unlike GET_UPDATE_STATUS and UPDATE_RESULT,
     * so each must be compared in its exact form.
     */
    public static final java.lang.String START_UPDATE = "Start_Update";
    public static final java.lang.String CALCED_LIFESPAN = "CALCED_lifespan";
    public static final java.lang.String AIR_CLEAN_POINTS = "airCleanPoints";
    public static final java.lang.String UPDATE_RESULT = "updateResult";
    /**
     * CALCED_ERROR, CALCED_REQUEST_ERROR and KEY_ERROR are three distinct strings, and a handler
     * for one does not see the others.
     */
    public static final java.lang.String CALCED_ERROR = "CALCED_error";
    public static final java.lang.String AIR_QUALITY = "airQuality";
    public static final java.lang.String GET_NEWEST_FW_VERSION = "GetNewestFwVersion";
    public static final java.lang.String CALCED_EVT = "CALCED_evt";
    public static final java.lang.String MAP_BUILD_STATE = "mapBuildState";
    /**
     * This "cleanSpeed" differs from FeatureKeys.CLEAN_SPEED, which is "clean_speed", although the
     * field names match. Qualify both with their class names when they are used together.
     */
    public static final java.lang.String CLEAN_SPEED = "cleanSpeed";
    public static final java.lang.String CALCED_SLEEP = "CALCED_sleep";
    public static final java.lang.String ROBOT_POSITION = "robotPosition";
    public static final java.lang.String LOCATE_ME = "locateMe";
    public static final java.lang.String CALCED_CARPET_PRESSURE = "CALCED_carpertpressure";
    /**
     * The upper-case run inside "robotCHARGEPosition" must be reproduced exactly;
     * "robotChargePosition" does not equal it.
     */
    public static final java.lang.String ROBOT_CHARGE_POSITION = "robotCHARGEPosition";
    /**
     * Stripping CALCED_PREFIX from CALCED_MAPINFO yields "mapinfo", which still does not equal
     * "MapInfo" under case-sensitive comparison.
     */
    public static final java.lang.String MAP_INFO = "MapInfo";
    public static final java.lang.String CALCED_DUSTER_REMIND = "CALCED_dusterremind";
    public static final java.lang.String MAP_SET = "mapSet";
    public static final java.lang.String TRACE_INFO = "TraceInfo";
    public static final java.lang.String CALCED_MOP_MUTE = "CALCED_mopmute";
    public static final java.lang.String BUILD_MAP_STATE = "buildMapState";
    public static final java.lang.String GET_CLEANED_LOGS = "GetCleanedLogs";
    public static final java.lang.String CALCED_CLEAN_SEQUENCE = "CALCED_cleansequence";
    public static final java.lang.String FACTORY_RESET = "FactoryReset";
    public static final java.lang.String GET_CLEANED_MAP = "GetCleanedMap";
    public static final java.lang.String CALCED_AUTO_EMPTY = "CALCED_autoempty";
    public static final java.lang.String SET_TIME = "SetTime";
    /**
     * ADD_VIRTUAL_WALL, DELETE_VIRTUAL_WALL and UPDATE_VIRTUAL_WALL are separate strings, and none
     * equals this one.
     */
    public static final java.lang.String VIRTUAL_WALL = "virtualWall";
    public static final java.lang.String CALCED_MAP_STATE = "CALCED_mapstate";
    /**
     * GET_TIME and SET_TIME differ only in their first three characters. The volume, work-mode and
     * active-language names follow the same Get/Set pattern.
     */
    public static final java.lang.String GET_TIME = "GetTime";
    public static final java.lang.String ADD_VIRTUAL_WALL = "addVirtualWall";
    public static final java.lang.String CALCED_RELOCATION_STATE = "CALCED_relocationstate";
    public static final java.lang.String GO_CHARGE = "GoCharge";
    public static final java.lang.String DELETE_VIRTUAL_WALL = "deleteVirtualWall";
    public static final java.lang.String CALCED_LAST_CLEAN_LOG = "CALCED_lastcleanlog";
    public static final java.lang.String GET_VERSION = "GetVersion";
    public static final java.lang.String UPDATE_VIRTUAL_WALL = "updtateVirtualWall";
    public static final java.lang.String CALCED_BREAKPOINT_STATUS = "CALCED_breakpointstatus";
    public static final java.lang.String RESET_LIFE_SPAN = "ResetLifeSpan";
    public static final java.lang.String NICK_NAME = "NickName";
    public static final java.lang.String CALCED_LIVE_LAUNCH_PWD_STATE = "CALCED_livelaunchpwdstate";
    public static final java.lang.String GET_CLEAN_LOG = "GetCleanLog";
    public static final java.lang.String SPOT_AREA = "SpotArea";
    public static final java.lang.String CALCED_RESET_LIVE_LAUNCH_PWD = "CALCED_resetlivelaunchpwd";
    public static final java.lang.String GET_AIR_CLEAN_LOGS = "GetAirCleanLogs";
    public static final java.lang.String SLEEP_STATUS = "sleepStatus";
    public static final java.lang.String CALCED_MAP_POINT = "CALCED_mappoint";
    public static final java.lang.String GET_LOGS = "GetLogs";
    /**
     * SET_DISTURB_ON_OFF equals "Set" concatenated with this value.
     */
    public static final java.lang.String DISTURB_ON_OFF = "DisturbOnoff";
    public static final java.lang.String CALCED_AI_POINTS = "CALCED_aipoints";
    public static final java.lang.String EMPTY_LOG = "EmptyLog";
    public static final java.lang.String SET_DISTURB_ON_OFF = "SetDisturbOnoff";
    public static final java.lang.String CALCED_MULTI_MAP_STATE = "CALCED_multimapstate";
    public static final java.lang.String SWITCH_ON_OFF = "SwitchOnOff";
    /**
     * GET_BLOCKTIME ("GetBlocktime") and GET_BLOCK_TIME ("GetBlockTime") differ only in the case
     * of one letter. equals tells them apart, but equalsIgnoreCase does not. SET_BLOCKTIME and
     * SET_BLOCK_TIME pair the same way.
     */
    public static final java.lang.String GET_BLOCKTIME = "GetBlocktime";
    public static final java.lang.String CALCED_MULTI_LAYER_MAP = "CALCED_multilayermap";
    public static final java.lang.String GET_BUILD_MAP_STATE = "GetBuildMapState";
    public static final java.lang.String SET_BLOCKTIME = "SetBlocktime";
    public static final java.lang.String CALCED_SET_MULTI_LAYER_MAP = "CALCED_setmultilayermap";
    public static final java.lang.String BUILD_MAP = "BuildMap";
    /**
     * SHOW_OLD_UPDATE_UI and the GENERATED_ fields below use snake_case. No prefix constant is
     * declared for "generated_", unlike "CALCED_" and "PROT_".
     */
    public static final java.lang.String SHOW_OLD_UPDATE_UI = "show_old_update_ui";
    public static final java.lang.String CALCED_PRIVACY_POLICY_STATE = "CALCED_privacypolicystate";
    public static final java.lang.String GET_WORK_MODE = "GetWorkMode";
    public static final java.lang.String GENERATED_HAS_UPDATE = "generated_has_update";
    public static final java.lang.String CALCED_AIMAP_MAPSET = "CALCED_aimap_mapset";
    /**
     * WORK_MODE, GET_WORK_MODE and SET_WORK_MODE share the "WorkMode" suffix. APP_WORK_MODE begins
     * with a lower-case "a", so "Get" + APP_WORK_MODE gives "GetappWorkMode", not
     * GET_APP_WORK_MODE.
     */
    public static final java.lang.String SET_WORK_MODE = "SetWorkMode";
    public static final java.lang.String GENERATED_DISCARD_BUILDING_HINT = "generated_discard_building_hint";
    /**
     * CALCED_BIND_TOKEN_ALIAS holds the same string, so the two compare equal. They cannot both
     * appear as case labels in one switch, because javac rejects that as a duplicate label.
     */
    public static final java.lang.String CALCED_BIND_TOKEN = "CALCED_bindtoken";
    public static final java.lang.String WORK_MODE = "WorkMode";
    public static final java.lang.String GENERATED_BUILDING_GOCHARGE_HINT = "generated_building_gocharge_hint";
    public static final java.lang.String CALCED_AI_CLEAN_DATA = "CALCED_aicleandata";
    public static final java.lang.String GET_LOW_BATTERY_VALUE = "GetLowBatteryValue";
    public static final java.lang.String CALCED_CLEANMAP_DATA = "CALCED_cleanmap_data";
    public static final java.lang.String CALCED_AIMAP = "CALCED_aimap";
    /**
     * KEY_ERROR, KEY_NOTICE and KEY_MSG share the "key_" start, but only KEY_MSG's value appears
     * in CommandQueue's listener keys.
     */
    public static final java.lang.String KEY_ERROR = "key_error";
    public static final java.lang.String GET_WK_VER = "GetWKVer";
    public static final java.lang.String CALCED_MQTT_ONLINE = "CALCED_mqtt_online";
    public static final java.lang.String CALCED_MAJOR_MAP = "CALCED_majormap";
    public static final java.lang.String KEY_NOTICE = "key_notice";
    public static final java.lang.String GET_NET_INFO = "GetNetInfo";
    public static final java.lang.String CALCED_MAIN_MAPINFO_DATA = "CALCED_main_mapinfo_data";
    public static final java.lang.String CALCED_MAPSET = "CALCED_mapset";
    /**
     * Matches the "key_msg" name that CommandQueue registers through getListenerKeys and checks in
     * onCommand.
     */
    public static final java.lang.String KEY_MSG = "key_msg";
    public static final java.lang.String GET_APP_WORK_MODE = "GetAppWorkMode";
    public static final java.lang.String CALCED_MAIN_MAPSET_DATA = "CALCED_main_mapset_data";
    public static final java.lang.String CALCED_MAP_SUBSET = "CALCED_mapsubset";
    public static final java.lang.String ON_OFF_LINE = "OnOffLine";
    public static final java.lang.String SET_BLOCK_TIME = "SetBlockTime";
    /**
     * Worked example: "CALCED_battery".substring(CALCED_PREFIX.length()) skips seven characters
     * and yields "battery", which equals BATTERY.
     */
    public static final java.lang.String CALCED_PREFIX = "CALCED_";
    public static final java.lang.String CALCED_MAP_TRACE = "CALCED_maptrace";
    public static final java.lang.String ON_EVENT = "onEvent";
    public static final java.lang.String GET_BLOCK_TIME = "GetBlockTime";
    /**
     * CALCED_RESP_HEADER and CALCED_REQUEST_ERROR keep underscores after the prefix, so stripping
     * CALCED_PREFIX yields "resp_header" and "request_error".
     */
    public static final java.lang.String CALCED_RESP_HEADER = "CALCED_resp_header";
    public static final java.lang.String CALCED_MINOR_MAP = "CALCED_minormap";
    public static final java.lang.String ON_POWER_OFF = "onPowerOff";
    /**
     * SET_ACTIVE_LANG, "SetActiveLang", is a prefix of this value, so a startsWith test for it
     * also matches "SetActiveLanguage". Use equals to separate them.
     */
    public static final java.lang.String SET_ACTIVE_LANGUAGE = "SetActiveLanguage";
    public static final java.lang.String CALCED_BATTERY = "CALCED_battery";
    public static final java.lang.String CALCED_SET_MAPSET = "CALCED_setmapset";
    public static final java.lang.String BATTERY = "battery";
    public static final java.lang.String GET_ACTIVE_LANGUAGE = "GetActiveLanguage";
    public static final java.lang.String CALCED_CHARGE_STATE = "CALCED_chargestate";
    public static final java.lang.String CALCED_POS = "CALCED_pos";
    /**
     * This value starts with BATTERY, so startsWith(BATTERY) matches both "battery" and
     * "battery_low".
     */
    public static final java.lang.String BATTERY_LOW = "battery_low";
    public static final java.lang.String SET_ACTIVE_LANG = "SetActiveLang";
    public static final java.lang.String CALCED_SPEED = "CALCED_speed";
    public static final java.lang.String CALCED_MAPINFO = "CALCED_mapinfo";
    /**
     * CHARGE_ST, "chargeSt", is a prefix of this value and of CHARGE_ST_REPORT, so
     * startsWith(CHARGE_ST) matches all three.
     */
    public static final java.lang.String CHARGE_STATE = "chargeState";
    public static final java.lang.String GET_LANGUAGES = "GetLanguages";
    public static final java.lang.String CALCED_BLOCK = "CALCED_block";
    public static final java.lang.String CALCED_MAPINFO_V2 = "CALCED_mapinfoV2";
    public static final java.lang.String CHARGE_REPORT = "chargeReport";
    public static final java.lang.String SET_VOLUME = "SetVolume";
    /**
     * This value is camelCase after the prefix, while CALCED_SET_MAP_SUBSET and CALCED_MAP_SUBSET
     * are all lower case, so the three never compare equal.
     */
    public static final java.lang.String CALCED_BATCH_SET_MAP_SUBSET = "CALCED_batchSetMapSubSet";
    public static final java.lang.String CALCED_REQUEST_ERROR = "CALCED_request_error";
    public static final java.lang.String CHARGE_GO_REASON = "chargeGoReason";
    public static final java.lang.String GET_VOLUME = "GetVolume";
    public static final java.lang.String CALCED_NETINFO = "CALCED_netinfo";
    public static final java.lang.String CALCED_SET_MAP_SUBSET = "CALCED_setmapsubset";
    public static final java.lang.String CHARGE_GOING_FAIL = "chargeGoingFail";
    public static final java.lang.String PLAY_SOUND = "PlaySound";
    public static final java.lang.String CALCED_CLEAN_INFO = "CALCED_cleaninfo";
    /**
     * PROT_GET_CONFIG and PROT_ON_MSG equal this prefix followed by "getConfig" and "onMSG".
     */
    public static final java.lang.String PROT_PREFIX = "PROT_";
    public static final java.lang.String CHARGE_ST = "chargeSt";
    public static final java.lang.String CLEAR_MAP = "ClearMap";
    public static final java.lang.String CALCED_LAST_TIME_STATS = "CALCED_lasttimestats";
    public static final java.lang.String PROT_GET_CONFIG = "PROT_getConfig";
    public static final java.lang.String CHARGE_ST_REPORT = "chargeStReport";
    public static final java.lang.String RECOVER_MAP = "RecoverMap";
    public static final java.lang.String CALCED_WATER_INFO = "CALCED_waterinfo";
    public static final java.lang.String PROT_ON_MSG = "PROT_onMSG";
    public static final java.lang.String CLEAN_REPORT = "cleanReport";
    public static final java.lang.String IF_HAVE_MAP = "IfHaveMap";
    public static final java.lang.String CALCED_BREAKPOINT = "CALCED_breakpoint";
    /**
     * This value and SUPPORT_MAP_MANAGE, SUPPORT_ADVANCE, SUPPORT_REALTIME_VW, SUPPORT_SMART_VW,
     * SUPPORT_MOP_VW and SUPPORT_ORDER_CLEAN share the lower-case "support" start, so
     * startsWith("support") selects that whole group.
     */
    public static final java.lang.String SUPPORT_MULTI_MAP = "supportMultiMap";
    public static final java.lang.String CLEAN_STATE = "cleanState";
    public static final java.lang.String GET_CLEAN_SUM = "GetCleanSum";
    public static final java.lang.String CALCED_ADVANCE_MODE = "CALCED_advancemode";
    public static final java.lang.String SUPPORT_MAP_MANAGE = "supportMapManage";
    public static final java.lang.String ON_CLEAN_FINISHED = "onCleanFinished";
    public static final java.lang.String GET_CLEAN_LOG_SERVER = "GetCleanLogServer";
    public static final java.lang.String CALCED_LIVE_STATE = "CALCED_livestate";
    public static final java.lang.String SUPPORT_ADVANCE = "supportAdvance";
    public static final java.lang.String APP_WORK_MODE = "appWorkMode";
    public static final java.lang.String GET_LAST_AUTO_CLEAN_LOG_SERVER = "GetLastAutoCleanLogServer";
    public static final java.lang.String CALCED_BIND_TOKEN_ALIAS = "CALCED_bindtoken";
    public static final java.lang.String SUPPORT_REALTIME_VW = "supportRealtimeVW";
    public static final java.lang.String SCHEDULE_LIST = "schedule_list";
    /**
     * GET_SCHED, ADD_SCHED, MOD_SCHED and DEL_SCHED differ only in the three-letter verb before
     * "Sched". CALCED_SCHED and SCHEDULE_LIST are separate names.
     */
    public static final java.lang.String GET_SCHED = "GetSched";
    public static final java.lang.String CALCED_RECOGNIZATION = "CALCED_recognization";
    public static final java.lang.String SUPPORT_SMART_VW = "supportSmartVW";
    public static final java.lang.String COMPONENT_LIFESPAN = "ComponentLifespan";
    public static final java.lang.String ADD_SCHED = "AddSched";
    public static final java.lang.String CALCED_RECOGNIZE = "CALCED_recognize";
    public static final java.lang.String SUPPORT_MOP_VW = "supportMopVW";
    public static final java.lang.String CLEAN_STATISTICS = "cleanStatistics";
    public static final java.lang.String MOD_SCHED = "ModSched";
    public static final java.lang.String CALCED_AVOID_OBJECT = "CALCED_avoidobject";
    public static final java.lang.String SUPPORT_ORDER_CLEAN = "supportOrderClean";
    public static final java.lang.String WATER_BOX_INFO = "WaterBoxInfo";
    public static final java.lang.String DEL_SCHED = "DelSched";
    public static final java.lang.String CALCED_STATS = "CALCED_stats";
    /**
     * MOP_VW_MAX_COUNT, "mopVWMaxCount", ends with this value, so endsWith(VW_MAX_COUNT) matches
     * both.
     */
    public static final java.lang.String VW_MAX_COUNT = "VWMaxCount";
    /**
     * Equals WATER_BOX_INFO + "Report", the same suffix pattern that CHARGE_ST_REPORT follows from
     * CHARGE_ST.
     */
    public static final java.lang.String WATER_BOX_INFO_REPORT = "WaterBoxInfoReport";
    public static final java.lang.String REFRESH_MAP = "RefreshMap";
    public static final java.lang.String CALCED_TOTAL_STATS = "CALCED_totalstats";
    public static final java.lang.String MOP_VW_MAX_COUNT = "mopVWMaxCount";
    public static final java.lang.String WATER_PERMEABILITY = "WaterPermeability";
    /**
     * Unlike REFRESH_MAP and REFRESH_SPOT_AREA, this value separates its words with underscores,
     * so it does not equal camel-case forms such as "RefreshWifiMap".
     */
    public static final java.lang.String REFRESH_WIFI_MAP = "Refresh_WIFI_Map";
    public static final java.lang.String CALCED_OTA = "CALCED_ota";
    public static final java.lang.String NEW_ENVIRONMENT_MAP_EVT = "NewEnvironmentMapEvt";
    public static final java.lang.String DUST_CASE = "dustCase";
    public static final java.lang.String REFRESH_SPOT_AREA = "RefreshSpotArea";
    public static final java.lang.String CALCED_VOICE = "CALCED_voice";
    public static final java.lang.String TRAINING_MAP_DONE_STATUS = "TrainingMapDoneStatus";
    public static final java.lang.String UPDATE_PROGRESS = "update_progress";
    public static final java.lang.String GET_MAP_ST = "GetMapSt";
    public static final java.lang.String CALCED_VOLUME = "CALCED_volume";
    /**
     * Shares its field name with FeatureKeys.MAP_UPDATE but holds "MapUpdate" rather than
     * "map_update", so the two are not interchangeable.
     */
    public static final java.lang.String MAP_UPDATE = "MapUpdate";
}
