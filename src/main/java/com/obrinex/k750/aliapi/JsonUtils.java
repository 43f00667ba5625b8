/*
 * Converts between the app's clean-mode, level and function names and the numeric string codes the
 * device uses, and offers small helpers for random strings, method-name classification and binding
 * Gson trees to typed objects. Each name-to-code method and its code-to-name partner are exact
 * inverses, and an unknown input maps to an empty string rather than failing. The JSON helpers use
 * isJsonObjectElement as the guard before reading members.
 */
package com.obrinex.k750.aliapi;

import android.text.TextUtils;

import com.obrinex.k750.robotmanager.RobotMsgBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Random;

public class JsonUtils {

    /**
     * Maps codes 1 to 6 onto mode names; for example, "4" gives "spotArea". A null code throws
     * NullPointerException, because switching on a null String does.
     */
    public static String cleanModeFromCode(String code) {
        switch (code) {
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

    public static String cleanModeToCode(String cleanMode) {
        switch (cleanMode) {
            case "auto":
                return "1";
            case "border":
                return "2";
            case "singleRoom":
                return "3";
            case "spotArea":
                return "4";
            case "spot":
                return "5";
            case "customArea":
                return "6";
            default:
                return "";
        }

    }

    /**
     * Unlike the clean-mode and function converters, null or empty input is caught by TextUtils
     * and yields an empty string instead of throwing.
     */
    public static String levelToCode(String level) {
        if (TextUtils.isEmpty(level)) {
            return "";
        }
        switch (level) {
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
     * Function codes use 11 to 14, a range separate from the level codes 1 to 3, so the two sets
     * never collide.
     */
    public static String functionToCode(String function) {
        switch (function) {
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

    public static String levelFromCode(String code) {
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

    public static String functionFromCode(String code) {
        switch (code) {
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

    /**
     * Builds count characters drawn from a table of 26 lower-case letters, 26 upper-case letters
     * and 10 digits; nextInt(62) matches that length, so every index is valid. A count of 0 gives
     * an empty string.
     */
    public static String randomString(int count) {
        String str = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            int number = random.nextInt(62);//[0,62)
            sb.append(str.charAt(number));
        }
        return sb.toString();

    }

    /**
     * Classifies by the lower-cased first three characters. For example, "onBattery" gives "onb",
     * which starts with "on" and returns UPSTREAM_DATA_ID, while "SetSpeed" gives "set". Names
     * shorter than three characters throw from substring, and any other prefix returns 0.
     */
    public static int getMethodType(String methodName) {
        String prefix = methodName.substring(0, 3).toLowerCase();
        int methodType = 0;
        if (prefix.startsWith("get")) {
            methodType = 20181029;
        } else if (prefix.startsWith("on")) {
            methodType = RobotMsgBean.UPSTREAM_DATA_ID;
        } else if (prefix.startsWith("set")) {
            methodType = 20181028;
        }
        return methodType;
    }

    public static boolean isJsonArrayElement(JsonElement element) {
        return element != null &&
                !element.isJsonNull() &&
                element.isJsonArray();
    }

    /**
     * Expects value to be a JSON object, because anything else throws from getAsJsonObject.
     * Returns true only when its data member is an object that contains key.
     */
    public static boolean hasDataKey(String value, String key) {

        JsonParser parser = new JsonParser();
        JsonElement el = parser.parse(value).getAsJsonObject().get("data");
        if (!isJsonObjectElement(el)) {
            return false;
        }
        JsonObject dataObj = el.getAsJsonObject();
        return dataObj.get(key) != null;
    }


    public static boolean isJsonObjectElement(JsonElement element) {
        return element != null &&
                !element.isJsonNull() &&
                element.isJsonObject();
    }

    /**
     * Reads a double-encoded payload: the element's value member holds a JSON string, which is
     * parsed again and bound to type. A null or non-object element returns null, a missing value
     * member throws, and an inner primitive returns null.
     */
    public static Object parseElementValue(JsonElement element, Type type) {

        if (!isJsonObjectElement(element)) {
            return null;
        }
        JsonObject obj = element.getAsJsonObject();
        JsonElement valueEl = obj.get("value");
        String dataValue = valueEl.getAsString();
        JsonParser parser = new JsonParser();
        JsonElement valueObjEl = parser.parse(dataValue);
        if (valueObjEl.isJsonNull()) {
            return null;
        } else if (valueObjEl.isJsonObject()) {
            JsonObject valueObj = valueObjEl.getAsJsonObject();
            return new Gson().fromJson(valueObj, type);
        } else if (valueObjEl.isJsonArray()) {
            JsonArray valueArray = valueObjEl.getAsJsonArray();
            return new Gson().fromJson(valueArray, type);
        }
        return null;
    }

    /**
     * Same binding as parseElementValue, but for a plain JSON string; JSON null or a top-level
     * primitive yields null.
     */
    public static Object parseJsonString(String json, Type type) {
        JsonParser parser = new JsonParser();
        JsonElement valueObjEl = parser.parse(json);
        if (valueObjEl.isJsonNull()) {
            return null;
        } else if (valueObjEl.isJsonObject()) {
            JsonObject valueObj = valueObjEl.getAsJsonObject();
            return new Gson().fromJson(valueObj, type);
        } else if (valueObjEl.isJsonArray()) {
            JsonArray valueArray = valueObjEl.getAsJsonArray();
            return new Gson().fromJson(valueArray, type);
        }
        return null;
    }
}
