/*
 * Holds one JSON document as a Java string constant with three top-level keys. API sorts request
 * method names into eight groups: GetMapData, SetMapData, Act, Reset, SetInfo, SetProperty,
 * GetProperty and GetProperties. PropertyMapping maps property keys to short property names.
 * FilterTopicName is a list of two names. The class has no methods, so its callers parse and use
 * the text. Many method names here match string constants in MessageTopics, such as getBattery and
 * setSched.
 */
package com.elnolor.h5_bridge.h5robot;

/**
 * Exposes only a static constant, so no instance is ever needed. The value is a compile-time
 * constant string, so Java copies it into each class that reads it, and a change here reaches
 * those callers only when they are recompiled too.
 */
public class RobotApiConfig {
    /**
     * Within API, each method name sits in just one group, so a lookup from name to group has a
     * single answer; for example, getStats is in GetProperty while getTotalStats is in GetMapData.
     * In PropertyMapping several keys can share a value: BatteryState and LowBattery both give
     * Battery, and ChargingState and ChargeMode both give ChargeState. Each value with get in
     * front names a GetProperty entry, e.g. Battery gives getBattery, but no key leads to
     * getWarning, getCleanPreference, getCleanCount or getLastTimeStats. The \n escapes add only
     * line breaks, which JSON treats as whitespace.
     */
    public static final String API_MAPPING_JSON = "{\n" +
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
