/*
 * Holds command-name strings as public static constants, each value spelling its constant in
 * camelCase, such as GET_VOLUME = "getVolume". Most names form get, set and on families around one
 * stem, as GET_VOLUME, SET_VOLUME and ON_VOLUME do, while bare verbs such as clean, charge and
 * move stand alone. ON_COMMANDS gathers on-prefixed names into one array. Nothing here holds state
 * or runs logic beyond the array initializer, so the values themselves are the whole contract.
 */
package robot.command;

/**
 * Every String field is a constant expression, so Java inlines its value into the classes that
 * read it; a changed value reaches a caller only when that caller is rebuilt. The class keeps the
 * default public constructor, though an instance adds nothing over the static fields.
 */
public class RobotCommands {

    /**
     * ON_WATER_INFO sits apart from GET_WATER_INFO and SET_WATER_INFO at the end, but placement
     * does not matter: it is listed in ON_COMMANDS like the other on-names.
     */
    public static final String ON_WATER_INFO = "onWaterInfo";

    /**
     * Compared with String.equals these values are case-sensitive: "getLastTimeStats" and
     * "getlasttimestats" differ, so capitals inside a value, such as the AI in "readAIMap" or the
     * _V2 suffix, are part of the command and must be kept exactly.
     */
    public static final String GET_LAST_TIME_STATS = "getLastTimeStats";
    public static final String SET_LIVE_LAUNCH_PWD_STATE = "setLiveLaunchPwdState";
    public static final String GET_LIFE_SPAN = "getLifeSpan";
    public static final String ON_LAST_TIME_STATS = "onLastTimeStats";
    public static final String ON_LIVE_LAUNCH_PWD_STATE = "onLiveLaunchPwdState";
    public static final String ON_LIFE_SPAN = "onLifeSpan";
    public static final String GET_AUDIO_CALL_STATE = "getAudioCallState";
    public static final String GET_CHILD_LOCK = "getChildLock";
    public static final String GET_BREAK_POINT = "getBreakPoint";
    public static final String ON_AUDIO_CALL_STATE = "onAudioCallState";
    public static final String SET_CHILD_LOCK = "setChildLock";
    public static final String SET_BREAK_POINT = "setBreakPoint";
    public static final String GET_LIVE_STATE = "getLiveState";
    public static final String VIDEO_OPENED = "videoOpened";
    public static final String ON_BREAK_POINT = "onBreakPoint";
    public static final String SET_LIVE_STATE = "setLiveState";
    public static final String GET_VIDEO_REMIND = "getVideoRemind";
    public static final String READ_AI_MAP = "readAIMap";
    public static final String ON_LIVE_STATE = "onLiveState";
    public static final String SET_VIDEO_REMIND = "setVideoRemind";
    public static final String ON_CLEAN_DATA_UPDATE = "onCleanDataUpdate";
    public static final String LIVE_PING = "livePing";
    public static final String ON_VIDEO_REMIND = "onVideoRemind";
    public static final String ON_AI_MAP = "onAIMap";
    /**
     * GET_BIND_TOKEN has no set or on counterpart; GET_BIND_TOKEN_2 below carries the same text.
     */
    public static final String GET_BIND_TOKEN = "getBindToken";
    public static final String SET_LIVE_LAUNCH_PWD = "setLiveLaunchPwd";
    public static final String GET_BREAK_POINT_STATUS = "getBreakPointStatus";
    public static final String GET_MAP_STATE = "getMapState";
    public static final String RESET_LIVE_LAUNCH_PWD = "resetLiveLaunchPwd";
    public static final String ON_BREAK_POINT_STATUS = "onBreakPointStatus";
    public static final String ON_MAP_STATE = "onMapState";
    public static final String ON_RESET_LIVE_LAUNCH_PWD = "onResetLiveLaunchPwd";
    public static final String GET_ADVANCED_MODE = "getAdvancedMode";
    public static final String GET_MAP_UPDATE = "getMapUpdate";
    public static final String GET_CONFIG = "getConfig";
    public static final String SET_ADVANCED_MODE = "setAdvancedMode";
    public static final String ON_MAP_UPDATE = "onMapUpdate";
    /**
     * GET_BIND_TOKEN_2 holds the same text as GET_BIND_TOKEN, "getBindToken", so the two are
     * interchangeable, String.equals cannot tell which constant a value came from, and a switch
     * with a case label for each would not compile because the labels are duplicates.
     */
    public static final String GET_BIND_TOKEN_2 = "getBindToken";
    public static final String ON_ADVANCED_MODE = "onAdvancedMode";
    public static final String GET_MAJOR_MAP = "getMajorMap";
    public static final String GET_STATION_STATE = "getStationState";
    public static final String GET_VOICE = "getVoice";
    public static final String ON_MAJOR_MAP = "onMajorMap";
    public static final String STATION_ACTION = "stationAction";
    public static final String SET_VOICE = "setVoice";
    public static final String GET_MINOR_MAP = "getMinorMap";
    public static final String ON_STATION_STATE = "onStationState";
    public static final String ON_VOICE = "onVoice";
    public static final String ON_MINOR_MAP = "onMinorMap";
    public static final String GET_STATION_INFO = "getStationInfo";
    public static final String GET_VOLUME = "getVolume";
    public static final String GET_MAP_TRACE = "getMapTrace";
    public static final String GET_WASH_INTERVAL = "getWashInterval";
    public static final String SET_VOLUME = "setVolume";
    public static final String GET_AI_MAP = "getAIMap";
    public static final String SET_WASH_INTERVAL = "setWashInterval";
    public static final String ON_VOLUME = "onVolume";
    public static final String ON_MAP_TRACE = "onMapTrace";
    /**
     * ON_WASH_INTERVAL is declared but not listed in ON_COMMANDS, unlike its neighbours ON_VOLUME
     * and ON_MAP_TRACE, so anything iterating that array will not see it.
     */
    public static final String ON_WASH_INTERVAL = "onWashInterval";
    public static final String GET_OTA = "getOta";
    /**
     * Each _V2 name is a string of its own, for example "onMapTrace_V2" next to "onMapTrace"; both
     * are in ON_COMMANDS, and the suffix keeps its underscore and capital V.
     */
    public static final String ON_MAP_TRACE_V2 = "onMapTrace_V2";
    public static final String CLEAN = "clean";
    public static final String ON_OTA = "onOta";
    public static final String GET_POS = "getPos";
    /**
     * CLEAN and CLEAN_V2, like GET_POS and GET_POS_V2, are separate request names; there is no
     * ON_CLEAN or ON_POS_V2 constant, only ON_POS.
     */
    public static final String CLEAN_V2 = "clean_V2";
    public static final String OTA = "ota";
    public static final String GET_POS_V2 = "getPos_V2";
    public static final String PLAY_SOUND = "playSound";
    public static final String SET_OTA = "setOta";
    public static final String ON_POS = "onPos";
    public static final String CHARGE = "charge";
    public static final String GET_SCHED = "getSched";
    public static final String GET_MAP_SET = "getMapSet";
    public static final String CLEAR_MAP = "clearMap";
    public static final String GET_SCHED_V2 = "getSched_V2";
    public static final String GET_MAP_SET_V2 = "getMapSet_V2";
    public static final String MOVE = "move";
    public static final String GET_BATTERY = "getBattery";
    public static final String SET_SCHED = "setSched";
    public static final String SET_MAP_SET = "setMapSet";
    public static final String RESET_LIFE_SPAN = "resetLifeSpan";
    public static final String ON_BATTERY = "onBattery";
    public static final String ON_SCHED = "onSched";
    /**
     * There is no ON_MAP_SET: the on-name for map sets is ON_MAP_SET_V2, even though GET_MAP_SET
     * and SET_MAP_SET have plain forms.
     */
    public static final String ON_MAP_SET_V2 = "onMapSet_V2";
    public static final String GET_PROPERTIES = "getProperties";
    public static final String GET_CHARGE_STATE = "getChargeState";
    public static final String ON_SCHED_V2 = "onSched_V2";
    public static final String GET_MAP_SUB_SET = "getMapSubSet";
    public static final String APPPING = "appping";
    public static final String ON_CHARGE_STATE = "onChargeState";
    public static final String GET_NEXT_SCHED = "getNextSched";
    public static final String SET_MAP_SUB_SET = "setMapSubSet";
    public static final String GET_BLOCK = "getBlock";
    public static final String GET_NEXT_VIDEO_SCHED = "getNextVideoSched";
    public static final String GET_MAP_POINT = "getMapPoint";
    public static final String SET_BLOCK = "setBlock";
    public static final String ON_NEXT_SCHED = "onNextSched";
    public static final String SET_MAP_POINT = "setMapPoint";
    public static final String ON_BLOCK = "onBlock";
    public static final String ON_NEXT_VIDEO_SCHED = "onNextVideoSched";
    public static final String ON_MAP_POINT = "onMapPoint";
    public static final String GET_STATS = "getStats";
    public static final String GET_ERROR = "getError";
    public static final String GET_INFO = "getInfo";
    public static final String ON_STATS = "onStats";
    public static final String ON_ERROR = "onError";
    public static final String ON_INFO = "onInfo";
    public static final String GET_TOTAL_STATS = "getTotalStats";
    public static final String ON_EVT = "onEvt";
    public static final String GET_MULTI_MAP_STATE = "getMultiMapState";
    public static final String GET_SPEED = "getSpeed";
    public static final String GET_SLEEP = "getSleep";
    public static final String SET_MULTI_MAP_STATE = "setMultiMapState";
    public static final String ON_SPEED = "onSpeed";
    public static final String ON_SLEEP = "onSleep";
    public static final String GET_CACHED_MAP_INFO = "getCachedMapInfo";
    public static final String SET_SPEED = "setSpeed";
    public static final String GET_DUSTER_REMIND = "getDusterRemind";
    public static final String ON_CACHED_MAP_INFO = "onCachedMapInfo";
    public static final String GET_CLEAN_PREFERENCE = "getCleanPreference";
    public static final String SET_DUSTER_REMIND = "setDusterRemind";
    public static final String SET_CACHED_MAP_INFO = "setCachedMapInfo";
    public static final String SET_CLEAN_PREFERENCE = "setCleanPreference";
    public static final String ON_DUSTER_REMIND = "onDusterRemind";
    public static final String ON_MAP_INFO = "onMapInfo";
    public static final String ON_CLEAN_PREFERENCE = "onCleanPreference";
    public static final String GET_CARPERT_PRESSURE = "getCarpertPressure";
    public static final String GET_MAP_INFO = "getMapInfo";
    public static final String GET_CLEAN_COUNT = "getCleanCount";
    public static final String SET_CARPERT_PRESSURE = "setCarpertPressure";
    public static final String GET_MAP_INFO_V2 = "getMapInfo_V2";
    public static final String SET_CLEAN_COUNT = "setCleanCount";
    public static final String ON_CARPERT_PRESSURE = "onCarpertPressure";
    public static final String ON_MAP_INFO_V2 = "onMapInfo_V2";
    public static final String ON_CLEAN_COUNT = "onCleanCount";
    public static final String GET_RECOGNIZATION = "getRecognization";
    public static final String GET_AUTO_EMPTY = "getAutoEmpty";
    public static final String GET_NET_INFO = "getNetInfo";
    public static final String SET_RECOGNIZATION = "setRecognization";
    public static final String ON_AUTO_EMPTY = "onAutoEmpty";
    public static final String GET_CLEAN_INFO = "getCleanInfo";
    /**
     * "recognize", "autoEmpty" and "avoidObject" are bare action names, yet each has an on-name,
     * ON_RECOGNIZE, ON_AUTO_EMPTY and ON_AVOID_OBJECT, in ON_COMMANDS; ON_AUTO_EMPTY is also
     * shared with GET_AUTO_EMPTY and SET_AUTO_EMPTY.
     */
    public static final String RECOGNIZE = "recognize";
    public static final String SET_AUTO_EMPTY = "setAutoEmpty";
    public static final String ON_CLEAN_INFO = "onCleanInfo";
    public static final String ON_RECOGNIZE = "onRecognize";
    public static final String AUTO_EMPTY = "autoEmpty";
    public static final String GET_CLEAN_INFO_V2 = "getCleanInfo_V2";
    public static final String AVOID_OBJECT = "avoidObject";
    public static final String GET_RELOCATION_STATE = "getRelocationState";
    public static final String ON_CLEAN_INFO_V2 = "onCleanInfo_V2";
    public static final String ON_AVOID_OBJECT = "onAvoidObject";
    public static final String ON_RELOCATION_STATE = "onRelocationState";
    public static final String GET_WATER_INFO = "getWaterInfo";
    public static final String READ_SMART_VW = "readSmartVW";
    public static final String SET_RELOCATION_STATE = "setRelocationState";
    public static final String SET_WATER_INFO = "setWaterInfo";

