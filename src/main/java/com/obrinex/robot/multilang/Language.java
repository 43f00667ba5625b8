package com.obrinex.robot.multilang;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 支持的语言
 */
public enum Language {
    ZH_CN("zh_cn"), // 中文简体
    ZH_TW("zh_tw"), // 中文繁体（台湾）
    EN("en"), // 英语
    DE("de"), // 德语
    ES("es"), // 西班牙语
    AR("ar"), // 阿拉伯语
    FR("fr"), // 法语
    IT("it"), // 意大利语
    JA("ja"), // 日语
    KO("ko"), // 韩语
    ID("id"), // 印尼语
    PT("pt"), // 葡萄牙语
    MS("ms"),  // 马来西亚语
    RU("ru"),  // 俄语
    TH("th"),  // 泰文
    HE("he"),  // 希伯来语
    VI("vi"),  // 越南语
    PL("pl"),  // 波兰语
    TR("tr"),  // 土耳其语
    SV("sv"),  // 瑞典语
    NO("no"),  // 挪威语
    DA("da"),  // 丹麦语
    FI("fi");  // 芬兰语

    private String lang;

    Language(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    public static Language[] allLang() {
        return Language.values();
    }

    /**
     * Matches the code case-insensitively, so "EN" and "en" both give EN. Null, empty or unknown
     * codes return null, and callers pick their own default.
     */
    public static Language enumFromLang(String lang) {
        if (TextUtils.isEmpty(lang)) {
            return null;
        }
        String powerLang = lang.toLowerCase(Locale.ROOT);
        for (Language value : values()) {
            if (value.getLang().equals(powerLang)) {
                return value;
            }
        }
        return null;
    }
}
