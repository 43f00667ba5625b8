/*
 * Holds the JSON key names, downlink topics and name lists of the robot's IoT property protocol.
 * The handler in this package reads the keys and topics by static import. The list getters wrap
 * the arrays for read access.
 */
package robot.iot.property;

import java.util.Arrays;
import java.util.List;

/**
 * 协议常量类，管理所有与服务器通信的键名和协议相关常量
 */
public class ProtocolConstants {

    // 通用JSON键名
    public static final String KEY_DATA = "data";
    /**
     * code carries the reply status, where 200 counts as success, and also the numeric code inside
     * Evt events.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_VALUE = "value";
    public static final String KEY_IOT_ID = "iotId";
    /**
     * items holds the property map both in pushed properties and in setProperties requests;
     * getProperties replies put it under data instead.
     */
    public static final String KEY_ITEMS = "items";
    public static final String KEY_IDENTIFIER = "identifier";
    public static final String KEY_ARGS = "args";
    public static final String KEY_TYPE = "type";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_MSG = "msg";


    // 常用名称
    public static final String KEY_NAME = "NAME";
    public static final String KEY_NUMS = "nums";

    // 消息ID相关
    public static final String KEY_MSG_ID = "msgid";

    // MQTT主题
    public static final String PROPERTIES_TOPIC = "/app/down/thing/properties";
    /**
     * Topics are compared with equals, so these strings must match the incoming topic exactly.
     */
    public static final String EVENTS_TOPIC = "/app/down/thing/events";
    public static final String STATUS_TOPIC = "/app/down/thing/status";


    public static final int VERSION_CODE_1 = 20181029;
    public static final int VERSION_CODE_2 = 20181028;
    public static final int VERSION_CODE_3 = 20181031;


    /**
     * 事件名称
     */
    public static final String[] MAP_EVENT_NAMES = {"Error", "Evt", "OnMapData", "Act", "getCachedMapInfo", "onCachedMapInfo", "setCachedMapInfo"};

    /**
     * 属性名称
     */
    public static final String[] CLEAN_PROPERTY_NAMES = {"Speed", "LifeSpan", "Block", "BreakPoint", "WaterInfo", "CleanInfo", "Sched", "DusterRemind", "Ota", "TotalStats", "Stats", "RelocationState","NetInfo","setCachedMapInfo"};

    /**
     * 服务命令名称
     */
    public static final String[] RESET_COMMAND_NAMES = {"Reset", "GetMapData", "SetInfo"};

    /**
     * 电池及状态相关属性名称
     */
    public static final String[] BATTERY_PROPERTY_NAMES = {"BatteryState", "LowBattery", "CleanArea", "CleanRunTime", "ChargingState"};

    /**
     * 地图相关方法名称
     */
    public static final String[] MAP_METHOD_NAMES = {"getMajorMap", "onMajorMap", "getMinorMap","onMinorMap", "getMapTrace", "onMapTrace", "getPos", "onPos", "getMapSet", "onMapSet", "getMapSubSet", "onMapSubSet", "onMapInfo", "getMapInfo","setMapSubSet"};


    /**
     * 获取属性名称列表
     */
    public static List<String> getCleanPropertyNames() {
        // Arrays.asList returns a fixed-size view backed by the shared array: set writes through
        // to the constant, while add or remove throw UnsupportedOperationException. Every getter
        // below behaves the same way.
        return Arrays.asList(CLEAN_PROPERTY_NAMES);
    }

    /**
     * 获取事件名称列表
     */
    public static List<String> getEventNames() {
        return Arrays.asList(MAP_EVENT_NAMES);
    }

    /**
     * 获取地图方法名称列表
     */
    public static List<String> getMapMethodNames() {
        return Arrays.asList(MAP_METHOD_NAMES);
    }

    /**
     * 获取服务命令名称列表
     */
    public static List<String> getResetCommandNames() {
        return Arrays.asList(RESET_COMMAND_NAMES);
    }

    /**
     * 获取电池及状态属性名称列表
     */
    public static List<String> getBatteryPropertyNames() {
        return Arrays.asList(BATTERY_PROPERTY_NAMES);
    }
}
