/*
 * Reads robot capability values from a map whose entries are Gson JsonPrimitive objects. Each flag
 * defaults to true when its key is absent, and is true only when the stored number is 1. The two
 * counts default to 10 and 50. A present key must hold a JsonPrimitive, or the cast throws
 * ClassCastException. A null value throws NullPointerException at getAsInt.
 */
package app.device;

import com.google.gson.JsonPrimitive;

import java.util.HashMap;

public class FeatureSupport {


    public static boolean isSupportAdvance(HashMap map) {

        boolean supported = true;

        // Example: "supportAdvance" mapped to JsonPrimitive 0 or 2 gives false. A string primitive
        // "1" parses to 1 and gives true.
        if (map.containsKey("supportAdvance")) {
            supported = ((JsonPrimitive) map.get("supportAdvance")).getAsInt() == 1;
        }

        return supported;
    }

    public static boolean isSupportMapManage(HashMap map) {

        boolean supported = true;

        if (map.containsKey("supportMapManage")) {
            supported = ((JsonPrimitive) map.get("supportMapManage")).getAsInt() == 1;
        }

        return supported;
    }

    public static boolean isSupportMultiMap(HashMap map) {

        boolean supported = true;

        if (map.containsKey("supportMultiMap")) {
            supported = ((JsonPrimitive) map.get("supportMultiMap")).getAsInt() == 1;
        }

        return supported;
    }

    public static boolean isSupportOrderClean(HashMap map) {

        boolean supported = true;

        if (map.containsKey("supportOrderClean")) {
            supported = ((JsonPrimitive) map.get("supportOrderClean")).getAsInt() == 1;
        }

        return supported;
    }

    public static boolean isSupportRealtimeVW(HashMap map) {

        boolean supported = true;

        if (map.containsKey("supportRealtimeVW")) {
            supported = ((JsonPrimitive) map.get("supportRealtimeVW")).getAsInt() == 1;
        }

        return supported;
    }

    public static boolean isSupportSmartVW(HashMap map) {

        boolean supported = true;

        if (map.containsKey("supportSmartVW")) {
            supported = ((JsonPrimitive) map.get("supportSmartVW")).getAsInt() == 1;
   }

        return supported;
    }

    public static int getMopVWMaxCount(HashMap map) {

        int count = 10;

        // The stored count is returned without a range check, so zero or negative values pass
        // straight through.
        if (map.containsKey("mopVWMaxCount")) {
            count = ((JsonPrimitive) map.get("mopVWMaxCount")).getAsInt();
        }

        return count;
    }

    public static int getVWMaxCount(HashMap map) {

        int count = 50;

        if (map.containsKey("VWMaxCount")) {
            count = ((JsonPrimitive) map.get("VWMaxCount")).getAsInt();
        }

        return count;
    }
}
