/*
 * Lists the voice languages, each with a short code stored in lower case and a display name.
 * Lookup and output treat codes in different cases: getEnum compares ignoring case, while
 * getLanguageCode upper-cases on each call.
 */
package com.obrinex.module.deebot_voice_v2;

public enum Language {
    ARABIC("ar","\u0627\u0644\u0639\u0631\u0628\u064a\u0629"),
    CZECH("cs","\u010desk\u00fd"),
    DANISH("da","Dansk"),
    DUTCH("nl","Nederlands"),
    CHINESE("zh","\u666e\u901a\u8bdd"),
    ENGLISH("en","English"),
    ESTONIAN("et","Eesti"),
    HEBREW("he","\u05e2\u05d1\u05e8\u05d9"),
    HUNGARIAN("hu","Magyar"),
    INDONESIAN("id","Indonesia"),
    LATVIAN("lv","Latvijas"),
    LITHUANIAN("lt","Lietuvos"),
    NORWEGIAN("no","Norsk spr\u00e5k"),
    FARSI("fa","\u0641\u0627\u0631\u0633\u06cc"),
    POLISH("pl","Polski"),
    PORTUGUESE("pt","Portugu\u00eas"),
    SWEDISH("sv","Svenska"),
    CANTONESE("hk","\u7ca4\u8a9e"),
    MANDARIN("tw","\u570b\u8a9e"),
    THAI("th","\u0e44\u0e17\u0e22"),
    BAHASAMALAY("my","Malay"),
    GERMAN("de","Deutsch"),
    FRENCH("fr","Fran\u00e7ais"),
    SPANISH("es","Espa\u00f1ol"),
    ITALIAN("it","Italiano"),
    RUSSIAN("ru","P\u0443\u0441\u0441\u043a\u0438\u0439"),
    SLOVAKIAN("sk","Slovensk\u00fd jazyk"),
    KOREAN("ko","\ud55c\uad6d\uc5b4"),
    JAPANESE("ja","\u65e5\u672c\u8a9e"),
    VIETNAMESE("vn","Ti\u1ebfng Vi\u1ec7t");


    private final String languageCode;
    private final String languageName;

    Language(String code, String name) {
        this.languageCode=code;
        this.languageName=name;
    }

    /**
     * Checks each constant in declaration order and returns the first match, so "DE", "de" and
     * "De" all give GERMAN; an unknown code or null gives null, since equalsIgnoreCase(null) is
     * false.
     */
    public static Language getEnum(String code){
        Language[] languages = values();
        for (Language language : languages){
            if (language.getLanguageCode().equalsIgnoreCase(code)){
                return language;
            }
        }
        return null;
    }

    /**
     * Returns the upper-cased code, e.g. "de" becomes "DE", so any code compared with plain equals
     * must be upper case; getEnum accepts this form back.
     */
    public String getLanguageCode() {
        return languageCode.toUpperCase();
    }

    public String getLanguageName() {
        return languageName;
    }
}
