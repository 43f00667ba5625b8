/*
 * Collects the string names used for robot requests and event topics. TOPIC_NAMES lists event
 * topic names, each beginning with on. The other constants name single requests, settings and
 * events, mostly in get, set and on families around one feature, such as getVoice, setVoice and
 * onVoice. Every member is static and final, so the class is used only for its values. Many values
 * also appear in the JSON held by RobotApiConfig, e.g. getBattery in its GetProperty group. The
 * array and the constants are kept by hand: adding an on constant does not add it to TOPIC_NAMES.
 */
package com.elnolor.h5_bridge.model;

public class MessageTopics {
    /**
     * Holds 53 topic names in no sorted order, so a membership test must scan the whole array or
     * first copy it into a set. Java allows the trailing comma after onMapUpdate, and it adds no
     * element. Some on constants below, such as ON_WASH_INTERVAL, are not in this list.
     */
    public static final String[] TOPIC_NAMES = {
            "onBattery",
            "onChargeState",
            "onBlock",
            "onStats",
            "onSpeed",
            "onCleanPreference",
            "onCleanCount",
            "onStationState",
            "onCleanInfo",
            "onCleanInfo_V2",
            "onWaterInfo",
            "onLifeSpan",
            "onBreakPoint",
            "onCleanDataUpdate",
            "onAIMap",
            "onBreakPointStatus",
            "onAdvancedMode",
            "onVoice",
            "onVolume",
            "onOta",
            "onSched",
            "onSched_V2",
            "onNextSched",
            "onNextVideoSched",
            "onEvt",
            "onError",
            "onSleep",
            "onDusterRemind",
            "onCarpertPressure",
            "onRecognize",
            "onAvoidObject",
            "onAIMapAndMapSet",
            "onLastTimeStats",
            "onAudioCallState",
            "onLiveState",
            "onMapState",
            "onMajorMap",
            "onMinorMap",
            "onMapTrace",
            "onPos",
            "onMapSet_V2",
            "onMapPoint",
            "onInfo",
            "onCachedMapInfo",
            "onMapInfo",
            "onMapInfo_V2",
            "onAutoEmpty",
            "onRelocationState",
            "onLiveLaunchPwdState",
            "onVideoRemind",
            "onResetLiveLaunchPwd",
            "onMapTrace_V2",
            "onMapUpdate",
    };

    /**
     * Pairs with ON_WATER_INFO and with SET_WATER_INFO further down; getWaterInfo is in the JSON
     * GetProperty group, setWaterInfo is in SetProperty, and WaterInfo maps to itself in
     * PropertyMapping.
     */
    public final static String GET_WATER_INFO = "getWaterInfo";

    public final static String ON_WATER_INFO = "onWaterInfo";

    public final static String GET_LAST_TIME_STATS = "getLastTimeStats";

    public final static String ON_LAST_TIME_STATS = "onLastTimeStats";

    /**
     * Break point has two families: getBreakPoint, setBreakPoint and onBreakPoint for the value,
     * and getBreakPointStatus with onBreakPointStatus for its status, which has no set constant.
     */
    public final static String GET_BREAK_POINT = "getBreakPoint";

    public final static String SET_BREAK_POINT = "setBreakPoint";

    public final static String ON_BREAK_POINT = "onBreakPoint";

    public final static String GET_BREAK_POINT_STATUS = "getBreakPointStatus";

    public final static String ON_BREAK_POINT_STATUS = "onBreakPointStatus";

    /**
     * getAdvancedMode and setAdvancedMode are in no JSON API group, though onAdvancedMode is in
     * TOPIC_NAMES.
     */
    public final static String GET_ADVANCED_MODE = "getAdvancedMode";

    public final static String SET_ADVANCED_MODE = "setAdvancedMode";

    public final static String ON_ADVANCED_MODE = "onAdvancedMode";

    public final static String GET_CONFIG = "getConfig";

