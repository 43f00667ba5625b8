/*
 * Reads capability values from a features map whose entries are Gson JsonPrimitive objects, keyed
 * by the RobotMessageKeys SUPPORT_ and count constants. Each boolean check returns true when the
 * value's integer is 1 and also when the key is absent, so only an explicit value other than 1
 * turns a feature off. The two count getters return the stored integer, or a fixed default when
 * the key is absent.
 */
package com.obrinex.k750.robotmanager;

import com.google.gson.JsonPrimitive;

import java.util.HashMap;

public class FeatureSupport {

    /**
     * For example, {supportRealtimeVW: 0} gives false and {} gives true; a value that is not a
     * JsonPrimitive throws ClassCastException, and a null map throws NullPointerException.
     */
    public static boolean isRealtimeVWSupported(HashMap features) {
        if (features.containsKey(RobotMessageKeys.SUPPORT_REALTIME_VW)) {
            return ((JsonPrimitive)features.get(RobotMessageKeys.SUPPORT_REALTIME_VW)).getAsInt() == 1;
        }
        return true;
    }

    public static boolean isSmartVWSupported(HashMap features) {
        if (features.containsKey(RobotMessageKeys.SUPPORT_SMART_VW)) {
            return ((JsonPrimitive)features.get(RobotMessageKeys.SUPPORT_SMART_VW)).getAsInt() == 1;
        }
        return true;
    }

    public static boolean isAdvanceSupported(HashMap features) {
        if (features.containsKey(RobotMessageKeys.SUPPORT_ADVANCE)) {
            return ((JsonPrimitive)features.get(RobotMessageKeys.SUPPORT_ADVANCE)).getAsInt() == 1;
        }
        return true;
    }

    public static boolean isMapManageSupported(HashMap features) {
        if (features.containsKey(RobotMessageKeys.SUPPORT_MAP_MANAGE)) {
            return ((JsonPrimitive)features.get(RobotMessageKeys.SUPPORT_MAP_MANAGE)).getAsInt() == 1;
        }
        return true;
    }

    //多地图
    public static boolean isMultiMapSupported(HashMap features) {
        if (features.containsKey(RobotMessageKeys.SUPPORT_MULTI_MAP)) {
            return ((JsonPrimitive)features.get(RobotMessageKeys.SUPPORT_MULTI_MAP)).getAsInt() == 1;
        }
        return true;
    }


    public static boolean isOrderCleanSupported(HashMap features) {
        if (features.containsKey(RobotMessageKeys.SUPPORT_ORDER_CLEAN)) {
            return ((JsonPrimitive)features.get(RobotMessageKeys.SUPPORT_ORDER_CLEAN)).getAsInt() == 1;
        }
        return true;
    }

    /**
     * An absent key yields 50; a present value is returned unchecked, so 0 or a negative number
     * passes through.
     */
    public static int getVWMaxCount(HashMap features) {
        if (features.containsKey(RobotMessageKeys.VW_MAX_COUNT)) {
            return ((JsonPrimitive)features.get(RobotMessageKeys.VW_MAX_COUNT)).getAsInt();
        }
        return 50;
    }

    /**
     * Same pattern, with a default of 10.
     */
    public static int getMopVWMaxCount(HashMap features) {
        if (features.containsKey(RobotMessageKeys.MOP_VW_MAX_COUNT)) {
            return ((JsonPrimitive)features.get(RobotMessageKeys.MOP_VW_MAX_COUNT)).getAsInt();
        }
        return 10;
    }

}
