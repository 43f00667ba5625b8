/*
 * Central table of string names passed between the app and the robot protocol layer: PROT_ names,
 * KEY_ listener keys, command and report names, capability keys and CALCED_ keys built from a
 * shared prefix. Every field is a static final String, so each is a compile-time constant that
 * compiling code copies into its callers. Values are matched exactly and case-sensitively. Several
 * names also appear in FeatureKeys, CommandCodes or RobotStates with different values.
 */
package app.device;

public class RobotProtocol {

    /**
     * PROT_ON_MSG and PROT_GET_CONFIG spell this prefix out literally rather than concatenating
     * it, so changing PROT_PREFIX leaves them as they are.
     */
    public static final String PROT_PREFIX = "PROT_";
    public static final String PROT_ON_MSG = "PROT_onMSG";
    public static final String PROT_GET_CONFIG = "PROT_getConfig";

    /**
     * KEY_ values name message channels for listeners. CommandQueue returns KEY_MSG from
     * getListenerKeys and reacts only to messages under that key.
     */
    public static final String KEY_NOTICE = "key_notice";
    public static final String KEY_ERROR = "key_error";     // 机器错误信息
    public static final String KEY_MSG = "key_msg";

    public static final String IF_HAVE_MAP = "IfHaveMap";   // 是否有地图
    public static final String MAP_SET = "mapSet";
    public static final String GET_WK_VER = "GetWKVer";
    public static final String GET_CLEAN_SUM = "GetCleanSum";
    public static final String GET_CLEAN_LOG_SERVER = "GetCleanLogServer";
    public static final String GET_LAST_AUTO_CLEAN_LOG_SERVER = "GetLastAutoCleanLogServer";


    public static final String GET_CLEAN_LOG = "GetCleanLog";
    public static final String GET_LOGS = "GetLogs";
    public static final String EMPTY_LOG = "EmptyLog";
    public static final String GET_AIR_CLEAN_LOGS = "GetAirCleanLogs";
    public static final String RESET_LIFE_SPAN = "ResetLifeSpan";
    public static final String COMPONENT_LIFESPAN = "ComponentLifespan";
    public static final String SET_TIME = "SetTime";
    public static final String GET_TIME = "GetTime";
    /**
     * Every CALCED_ constant below is this prefix plus a suffix, so renaming the prefix renames
     * them all. The one exception is CALCED_BIND_TOKEN_2, which writes the prefix out in full.
     */
    public static final String CALCED_PREFIX = "CALCED_";
    public static final String CALCED_MAP_TRACE = CALCED_PREFIX + "maptrace";
    public static final String CALCED_POS = CALCED_PREFIX + "pos";          // 机器定位坐标

    public static final String CALCED_BATTERY = CALCED_PREFIX + "battery";  // 电池电量
    public static final String CALCED_CHARGE_STATE = CALCED_PREFIX + "chargestate";   // 充电状态
    public static final String CALCED_LIFESPAN = CALCED_PREFIX + "lifespan";  //"CALCED_lifespan"

    public static final String CALCED_AIMAP_MAPSET = CALCED_PREFIX + "aimap_mapset";
    public static final String CALCED_AVOID_OBJECT = CALCED_PREFIX + "avoidobject";

    public static final String CALCED_MULTILAYER_MAP = CALCED_PREFIX + "multilayermap";
    public static final String CALCED_SET_MULTILAYER_MAP = CALCED_PREFIX + "setmultilayermap";
    public static final String CALCED_MAIN_MAPSET_DATA = CALCED_PREFIX + "main_mapset_data";
    public static final String CALCED_MAIN_MAPINFO_DATA = CALCED_PREFIX + "main_mapinfo_data";
    public static final String CALCED_CLEAN_MAP_DATA = CALCED_PREFIX + "cleanmap_data";
    public static final String CALCED_MQTT_ONLINE = CALCED_PREFIX + "mqtt_online";
    public static final String CALCED_RESP_HEADER = CALCED_PREFIX + "resp_header";



    /**
     * CALCED_AIMAP's value is a prefix of CALCED_AIMAP_MAPSET's, and CALCED_BREAKPOINT's is a
     * prefix of CALCED_BREAKPOINT_STATUS's. A startsWith test on the shorter key therefore also
     * catches the longer one.
     */
    public static final String CALCED_AIMAP = CALCED_PREFIX + "aimap";//"CALCED_aimap"
    public static final String CALCED_AI_CLEAN_DATA = CALCED_PREFIX + "aicleandata";//"CALCED_aicleandata"
    public static final String CALCED_AI_POINTS = CALCED_PREFIX + "aipoints";
    public static final String CALCED_RECOGNIZATION = CALCED_PREFIX + "recognization";
    public static final String CALCED_RECOGNIZE = CALCED_PREFIX + "recognize";

