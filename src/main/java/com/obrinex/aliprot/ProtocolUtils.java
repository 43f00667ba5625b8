/*
 * Translates between names and codes for cleaning modes, type names and two-letter abbreviations,
 * and reads JSON replies with Gson. The mode, type and abbreviation methods come in inverse pairs,
 * each a fixed switch that returns "" for anything it does not know, so
 * toModeName(toModeCode("spot")) gives back "spot". The JSON helpers first test an element's shape
 * with isObject or isArray and return false or null when it does not fit. classifyMethodPrefix
 * sorts command names into request kinds by their first three letters.
 */
package com.obrinex.aliprot;

import android.text.TextUtils;

import com.obrinex.device.control.constant.ProtocolKeys;
import com.obrinex.u2.robotmanager.RobotMsgBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Random;

public class ProtocolUtils {
    /**
     * modeName must not be null, because a switch on a null String throws NullPointerException;
     * toModeName reverses this mapping.
     */
    public static String toModeCode(String modeName) {
        switch (modeName) {
            case "singleRoom":
                return "3";
            case "spot":
                return "5";
            case "spotArea":
                return "4";
            case "border":
                return "2";
            case "customArea":
                return "6";
            case "auto":
                return "1";
            default:
                return "";

        }

    }

    public static String toCodeAbbrev(String code) {
        // Unlike toModeCode, a null or empty code is caught here and gives "" instead of an
        // exception.
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        switch (code) {
            case "1":
                return "wa";
            case "2":
                return "st";
            case "3":
                return "ol";
            default:
                return "";
        }

    }

    public static String toTypeName(String typeCode) {
        // Codes "11" to "14" map one to one onto the names that toTypeCode maps back; a null
        // typeCode throws NullPointerException.
        switch (typeCode) {
            case "11":
                return "vw";
            case "12":
                return "ar";
            case "13":
                return "cp";
            case "14":
                return "mw";
            default:
                return "";
        }
    }

    public static String toTypeCode(String typeName) {
        switch (typeName) {
            case "vw":
                return "11";
            case "ar":
                return "12";
            case "cp":
                return "13";
            case "mw":
                return "14";
            default:
                return "";
        }
    }

    public static String toModeName(String modeCode) {
        switch (modeCode) {
            case "1":
                return "auto";
            case "2":
                return "border";
            case "3":
                return "singleRoom";
            case "4":
                return "spotArea";
            case "5":
                return "spot";
            case "6":
                return "customArea";
            default:
                return "";
        }
    }

    public static String toNumericCode(String abbrev) {
        if (TextUtils.isEmpty(abbrev)) {
            return "";
        }
        switch (abbrev) {
            case "wa":
                return "1";
            case "st":
                return "2";
            case "ol":
                return "3";
            default:
                return "";
        }
    }

    /**
     * Each character is picked on its own from the 62 letters and digits in alphabet; nextInt(62)
     * yields 0 to 61, exactly the alphabet's indices. A length of 0 or less gives "".
     */
    public static String randomString(int length) {
        String alphabet = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(alphabet.charAt(number));
        }
        return sb.toString();
    }

    public static int classifyMethodPrefix(String prefix) {
        // Only the first three characters, lowercased, are tested, so the input needs at least
        // three characters or substring throws StringIndexOutOfBoundsException. For example
        // "GetMapData" becomes "get" and yields GET_TYPE_ID, "onPos" becomes "onp", which starts
        // with "on", and "Stats" becomes "sta" and yields 0.
        prefix = prefix.substring(0, 3).toLowerCase();
        if (prefix.startsWith("get")) {
            return ProtocolKeys.GET_TYPE_ID;
        } else if (prefix.startsWith("on")) {
            return RobotMsgBean.UPSTREAM_DATA_ID;
        } else if (prefix.startsWith("set")) {
            return ProtocolKeys.SET_TYPE_ID;
        } else {
            return 0;
        }
    }

    public static boolean isArray(JsonElement array) {
        return array != null && !array.isJsonNull() && array.isJsonArray();
    }

    /**
     * json must be a JSON object. The result is true whenever dataKey is present under "data", even
     * when its value is an explicit JSON null.
     */
    public static boolean hasDataField(String json, String dataKey) {
        // A "data" member that is missing, JSON null or not an object falls to the false branch
        // below rather than throwing.
        JsonElement jsonData = new JsonParser().parse(json).getAsJsonObject().get(ProtocolKeys.KEY_DATA);
        if (!ProtocolUtils.isObject(jsonData)) {
            return false;
        }
        JsonElement data = jsonData.getAsJsonObject().get(dataKey);
        return data != null;
    }

    public static boolean isObject(JsonElement jsonElement) {
        return jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject();
    }

    public static Object parseValue(JsonElement valElement, Type classOfT) {
        if (isObject(valElement)) {
            // The "value" member must be present, since get returns null when it is absent and
            // getAsString then throws; its string content is itself JSON and is parsed a second
            // time, so {"value":"[1,2]"} reaches the array branch.
            String val = valElement.getAsJsonObject().get(ProtocolKeys.KEY_VALUE).getAsString();
            JsonElement value = new JsonParser().parse(val);
            // A JSON null or a primitive inner value such as "5" matches neither branch, and the
            // method returns null.
            if (!value.isJsonNull()) {
                if (value.isJsonObject()) {
                    JsonObject jsonValue = value.getAsJsonObject();
                    return new Gson().fromJson(jsonValue, classOfT);
                } else if (value.isJsonArray()) {
                    JsonArray jsonArray = value.getAsJsonArray();
                    return new Gson().fromJson(jsonArray, classOfT);
                }
            }
        }
        return null;
    }

    public static Object parseJson(String valElement, Type classOfT) {
        // Works like parseValue but on a bare JSON string with no "value" wrapper; a top-level
        // primitive also returns null.
        JsonElement jsonData = new JsonParser().parse(valElement);
        if (!jsonData.isJsonNull()) {
            if (jsonData.isJsonObject()) {
                JsonObject jsonObject = jsonData.getAsJsonObject();
                return new Gson().fromJson(jsonObject, classOfT);
            } else if (jsonData.isJsonArray()) {
                JsonArray jsonArray = jsonData.getAsJsonArray();
                return new Gson().fromJson(jsonArray, classOfT);
            }
        }
        return null;
    }
}
