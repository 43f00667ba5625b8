/*
 * Lower-case language codes, where Chinese carries a region suffix after an underscore.
 */
package com.obrinex.globalapp.multilang.setvalue;

/**
 * constants for the language codes
 *
 *
 */
public class LanguageCodes {

    /**
     * This is the same form getDefaultLanguage returns for zh locales; upper-cased to ZH_CN, it is
     * the value setSystemLanguage, getAreaCodes and isChineseSimplified test for.
     */
    public static final String ZH_CN = "zh_cn";

    public static final String ZH_TW = "zh_tw";
    public static final String EN = "en";
    public static final String DE = "de";
    public static final String AR = "ar";
    public static final String ES = "es";
    public static final String FR = "fr";
    public static final String IT = "it";
    public static final String JA = "ja";
    public static final String KO = "ko";
    public static final String ID = "id";

    /**
     * The other codes are bare two-letter language codes, like those Locale.getLanguage returns.
     */
    public static final String PT = "pt";

    public static final String MS = "ms";
    public static final String RU = "ru";

    public static final String TH = "th";
    public static final String HE = "he";
    public static final String VI = "vi";
    public static final String TR = "tr";
    public static final String PL = "pl";

    public static final String SV = "sv";
    public static final String NO = "no";
    public static final String DA = "da";
    public static final String FI = "fi";
}
