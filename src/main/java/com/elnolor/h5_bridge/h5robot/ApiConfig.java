/*
 * Holds, as one JSON text constant, a catalogue of device command names and property names;
 * nothing here parses it, so any reader has to parse the string itself. The text has three
 * top-level keys. API groups command names by kind: map reads and writes, actions, resets, info
 * and property settings, and property reads. PropertyMapping maps a reported name to a property
 * name, and FilterTopicName lists topic names. Every entry is a plain string, so a spelling must
 * match exactly on both sides, and the odd spellings here must stay as they are.
 */
package com.elnolor.h5_bridge.h5robot;

/**
 * Only a static constant: the class has no instances and no methods. Every piece of the text is a
 * string literal, so the whole concatenation is a compile-time constant, and the \n pieces only
 * lay out the text.
 */
public class ApiConfig {
    /**
     * Edits must keep the text valid JSON. Each inner quote stays written as backslash-quote, and
     * entries keep commas between them with none after the last, because a strict parser rejects a
     * trailing comma. In PropertyMapping several keys share one value: BatteryState and LowBattery
     * both give Battery, and ChargingState and ChargeMode both give ChargeState, so the mapping
     * cannot be reversed to a single key. Each mapped value with get put in front also appears in
     * GetProperty, for example Battery and getBattery. CleanInfo_V2 is both a mapped value and a
     * FilterTopicName entry.
     */
    public static final String CONFIG_JSON = "{\n" +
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
