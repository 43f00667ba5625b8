/*
 * String constants used as message keys: request and notification pairs such as getMapInfo and
 * onMapInfo, _V2 variants of several of them, plain commands such as clean, pause and idle, and
 * keys prefixed CALCED_. Every member is a compile-time constant, so the Java compiler copies the
 * value into each class that reads it, and those classes see a changed value only after they are
 * recompiled. ModuleLauncher's listener string writes many of these same values as literal text
 * rather than reading the fields, so a value changed here must also be changed in that string.
 */
package com.obrinex.module.mapmanager_v1;

/**
 * Two pairs of fields share a value: cleanCommand and cleanCmd are both "clean", and getMapState
 * and getMapStateCmd are both "getMapState". Code that compares the string cannot tell which field
 * a sender used, and a switch cannot list both fields of a pair as case labels. Field names also
 * differ from their values: they drop the underscore before V2 (onMapInfoV2 holds "onMapInfo_V2"),
 * and the CALCED_ keys change case. Search by the string value when tracing a key.
 */
public class MapMessageKeys {


    /**
     * 恢复请求
     */
    public static final String resume = "resume";


    /**
     * onMapInfo
     */
    public static final String onMapInfo = "onMapInfo";

    /**
     * getMapInfo
     */
    public static final String getMapInfo = "getMapInfo";

    /**
     * onMapInfo_V2
     */
    public static final String onMapInfoV2 = "onMapInfo_V2";

    /**
     * getMapInfo_V2
     */
    public static final String getMapInfoV2 = "getMapInfo_V2";

    /**
     * 清扫命令
     */
    public static final String cleanCommand = "clean";

    /**
     * idle命令
     */
    public static final String idleCommand = "idle";

    /**
     * 标定图完成命令
     */
    public static final String setTrainingMapDoneStatus = "setTrainingMapDoneStatus";

    /**
     * onWaterInfo
     */
    public static final String onWaterInfo = "onWaterInfo";

    /**
     * getWaterInfo
     */
    public static final String getWaterInfo = "getWaterInfo";

    /**
     * onChargeState
     */
    public static final String onChargeState = "onChargeState";

    /**
     * getChargeState
     */
    public static final String getChargeState = "getChargeState";

    /**
     * main_mapInfo_data
     */
    public static final String calcedMainMapInfoData = "CALCED_main_mapinfo_data";

    /**
     * getMapSet
     */
    public static final String getMapSet = "getMapSet";

    /**
     * setMapSet
     */
    public static final String setMapSet = "setMapSet";

    /**
     * setMapSubSet
     */
    public static final String setMapSubSet = "setMapSubSet";

    /**
     * getMapSubSet
     */
    public static final String getMapSubSet = "getMapSubSet";

    /**
     * onMapSubSet
     */
    public static final String onMapSubSet = "onMapSubSet";

    /**
     * onMapSet
     */
    public static final String onMapSet = "onMapSet";

    /**
     * onCleanInfo
     */
    public static final String onCleanInfo = "onCleanInfo";

    /**
     * getCleanInfo
     */
    public static final String getCleanInfo = "getCleanInfo";

    /**
     * onCleanInfo_V2
     */
    public static final String onCleanInfoV2 = "onCleanInfo_V2";

    /**
     * getCleanInfo_V2
     */
    public static final String getCleanInfoV2 = "getCleanInfo_V2";


    /**
     * getMapState
     */
    public static final String getMapState = "getMapState";

    /**
     * onMapState
     */
    public static final String onMapState = "onMapState";

    /**
     * getPos_V2
     */
    public static final String getPosV2 = "getPos_V2";

    /**
     * cleanInfo
     */
    public static final String calcedCleanInfo = "CALCED_cleaninfo";

    /**
     * waterInfo
     */
    public static final String calcedWaterInfo = "CALCED_waterinfo";

    /**
     * chargestate
     */
    public static final String calcedChargeState = "CALCED_chargestate";
    /**
     * clean
     */
    public static final String cleanCmd = "clean";

    /**
     * clean_V2
     */
    public static final String cleanV2 = "clean_V2";
    /**
     * getPos
     */
    public static final String getPos = "getPos";

    /**
     * onPos
     */
    public static final String onPos = "onPos";

    /**
     * clearMap
     */
    public static final String clearMap = "clearMap";

    /**
     * 批量设置房间标签信息
     */
    public static final String batchSetMapSubSet = "batchSetMapSubSet";

    /**
     * getMapState
     */
    public static final String getMapStateCmd = "getMapState";


    /**
     * mapstate
     */
    public static final String calcedMapState = "CALCED_mapstate";

    /**
     * pause
     */
    public static final String pause = "pause";


}
