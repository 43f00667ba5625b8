/*
 * Holds the protocol description that H5BaseRobotActivity's session returns from getProtJson when
 * ModuleManager initialises the protocol module. It is one JSON document with three top-level
 * keys: API, PropertyMapping and FilterTopicName. The newlines and indentation inside the string
 * are only JSON whitespace. Editing it means keeping the text valid JSON, since it is passed on as
 * written.
 */
package com.obrinex.k850_h5.ui.h5bridge.h5robot;

/**
 * Has no state and no methods; only the static string is used. In PropertyMapping, 28 names map to
 * a source name, and most map to themselves. The exceptions are BatteryState and LowBattery, which
 * both map to Battery, and ChargingState and ChargeMode, which both map to ChargeState. Each
 * mapped value equals a GetProperty command name without its "get" prefix, for example Battery and
 * getBattery. FilterTopicName lists two names, CleanInfo_V2 and onMapState.
 */
public class ProtocolConfig {
    /**
     * API groups command names into eight lists: GetMapData with 11 entries, SetMapData with 4,
     * Act with 7, Reset with 2, SetInfo with 5, SetProperty with 14, GetProperty with 30 and
     * GetProperties with 1. Several commands come in plain and _V2 forms side by side, such as
     * getSched and getSched_V2, or clean and clean_V2, and both forms are listed.
     */
    public static final String protocolJson =
            "{\n" +
            "    \"API\" : {\n" +
            "        \"GetMapData\" : [\n" +
            "            \"getPos\",\n" +
            "            \"getPos_V2\",\n" +
            "            \"getTotalStats\",\n" +
            "            \"getMapState\",\n" +
            "            \"getMapInfo\",\n" +
            "            \"getMajorMap\",\n" +
            "            \"getMinorMap\",\n" +
            "            \"getMapTrace\",\n" +
            "            \"getMapSet\",\n" +
            "            \"getMapSubSet\",\n" +
            "            \"getCachedMapInfo\"\n" +
            "        ],\n" +
            "        \"SetMapData\" : [\n" +
            "            \"setMapSet\",\n" +
            "            \"setMapSubSet\",\n" +
            "            \"setCachedMapInfo\",\n" +
            "            \"batchSetMapSubSet\"\n" +
            "        ],\n" +
            "        \"Act\" : [\n" +
            "            \"ota\",\n" +
            "            \"appping\",\n" +
            "            \"playSound\",\n" +
            "            \"charge\",\n" +
            "            \"clean\",\n" +
            "            \"autoEmpty\",\n" +
            "            \"clean_V2\"\n" +
            "        ],\n" +
            "        \"Reset\" : [\n" +
            "            \"resetLifeSpan\",\n" +
            "            \"clearMap\"\n" +
            "        ],\n" +
            "        \"SetInfo\" : [\n" +
            "            \"setSched\",\n" +
            "            \"setSched_V2\",\n" +
            "            \"setVoice\",\n" +
            "            \"setVolume\",\n" +
            "            \"setRelocationState\"\n" +
            "        ],\n" +
            "        \"SetProperty\" : [\n" +
            "            \"setSpeed\",\n" +
            "            \"setCarpertPressure\",\n" +
            "            \"setDModule\",\n" +
            "            \"setWaterInfo\",\n" +
            "            \"setDusterRemind\",\n" +
            "            \"setBreakPoint\",\n" +
            "            \"setBlock\",\n" +
            "            \"setOta\",\n" +
            "            \"setAutoEmpty\",\n" +
            "            \"setCleanCount\",\n" +
            "            \"setCleanPreference\",\n" +
            "            \"setTrueDetect\",\n" +
            "            \"setNextSched\",\n" +
            "            \"setMultiMapState\"\n" +
            "        ],\n" +
            "        \"GetProperty\" : [\n" +
            "            \"getBattery\",\n" +
            "            \"getChargeState\",\n" +
            "            \"getBreakPointStatus\",\n" +
            "            \"getSpeed\",\n" +
            "            \"getWarning\",\n" +
            "            \"getCarpertPressure\",\n" +
            "            \"getWaterInfo\",\n" +
            "            \"getDusterRemind\",\n" +
            "            \"getAutoEmpty\",\n" +
            "            \"getBreakPoint\",\n" +
            "            \"getBlock\",\n" +
            "            \"getSched\",\n" +
            "            \"getSched_V2\",\n" +
            "            \"getLifeSpan\",\n" +
            "            \"getVoice\",\n" +
            "            \"getTrueDetect\",\n" +
            "            \"getVolume\",\n" +
            "            \"getNetInfo\",\n" +
            "            \"getMultiMapState\",\n" +
            "            \"getRelocationState\",\n" +
            "            \"getCleanPreference\",\n" +
            "            \"getCleanCount\",\n" +
            "            \"getSleep\",\n" +
            "            \"getOta\",\n" +
            "            \"getCleanInfo\",\n" +
            "            \"getCleanInfo_V2\",\n" +
            "            \"getDModule\",\n" +
            "            \"getNextSched\",\n" +
            "            \"getLastTimeStats\",\n" +
            "            \"getStats\"\n" +
            "        ],\n" +
            "        \"GetProperties\" : [\n" +
            "            \"getProperties\"\n" +
            "        ]\n" +
            "    },\n" +
            "    \n" +
            "    \"PropertyMapping\" : {\n" +
            "        \n" +
            "        \"BatteryState\" : \"Battery\",\n" +
            "        \"LowBattery\" : \"Battery\",\n" +
            "        \"ChargingState\" : \"ChargeState\",\n" +
            "        \"Speed\" : \"Speed\",\n" +
            "        \"CarpertPressure\" : \"CarpertPressure\",\n" +
            "        \"WaterInfo\" : \"WaterInfo\",\n" +
            "        \"DusterRemind\" : \"DusterRemind\",\n" +
            "        \"BreakPoint\" : \"BreakPoint\",\n" +
            "        \"Block\" : \"Block\",\n" +
            "        \"ChargeMode\" : \"ChargeState\",\n" +
            "        \"AutoEmpty\" : \"AutoEmpty\",\n" +
            "        \"BreakPointStatus\" : \"BreakPointStatus\",\n" +
            "        \"Sched\" : \"Sched\",\n" +
            "        \"Sched_V2\" : \"Sched_V2\",\n" +
            "        \"LifeSpan\" : \"LifeSpan\",\n" +
            "        \"Voice\" : \"Voice\",\n" +
            "        \"Volume\" : \"Volume\",\n" +
            "        \"NetInfo\" : \"NetInfo\",\n" +
            "        \"MultiMapState\" : \"MultiMapState\",\n" +
            "        \"RelocationState\" : \"RelocationState\",\n" +
            "        \"Sleep\" : \"Sleep\",\n" +
            "        \"TrueDetect\" : \"TrueDetect\",\n" +
            "        \"Ota\" : \"Ota\",\n" +
            "        \"CleanInfo\" : \"CleanInfo\",\n" +
            "        \"CleanInfo_V2\" : \"CleanInfo_V2\",\n" +
            "        \"DModule\" : \"DModule\",\n" +
            "        \"NextSched\" : \"NextSched\",\n" +
            "        \"Stats\" : \"Stats\"\n" +
            "    },\n" +
            "    \"FilterTopicName\":[\n" +
            "        \n" +
            "        \"CleanInfo_V2\",\n" +
            "         \"onMapState\"\n" +
            "    ]\n" +
            "\n" +
            "}";
}
