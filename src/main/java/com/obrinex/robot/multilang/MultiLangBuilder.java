/*
 * Static front end that stores the chosen language, a LangSetting built from the country code and
 * the shared loader, so init must run before anything else. The public methods that load or switch
 * readers call checkInitialized and throw IllegalStateException when init was skipped. Loading
 * falls back from the requested language to the country's default and, in ensureLanguage, on to
 * ZH_CN.
 */
package com.obrinex.robot.multilang;

import android.content.Context;

import com.obrinex.robot.multilang.assets.AssetLangReader;
import com.obrinex.robot.multilang.assets.PathLangReader;

import logging.ErrorLogger;

public class MultiLangBuilder {
    private static final String TAG = MultiLangBuilder.class.getSimpleName();
    private static LanguageLoader loader;
    private static Language language;
    private static LangSetting country;

    protected static void checkInitialized() {
        if (loader == null) throw new IllegalStateException("=== Please builder(String language) first");
        if (language == null) throw new IllegalStateException("=== Please builder(String language) first and set right language");
        if (country == null) throw new IllegalStateException("=== Please builder(String language) first and set right country");
    }

    public static LanguageLoader getLoader() {
        checkInitialized();
        return loader;
    }

    public static LanguageLoader init(String lang, String country) {
        language = Language.enumFromLang(lang);
        // An unknown language name becomes EN, so the language check in checkInitialized passes
        // after any init.
        if (language == null) language = Language.EN;
        MultiLangBuilder.country = new LangSetting(country);
        // Every init returns the same shared loader; its reader and loaded pack stay as they were.
        loader = DefaultLanguageLoader.getInstance();
        return loader;
    }

    public static LangSetting getCountry() {
        return country;
    }

    public static LangSetting getLangConfig() {
        return country;
    }

    public static LangSetting getCountryInfo() {
        return country;
    }

    public static LanguageLoader getInstance() {
        return getLoader();
    }

    public static LanguageLoader getProvider() {
        return getLoader();
    }

    public static Language getLanguage() {
        return language;
    }

    public static Language getCurrentLanguage() {
        return language;
    }

    protected static boolean isSupported(Language[] supportLang) {
        checkInitialized();
        if (supportLang == null) throw new IllegalStateException("=== SupportLangs not null");
        for (Language support : supportLang) if (language.equals(support)) return true;
        return false;
    }

    /**
     * 如果指定的语言不存在，切换到对应国家默认语言
     */
    public static void loadOrFallback(Context app) {
        checkInitialized();
        // Only NOT_FOUND triggers the fallback; a pack that was found but failed to parse stays
        // the current language.
        if (loader.loadLanguage(app, language).equals(MultiLangLoadResult.NOT_FOUND)) {
            // The stored language switches to the country default even when that pack is also
            // missing.
            MultiLangBuilder.language = country.getDefaultLanguage();
            tryLoad(app, country.getDefaultLanguage());
        }
    }

    /**
     * 确定可切换的语言
     * 如果指定的语言受支持，使用它
     * 否则切换到国家默认语言
     * 如果都不存在使用中文
     */
    public static void ensureLanguage(Context app, Language[] supportLanguages) {
        checkInitialized();
        if (isSupported(supportLanguages)) {
            loadOrFallback(app);
        } else {
            // An unsupported language is never loaded and the stored language is left as is; for
            // example EN with supported {ZH_CN} loads the country default, or ZH_CN if that is
            // missing, while getLanguage still reports EN.
            if (!tryLoad(app, country.getDefaultLanguage())) {
                tryLoad(app, Language.ZH_CN);
            }
        }
    }

    public static void loadSupportedLanguage(Context app, Language[] supportLanguages) {
        ensureLanguage(app, supportLanguages);
    }

    protected static boolean tryLoad(Context app, Language country) {
        // Any result other than NOT_FOUND, FAIL included, counts as loaded.
        if (!loader.loadLanguage(app, country).equals(MultiLangLoadResult.NOT_FOUND)) {
            return true;
        }
        // The parameter named country hides the field, so the field is reached through the class
        // name.
        ErrorLogger.error(TAG, "=== " + MultiLangBuilder.country.getCountryCode() + " language " + country.getLang() + " can't find");
        return false;
    }

    public enum MultiLangCreator {
        Assets,
        FilePath
    }

    public static void setCreator(MultiLangCreator multiLangCreator, String path) {
        checkInitialized();
        // Any value other than FilePath, null included, selects the asset reader; setReader clears
        // the loaded language, so a load must follow.
        if (MultiLangCreator.FilePath.equals(multiLangCreator)) {
            loader.setReader(new PathLangReader(path));
        } else {
            loader.setReader(new AssetLangReader());
        }
    }
}
