/*
 * Holds the names of MQTT commands as public string constants and has no behaviour of its own.
 * Most features come as a get/set/on group that shares one suffix. EcoProtocol.handleMqtt sends
 * whatever name a caller puts in an MQTTObject. Of these names, handleMqtt checks only GET_OTA,
 * which picks a different send path. Every other value reaches the device exactly as written here,
 * so spelling and case matter.
 */
package com.obrinex.module_platform.protocol.ecoprotocol;

/**
 * class describe：Mqtt指令信箱
 */
public class CommandNames {

    //机器人电量
    public static final String GET_BATTERY = "getBattery";
    /**
     * Same suffix as GET_BATTERY, with the get prefix swapped for on.
     */
    public static final String ON_BATTERY = "onBattery";

    //获取充电桩充电和放电的状态
    public static final String GET_CHARGE_STATE = "getChargeState";
    public static final String ON_CHARGE_STATE = "onChargeState";


    /**
     * As with any set name, the value to apply travels in the MQTTObject params, which handleMqtt
     * wraps as the request body.
     */
    public static final String GET_BLOCK = "getBlock";
    public static final String SET_BLOCK = "setBlock";
    public static final String ON_BLOCK = "onBlock";

    public static final String GET_STATS = "getStats";
    public static final String ON_STATS = "onStats";

    /**
     * GET_TOTAL_STATS has no on or set partner, unlike the per-run stats names around it.
     */
    public static final String GET_TOTAL_STATS = "getTotalStats";

    public static final String GET_LAST_TIME_STATS = "getLastTimeStats";
    public static final String ON_LAST_TIME_STATS = "onLastTimeStats";

    //机器人电机的吸力
    public static final String GET_SPEED = "getSpeed";
    public static final String ON_SPEED = "onSpeed";
    public static final String SET_SPEED = "setSpeed";


    //获取机器人的联网信息
    public static final String GET_NET_INFO = "getNetInfo";


    public static final String GET_CLEAN_INFO = "getCleanInfo";
    public static final String ON_CLEAN_INFO = "onCleanInfo";
    /**
     * The _V2 suffix is part of the sent string, so this is a separate command from ON_CLEAN_INFO,
     * not an alias.
     */
    public static final String ON_CLEAN_INFO_V2 = "onCleanInfo_V2";


    public static final String GET_WATER_INFO = "getWaterInfo";
    public static final String SET_WATER_INFO = "setWaterInfo";
    public static final String ON_WATER_INFO = "onWaterInfo";

    public static final String GET_LIFE_SPAN = "getLifeSpan";
    public static final String ON_LIFE_SPAN = "onLifeSpan";

    public static final String GET_BREAK_POINT = "getBreakPoint";
    public static final String SET_BREAK_POINT = "setBreakPoint";
    public static final String ON_BREAK_POINT = "onBreakPoint";

    public static final String GET_BREAK_POINT_STATUS = "getBreakPointStatus";
    public static final String ON_BREAK_POINT_STATUS = "onBreakPointStatus";

    public static final String GET_ADVANCED_MODE = "getAdvancedMode";
    public static final String SET_ADVANCED_MODE = "setAdvancedMode";
    public static final String ON_ADVANCED_MODE = "onAdvancedMode";

    public static final String GET_VOICE = "getVoice";
    public static final String SET_VOICE = "setVoice";
    public static final String ON_VOICE = "onVoice";

    /**
     * handleMqtt compares GET_OTA ignoring case. A match is sent with a 5000 ms timeout and a
     * count argument of 3 instead of the usual 15000 ms call, and its failures are not tracked in
     * Analytics.
     */
    public static final String GET_OTA = "getOta";
    public static final String ON_OTA = "onOta";
    /**
     * OTA and SET_OTA are different strings from GET_OTA, even ignoring case, so handleMqtt sends
     * them on the normal 15000 ms path.
     */
    public static final String OTA = "ota";
    public static final String SET_OTA = "setOta";


    public static final String GET_SCHED = "getSched";
    public static final String SET_SCHED = "setSched";
    public static final String ON_SCHED = "onSched";
    /**
     * The suffix is sent as written, so ON_SCHED and ON_SCHED_V2 are two different names on the
     * wire.
     */
    public static final String ON_SCHED_V2 = "onSched_V2";

    public static final String GET_ERROR = "getError";
    public static final String ON_ERROR = "onError";
    /**
     * ON_EVT has no get or set partner.
     */
    public static final String ON_EVT = "onEvt";


    public static final String GET_SLEEP = "getSleep";
    public static final String ON_SLEEP = "onSleep";


    public static final String GET_DUSTER_REMIND = "getDusterRemind";
    public static final String SET_DUSTER_REMIND = "setDusterRemind";
    public static final String ON_DUSTER_REMIND = "onDusterRemind";


    /**
     * The carpet-pressure wire strings are spelled differently from these constant names, so match
     * on the constants rather than retyping the literal.
     */
    public static final String GET_CARPET_PRESSURE = "getCarpertPressure";
    public static final String SET_CARPET_PRESSURE = "setCarpertPressure";
    public static final String ON_CARPET_PRESSURE = "onCarpertPressure";


