/*
 * Describes a language-pack service: pick a reader, load a pack by enum or by name, then look
 * texts up by key one at a time, as arrays or as the whole map. Lookups give empty text until a
 * pack is loaded, and after setReader a new load is needed. The default methods are aliases that
 * forward to getString, getStrings or getStringMap.
 */
package com.obrinex.robot.multilang;

import android.content.Context;

import java.util.HashMap;

public interface LanguageLoader {

    void release();

    /**
     * 设置语言包版本号
     * @param version   语言包版本号
     */
    void setVersion(String version);


    String getVersion();

    /**
     * 设置语言包读取器，用于设置获取语言包的方式
     */
    void setReader(LangReader reader);

    /**
     * 根据Key值获取值
     */
    String getString(String strKey);

    /**
     * 获取加载的语言
     */
    Language getLanguage();

    /**
     * 根据Key值获取值
     */
    String[] getStrings(String... strKeys);

    MultiLangLoadResult loadLanguageByName(Context app, String language);

    /**
     * Gives SUCCESS, NOT_FOUND or FAIL; MultiLangBuilder falls back to another language only on
     * NOT_FOUND.
     */
    MultiLangLoadResult loadLanguage(Context app, Language language);

    HashMap<String, String> getStringMap();

    String getText(String strKey);

    String[] getTexts(String... strKeys);

    // The same lookup under the other names its callers use.
    default String get(String strKey) {
        return getString(strKey);
    }

    default String i18n(String strKey) {
        return getString(strKey);
    }

    default String i18nhtml(String strKey) {
        return getString(strKey);
    }

    default String translate(String strKey) {
        return getString(strKey);
    }

    default String getStringById(String strKey) {
        return getString(strKey);
    }

    default String getStringByKey(String strKey) {
        return getString(strKey);
    }

    default String getStringFromJsonById(String strKey) {
        return getString(strKey);
    }

    default String getStringInPackage(String strKey) {
        return getString(strKey);
    }

    default String[] translateAll(String... strKeys) {
        return getStrings(strKeys);
    }

    default HashMap<String, String> getTranslationMap() {
        return getStringMap();
    }
}