    /**
     * The bare ota name is in the JSON Act group, apart from getOta in GetProperty and setOta in
     * SetProperty; onOta is in TOPIC_NAMES.
     */
    public final static String OTA = "ota";

    public final static String GET_OTA = "getOta";

    public final static String ON_OTA = "onOta";

    public final static String SET_OTA = "setOta";

    /**
     * The live state and live launch password constants follow the same get, set and on pattern;
     * onLiveState, onLiveLaunchPwdState and onResetLiveLaunchPwd are in TOPIC_NAMES.
     */
    public final static String GET_LIVE_STATE = "getLiveState";

    public final static String SET_LIVE_STATE = "setLiveState";

    public final static String ON_LIVE_STATE = "onLiveState";

    public final static String GET_LIVE_LAUNCH_PWD_STATE = "getLiveLaunchPwdState";

    public final static String SET_LIVE_LAUNCH_PWD_STATE = "setLiveLaunchPwdState";

    public final static String ON_LIVE_LAUNCH_PWD_STATE = "onLiveLaunchPwdState";

    public final static String SET_LIVE_LAUNCH_PWD = "setLiveLaunchPwd";

    /**
     * GET_BIND_TOKEN_ALT and GET_BIND_TOKEN hold the same string, so either one matches the same
     * name, and using both as case labels in one switch fails to compile as a duplicate label.
     */
    public final static String GET_BIND_TOKEN_ALT = "getBindToken";

    public final static String GET_BIND_TOKEN = "getBindToken";

    public final static String RESET_LIVE_LAUNCH_PWD = "resetLiveLaunchPwd";

    public final static String ON_RESET_LIVE_LAUNCH_PWD = "onResetLiveLaunchPwd";

    public final static String LIVE_PING = "livePing";

    public final static String VIDEO_OPENED = "videoOpened";

    public final static String GET_VIDEO_REMIND = "getVideoRemind";

    public final static String SET_VIDEO_REMIND = "setVideoRemind";

    public final static String ON_VIDEO_REMIND = "onVideoRemind";

    public final static String GET_VOICE = "getVoice";

    public final static String SET_VOICE = "setVoice";

    public final static String ON_VOICE = "onVoice";

    public final static String GET_CHILD_LOCK = "getChildLock";

    public final static String SET_CHILD_LOCK = "setChildLock";

    /**
     * GET_POS and GET_POS_V2 are both in the JSON GetMapData group, but the only position topic
     * here is onPos.
     */
    public final static String GET_POS = "getPos";

    public final static String ON_POS = "onPos";

    public final static String GET_POS_V2 = "getPos_V2";

    public final static String READ_SMART_VW = "readSmartVW";

    public final static String READ_AI_MAP = "readAIMap";

    public final static String ON_AI_MAP = "onAIMap";

    public final static String ON_CLEAN_DATA_UPDATE = "onCleanDataUpdate";

    public final static String GET_VOLUME = "getVolume";

    public final static String ON_VOLUME = "onVolume";

    public final static String SET_VOLUME = "setVolume";

    public final static String GET_AUDIO_CALL_STATE = "getAudioCallState";

    public final static String ON_AUDIO_CALL_STATE = "onAudioCallState";

    /**
     * getTotalStats is in GetMapData, while getStats further down is in GetProperty and takes
     * Stats as its PropertyMapping value.
     */
    public final static String GET_TOTAL_STATS = "getTotalStats";

    public final static String GET_MAP_STATE = "getMapState";

    /**
     * onMapState is also one of the two names under FilterTopicName in RobotApiConfig.
     */
    public final static String ON_MAP_STATE = "onMapState";

    public final static String GET_MAP_UPDATE = "getMapUpdate";

    public final static String ON_MAP_UPDATE = "onMapUpdate";

    public final static String GET_MAJOR_MAP = "getMajorMap";

    public final static String ON_MAJOR_MAP = "onMajorMap";

