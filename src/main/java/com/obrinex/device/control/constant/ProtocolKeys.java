/*
 * Defines the JSON member names, MQTT topic strings, request type IDs and groups of command names
 * used by the protocol code. The type IDs are what ProtocolUtils.classifyMethodPrefix returns for
 * get and set names, and the key names match members read by ProtocolUtils and ResponseListener.
 * The command groups are plain string literals kept apart from the CommandNames fields.
 */
package com.obrinex.device.control.constant;

import java.util.Arrays;
import java.util.List;

/**
 * 协议键和常量定义类
 * 包含协议相关的键名定义
 */
public class ProtocolKeys {
    
    // ==================== 通用键名 ====================
    public static final String KEY_DATA = "data";
    /**
     * ResponseListener reads this member by the literal "code", which is the same text as this
     * key.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_VALUE = "value";
    public static final String KEY_IOT_ID = "iotId";
    public static final String KEY_ITEMS = "items";
    public static final String KEY_IDENTIFIER = "identifier";
    public static final String KEY_ARGS = "args";
    public static final String KEY_TYPE = "type";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_MSG = "msg";
    /**
     * Keys are matched case-sensitively, so "NAME" does not match a member named "name".
     */
    public static final String KEY_NAME = "NAME";
    public static final String KEY_NUMS = "nums";
    public static final String KEY_MSG_ID = "msgid"; // 消息ID键
    
    // ==================== MQTT主题 ====================
    public static final String TOPIC_PROPERTIES = "/app/down/thing/properties";
    public static final String TOPIC_EVENTS = "/app/down/thing/events";
    public static final String TOPIC_STATUS = "/app/down/thing/status";
    
    // ==================== 协议类型ID ====================
    public static final int GET_TYPE_ID = 20181029;
    /**
     * classifyMethodPrefix returns this for names starting with set and GET_TYPE_ID above for get;
     * it returns 0 for no match, so neither ID may be 0 or the two would be indistinguishable.
     */
    public static final int SET_TYPE_ID = 20181028;
    public static final int EXTRA_TYPE_ID = 20181031; // 附加类型ID
    
    // ==================== 命令名称常量 ====================
    public static final String[] NOTIFY_COMMANDS = {
            "Error", "Evt", "OnMapData", "Act", "getCachedMapInfo", "onCachedMapInfo", "setCachedMapInfo"
    };
    
    /**
     * setCachedMapInfo also appears in NOTIFY_COMMANDS above, so a caller cannot treat these
     * groups as disjoint.
     */
    public static final String[] STATUS_COMMANDS = {
            "Speed", "LifeSpan", "Block", "BreakPoint", "WaterInfo", 
            "CleanInfo", "Sched", "DusterRemind", "Ota", "TotalStats", "Stats",
            "RelocationState", "NetInfo", "setCachedMapInfo"
    };
    
    public static final String[] RESET_COMMANDS = {
            "Reset", "GetMapData","SetInfo"
    };

    public static final String[] BATTERY_COMMANDS = {
            "BatteryState", "LowBattery", "CleanArea", "CleanRunTime", "ChargingState"
    };
    
    public static final String[] MAP_COMMANDS = {
            "getMajorMap", "onMajorMap", "getMinorMap", "onMinorMap",
            "getMapTrace", "onMapTrace", "getPos", "onPos",
            "getMapSet", "onMapSet", "getMapSubSet", "onMapSubSet",
            "onMapInfo", "getMapInfo", "setMapSubSet"
    };
    
    // ==================== 命令列表 ====================
    /**
     * 获取状态命令列表
     * @return 状态命令列表
     */
    public static List<String> getStatusCommands() {
        // Arrays.asList returns a fixed-size view backed by the array, so add or remove throws
        // UnsupportedOperationException while set writes through to the shared public array.
        return Arrays.asList(STATUS_COMMANDS);
    }
    
    /**
     * 获取通知命令列表
     * @return 通知命令列表
     */
    public static List<String> getNotifyCommands() {
        return Arrays.asList(NOTIFY_COMMANDS);
    }
    
    /**
     * 获取地图命令列表
     * @return 地图命令列表
     */
    public static List<String> getMapCommands() {
        return Arrays.asList(MAP_COMMANDS);
    }
    
    /**
     * 获取重置命令列表
     * @return 重置命令列表
     */
    public static List<String> getResetCommands() {
        return Arrays.asList(RESET_COMMANDS);
    }

    /**
     * 获取电池命令列表
     * @return 电池命令列表
     */
    public static List<String> getBatteryCommands() {
        return Arrays.asList(BATTERY_COMMANDS);
    }
}
