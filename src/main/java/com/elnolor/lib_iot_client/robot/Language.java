/*
 * Maps a fixed set of language codes to display names, with a lookup by code that ignores case.
 */
package com.elnolor.lib_iot_client.robot;

public enum Language {

    ARABIC("ar", "العربية"),
    CZECH("cs", "český"),
    DANISH("da", "Dansk"),
    DUTCH("nl", "Nederlands"),
    CHINESE("zh", "普通话"),
    ENGLISH("en", "English"),
    ESTONIAN("et", "Eesti"),
    HEBREW("he", "עברי"),
    HUNGARIAN("hu", "Magyar"),
    INDONESIAN("id", "Indonesia"),
    LATVIAN("lv", "Latvijas"),
    LITHUANIAN("lt", "Lietuvos"),
    NORWEGIAN("no", "Norsk språk"),
    FARSI("fa", "فارسی"),
    POLISH("pl", "Polski"),
    PORTUGUESE("pt", "Português"),
    SWEDISH("sv", "Svenska"),
    CANTONESE("hk", "粤語"),
    MANDARIN("tw", "國語"),
    THAI("th", "ไทย"),
    BAHASAMALAY("my", "Malay"),
    GERMAN("de", "Deutsch"),
    FRENCH("fr", "Français"),
    SPANISH("es", "Español"),
    ITALIAN("it", "Italiano"),
    RUSSIAN("ru", "P\u0443\u0441\u0441\u043a\u0438\u0439"),
    SLOVAKIAN("sk", "Slovenský jazyk"),
    KOREAN("ko", "한국어"),
    VIETNAMES("vn", "Tiếng Việt"),
    JAPANESE("ja", "日本語");

    private final String languageCode;
    private final String languageName;

    Language(String code, String name) {
        this.languageCode = code;
        this.languageName = name;
    }

    /**
     * Returns the first constant whose code matches, ignoring case, so "en" and "EN" both give
     * ENGLISH; an unknown code gives null, and so does null, since equalsIgnoreCase(null) is
     * false.
     */
    public static Language getEnum(String code) {
        for (Language v : values()) {
            if (v.getLanguageCode().equalsIgnoreCase(code)) {
                return v;
            }
        }

        return null;
    }


    /**
     * Returns the stored lowercase code in upper case, e.g. "EN" for ENGLISH, so any comparison
     * against it must ignore case as getEnum does.
     */
    public String getLanguageCode() {
        return languageCode.toUpperCase();
    }

    public String getLanguageName() {
        return languageName;
    }



}
