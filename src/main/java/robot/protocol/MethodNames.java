/*
 * Holds the string names of get, set and on operations plus a few bare commands, as public static
 * final constants with no methods or instance state. Many names come as a trio sharing one stem,
 * such as getVoice, setVoice and onVoice, while others have only some of the three forms, such as
 * getPos and onPos with no setPos.
 */
package robot.protocol;

/**
 * Each field is a constant variable initialized with a literal, so Java copies its value into the
 * classes that use it. Changing a value here takes effect elsewhere only after those classes are
 * recompiled.
 */
public class MethodNames {
    /**
     * Constant names are the value split into upper-case words: ON_CHARGE_STATE holds
     * "onChargeState". Because String.equals is case-sensitive, "onchargestate" would not equal
     * it.
     */
    public static final String ON_CHARGE_STATE = "onChargeState";
    public static final String ON_BATTERY = "onBattery";
    public static final String ON_STATS = "onStats";
    public static final String ON_LIFE_SPAN = "onLifeSpan";
    public static final String ON_ERROR = "onError";
    public static final String ON_AI_MAP = "onAIMap";
    public static final String ON_POS = "onPos";
    public static final String GET_POS = "getPos";
    public static final String GET_BREAK_POINT_STATUS = "getBreakPointStatus";
    public static final String ON_BREAK_POINT_STATUS = "onBreakPointStatus";
    public static final String ON_MAP_SET = "onMapSet";
    public static final String GET_MAP_SET = "getMapSet";
    public static final String GET_ADVANCED_MODE = "getAdvancedMode";
    public static final String SET_MAP_SET = "setMapSet";
    public static final String SET_ADVANCED_MODE = "setAdvancedMode";
    public static final String ON_ADVANCED_MODE = "onAdvancedMode";
    public static final String GET_MAP_SUB_SET = "getMapSubSet";
    public static final String GET_VOICE = "getVoice";
    public static final String SET_MAP_SUB_SET = "setMapSubSet";
    public static final String SET_VOICE = "setVoice";
    public static final String GET_MAP_POINT = "getMapPoint";
    public static final String ON_VOICE = "onVoice";
    public static final String SET_MAP_POINT = "setMapPoint";
    public static final String GET_VOLUME = "getVolume";
    public static final String ON_MAP_POINT = "onMapPoint";
    public static final String SET_VOLUME = "setVolume";
    public static final String GET_MULTI_MAP_STATE = "getMultiMapState";
    public static final String ON_VOLUME = "onVolume";
    public static final String SET_MULTI_MAP_STATE = "setMultiMapState";
    public static final String GET_OTA = "getOta";
    public static final String GET_CACHED_MAP_INFO = "getCachedMapInfo";
    public static final String ON_OTA = "onOta";
    public static final String ON_CACHED_MAP_INFO = "onCachedMapInfo";
    /**
     * OTA holds the bare "ota", a fourth string alongside getOta, setOta and onOta. All four
     * differ, so each can be its own switch label.
     */
    public static final String OTA = "ota";
    public static final String SET_CACHED_MAP_INFO = "setCachedMapInfo";
    public static final String SET_OTA = "setOta";
    public static final String ON_MAP_INFO = "onMapInfo";
    public static final String GET_SCHED = "getSched";
    public static final String GET_MAP_INFO = "getMapInfo";
    public static final String SET_SCHED = "setSched";
    public static final String GET_RELOCATION_STATE = "getRelocationState";
    public static final String ON_SCHED = "onSched";
    public static final String ON_RELOCATION_STATE = "onRelocationState";
    public static final String GET_ERROR = "getError";
    public static final String SET_RELOCATION_STATE = "setRelocationState";
    public static final String ON_EVT = "onEvt";
    public static final String GET_LIVE_LAUNCH_PWD_STATE = "getLiveLaunchPwdState";
    public static final String GET_SLEEP = "getSleep";
    public static final String SET_LIVE_LAUNCH_PWD_STATE = "setLiveLaunchPwdState";
    public static final String ON_SLEEP = "onSleep";
    public static final String ON_LIVE_LAUNCH_PWD_STATE = "onLiveLaunchPwdState";
    public static final String GET_DUSTER_REMIND = "getDusterRemind";
    public static final String SET_LIVE_LAUNCH_PWD = "setLiveLaunchPwd";
    public static final String ON_DUSTER_REMIND = "onDusterRemind";
    public static final String RESET_LIVE_LAUNCH_PWD = "resetLiveLaunchPwd";
    public static final String GET_CHARGE_STATE = "getChargeState";
    public static final String SET_DUSTER_REMIND = "setDusterRemind";
    /**
     * Its value is RESET_LIVE_LAUNCH_PWD's value with "on" in front and the first letter
     * capitalized: "resetLiveLaunchPwd" becomes "onResetLiveLaunchPwd".
     */
    public static final String ON_RESET_LIVE_LAUNCH_PWD = "onResetLiveLaunchPwd";
    public static final String GET_CARPERT_PRESSURE = "getCarpertPressure";
    public static final String GET_BATTERY = "getBattery";
    public static final String ON_CARPERT_PRESSURE = "onCarpertPressure";
    public static final String GET_CONFIG = "getConfig";
    public static final String SET_BLOCK = "setBlock";
    public static final String GET_BLOCK = "getBlock";
    public static final String GET_RECOGNIZATION = "getRecognization";
    public static final String SET_CARPERT_PRESSURE = "setCarpertPressure";
    public static final String GET_BIND_TOKEN = "getBindToken";
    /**
     * CHARGE, CLEAN, MOVE, RECOGNIZE and similar bare verbs carry no get, set or on prefix in
     * their values.
     */
    public static final String CHARGE = "charge";
    public static final String SET_RECOGNIZATION = "setRecognization";
    public static final String CLEAR_MAP = "clearMap";
    public static final String ON_BLOCK = "onBlock";
    public static final String CLEAN = "clean";
    public static final String MOVE = "move";
    public static final String GET_STATS = "getStats";
    public static final String ON_RECOGNIZE = "onRecognize";
    public static final String RESET_LIFE_SPAN = "resetLifeSpan";
    public static final String AVOID_OBJECT = "avoidObject";
    public static final String PLAY_SOUND = "playSound";
    /**
     * This value starts with a capital G, unlike every other get constant here, and ON_FW_INFO
     * keeps FW upper-case as "onFWInfo". With case-sensitive equals, "getFWInfo" would not match
     * it.
     */
    public static final String GET_FW_INFO = "GetFWInfo";
    public static final String GET_TOTAL_STATS = "getTotalStats";
    public static final String ON_AVOID_OBJECT = "onAvoidObject";
    public static final String ON_FW_INFO = "onFWInfo";
    public static final String ON_SPEED = "onSpeed";
    /**
     * READ_SMART_VW and READ_AI_MAP use a read prefix, so "readAIMap" is a separate string from
     * both "getAIMap" and "onAIMap".
     */
    public static final String READ_SMART_VW = "readSmartVW";
    /**
     * This single name is a distinct string from both ON_AI_MAP and ON_MAP_SET.
     */
    public static final String ON_AI_MAP_AND_MAP_SET = "onAIMapAndMapSet";
    public static final String GET_SPEED = "getSpeed";
    public static final String GET_MAGNETIC_VW = "getMagneticVW";
    public static final String GET_LIVE_STATE = "getLiveState";
    public static final String SET_SPEED = "setSpeed";
    public static final String ON_MAGNETIC_VW = "onMagneticVW";
    public static final String GET_NET_INFO = "getNetInfo";
    public static final String SET_MAGNETIC_VW = "setMagneticVW";
    public static final String SET_LIVE_STATE = "setLiveState";
    public static final String GET_CLEAN_INFO = "getCleanInfo";
    public static final String ON_CLEAN_INFO = "onCleanInfo";
    public static final String ON_LIVE_STATE = "onLiveState";
    public static final String LIVE_PING = "livePing";
    public static final String GET_WATER_INFO = "getWaterInfo";
    public static final String SET_WATER_INFO = "setWaterInfo";
    /**
     * GET_BIND_TOKEN and GET_BIND_TOKEN_2 both hold "getBindToken". Being equal, they cannot
     * appear as two case labels in one switch, and a map keyed by both ends up with a single
     * entry.
     */
    public static final String GET_BIND_TOKEN_2 = "getBindToken";
    public static final String ON_WATER_INFO = "onWaterInfo";
    public static final String GET_MAP_STATE = "getMapState";
    public static final String ON_MAP_STATE = "onMapState";
    public static final String GET_LIFE_SPAN = "getLifeSpan";
    public static final String GET_MAJOR_MAP = "getMajorMap";
    public static final String RECOGNIZE = "recognize";
    public static final String ON_MAJOR_MAP = "onMajorMap";
    public static final String GET_BREAK_POINT = "getBreakPoint";
    public static final String GET_MINOR_MAP = "getMinorMap";
    public static final String SET_BREAK_POINT = "setBreakPoint";
    public static final String ON_MINOR_MAP = "onMinorMap";
    public static final String ON_BREAK_POINT = "onBreakPoint";
    public static final String GET_MAP_TRACE = "getMapTrace";
    public static final String ON_MAP_TRACE = "onMapTrace";
    public static final String READ_AI_MAP = "readAIMap";
    public static final String GET_AI_MAP = "getAIMap";
    /**
     * ON_CLEAN_DATA_UPDATE has no get or set form in this class.
     */
    public static final String ON_CLEAN_DATA_UPDATE = "onCleanDataUpdate";
}
