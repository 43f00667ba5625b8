/*
 * Reads capability flags and limits from a robot's features map, whose values are Gson
 * JsonPrimitive objects. A missing flag counts as supported, and a missing limit gets a fixed
 * default.
 */
package com.obrinex.u2.robotmanager;

import com.google.gson.JsonPrimitive;

import java.util.HashMap;

public class FeatureSupport {

    /**
     * A flag that is present counts only when it reads as the int 1: missing gives true, 1 gives
     * true, and 0 or 2 gives false; a value that isn't a JsonPrimitive throws ClassCastException.
     */
    public static boolean supportsRealtimeVW(HashMap featuresMap) {
        return !featuresMap.containsKey("supportRealtimeVW")
                || ((JsonPrimitive) featuresMap.get("supportRealtimeVW")).getAsInt() == 1;
    }

    public static boolean supportsAdvance(HashMap featuresMap) {
        return !featuresMap.containsKey("supportAdvance")
                || ((JsonPrimitive) featuresMap.get("supportAdvance")).getAsInt() == 1;
    }

    public static boolean supportsSmartVW(HashMap featuresMap) {
        return !featuresMap.containsKey("supportSmartVW")
                || ((JsonPrimitive) featuresMap.get("supportSmartVW")).getAsInt() == 1;
    }

    public static boolean supportsOrderClean(HashMap featuresMap) {
        return !featuresMap.containsKey("supportOrderClean")
                || ((JsonPrimitive) featuresMap.get("supportOrderClean")).getAsInt() == 1;
    }

    public static boolean supportsMultiMap(HashMap featuresMap) {
        return !featuresMap.containsKey("supportMultiMap")
                || ((JsonPrimitive) featuresMap.get("supportMultiMap")).getAsInt() == 1;
    }

    public static boolean supportsMapManage(HashMap featuresMap) {
        return !featuresMap.containsKey("supportMapManage")
                || ((JsonPrimitive) featuresMap.get("supportMapManage")).getAsInt() == 1;
    }

    /**
     * A missing key yields 50; a present key is returned as stored, even 0.
     */
    public static int getVWMaxCount(HashMap featuresMap) {
        return featuresMap.containsKey("VWMaxCount") ?
                ((JsonPrimitive) featuresMap.get("VWMaxCount")).getAsInt() : 50;
    }

    /**
     * Follows the same rule, with a default of 10.
     */
    public static int getMopVWMaxCount(HashMap featuresMap) {
        return featuresMap.containsKey("mopVWMaxCount") ?
                ((JsonPrimitive) featuresMap.get("mopVWMaxCount")).getAsInt() : 10;
    }

}
