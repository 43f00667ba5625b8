/*
 * Defines the string keys under which robot values are stored in RobotDataHub, along with the
 * request names sent to the robot. Plain names such as battery or cleanReport are the keys
 * RobotEventListener writes SDK callbacks under. The CALCED_ names share one prefix and the PROT_
 * names another, so none of them matches a plain key. Each value is a compile-time constant, so
 * callers compile the string in, and a changed value takes effect only in code rebuilt against it.
 */
package com.obrinex.robot.robotmanager;

/**
 * 数据仓库的key及请求名
 */
public class MessageKeys {
    /**
     * Prefixed to getConfig and onMSG below; a listener matching keys by name must list the full
     * prefixed string.
     */
    public static final String PROT_PREFIX = "PROT_";

    /**
     * Prefixed to every CALCED_ key below, giving for example CALCED_battery for CALCED_BATTERY.
     */
    public static final String CALCED_PREFIX = "CALCED_";

    /**
     * Evaluates to PROT_getConfig; concatenating constants keeps the result a constant too, so it
     * can be used in switch cases.
     */
    public static final String PROT_GET_CONFIG = PROT_PREFIX + "getConfig";
    public static final String PROT_ON_MSG = PROT_PREFIX + "onMSG";

    public static final String CALCED_MQTT_ONLINE = CALCED_PREFIX + "mqtt_online"; //MQTT在线
    public static final String CALCED_REQUEST_ERROR = CALCED_PREFIX + "request_error"; //网络请求错误
    public static final String CALCED_RESP_HEADER = CALCED_PREFIX + "resp_header";

    /**
     * Keys are matched with String.equals in RobotDataHub, so each value must be exactly the
     * string the writer uses, including its case.
     */
    public static final String ON_EVENT = "onEvent";
    public static final String CHARGE_STATE = "chargeState";
    public static final String CLEAR_MAP = "ClearMap";
    /**
     * Holds one ComponentLifespan per type; RobotEventListener replaces the entry of the same type
     * and keeps the others.
     */
    public static final String COMPONENT_LIFESPAN = "ComponentLifespan";
    /**
     * RobotEventListener stores 1 here on coming online and 0 on going offline.
     */
    public static final String ON_OFF_LINE = "OnOffLine";
    public static final String ON_POWER_OFF = "onPowerOff";
    /**
     * Holds the battery text exactly as the SDK callback passes it.
     */
    public static final String BATTERY = "battery";
    public static final String ROBOT_CHARGE_POSITION = "robotCHARGEPosition";
    public static final String ROBOT_POSITION = "robotPosition";
    /**
     * Holds the Area from the spot area callback.
     */
    public static final String SPOT_AREA = "SpotArea";
    public static final String WATER_PERMEABILITY = "WaterPermeability";
    public static final String WORK_MODE = "WorkMode";
    /**
     * The water box callback writes the same string under both this key and the report key below.
     */
    public static final String WATER_BOX_INFO = "WaterBoxInfo";
    public static final String WATER_BOX_INFO_REPORT = "WaterBoxInfoReport";
    public static final String APP_WORK_MODE = "appWorkMode";
    /**
     * Holds the latest short text note. Going offline, a failed trip to charge, a charge reason,
     * an event or a power-off each overwrite it, and every write notifies even when the text is
     * unchanged.
     */
    public static final String KEY_NOTICE = "key_notice";
    /**
     * Holds a RobotMsgBean built from an action error, carrying the upstream id, flag false and
     * the SDK's code and message.
     */
    public static final String KEY_MSG = "key_msg";
    public static final String CLEAN_REPORT = "cleanReport"; //清扫状态
    public static final String CLEAN_STATISTICS = "cleanStatistics";
    /**
     * Holds the ChargeState from the two-argument charge callback, while chargeStReport holds the
     * ChargeSt form.
     */
    public static final String CHARGE_REPORT = "chargeReport";
    public static final String CHARGE_GOING_FAIL = "chargeGoingFail";
    public static final String ON_CLEAN_FINISHED = "onCleanFinished";
    /**
     * GetBuildMapState, buildMapState, BuildMap and mapBuildState are four separate keys; the
     * build map callback writes buildMapState and the map status callback writes mapBuildState.
     */
    public static final String GET_BUILD_MAP_STATE = "GetBuildMapState";
    public static final String BUILD_MAP_STATE = "buildMapState";
    public static final String BUILD_MAP = "BuildMap";
    public static final String MAP_BUILD_STATE = "mapBuildState";
    public static final String MAP_SET = "mapSet";
    public static final String GET_WORK_MODE = "GetWorkMode";
    public static final String SET_WORK_MODE = "SetWorkMode";
    public static final String GET_APP_WORK_MODE = "GetAppWorkMode";


    public static final String IF_HAVE_MAP = "IfHaveMap";
    public static final String RECOVER_MAP = "RecoverMap";

    public static final String GET_CLEANED_LOGS = "GetCleanedLogs";
    public static final String GET_CLEAN_LOG = "GetCleanLog";
    public static final String GET_CLEAN_LOG_SERVER = "GetCleanLogServer";
    public static final String GET_AIR_CLEAN_LOGS = "GetAirCleanLogs";
    public static final String GET_LOGS = "GetLogs";
    public static final String EMPTY_LOG = "EmptyLog";
    public static final String GET_CLEAN_SUM = "GetCleanSum";

