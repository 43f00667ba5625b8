/*
 * Maps a country code to the language to fall back on. The code cn in any letter case gives ZH_CN,
 * and null, empty or any other code gives EN; for example, CN yields ZH_CN and TW yields EN. Each
 * pair of getters returns the same field.
 */
package com.obrinex.robot.multilang;

import android.text.TextUtils;

/**
 * 用户所在国家，根据国家代码决定备用加载的语言
 */
public class LangSetting {
    private Language language;
    private String countryCode;

    public LangSetting(String countryCode) {
        this.countryCode = countryCode;

        if (TextUtils.isEmpty(countryCode)) {
            language = Language.EN;
        } else if (countryCode.toLowerCase().equals("cn")) {
            language = Language.ZH_CN;
        } else {
            language = Language.EN;
        }
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Language getLanguage() {
        return language;
    }

    public String getCode() {
        return countryCode;
    }

    public Language getDefaultLanguage() {
        return language;
    }
}
