package com.elnolor.h5_bridge_v2.constant

/**
 * API映射配置类
 */
object ApiMappingConfig {

    // API映射配置JSON字符串！！！ 【勿修改】
    const val apiMappingJson = """
            {
              "API": {
                "GetMapData": [
                  "getPos",
                  "getPos_V2",
                  "getTotalStats",
                  "getMapState",
                  "getMapInfo",
                  "getMajorMap",
                  "getMinorMap",
                  "getMapTrace",
                  "getMapSet",
                  "getMapSubSet",
                  "getCachedMapInfo"
                ],
                "SetMapData": [
                  "setMapSet",
                  "setMapSubSet",
                  "setCachedMapInfo",
                  "batchSetMapSubSet"
                ],
                "Act": [
                  "ota",
                  "appping",
                  "playSound",
                  "charge",
                  "clean",
                  "autoEmpty",
                  "clean_V2"
                ],
                "Reset": [
                  "resetLifeSpan",
                  "clearMap"
                ],
                "SetInfo": [
                  "setSched",
                  "setSched_V2",
                  "setVoice",
                  "setVolume",
                  "setRelocationState"
                ],
                "SetProperty": [
                  "setSpeed",
                  "setCarpertPressure",
                  "setDModule",
                  "setWaterInfo",
                  "setDusterRemind",
                  "setBreakPoint",
                  "setBlock",
                  "setOta",
                  "setAutoEmpty",
                  "setCleanCount",
                  "setCleanPreference",
                  "setTrueDetect",
                  "setNextSched",
                  "setMultiMapState"
                ],
                "GetProperty": [
                  "getBattery",
                  "getChargeState",
                  "getBreakPointStatus",
                  "getSpeed",
                  "getWarning",
                  "getCarpertPressure",
                  "getWaterInfo",
                  "getDusterRemind",
                  "getAutoEmpty",
                  "getBreakPoint",
                  "getBlock",
                  "getSched",
                  "getSched_V2",
                  "getLifeSpan",
                  "getVoice",
                  "getTrueDetect",
                  "getVolume",
                  "getNetInfo",
                  "getMultiMapState",
                  "getRelocationState",
                  "getCleanPreference",
                  "getCleanCount",
                  "getSleep",
                  "getOta",
                  "getCleanInfo",
                  "getCleanInfo_V2",
                  "getDModule",
                  "getNextSched",
                  "getLastTimeStats",
                  "getStats"
                ],
                "GetProperties": [
                  "getProperties"
                ]
              },
              "PropertyMapping": {
                "BatteryState": "Battery",
                "LowBattery": "Battery",
                "ChargingState": "ChargeState",
                "Speed": "Speed",
                "CarpertPressure": "CarpertPressure",
                "WaterInfo": "WaterInfo",
                "DusterRemind": "DusterRemind",
                "BreakPoint": "BreakPoint",
                "Block": "Block",
                "ChargeMode": "ChargeState",
                "AutoEmpty": "AutoEmpty",
                "BreakPointStatus": "BreakPointStatus",
                "Sched": "Sched",
                "Sched_V2": "Sched_V2",
                "LifeSpan": "LifeSpan",
                "Voice": "Voice",
                "Volume": "Volume",
                "NetInfo": "NetInfo",
                "MultiMapState": "MultiMapState",
                "RelocationState": "RelocationState",
                "Sleep": "Sleep",
                "TrueDetect": "TrueDetect",
                "Ota": "Ota",
                "CleanInfo": "CleanInfo",
                "CleanInfo_V2": "CleanInfo_V2",
                "DModule": "DModule",
                "NextSched": "NextSched",
                "Stats": "Stats"
              },
              "FilterTopicName": [
                "CleanInfo_V2",
                "onMapState"
              ]
            }
        """
}