    public static final String ADD_VIRTUAL_WALL = "addVirtualWall";
    public static final String DELETE_VIRTUAL_WALL = "deleteVirtualWall";
    public static final String UPDATE_VIRTUAL_WALL = "updtateVirtualWall";
    public static final String VIRTUAL_WALL = "virtualWall";
    public static final String AIR_CLEAN_REPORT = "airCleanReport";

    public static final String AIR_CLEAN_POINTS = "airCleanPoints";
    public static final String AIR_QUALITY = "airQuality";
    public static final String CHARGE_ST = "chargeSt";
    public static final String CHARGE_ST_REPORT = "chargeStReport";
    /**
     * Written by both charge callbacks, so it holds the reason from whichever arrived last.
     */
    public static final String CHARGE_GO_REASON = "chargeGoReason";
    public static final String GET_NEWEST_FW_VERSION = "GetNewestFwVersion";
    public static final String GET_UPDATE_STATUS = "GetUpdateStatus";
    public static final String GET_VERSION = "GetVersion";
    public static final String CLEAN_SPEED = "cleanSpeed";
    public static final String CLEAN_STATE = "cleanState";
    public static final String SHOW_OLD_UPDATE_UI = "show_old_update_ui";
    public static final String GENERATED_DISCARD_BUILDING_HINT = "generated_discard_building_hint";
    public static final String GENERATED_BUILDING_GOCHARGE_HINT = "generated_building_gocharge_hint";
    public static final String GENERATED_HAS_UPDATE = "generated_has_update";
    /**
     * Holds the SDK's list of device errors as delivered, replaced whole on each report.
     */
    public static final String KEY_ERROR = "key_error";
    public static final String LOCATE_ME = "locateMe";

    public static final String GET_WK_VER = "GetWKVer";
    public static final String GET_NET_INFO = "GetNetInfo";
    public static final String FACTORY_RESET = "FactoryReset";
    public static final String GET_LOW_BATTERY_VALUE = "GetLowBatteryValue";
    public static final String GET_MAP_ST = "GetMapSt";
    /**
     * Holds the SDK progress object from each progress callback.
     */
    public static final String UPDATE_PROGRESS = "update_progress";
    public static final String VOICE_UPDATE_PROGRESS = "voice_update_progress";
    public static final String START_UPDATE = "Start_Update";
    /**
     * Holds the result and version joined by an underscore; for example, 0 and 1.2 give 0_1.2.
     */
    public static final String UPDATE_RESULT = "updateResult";
    public static final String REFRESH_MAP = "RefreshMap";
    public static final String SET_TIME = "SetTime";
    public static final String GET_TIME = "GetTime";
    public static final String SLEEP_STATUS = "sleepStatus";
    public static final String RESET_LIFE_SPAN = "ResetLifeSpan";
    public static final String DUST_CASE = "dustCase";
    public static final String SWITCH_ON_OFF = "SwitchOnOff";
    public static final String GET_VOLUME = "GetVolume";
    public static final String SET_VOLUME = "SetVolume";
    public static final String NICK_NAME = "NickName";
    public static final String REFRESH_WIFI_MAP = "Refresh_WIFI_Map";
    public static final String REFRESH_SPOT_AREA = "RefreshSpotArea";
    /**
     * GetBlocktime and GetBlockTime further down differ only in case, so they are two separate
     * keys; SetActiveLanguage and SetActiveLang are likewise distinct.
     */
    public static final String GET_BLOCKTIME = "GetBlocktime";
    public static final String SET_BLOCKTIME = "SetBlocktime";
    public static final String GO_CHARGE = "GoCharge";
    public static final String GET_LANGUAGES = "GetLanguages";
    public static final String GET_CLEANED_MAP = "GetCleanedMap";
    public static final String GET_LAST_AUTO_CLEAN_LOG_SERVER = "GetLastAutoCleanLogServer";
    public static final String TRACE_INFO = "TraceInfo";
    /**
     * Holds the schedule list from the SDK callback, replaced whole each time.
     */
    public static final String SCHEDULE_LIST = "schedule_list";
    public static final String SET_ACTIVE_LANGUAGE = "SetActiveLanguage";
    public static final String SET_ACTIVE_LANG = "SetActiveLang";
    public static final String GET_ACTIVE_LANGUAGE = "GetActiveLanguage";
    public static final String MAP_INFO = "MapInfo";
    public static final String BATTERY_LOW = "battery_low";
    public static final String PLAY_SOUND = "PlaySound";
    public static final String DISTURB_ONOFF = "DisturbOnoff";
    public static final String SET_DISTURB_ONOFF = "SetDisturbOnoff";

    public static final String GET_SCHED = "GetSched";
    public static final String ADD_SCHED = "AddSched";
    public static final String DEL_SCHED = "DelSched";
    public static final String MOD_SCHED = "ModSched";

