/*
 * Defines as string constants the method, property and event names exchanged with the robot. The
 * handler in this package uses a few of them directly: the battery and charge names for merged
 * updates, NetInfo and Stats for the shared robot info, Evt and OnMapData for event routing, and
 * GetMapData and SetMapData for attaching msgid.
 */
package robot.iot.property;

/**
 * 机器人命令名称常量类，统一管理所有Method Name
 */
public class RobotCommandNames {

    public static final String APP_PING = "appping";
    
    // 基础状态和控制命令
    public static final String SLEEP = "Sleep";
    public static final String CHARGE = "charge";
    public static final String CLEAN = "clean";
    public static final String CHARGING_STATE = "ChargingState";
    /**
     * Cache key from which ChargingState and ChargeMode updates read the previous charge object.
     */
    public static final String CHARGE_STATE = "ChargeState";
    /**
     * Updates under this name are dispatched as onChargingState or getChargingState, never under
     * their own name.
     */
    public static final String CHARGE_MODE = "ChargeMode";
    public static final String WARNING = "Warning";
    public static final String MULTI_MAP_STATE = "MultiMapState";
    public static final String RESET_LIFE_SPAN = "resetLifeSpan";
    public static final String GET_TOTAL_STATS = "getTotalStats";

    // 地图相关命令
    public static final String GET_MAJOR_MAP = "getMajorMap";
    public static final String ON_MAJOR_MAP = "onMajorMap";
    public static final String GET_MINOR_MAP = "getMinorMap";
    public static final String ON_MINOR_MAP = "onMinorMap";
    public static final String GET_MAP_TRACE = "getMapTrace";
    public static final String ON_MAP_TRACE = "onMapTrace";
    public static final String GET_POS = "getPos";
    public static final String ON_POS = "onPos";
    public static final String GET_POS_V2 = "getPos_V2";
    
    // 地图设置和信息
    public static final String GET_MAP_SET = "getMapSet";
    public static final String ON_MAP_SET = "onMapSet";
    public static final String SET_MAP_SET = "setMapSet";
    public static final String GET_MAP_SUB_SET = "getMapSubSet";
    public static final String ON_MAP_SUB_SET = "onMapSubSet";
    public static final String GET_MAP_STATE = "getMapState";
    public static final String ON_MAP_STATE = "onMapState";
    public static final String GET_MAP_INFO = "getMapInfo";
    public static final String ON_MAP_INFO = "onMapInfo";
    
    // 缓存和状态命令
    public static final String GET_CACHED_MAP_INFO = "getCachedMapInfo";
    public static final String ON_CACHED_MAP_INFO = "onCachedMapInfo";
    public static final String SET_CACHED_MAP_INFO = "setCachedMapInfo";
    public static final String SET_MAP_SUB_SET = "setMapSubSet";
    
    // 重定位相关
    public static final String RELOCATION_STATE = "RelocationState";
    public static final String SET_RELOCATION_STATE = "setRelocationState";
    
    // 设置相关命令


    public static final String SET_SCHED = "setSched";


    
    // 音量和声音控制
    public static final String VOICE = "Voice";
    public static final String SET_VOICE = "setVoice";

    public static final String VOLUME = "Volume";
    public static final String SET_VOLUME = "setVolume";

    
    // 扩展功能
    public static final String SPEED = "Speed";

    public static final String DUSTER_REMIND = "DusterRemind";


    public static final String CARPET_PRESSURE = "CarpertPressure";

    
    
    // 消息类型
    public static final String ACT = "Act";

    public static final String PROPERTIES = "Properties";

    public static final String SCHED = "Sched";

    public static final String OTA = "Ota";
    public static final String ERROR = "Error";

    /**
     * When this property arrives through a mapping, its sn becomes the name of the shared robot
     * info.
     */
    public static final String NET_INFO = "NetInfo";
    /**
     * Under the same condition, its res becomes the resource of the shared robot info.
     */
    public static final String STATS = "Stats";
    public static final String TOTAL_STATS = "TotalStats";


    public static final String WATER_INFO = "WaterInfo";
    
    // 事件相关
    public static final String EVT = "Evt";
    /**
     * Event identifier whose value holds type, content, and an optional timestamp and msgid; the
     * content goes to listeners tagged with type.
     */
    public static final String ON_MAP_DATA = "OnMapData";
    public static final String RESULT_EVT = "ResultEvt";

    public static final String LIFE_SPAN = "LifeSpan";
    public static final String BREAK_POINT = "BreakPoint";
    

    public static final String CLEAR_MAP = "clearMap";

    
    // 设置命令
    public static final String GET_MAP_DATA = "GetMapData";
    /**
     * These strings also serve as API group names in handleMqtt, and an invoke under GetMapData or
     * SetMapData carries this process's msgId.
     */
    public static final String SET_MAP_DATA = "SetMapData";
    public static final String SET_INFO = "SetInfo";

    public static final String CLEAN_INFO = "CleanInfo";

    public static final String BLOCK = "Block";

    public static final String PLAY_SOUND = "playSound";

    
    public static final String RESET = "Reset";

    



    
    // 电池及状态相关命令
    public static final String BATTERY_STATE = "BatteryState";
    /**
     * LowBattery and BatteryState both update a Battery object: LowBattery sets its low flag and
     * BatteryState its level text.
     */
    public static final String LOW_BATTERY = "LowBattery";
    public static final String CLEAN_AREA = "CleanArea";
    public static final String CLEAN_RUN_TIME = "CleanRunTime";

}
