/*
 * Translates between short text codes and their numeric string forms through three separate pairs
 * of lookup tables. Two-letter codes map to "1"-"3", type abbreviations to "11"-"14", and map-type
 * names to "1"-"6". Each pair is mutually inverse and matching is case-sensitive. Unknown non-null
 * input maps to an empty string.
 */
package com.obrinex.eco_tools;

import android.text.TextUtils;

public class CodeConverter {

    public static String shortCodeToNumber(String shortCode) {
        //WA("1"),ST("2") ,OL("3");
        if (TextUtils.isEmpty(shortCode)) {
            return "";
        }
        // The empty check above keeps null out of the switch. Matching is lower-case only, so "WA"
        // returns "".
        switch (shortCode) {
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

    public static String numberToShortCode(String number) {
        //WA("wa"),ST("st") ,OL("ol");
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        switch (number) {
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

    /**
     * vw("11"),ar("12"),cp("13"),mw("14")
     */
    public static String numberToTypeAbbrev(String number) {
        // There is no empty check here: "" falls to default, while null makes the switch throw
        // NullPointerException. typeAbbrevToNumber and both map-type methods behave the same way.
        switch (number) {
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


    public static String typeAbbrevToNumber(String typeAbb) {
        switch (typeAbb) {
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

    /**
     * Names must match exactly, e.g. "singleRoom" gives "3" but "singleroom" gives "".
     */
    public static String mapTypeToNumber(String mapType) {
        switch (mapType) {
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
        }
        return "";
    }

    /**
     * Inverse of mapTypeToNumber; numbers outside "1"-"6" fall out of the switch to the trailing
     * return.
     */
    public static String numberToMapType(String mapType) {
        switch (mapType) {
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
        }
        return "";
    }
}
