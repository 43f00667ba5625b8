/*
 * Holds the robot's command, property and event names as string constants, so that callers use one
 * spelling rather than repeating literals. The values are case-sensitive and mixed in style. Some
 * start upper case (Reset, Speed) and others lower case (clean, getMajorMap), so a value cannot be
 * rebuilt from its field name. Many of these strings are also written out as literals in the
 * AliProtocolConstants group arrays, so changing a value here does not change those groups.
 */
package com.obrinex.robot.robotdata.aliprotocol.api;

public class AliCommandNames {
    public static final String CHARGING_STATE = "ChargingState";//电池状态

    /**
     * Listed as a literal in AliProtocolConstants.ACTION_NAMES, as is GetMapData below.
     */
    public static final String RESET = "Reset";//恢复设置
    public static final String APPPING = "appping";
    public static final String GET_MAP_DATA = "GetMapData";//获取地图数据
    /**
     * Unlike GetMapData, this name is grouped in EVENT_NAMES and not in ACTION_NAMES.
     */
    public static final String SET_MAP_DATA = "SetMapData";//更新地图数据
    public static final String SET_INFO = "SetInfo";
    public static final String ERROR = "Error";
    public static final String EVT = "Evt";
    public static final String ON_MAP_DATA = "OnMapData";
    public static final String ACT = "Act";
    public static final String RESULT_EVT = "ResultEvt";
    /**
     * resetLifeSpan appears in none of the AliProtocolConstants groups. The same holds for
     * appping, getTotalStats, the MapState pair, clean, charge, playSound and several other names
     * here.
     */
    public static final String RESET_LIFE_SPAN = "resetLifeSpan";
    public static final String GET_TOTAL_STATS = "getTotalStats";
    public static final String GET_MAJOR_MAP = "getMajorMap";
    public static final String GET_MINOR_MAP = "getMinorMap";
    public static final String GET_MAP_TRACE = "getMapTrace";
    public static final String GET_POS = "getPos";
    /**
     * A separate name from getPos. Both sit in MAP_NAMES, so a check against that group accepts
     * either one.
     */
    public static final String GET_POS_V2 = "getPos_V2";
    public static final String GET_MAP_SET = "getMapSet";
    public static final String GET_MAP_SUB_SET = "getMapSubSet";
    public static final String GET_MAP_STATE = "getMapState";
    public static final String GET_MAP_INFO = "getMapInfo";
    /**
     * The cached-map-info names are grouped in EVENT_NAMES, not in MAP_NAMES with the other map
     * names. setCachedMapInfo is also in INFO_NAMES.
     */
    public static final String GET_CACHED_MAP_INFO = "getCachedMapInfo";
    public static final String ON_MAJOR_MAP = "onMajorMap";
    public static final String ON_MINOR_MAP = "onMinorMap";
    public static final String ON_MAP_TRACE = "onMapTrace";
    public static final String SPEED = "Speed";
    public static final String ON_POS = "onPos";
    public static final String LIFE_SPAN = "LifeSpan";
    public static final String ON_MAP_SET = "onMapSet";
    public static final String PROPERTIES = "Properties";
    public static final String ON_MAP_SUB_SET = "onMapSubSet";
    public static final String BLOCK = "Block";
    public static final String ON_MAP_STATE = "onMapState";
    public static final String BREAK_POINT = "BreakPoint";
    public static final String ON_MAP_INFO = "onMapInfo";
    public static final String WATER_INFO = "WaterInfo";
    public static final String ON_CACHED_MAP_INFO = "onCachedMapInfo";
    public static final String VOICE = "Voice";
    public static final String SET_CACHED_MAP_INFO = "setCachedMapInfo";
    public static final String DUSTER_REMIND = "DusterRemind";
    public static final String SET_MAP_SUB_SET = "setMapSubSet";
    public static final String RELOCATION_STATE = "RelocationState";
    public static final String SET_MAP_SET = "setMapSet";
    public static final String SET_RELOCATION_STATE = "setRelocationState";
    public static final String CLEAR_MAP = "clearMap";
    public static final String CARPERT_PRESSURE = "CarpertPressure";
    public static final String SET_SCHED = "setSched";
    public static final String NET_INFO = "NetInfo";
    public static final String PLAY_SOUND = "playSound";//播放媒体
    public static final String SLEEP = "Sleep";//休眠
    public static final String CLEAN = "clean";//开始清扫
    public static final String SCHED = "Sched";//工作计划
    public static final String CHARGE = "charge";//开始回充
    public static final String CLEAN_INFO = "CleanInfo";
    public static final String SET_VOICE = "setVoice";
    public static final String MULTI_MAP_STATE = "MultiMapState";//多地图
    public static final String SET_VOLUME = "setVolume";//音量
    public static final String OTA = "Ota";
    public static final String WARNING = "Warning";
    public static final String TOTAL_STATS = "TotalStats";
    public static final String STATS = "Stats";
    public static final String BREAK_POINT_STATUS = "BreakPointStatus";
    public static final String VOLUME = "Volume"; //音量
    public static final String BATTERY_STATE = "BatteryState";//电池容量
    public static final String LOW_BATTERY = "LowBattery";
    public static final String CLEAN_AREA = "CleanArea";//清扫面积
    public static final String CLEAN_RUN_TIME = "CleanRunTime";//清扫时长

}