    /**
     * ON_AI_MAP_AND_MAP_SET has no get or set constant of its own and is listed in ON_COMMANDS
     * next to ON_LAST_TIME_STATS.
     */
    public static final String ON_AI_MAP_AND_MAP_SET = "onAIMapAndMapSet";
    /**
     * Completes the family begun by SET_LIVE_LAUNCH_PWD_STATE and ON_LIVE_LAUNCH_PWD_STATE near
     * the top of the class.
     */
    public static final String GET_LIVE_LAUNCH_PWD_STATE = "getLiveLaunchPwdState";

    /**
     * The array keeps its own order, not declaration order. final fixes only the array reference,
     * so any caller can still overwrite an entry and the array should be treated as read-only.
     * Finding a value means a linear scan with equals; "onMapUpdate", the last entry, is reached
     * only after every other entry is checked.
     */
    public static final String[] ON_COMMANDS = new String[]{
            ON_BATTERY,
            ON_CHARGE_STATE,
            ON_BLOCK,
            ON_STATS,
            ON_SPEED,

            ON_CLEAN_PREFERENCE,
            ON_CLEAN_COUNT,
            ON_STATION_STATE,
            ON_CLEAN_INFO,
            ON_CLEAN_INFO_V2,
            ON_WATER_INFO,
            ON_LIFE_SPAN,
            ON_BREAK_POINT,
            ON_CLEAN_DATA_UPDATE,
            ON_AI_MAP,
            ON_BREAK_POINT_STATUS,
            ON_ADVANCED_MODE,
            ON_VOICE,
            ON_VOLUME,
            ON_OTA,
            ON_SCHED,
            ON_SCHED_V2,
            ON_NEXT_SCHED,
            ON_NEXT_VIDEO_SCHED,
            ON_EVT,
            ON_ERROR,
            ON_SLEEP,
            ON_DUSTER_REMIND,
            ON_CARPERT_PRESSURE,
            ON_RECOGNIZE,
            ON_AVOID_OBJECT,

            ON_AI_MAP_AND_MAP_SET,
            ON_LAST_TIME_STATS,
            ON_AUDIO_CALL_STATE,
            ON_LIVE_STATE,
            ON_MAP_STATE,
            ON_MAJOR_MAP,
            ON_MINOR_MAP,

            ON_MAP_TRACE,
            ON_POS,
            ON_MAP_SET_V2,
            ON_MAP_POINT,
            ON_INFO,
            ON_CACHED_MAP_INFO,
            ON_MAP_INFO,
            ON_MAP_INFO_V2,
            ON_AUTO_EMPTY,
            ON_RELOCATION_STATE,
            ON_LIVE_LAUNCH_PWD_STATE,
            ON_VIDEO_REMIND,
            ON_RESET_LIVE_LAUNCH_PWD,
            ON_MAP_TRACE_V2,
            ON_MAP_UPDATE

    };

}
