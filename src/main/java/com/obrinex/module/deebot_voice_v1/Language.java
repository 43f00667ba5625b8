/*
 * Voice languages a device can use, each pairing a short language code with a display name written
 * in that language. getEnum maps a code from outside to a constant, and getLanguageCode hands the
 * code back in upper case, so lookups work whatever the case on either side.
 */
package com.obrinex.module.deebot_voice_v1;

public enum Language {


    ARABIC("ar", "العربية"), CZECH("cs", "český"), DANISH("da", "Dansk"), DUTCH("nl", "Nederlands"),
    CHINESE("zh", "普通话"), ENGLISH("en", "English"), ESTONIAN("et", "Eesti"),
    HEBREW("he", "עברי"), HUNGARIAN("hu", "Magyar"), INDONESIAN("id", "Indonesia"),
    LATVIAN("lv", "Latvijas"), LITHUANIAN("lt", "Lietuvos"), NORWEGIAN("no", "Norsk språk"),
    FARSI("fa", "فارسی"), POLISH("pl", "Polski"), PORTUGUESE("pt", "Português"),


    SWEDISH("sv", "Svenska"), CANTONESE("hk", "粤語"), MANDARIN("tw", "國語"),
    THAI("th", "ไทย"), BAHASAMALAY("my", "Malay"),


    GERMAN("de", "Deutsch"), FRENCH("fr", "Français"), SPANISH("es", "Español"),
    ITALIAN("it", "Lingua italiana"), RUSSIAN("ru", "P\u0443\u0441\u0441\u043a\u0438\u0439"), SLOVAKIAN("sk", "Slovenský jazyk"),
    KOREAN("ko", "한국어"), JAPANESE("ja", "日本語");


    private final String languageCode;
    private final String languageName;

    private Language(final String languageCode, final String languageName) {
        this.languageCode = languageCode;
        this.languageName = languageName;
    }

    /**
     * Compares case-insensitively against the upper-cased code, e.g. "en" and "EN" both give
     * ENGLISH; an unknown code or null gives null, so callers must check the result.
     */
    public static Language getEnum(final String text) {
        for (final Language l : Language.values()) {
            if (l.getLanguageCode().equalsIgnoreCase(text)) {
                return l;
            }
        }
        return null;
    }

    public String getLanguageCode() {
        // Stored lower case but returned upper case, e.g. DUTCH gives "NL".
        return languageCode.toUpperCase();
    }

    public String getLanguageName() {
        return languageName;
    }
}
