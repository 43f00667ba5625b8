/*
 * Reads capability flags and limits from a robot's attribute map, whose values are Gson
 * JsonPrimitive objects. A missing flag counts as supported, and a present one counts only when
 * its integer value is 1. Missing limits fall back to fixed defaults.
 */
package app.device2;

import com.google.gson.JsonPrimitive;

import java.util.HashMap;

public class FeatureSupport {
    public static boolean supportsAdvance(HashMap attrs) {
        // Example: {} gives true, supportAdvance 1 gives true, and 0 or 2 gives false. A value
        // that is not a JsonPrimitive throws ClassCastException, and a non-numeric string makes
        // getAsInt throw.
        return !attrs.containsKey("supportAdvance") || ((JsonPrimitive) attrs.get("supportAdvance")).getAsInt() == 1;
    }

    public static boolean supportsRealtimeVW(HashMap attrs) {
        return !attrs.containsKey("supportRealtimeVW") || ((JsonPrimitive) attrs.get("supportRealtimeVW")).getAsInt() == 1;
    }

    public static boolean supportsSmartVW(HashMap attrs) {
        return !attrs.containsKey("supportSmartVW") || ((JsonPrimitive) attrs.get("supportSmartVW")).getAsInt() == 1;
    }

    public static boolean supportsMultiMap(HashMap attrs) {
        return !attrs.containsKey("supportMultiMap") || ((JsonPrimitive) attrs.get("supportMultiMap")).getAsInt() == 1;
    }

    public static boolean supportsOrderClean(HashMap attrs) {
        return !attrs.containsKey("supportOrderClean") || ((JsonPrimitive) attrs.get("supportOrderClean")).getAsInt() == 1;
    }

    public static boolean supportsMapManage(HashMap attrs) {
        return !attrs.containsKey("supportMapManage") || ((JsonPrimitive) attrs.get("supportMapManage")).getAsInt() == 1;
    }

    public static int getMopVWMaxCount(HashMap attrs) {
        // Defaults to 10 when the key is absent; a stored number is returned as is, with no bounds
        // check.
        return attrs.containsKey("mopVWMaxCount") ? ((JsonPrimitive) attrs.get("mopVWMaxCount")).getAsInt() : 10;
    }

    public static int getVWMaxCount(HashMap attrs) {
        // Same pattern as the mop limit, with a default of 50.
        return attrs.containsKey("VWMaxCount") ? ((JsonPrimitive) attrs.get("VWMaxCount")).getAsInt() : 50;
    }
}