    public static final String GET_BLOCK_TIME = "GetBlockTime";
    public static final String SET_BLOCK_TIME = "SetBlockTime";


    /**
     * Every CALCED_ value is lowercase after the prefix, for example CALCED_chargestate, unlike
     * the mixed-case plain keys.
     */
    public static final String CALCED_CHARGE_STATE = CALCED_PREFIX + "chargestate";
    public static final String CALCED_POS = CALCED_PREFIX + "pos";
    /**
     * Not the same key as BATTERY: the prefix makes CALCED_battery a separate entry.
     */
    public static final String CALCED_BATTERY = CALCED_PREFIX + "battery";
    public static final String CALCED_WATER_INFO = CALCED_PREFIX + "waterinfo";//水箱信息
    public static final String CALCED_SPEED = CALCED_PREFIX + "speed";

    public static final String CALCED_BREAKPOINT = CALCED_PREFIX + "breakpoint";//断点清扫
    public static final String CALCED_VOICE = CALCED_PREFIX + "voice";
    public static final String CALCED_EVT = CALCED_PREFIX + "evt";
    public static final String CALCED_STATS = CALCED_PREFIX + "stats";
    public static final String CALCED_TOTAL_STATS = CALCED_PREFIX + "totalstats";
    public static final String CALCED_ERROR = CALCED_PREFIX + "error";//错误
    public static final String CALCED_AVOID_OBJECT = CALCED_PREFIX + "avoidobject";
    public static final String CALCED_BIND_TOKEN = CALCED_PREFIX + "bindtoken";


    public static final String CALCED_MINOR_MAP = CALCED_PREFIX + "minormap";
    public static final String CALCED_MAJOR_MAP = CALCED_PREFIX + "majormap";


    public static final String CALCED_MAP_TRACE = CALCED_PREFIX + "maptrace";//轨迹
    public static final String CALCED_MAP_INFO = CALCED_PREFIX + "mapinfo";
    public static final String CALCED_MAP_SET = CALCED_PREFIX + "mapset";
    /**
     * Read and set pairs use separate keys, as mapset and setmapset do here, so a write under one
     * does not notify listeners of the other.
     */
    public static final String CALCED_SET_MAP_SET = CALCED_PREFIX + "setmapset";
    public static final String CALCED_MAP_SUBSET = CALCED_PREFIX + "mapsubset";
    public static final String CALCED_SET_MAP_SUBSET = CALCED_PREFIX + "setmapsubset";


    public static final String CALCED_VOLUME = CALCED_PREFIX + "volume";
    public static final String CALCED_SCHED = CALCED_PREFIX + "sched";
    public static final String CALCED_LIVE_STATE = CALCED_PREFIX + "livestate";
    public static final String CALCED_CLEANMAP_DATA = CALCED_PREFIX + "cleanmap_data";
    public static final String CALCED_LIFESPAN = CALCED_PREFIX + "lifespan";//部件寿命
    /**
     * Same string as CALCED_BIND_TOKEN, so a listener keyed on either name receives writes made
     * under both.
     */
    public static final String CALCED_BIND_TOKEN_2 = CALCED_PREFIX + "bindtoken";
    public static final String CALCED_NET_INFO = CALCED_PREFIX + "netinfo";
    public static final String CALCED_OTA = CALCED_PREFIX + "ota";
    public static final String CALCED_CLEAN_INFO = CALCED_PREFIX + "cleaninfo";
    public static final String CALCED_RECOGNIZATION = CALCED_PREFIX + "recognization";
    public static final String CALCED_RECOGNIZE = CALCED_PREFIX + "recognize";
    public static final String CALCED_BLOCK = CALCED_PREFIX + "block";
    public static final String CALCED_RELOCATION_STATE = CALCED_PREFIX + "relocationstate";


    public static final String CALCED_MULTILAYER_MAP = CALCED_PREFIX + "multilayermap";
    public static final String CALCED_SET_MULTILAYER_MAP = CALCED_PREFIX + "setmultilayermap";
    public static final String CALCED_SLEEP = CALCED_PREFIX + "sleep";
    public static final String CALCED_MAP_STATE = CALCED_PREFIX + "mapstate";
    public static final String CALCED_MULTIMAP_STATE = CALCED_PREFIX + "multimapstate";
    public static final String CALCED_LIVE_LAUNCH_PWD_STATE = CALCED_PREFIX + "livelaunchpwdstate";
    public static final String CALCED_RESET_LIVE_LAUNCH_PWD = CALCED_PREFIX + "resetlivelaunchpwd";
    public static final String CALCED_LAST_CLEAN_LOG = CALCED_PREFIX + "lastcleanlog";
    public static final String CALCED_PRIVACY_POLICY_STATE = CALCED_PREFIX + "privacypolicystate";
    public static final String CALCED_BREAKPOINT_STATUS = CALCED_PREFIX + "breakpointstatus";
    public static final String CALCED_CARPET_PRESSURE = CALCED_PREFIX + "carpertpressure";
    public static final String CALCED_ADVANCE_MODE = CALCED_PREFIX + "advancemode";
    public static final String CALCED_DUSTER_REMIND = CALCED_PREFIX + "dusterremind";

}