    public final static String GET_MINOR_MAP = "getMinorMap";

    public final static String ON_MINOR_MAP = "onMinorMap";

    public final static String GET_MAP_TRACE = "getMapTrace";

    public final static String ON_MAP_TRACE = "onMapTrace";

    public final static String ON_MAP_TRACE_V2 = "onMapTrace_V2";

    public final static String AUTO_EMPTY = "autoEmpty";

    public final static String GET_MAP_INFO = "getMapInfo";

    public final static String ON_MAP_INFO = "onMapInfo";

    public final static String SET_MAP_POINT = "setMapPoint";

    public final static String GET_MAP_POINT = "getMapPoint";

    public final static String ON_MAP_POINT = "onMapPoint";

    public final static String GET_NEXT_SCHED = "getNextSched";

    public final static String ON_NEXT_SCHED = "onNextSched";

    public final static String GET_NEXT_VIDEO_SCHED = "getNextVideoSched";

    public final static String ON_NEXT_VIDEO_SCHED = "onNextVideoSched";

    public final static String GET_STATS = "getStats";

    public final static String ON_STATS = "onStats";

    public final static String GET_STATION_INFO = "getStationInfo";

    public final static String GET_STATION_STATE = "getStationState";

    public final static String ON_STATION_STATE = "onStationState";

    public final static String STATION_ACTION = "stationAction";

    public final static String CHARGE = "charge";

    public final static String MOVE = "move";

    /**
     * clean and clean_V2 are both in the JSON Act group, along with charge, autoEmpty, playSound,
     * appping and ota.
     */
    public final static String CLEAN = "clean";

    public final static String CLEAN_V2 = "clean_V2";

    public final static String GET_CLEAN_INFO = "getCleanInfo";

    public final static String ON_CLEAN_INFO = "onCleanInfo";

    public final static String GET_CLEAN_INFO_V2 = "getCleanInfo_V2";

    public final static String ON_CLEAN_INFO_V2 = "onCleanInfo_V2";

    public final static String SET_AUTO_EMPTY = "setAutoEmpty";

    public final static String ON_AUTO_EMPTY = "onAutoEmpty";

    public final static String GET_MAP_SET = "getMapSet";

    public final static String SET_MAP_SET = "setMapSet";

    public final static String ON_MAP_INFO_V2 = "onMapInfo_V2";

    public final static String GET_MAP_INFO_V2 = "getMapInfo_V2";

    public final static String GET_MAP_SUB_SET = "getMapSubSet";

    public final static String SET_MAP_SUB_SET = "setMapSubSet";

    public final static String GET_MAP_SET_V2 = "getMapSet_V2";

    public final static String ON_MAP_SET_V2 = "onMapSet_V2";

    public final static String PLAY_SOUND = "playSound";

    public final static String AVOID_OBJECT = "avoidObject";

    public final static String ON_AVOID_OBJECT = "onAvoidObject";

    public final static String GET_RECOGNIZATION = "getRecognization";

    public final static String SET_RECOGNIZATION = "setRecognization";

    public final static String ON_RECOGNIZE = "onRecognize";

    public final static String RECOGNIZE = "recognize";

    /**
     * As with map set and map sub set, the getter for cached map info is in GetMapData and the
     * setter is in SetMapData.
     */
    public final static String GET_CACHED_MAP_INFO = "getCachedMapInfo";

    public final static String SET_CACHED_MAP_INFO = "setCachedMapInfo";

    public final static String ON_CACHED_MAP_INFO = "onCachedMapInfo";

    /**
     * clearMap and resetLifeSpan make up the whole JSON Reset group.
     */
    public final static String CLEAR_MAP = "clearMap";

    public final static String GET_AI_MAP = "getAIMap";

    public final static String ON_AI_MAP_AND_MAP_SET = "onAIMapAndMapSet";

    public final static String APPPING = "appping";

