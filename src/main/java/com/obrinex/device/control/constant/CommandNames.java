/*
 * Holds the command and property names exchanged with the device as exact, case-sensitive strings.
 * Names that begin with get, set or on in any case are sorted into request kinds by
 * ProtocolUtils.classifyMethodPrefix, which reads only their first three letters; other names,
 * such as CleanInfo or Stats, yield 0 there. ProtocolKeys repeats many of these names as literals
 * in its command arrays instead of referring to these fields, so changing a value here does not
 * change those lists.
 */
package com.obrinex.device.control.constant;

public class CommandNames {
    // 基础控制命令
    public static final String CLEAN = "clean";           // 开始清扫
    public static final String CHARGE = "charge";         // 开始充电
    /**
     * Capitalized "Sleep" lowercases to "sle" and so matches none of the get, set or on prefixes.
     */
    public static final String SLEEP = "Sleep";           // 休眠命令
    public static final String PLAY_SOUND = "playSound";  // 播放声音
    public static final String CLEAR_MAP = "clearMap";    // 清除地图
    
    // 清扫相关命令
    public static final String CLEAN_V2 = "clean_V2";              // 清扫V2版本
    public static final String CLEAN_INFO = "CleanInfo";           // 清扫信息
    public static final String CLEAN_INFO_V2 = "CleanInfo_V2";     // 清扫信息V2版本
    public static final String CLEAN_AREA = "CleanArea";           // 清扫面积
    public static final String CLEAN_RUN_TIME = "CleanRunTime";    // 清扫运行时间
    
    // 状态查询命令
    public static final String BATTERY_STATE = "BatteryState";     // 电池状态
    public static final String CHARGING_STATE = "ChargingState";   // 充电状态
    public static final String MULTI_MAP_STATE = "MultiMapState";  // 多地图状态
    
    // 地图模式命令
    public static final String GET_MAJOR_MAP = "getMajorMap";
    /**
     * "onMajorMap" begins with "on" and is classified as upstream data, while GET_MAJOR_MAP above
     * yields GET_TYPE_ID; the map names in this block mostly come in such get and on pairs.
     */
    public static final String ON_MAJOR_MAP = "onMajorMap";

    public static final String SET_VOLUME = "setVolume";
    public static final String GET_MINOR_MAP = "getMinorMap";
    public static final String ON_MINOR_MAP = "onMinorMap";
    public static final String GET_MAP_TRACE = "getMapTrace";
    public static final String ON_MAP_TRACE = "onMapTrace";
    public static final String GET_POS = "getPos";
    public static final String ON_POS = "onPos";
    public static final String SET_MAP_SET = "setMapSet";
    public static final String GET_MAP_SET = "getMapSet";
    public static final String ON_MAP_SET = "onMapSet";
    public static final String SET_MAP_SUB_SET = "setMapSubSet";
    public static final String ON_MAP_SUB_SET = "onMapSubSet";

    // 事件和状态命令
    public static final String ON_MAP_STATE = "onMapState";
    public static final String ON_MAP_INFO = "onMapInfo";          // 地图信息事件
    public static final String ON_CACHED_MAP_INFO = "onCachedMapInfo";  // 缓存地图信息事件
    public static final String RELOCATION_STATE = "RelocationState";    // 重定位状态
    /**
     * "setCachedMapInfo" is listed in both NOTIFY_COMMANDS and STATUS_COMMANDS of ProtocolKeys.
     */
    public static final String SET_CACHED_MAP_INFO = "setCachedMapInfo"; // 设置缓存地图信息
    public static final String STATS = "Stats";                    // 统计信息
    public static final String TOTAL_STATS = "TotalStats";         // 总统计信息

    public static final String VOLUME = "Volume";                // 音量
    public static final String NET_INFO = "NetInfo";             // 网络信息
    public static final String GET_MAP_SUB_SET = "getMapSubSet"; // 获取地图子集
    public static final String GET_MAP_STATE = "getMapState";
    public static final String GET_MAP_INFO = "getMapInfo";      // 获取地图信息
    public static final String GET_CACHED_MAP_INFO = "getCachedMapInfo"; // 获取缓存地图信息
    public static final String GET_TOTAL_STATS = "getTotalStats"; // 获取总统计信息

    public static final String LIFE_SPAN = "LifeSpan";                          // 寿命
    public static final String RESULT_EVT = "ResultEvt";                   // 结果事件
    public static final String RESET_LIFE_SPAN = "resetLifeSpan";             // 重置寿命

    // 消息类型常量
    public static final String ERROR = "Error";                               // 错误消息
    /**
     * Evt, Act and Ota are exactly three characters, the shortest length classifyMethodPrefix
     * accepts without throwing.
     */
    public static final String EVT = "Evt";                               // 事件消息

    public static final String ACT = "Act";                               // 动作消息

    public static final String RESET = "Reset";                               // 重置消息
    /**
     * "OnMapData" lowercases to "onm" and is therefore classified as upstream data like the on
     * names above.
     */
    public static final String ON_MAP_DATA = "OnMapData";                     // 地图数据消息

    /**
     * ResponseListener compares its name with this value and gives no success callback for a 200
     * reply to Properties.
     */
    public static final String PROPERTIES = "Properties";                               // 属性值

    // 机器人状态常量
    public static final String SCHED = "Sched";                        // 预约
    public static final String SCHED_V2 = "Sched_V2";                        // 预约V2
    public static final String GET_POS_V2 = "getPos_V2";                              // 获取位置V2
    public static final String WARNING = "Warning";                                  // 警告

    public static final String SPEED = "Speed";                                  //转速
    public static final String BLOCK = "Block";
    public static final String BREAK_POINT = "BreakPoint";                                  // 断点
    public static final String BREAK_POINT_STATUS = "BreakPointStatus";                     // 断点状态


    public static final String CARPET_PRESSURE = "CarpertPressure";                      // 地毯压力

    public static final String OTA = "Ota";                      // Ota
    public static final String WATER_INFO = "WaterInfo";                      // 水箱

    /**
     * "setSched" yields SET_TYPE_ID in classifyMethodPrefix, while the bare "Sched" yields 0.
     */
    public static final String SET_SCHED = "setSched";                      //预约
    public static final String SET_RELOCATION_STATE = "setRelocationState";                      //设置重定位状态

    public static final String SET_VOICE = "setVoice";                      //设置语音
    public static final String VOICE= "Voice";                      //语音
    public static final String LOW_BATTERY= "LowBattery";                      //低电量

    /**
     * Matches the literal method name sent by RobotDeviceBase.sendPing.
     */
    public static final String PING_COMMAND = "appping";                  // Ping 命令
    /**
     * Capital "Get" and "Set" still lowercase to get and set, so GetMapData yields GET_TYPE_ID and
     * SetInfo yields SET_TYPE_ID, even though both are listed in RESET_COMMANDS.
     */
    public static final String GET_MAP_DATA = "GetMapData";
    public static final String SET_MAP_DATA = "SetMapData";
    public static final String SET_INFO = "SetInfo";
    public static final String DUSTER_REMIND= "DusterRemind";                      // 抹布磨损

}
