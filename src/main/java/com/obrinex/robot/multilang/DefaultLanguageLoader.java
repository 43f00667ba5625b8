/*
 * Keeps one language pack in memory as a flat key-to-text map inside a single shared loader, which
 * getInstance creates lazily with an asset reader. loadLanguage records the requested language,
 * clears the map, asks the current reader for that pack's JSON text and copies its top-level
 * entries into the map. Every lookup then reads only that map. The language, map and reader are
 * shared state, so setReader must come before loadLanguage for a new source to be used.
 */
package com.obrinex.robot.multilang;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.robot.multilang.assets.AssetLangReader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import logging.ErrorLogger;

public class DefaultLanguageLoader implements LanguageLoader {
    private static final String TAG = "d";
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a loader whose reader
     * is already set.
     */
    private static volatile LanguageLoader instance = null;
    protected String version;
    /**
     * getStringMap returns this same map, so changes made through it show up in later lookups.
     */
    protected HashMap<String, String> strings = new HashMap<>();
    protected Language language;
    protected LangReader reader;

    private DefaultLanguageLoader() {

    }

    public static LanguageLoader getInstance() {
        if (instance == null) {
            synchronized (DefaultLanguageLoader.class) {
                if (instance == null) {
                    // The reader is attached before the loader is published to instance, so no
                    // caller gets one without a reader.
                    LanguageLoader loader = new DefaultLanguageLoader();
                    loader.setReader(new AssetLangReader());
                    instance = loader;
                }
            }
        }
        return instance;
    }

    @Override
    public void release() {

    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public Language getLanguage() {
        return language;
    }

    @Override
    public void setReader(LangReader reader) {
        this.reader = reader;
        // Clearing the language defeats the early return in loadLanguage, so the next load reads
        // from the new reader even for the same language.
        this.language = null;
    }

    @Override
    public String getString(String strKey) {
        if(TextUtils.isEmpty(strKey))
            return "";
        String result = strings.get(strKey);

        // A missing key and a key mapped to empty text both give "", so callers cannot tell them
        // apart.
        if (TextUtils.isEmpty(result))
            result = "";
        return result;
    }

    @Override
    public String[] getStrings(String... strKeys) {
        // A null array gives null, while null or empty keys inside it give "".
        if (strKeys == null)
            return null;

        String[] result = new String[strKeys.length];
        for (int i = 0; i < strKeys.length; i++)
            result[i] = getString(strKeys[i]);
        return result;
    }

    /**
     * 切换语言包
     * @param lang 语言英文名字
     */
    @Override
    public MultiLangLoadResult loadLanguageByName(Context context, String lang) {
        return loadLanguage(context, Language.enumFromLang(lang));
    }

    /**
     * 切换语言包
     * @param lang 语言枚举
     */
    @Override
    public MultiLangLoadResult loadLanguage(Context context, Language lang) {
        if (lang == null)
            throw new IllegalStateException("=== loaded language can't be null");

        // Reuse the loaded pack only when it is the same language and the map holds entries; an
        // empty map left by an earlier unsuccessful read makes it read again.
        if (lang.equals(language) && strings.size() > 0)
            return MultiLangLoadResult.SUCCESS;

        // The language is recorded before reading, so after NOT_FOUND or FAIL getLanguage still
        // names the requested language.
        language = lang;
        strings.clear();

        return readLanguageToMap(context, lang, strings);
    }

    @Override
    public HashMap<String, String> getStringMap() {
        return strings;
    }

    @Override
    public String getText(String strKey) {
        return getString(strKey);
    }

    @Override
    public String[] getTexts(String... strKeys) {
        if (strKeys == null)
            return null;

        String[] result = new String[strKeys.length];
        for (int i = 0; i < strKeys.length; i++)
            result[i] = getText(strKeys[i]);
        return result;
    }

    protected Boolean parseJson(String string, Map<String, String> result) {
        if (TextUtils.isEmpty(string))
            return false;

        try {
            JSONObject json = new JSONObject(string);
            Iterator<String> iterator = json.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                // Each top-level key is stored with its value cast to String, replacing any entry
                // already held under that key.
                result.put(key, (String) json.get(key));
            }
        } catch (JSONException e) {
            ErrorLogger.error(TAG, "=== convert json failed");
            ErrorLogger.logException(e);
            return false;
        }
        return true;
    }

    protected MultiLangLoadResult readLanguageToMap(Context context, Language language, Map<String, String> result) {
        // A missing reader is reported as NOT_FOUND, the same result as a missing pack.
        if (reader == null) {
            ErrorLogger.error(TAG, "=== readLangResToMap must set readCreator at first");
            return MultiLangLoadResult.NOT_FOUND;
        }

        String json = reader.read(context, language);
        // A pack that isn't there (the reader gives nothing) is NOT_FOUND too; one that doesn't
        // parse is FAIL.
        if (TextUtils.isEmpty(json)) {
            ErrorLogger.error(TAG, "=== " + language.getLang() + " not found");
            return MultiLangLoadResult.NOT_FOUND;
        }
        if (!parseJson(json, result)) {
            ErrorLogger.error(TAG, "=== loaded failed");
            return MultiLangLoadResult.FAIL;
        }
        return MultiLangLoadResult.SUCCESS;
    }
}