    public final static String GET_NET_INFO = "getNetInfo";

    /**
     * In PropertyMapping both BatteryState and LowBattery lead to Battery, whose get form is this
     * name.
     */
    public final static String GET_BATTERY = "getBattery"; // 获取电池电量

    /**
     * ChargingState and ChargeMode both map to ChargeState, the property named by getChargeState.
     */
    public final static String GET_CHARGE_STATE = "getChargeState";

    public final static String GET_SPEED = "getSpeed";

    public static final String GET_CARPERT_PRESSURE = "getCarpertPressure";

    public final static String GET_AUTO_EMPTY = "getAutoEmpty";

    public final static String GET_BLOCK = "getBlock";

    public final static String GET_SCHED = "getSched";

    public final static String GET_SCHED_V2 = "getSched_V2";

    public final static String GET_LIFE_SPAN = "getLifeSpan";

    public final static String ON_LIFE_SPAN = "onLifeSpan";

    public final static String GET_MULTI_MAP_STATE = "getMultiMapState";

    public final static String GET_RELOCATION_STATE = "getRelocationState";

    public final static String GET_SLEEP = "getSleep";

    public final static String GET_ERROR = "getError";

    public final static String GET_INFO = "getInfo";

    public static final String GET_DUSTER_REMIND = "getDusterRemind";

    public final static String ON_BATTERY = "onBattery";

    public final static String ON_CHARGE_STATE = "onChargeState";

    public final static String SET_BLOCK = "setBlock";

    public final static String ON_BLOCK = "onBlock";

    public final static String ON_SPEED = "onSpeed";

    public static final String SET_CARPERT_PRESSURE = "setCarpertPressure";

    public final static String ON_CLEAN_PREFERENCE = "onCleanPreference";

    public final static String SET_CLEAN_PREFERENCE = "setCleanPreference";

    public final static String ON_CLEAN_COUNT = "onCleanCount";

    public final static String SET_CLEAN_COUNT = "setCleanCount";

    public final static String ON_SLEEP = "onSleep";

    /**
     * getProperties is the only entry of the JSON GetProperties group.
     */
    public final static String GET_PROPERTIES = "getProperties";

    public final static String SET_SCHED = "setSched";

    public final static String ON_SCHED = "onSched";

    public final static String ON_SCHED_V2 = "onSched_V2";

    public static final String SET_DUSTER_REMIND = "setDusterRemind";

    public final static String ON_CARPERT_PRESSURE = "onCarpertPressure";

    public final static String ON_DUSTER_REMIND = "onDusterRemind";

    /**
     * The wash interval names appear neither in the JSON of RobotApiConfig nor in TOPIC_NAMES.
     */
    public final static String GET_WASH_INTERVAL = "getWashInterval";

    public final static String SET_WASH_INTERVAL = "setWashInterval";

    public final static String ON_WASH_INTERVAL = "onWashInterval";

    public final static String RESET_LIFE_SPAN = "resetLifeSpan";

    public static final String SET_WATER_INFO = "setWaterInfo";

    public final static String SET_SPEED = "setSpeed";

    /**
     * setRelocationState is in the JSON SetInfo group, with the schedule, voice and volume
     * setters, not in SetProperty.
     */
    public static final String SET_RELOCATION_STATE = "setRelocationState";

    public static final String ON_RELOCATION_STATE = "onRelocationState";

    public static final String ON_INFO = "onInfo";

    public static final String ON_EVT = "onEvt";

    public static final String ON_ERROR = "onError";

    public static final String GET_CLEAN_PREFERENCE = "getCleanPreference";

    public static final String GET_CLEAN_COUNT = "getCleanCount";


    /**
     * setMultiMapState is in the JSON SetProperty group, getMultiMapState is in GetProperty, and
     * MultiMapState maps to itself in PropertyMapping.
     */
    public static final String SET_MULTI_MAP_STATE = "setMultiMapState";
}