    public static final String CALCED_VOLUME = CALCED_PREFIX + "volume";//"CALCED_volume"

    /**
     * Lower-case keys with underscores, like the GENERATED_ and progress keys further down, do not
     * start with CALCED_PREFIX, so a prefix filter for CALCED_ excludes them.
     */
    public static final String SHOW_OLD_UPDATE_UI = "show_old_update_ui";
    public static final String START_UPDATE = "Start_Update";
    public static final String UPDATE_RESULT = "updateResult";
    public static final String GET_VERSION = "GetVersion";
    public static final String NICK_NAME = "NickName";

    /**
     * Holds "virtualWall", while CommandCodes.VIRTUAL_WALL holds "vw". Static imports of both
     * names clash, so qualify by class.
     */
    public static final String VIRTUAL_WALL = "virtualWall";
    public static final String GET_MAP_ST = "GetMapSt";

    public static final String DISTURB_ONOFF = "DisturbOnoff";
    public static final String GET_BLOCK_TIME = "GetBlockTime";
    public static final String SET_BLOCK_TIME = "SetBlockTime";
    public static final String SWITCH_ON_OFF = "SwitchOnOff";

    /**
     * These values equal the literal keys FeatureSupport reads: supportAdvance, supportMapManage,
     * supportMultiMap, supportOrderClean, supportRealtimeVW, supportSmartVW, mopVWMaxCount and
     * VWMaxCount. FeatureSupport writes them as literals, so a value changed here alone stops
     * matching there.
     */
    public static final String SUPPORT_MULTI_MAP = "supportMultiMap";      // 是否支持多地图
    public static final String SUPPORT_MAP_MANAGE = "supportMapManage";    // 是否支持地图管理
    public static final String SUPPORT_ADVANCE = "supportAdvance";
    public static final String SUPPORT_REALTIME_VW = "supportRealtimeVW";  // 虚拟墙
    public static final String SUPPORT_SMART_VW = "supportSmartVW";        // 智能虚拟墙
    public static final String SUPPORT_MOP_VW = "supportMopVW";            // 拖地禁止区域
    public static final String SUPPORT_ORDER_CLEAN = "supportOrderClean";  // 顺序清扫
    public static final String MOP_VW_MAX_COUNT = "mopVWMaxCount";
    public static final String VW_MAX_COUNT = "VWMaxCount";

    /**
     * GET_SCHED, ADD_SCHED, DEL_SCHED and MOD_SCHED are upper-camel names. SCHEDULE_LIST is
     * lower-case with an underscore, and CALCED_SCHED is a third, separate key.
     */
    public static final String GET_SCHED = "GetSched";

    public static final String DEL_SCHED = "DelSched";
    public static final String ADD_SCHED = "AddSched";
    public static final String MOD_SCHED = "ModSched";
    public static final String SCHEDULE_LIST = "schedule_list";

    public static final String REFRESH_MAP = "RefreshMap";

    /**
     * Holds "GetCleanedLogs", so it equals neither GET_CLEAN_LOG ("GetCleanLog") nor GET_LOGS
     * ("GetLogs"), and it differs from CLEANED_MAP only in its last word.
     */
    public static final String GET_CLEAN_LOGS = "GetCleanedLogs";
    public static final String FACTORY_RESET = "FactoryReset";

    public static final String ADD_VIRTUAL_WALL = "addVirtualWall";
    public static final String DELETE_VIRTUAL_WALL = "deleteVirtualWall";
    public static final String UPDATE_VIRTUAL_WALL = "updtateVirtualWall";
    /**
     * Differs from RobotStates.SPOT_AREA ("spotArea") only in the case of the first letter. equals
     * keeps the two apart, but equalsIgnoreCase would match them.
     */
    public static final String SPOT_AREA = "SpotArea";  // 局部清扫区域


    public static final String ON_EVENT = "onEvent";
    public static final String ON_CLEAN_FINISHED = "onCleanFinished";
    /**
     * "battery" is a prefix of BATTERY_LOW's "battery_low". RobotStates.BATTERY_LOW is
     * "batteryLow", a different string.
     */
    public static final String BATTERY = "battery";
    public static final String BATTERY_LOW = "battery_low";
    public static final String GET_LOW_BATTERY_VALUE = "GetLowBatteryValue";

