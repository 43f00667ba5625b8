/*
 * Static helpers for the push reply handling: paired tables that turn mode, status and part names
 * into short numeric codes and back, a random string builder, an action id lookup from a message
 * name prefix, and Gson checks on reply JSON. Each to…Code method and its matching reverse method
 * are inverses over the listed values, and any other input gives "". The JSON helpers use
 * isValidObject, so a null element, a JSON null and a non-object element are all rejected the same
 * way.
 */
package com.obrinex.robot.alipush;

import android.text.TextUtils;

import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Random;

public class ResponseUtils {
    /**
     * Each character is drawn from the 62-character set (26 lower case, 26 upper case, 10 digits),
     * which is why nextInt(62) covers every index; a length of 0 returns "".
     */
    public static String randomString(int length) {
        Random random = new Random();
        StringBuffer sBuffer = new StringBuffer();
        String chars = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        for (int i = 0; i < length; i++) {
            sBuffer.append(chars.charAt(random.nextInt(62)));
        }
        return sBuffer.toString();
    }

    /**
     * Unlike the status methods, this switch has no empty check, so a null name throws
     * NullPointerException; the same holds for toModeName, toPartCode and toPartAbbr.
     */
    public static String toModeCode(String modeName) {
        switch (modeName) {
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

    public static String toStatusCode(String status) {
        // TextUtils.isEmpty covers both null and "", so these never reach the switch.
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        switch (status) {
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

    public static String toStatusAbbr(String status) {
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        switch (status) {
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

    public static String toPartCode(String part) {
        switch (part) {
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

    public static String toPartAbbr(String part) {
        switch (part) {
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

    // maps a message name to its action id by its "get" / "on" / "set" prefix
    public static int parseActionId(String name) {
        // The name must be at least three characters long or substring throws; lower-casing lets
        // "GetX" and "getX" match alike, and "on" is tested against the first two of the three
        // characters, so "onBattery" gives "onb" and matches.
        String temp = name.substring(0, 3).toLowerCase();
        if (temp.startsWith("get")) {
            return 20181029;
        } else if (temp.startsWith("on")) {
            return RobotMsgBean.UPSTREAM_DATA_ID;
        } else if (temp.startsWith("set")) {
            return 20181028;
        } else {
            // Any other prefix, such as "upd", yields 0, which does not match the ids returned
            // above.
            return 0;
        }
    }


    /**
     * The whole origin string is parsed again on every call; true only when "data" is an object
     * holding the field, and a field present with a JSON null value still counts.
     */
    public static boolean hasDataField(String origin, String field) {
        JsonElement dataArray = new JsonParser().parse(origin).getAsJsonObject().get("data");
        if(!ResponseUtils.isValidObject(dataArray))
            return false;
        return dataArray.getAsJsonObject().get(field) != null;
    }

    public static boolean isValidObject(JsonElement element) {
        return element != null && !element.isJsonNull()&&element.isJsonObject();
    }
    /**
     * Expects an element such as {"value":"{\"a\":1}"}: the value is a string holding JSON text,
     * parsed a second time, and an inner object or array is mapped to type by Gson; an inner
     * primitive or null gives null.
     */
    public static Object parseValue(JsonElement element,Type type) {
        if (ResponseUtils.isValidObject(element))
        {
            String valueStr = element.getAsJsonObject().get("value").getAsString();
            JsonElement valueEle = new JsonParser().parse(valueStr);
            if (!valueEle.isJsonNull())
            {
                if (valueEle.isJsonObject()) {
                    JsonObject jo = valueEle.getAsJsonObject();
                    return new Gson().fromJson(jo, type);
                }else if (valueEle.isJsonArray()) {
                    JsonArray jo = valueEle.getAsJsonArray();
                    return new Gson().fromJson(jo, type);
                }
            }
        }
        return null;
    }

}
