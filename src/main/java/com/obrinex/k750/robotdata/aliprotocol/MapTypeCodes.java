package com.obrinex.k750.robotdata.aliprotocol;

import com.obrinex.k750.aliapi.JsonUtils;

/**
 * The Ali protocol's type codes under the names the map manager and presenters use: JsonUtils'
 * map levels (encodeMapType), area functions (encodeSetType, decodeSetType) and clean modes
 * (getType).
 */
public class MapTypeCodes {

    public static String encodeMapType(String level) {
        return JsonUtils.levelToCode(level);
    }

    public static String encodeSetType(String function) {
        return JsonUtils.functionToCode(function);
    }

    public static String decodeSetType(String code) {
        return JsonUtils.functionFromCode(code);
    }

    public static String getType(String cleanMode) {
        return JsonUtils.cleanModeToCode(cleanMode);
    }
}