    public static final String CHARGE_REPORT = "chargeReport";
    public static final String CHARGE_STATE = "chargeState";
    public static final String CHARGE_ST_REPORT = "chargeStReport";
    /**
     * "chargeSt" is a prefix of both CHARGE_STATE ("chargeState") and CHARGE_ST_REPORT
     * ("chargeStReport"), so match this key with equals rather than startsWith.
     */
    public static final String CHARGE_ST = "chargeSt";
    public static final String CHARGE_GO_REASON = "chargeGoReason";
    public static final String CHARGE_GOING_FAIL = "chargeGoingFail";
    public static final String GO_CHARGE = "GoCharge";

    public static final String ROBOT_POSITION = "robotPosition";
    public static final String ROBOT_CHARGE_POSITION = "robotCHARGEPosition";

    public static final String REFRESH_WIFI_MAP = "Refresh_WIFI_Map";
    public static final String REFRESH_SPOT_AREA = "RefreshSpotArea";

    public static final String CLEAN_REPORT = "cleanReport";
    public static final String CLEAN_STATE = "cleanState";
    /**
     * Holds "cleanSpeed", whereas FeatureKeys.CLEAN_SPEED holds "clean_speed" and CALCED_SPEED
     * holds "CALCED_speed". These are three unrelated keys.
     */
    public static final String CLEAN_SPEED = "cleanSpeed";
    public static final String DUST_CASE = "dustCase";
    public static final String CLEAN_STATISTICS = "cleanStatistics";
    public static final String WATER_PERMEABILITY = "WaterPermeability";
    public static final String BUILD_MAP_STATE = "buildMapState";
    public static final String CALCED_SPEED = CALCED_PREFIX + "speed";

    public static final String CLEAR_MAP = "ClearMap";
    public static final String RECOVER_MAP = "RecoverMap";
    public static final String ON_POWER_OFF = "onPowerOff";
    public static final String GET_BUILD_MAP_STATE = "GetBuildMapState";

    public static final String LOCATE_ME = "locateMe";
    public static final String SLEEP_STATUS = "sleepStatus";

    public static final String BUILD_MAP = "BuildMap";
    /**
     * "mapBuildState" is a separate key from BUILD_MAP_STATE ("buildMapState") and
     * GET_BUILD_MAP_STATE ("GetBuildMapState"), even though the words are the same.
     */
    public static final String MAP_BUILD_STATE = "mapBuildState";
    public static final String CALCED_REQUEST_ERROR = CALCED_PREFIX + "request_error";
    public static final String WORK_MODE = "WorkMode";
    public static final String GET_WORK_MODE = "GetWorkMode";
    public static final String SET_WORK_MODE = "SetWorkMode";
    public static final String CALCED_NET_INFO = CALCED_PREFIX + "netinfo";
    public static final String CALCED_CLEAN_INFO = CALCED_PREFIX + "cleaninfo";
    public static final String CALCED_WATER_INFO = CALCED_PREFIX + "waterinfo";
    public static final String CALCED_BREAKPOINT = CALCED_PREFIX + "breakpoint";
    public static final String CALCED_BREAKPOINT_STATUS = CALCED_PREFIX + "breakpointstatus";
    public static final String MAP_INFO = "MapInfo";
    public static final String CALCED_MAP_INFO = CALCED_PREFIX + "mapinfo";
    public static final String TRACE_INFO = "TraceInfo";
    public static final String CALCED_MAJOR_MAP = CALCED_PREFIX + "majormap";
    public static final String CALCED_MINOR_MAP = CALCED_PREFIX + "minormap";
    public static final String CALCED_MAP_POINT = CALCED_PREFIX + "mappoint";
    public static final String CALCED_LIVE_LAUNCH_PWD_STATE = CALCED_PREFIX + "livelaunchpwdstate";
    public static final String CALCED_RESET_LIVE_LAUNCH_PWD = CALCED_PREFIX + "resetlivelaunchpwd";
    public static final String CALCED_MULTIMAP_STATE = CALCED_PREFIX + "multimapstate";
    public static final String CALCED_RELOCATION_STATE = CALCED_PREFIX + "relocationstate";
    public static final String CALCED_PRIVACY_POLICY_STATE = CALCED_PREFIX + "privacypolicystate";
    public static final String CALCED_LIVE_STATE = CALCED_PREFIX + "livestate";
    public static final String APP_WORK_MODE = "appWorkMode";
    public static final String GET_APP_WORK_MODE = "GetAppWorkMode";
    public static final String CALCED_ADVANCE_MODE = CALCED_PREFIX + "advancemode";