    public static final String GET_RECOGNIZATION = "getRecognization";
    public static final String SET_RECOGNIZATION = "setRecognization";
    /**
     * RECOGNIZE and AVOID_OBJECT are bare action names, each with its own on counterpart, next to
     * the get/set pair for the same feature.
     */
    public static final String RECOGNIZE = "recognize";
    public static final String ON_RECOGNIZE = "onRecognize";
    public static final String AVOID_OBJECT = "avoidObject";
    public static final String ON_AVOID_OBJECT = "onAvoidObject";


    public static final String GET_LIVE_STATE = "getLiveState";
    public static final String SET_LIVE_STATE = "setLiveState";
    public static final String ON_LIVE_STATE = "onLiveState";

    public static final String LIVE_PING = "livePing";
    //设备绑定用户时的tocken
    public static final String GET_BIND_TOKEN_V2 = "getBindToken";

    public static final String GET_MAP_STATE = "getMapState";

    public static final String ON_MAP_STATE = "onMapState";

    //大图
    public static final String GET_MAJOR_MAP = "getMajorMap";
    public static final String ON_MAJOR_MAP = "onMajorMap";

    //小图
    public static final String GET_MINOR_MAP = "getMinorMap";
    public static final String ON_MINOR_MAP = "onMinorMap";

    public static final String GET_MAP_TRACE = "getMapTrace";
    //AI Map
    public static final String GET_AI_MAP = "getAIMap";

    public static final String ON_MAP_TRACE = "onMapTrace";

    public static final String GET_POS = "getPos";
    public static final String ON_POS = "onPos";

    //地图的基本信息
    public static final String GET_MAP_SET = "getMapSet";
    public static final String ON_MAP_SET = "onMapSet";


    /**
     * 获取地图区域列表
     */
    public static final String GET_MAP_SUB_SET = "getMapSubSet";

    /**
     * Set counterpart of GET_MAP_SUB_SET; neither has an on constant in this class.
     */
    public static final String SET_MAP_SUB_SET = "setMapSubSet";

    /**
     * These two on names have no get or set partners.
     */
    public static final String ON_AI_MAP_AND_MAP_SET = "onAIMapAndMapSet";
    public static final String ON_CLEAN_DATA_UPDATE = "onCleanDataUpdate";


    public static final String GET_AUTO_EMPTY = "getAutoEmpty";

    public static final String ON_AUTO_EMPTY = "onAutoEmpty";
    public static final String SET_AUTO_EMPTY = "setAutoEmpty";

    public static final String GET_MULTI_MAP_STATE = "getMultiMapState";

    public static final String SET_MULTI_MAP_STATE = "setMultiMapState";

    //多地图
    public static final String GET_CACHED_MAP_INFO = "getCachedMapInfo";

    public static final String ON_CACHED_MAP_INFO = "onCachedMapInfo";

    public static final String SET_CACHED_MAP_INFO = "setCachedMapInfo";

    public static final String ON_MAP_INFO = "onMapInfo";

    public static final String GET_MAP_INFO = "getMapInfo";
    /**
     * GET_MAP_INFO_V2 and ON_MAP_INFO_V2 differ from the plain map-info names only by the _V2
     * suffix in the sent string.
     */
    public static final String GET_MAP_INFO_V2 = "getMapInfo_V2";
    public static final String ON_MAP_INFO_V2 = "onMapInfo_V2";

    public static final String GET_RELOCATION_STATE = "getRelocationState";
    public static final String ON_RELOCATION_STATE = "onRelocationState";
    public static final String SET_RELOCATION_STATE = "setRelocationState";

    public static final String GET_LIVE_LAUNCH_PWD_STATE = "getLiveLaunchPwdState";
    public static final String SET_LIVE_LAUNCH_PWD_STATE = "setLiveLaunchPwdState";
    public static final String ON_LIVE_LAUNCH_PWD_STATE = "onLiveLaunchPwdState";
    /**
     * Besides the get/set/on state group, the live-launch password has its own set and reset
     * commands, and only the reset has an on reply.
     */
    public static final String SET_LIVE_LAUNCH_PWD = "setLiveLaunchPwd";
    public static final String RESET_LIVE_LAUNCH_PWD = "resetLiveLaunchPwd";
    public static final String ON_RESET_LIVE_LAUNCH_PWD = "onResetLiveLaunchPwd";


    public static final String GET_CONFIG = "getConfig";
    /**
     * Same wire string as GET_BIND_TOKEN_V2, so the two constants send the identical command.
     */
    public static final String GET_BIND_TOKEN = "getBindToken";


    //***********************************************************控制***************************************************
    public static final String CLEAN = "clean";
    /**
     * Action names like these, with CLEAN above, go through handleMqtt like any other name; it
     * waits for a reply only when a callback is given.
     */
    public static final String PLAY_SOUND = "playSound";
    public static final String CHARGE = "charge";
    public static final String CLEAR_MAP = "clearMap";
    public static final String MOVE = "move";
    public static final String RESET_LIFE_SPAN = "resetLifeSpan";
    /**
     * GET_FW_INFO starts with a capital G, unlike the other get names. handleMqtt passes names
     * through unchanged, so the device receives it in that case.
     */
    public static final String GET_FW_INFO = "GetFWInfo";
    public static final String ON_FW_INFO = "onFWInfo";
    //***********************************************************控制***************************************************
}
