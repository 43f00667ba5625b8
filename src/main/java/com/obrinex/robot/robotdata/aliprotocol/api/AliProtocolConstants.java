/*
 * Collects JSON field keys, downlink topic suffixes, three protocol version numbers and fixed
 * groups of message names. Getters expose each group as a List. Each getter wraps its array with
 * Arrays.asList, so the list is a fixed-size view backed by the shared public array. Calling add
 * or remove on it throws UnsupportedOperationException, while set writes through to the array that
 * every caller sees. A name can belong to more than one group.
 */
package com.obrinex.robot.robotdata.aliprotocol.api;

import java.util.Arrays;
import java.util.List;

/**
 * Json字符串常量
 */

public class AliProtocolConstants {

    public static final String DATA = "data";
    public static final String CODE = "code";//请求结果码
    public static final String VALUE = "value";

    public static final String IOT_ID = "iotId";
    public static final String ITEMS = "items";
    public static final String IDENTIFIER = "identifier";
    public static final String ARGS = "args";

    public static final String TYPE = "type";
    public static final String CONTENT = "content";


    public static final String MSG = "msg";
    /**
     * Unlike the other keys, this value is upper case, and JSON keys are matched case-sensitively.
     */
    public static final String NAME = "NAME";
    public static final String NUMS = "nums";
    public static final String MSG_ID = "msgid";
    //下行下发数据的topic后缀
    public static final String PROPERTIES_PATH = "/app/down/thing/properties";
    public static final String EVENTS_PATH = "/app/down/thing/events";
    public static final String STATUS_PATH = "/app/down/thing/status";
    /**
     * The values are not in the order of their suffixes: VERSION_2 is the smallest of the three.
     */
    public static final int PROTOCOL_VERSION_1 = 20181029;
    public static final int PROTOCOL_VERSION_2 = 20181028;
    public static final int PROTOCOL_VERSION_3 = 20181031;
    /**
     * These literals copy AliCommandNames values instead of referring to them, so the two files
     * must be edited together.
     */
    public static final String EVENT_NAMES[] = {
            "Error",
            "Evt",
            "OnMapData",
            "Act",
            "getCachedMapInfo",
            "onCachedMapInfo",
            "setCachedMapInfo",
            "SetMapData"
    };
    /**
     * setCachedMapInfo appears here and also in EVENT_NAMES.
     */
    public static final String INFO_NAMES[] = {
            "Speed",
            "LifeSpan",
            "Block",
            "BreakPoint",
            "WaterInfo",
            "CleanInfo",
            "Sched",
            "DusterRemind",
            "Ota",
            "TotalStats",
            "Stats",
            "RelocationState",
            "NetInfo",
            "setCachedMapInfo"
    };
    public static final String ACTION_NAMES[] = {//行为
            "Reset",
            "GetMapData",
            "SetInfo"
    };
    public static final String BATTERY_NAMES[] = {//mcu info
            "BatteryState",
            "LowBattery",
            "CleanArea",
            "CleanRunTime",
            "ChargingState"
    };
    /**
     * getCachedMapInfo and onCachedMapInfo are not in this group.
     */
    public static final String MAP_NAMES[] = {//地图
            "getMajorMap",
            "onMajorMap",
            "getMinorMap",
            "onMinorMap",
            "getMapTrace",
            "onMapTrace",
            "getPos",
            "getPos_V2",
            "onPos",
            "getMapSet",
            "onMapSet",
            "getMapSubSet",
            "onMapSubSet",
            "onMapInfo",
            "getMapInfo",
            "setMapSubSet",
            "setMapSet"
    };

    /**
     * Returns a fixed-size view over INFO_NAMES, and the other getters do the same for their
     * arrays. Writes through set reach the shared array.
     */
    public static List<String> getInfoNames() {
        return Arrays.asList(INFO_NAMES);
    }

    public static List<String> getEventNames() {
        return Arrays.asList(EVENT_NAMES);
    }

    public static List<String> getMapNames() {
        return Arrays.asList(MAP_NAMES);
    }

    public static List<String> getActionNames() {
        return Arrays.asList(ACTION_NAMES);
    }

    public static List<String> getBatteryNames() {
        return Arrays.asList(BATTERY_NAMES);
    }
}