    public static final String GET_ACTIVE_LANGUAGE = "GetActiveLanguage";
    public static final String SET_ACTIVE_LANGUAGE = "SetActiveLanguage";
    /**
     * These differ from GET_BLOCK_TIME and SET_BLOCK_TIME only in the case of one letter
     * ("Blocktime" against "BlockTime"). String.equals treats them as distinct keys, while
     * equalsIgnoreCase or lower-casing would merge them.
     */
    public static final String GET_BLOCKTIME = "GetBlocktime";
    public static final String SET_BLOCKTIME = "SetBlocktime";

    public static final String CALCED_ERROR = CALCED_PREFIX + "error";
    public static final String CALCED_EVT = CALCED_PREFIX + "evt";
    public static final String CALCED_SLEEP = CALCED_PREFIX + "sleep";
    public static final String CALCED_BLOCK = CALCED_PREFIX + "block";
    public static final String CALCED_CARPET_PRESSURE = CALCED_PREFIX + "carpertpressure";
    public static final String GENERATED_BUILDING_GOCHARGE_HINT = "generated_building_gocharge_hint";
    public static final String GENERATED_DISCARD_BUILDING_HINT = "generated_discard_building_hint";
    public static final String GENERATED_HAS_UPDATE = "generated_has_update";
    public static final String VOICE_UPDATE_PROGRESS = "voice_update_progress";      // 语音包更新进度
    public static final String PLAY_SOUND = "PlaySound";                            // 播放声音命令
    public static final String SET_VOLUME = "SetVolume";
    public static final String GET_VOLUME = "GetVolume";
    public static final String UPDATE_PROGRESS = "update_progress";
    public static final String CALCED_BIND_TOKEN = CALCED_PREFIX + "bindtoken";
    /**
     * Its literal equals CALCED_BIND_TOKEN's computed value. Both are interned constants, so
     * equals and == between them are true, and a map keyed by one also answers for the other.
     */
    public static final String CALCED_BIND_TOKEN_2 = "CALCED_bindtoken";
    public static final String CALCED_LAST_CLEAN_LOG = CALCED_PREFIX + "lastcleanlog";
    public static final String CALCED_DUSTER_REMIND = CALCED_PREFIX + "dusterremind";
    public static final String CALCED_MAGNETIC_VW = CALCED_PREFIX + "magneticvw";
    public static final String CALCED_WF_OTA = CALCED_PREFIX + "wf_ota";
    public static final String CALCED_MAP_STATE = CALCED_PREFIX + "mapstate";
    public static final String CALCED_SCHED = CALCED_PREFIX + "sched";
    public static final String CALCED_OTA = CALCED_PREFIX + "ota";
    public static final String CALCED_STATS = CALCED_PREFIX + "stats";
    public static final String CALCED_TOTAL_STATS = CALCED_PREFIX + "totalstats";
    public static final String CALCED_SET_MAP_SET = CALCED_PREFIX + "setmapset";
    public static final String CALCED_MAP_SUBSET = CALCED_PREFIX + "mapsubset";
    public static final String CALCED_SET_MAP_SUBSET = CALCED_PREFIX + "setmapsubset";
    public static final String CALCED_MAP_SET =  CALCED_PREFIX + "mapset";
    /**
     * "SetActiveLang" is a prefix of SET_ACTIVE_LANGUAGE's "SetActiveLanguage", so a startsWith
     * check on this key also matches that one.
     */
    public static final String SET_ACTIVE_LANG = "SetActiveLang";
    public static final String GET_LANGUAGES = "GetLanguages";
    public static final String GET_NET_INFO = "GetNetInfo";
    public static final String CALCED_VOICE = CALCED_PREFIX + "voice";
    /**
     * "WaterBoxInfo" is a prefix of WATER_BOX_INFO_REPORT's "WaterBoxInfoReport".
     */
    public static final String WATER_BOX_INFO = "WaterBoxInfo";
    public static final String WATER_BOX_INFO_REPORT = "WaterBoxInfoReport";
    public static final String ON_OFF_LINE = "OnOffLine";
    public static final String SET_DISTURB_ONOFF = "SetDisturbOnoff";
    public static final String GET_UPDATE_STATUS = "GetUpdateStatus";    // 获取升级状态
    public static final String GET_NEWEST_FW_VERSION = "GetNewestFwVersion";    //"获取最新的固件版本",


    public static final String AIR_CLEAN_REPORT = "airCleanReport";
    public static final String AIR_CLEAN_POINTS = "airCleanPoints";
    public static final String AIR_QUALITY = "airQuality";
    public static final String CLEANED_MAP = "GetCleanedMap";
}
