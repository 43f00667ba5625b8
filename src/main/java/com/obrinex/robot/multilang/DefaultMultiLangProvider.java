/*
 * Holds the key-value text table for one language. It fills the table by asking a
 * LangResourceReader for JSON text and copying each top-level entry into langMap. getInstance
 * creates one shared provider wired to an AssetLangProvider reader. loadLanguage or loadByName
 * must run before getText returns anything but empty strings. The current language and langMap
 * together decide whether a load call rereads the resource.
 */
package com.obrinex.robot.multilang;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obrinex.robot.multilang.keys.AssetLangProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultMultiLangProvider implements MultiLangProvider {
    private static final String TAG = "d";

    private static volatile DefaultMultiLangProvider instance;

    protected Language language;
    protected HashMap<String, String> langMap = new HashMap<String, String>();
    protected LangResourceReader resourceReader;
    protected String version;

    private DefaultMultiLangProvider() {
        super();
    }

    /**
     * Double-checked creation: the volatile field is assigned only after the reader is set, so a
     * thread that sees a non-null instance also sees its reader.
     */
    public static MultiLangProvider getInstance() {
        if (instance == null) {
            synchronized (DefaultMultiLangProvider.class) {
                if (instance == null) {
                    DefaultMultiLangProvider provider = new DefaultMultiLangProvider();
                    provider.setResourceReader(new AssetLangProvider());
                    instance = provider;
                }
            }
        }
        return instance;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public Language getLanguage() {
        return language;
    }

    @Override
    public String[] getTexts(String... keys) {
        // A null key array gives null. Otherwise the result has the same length, with an empty
        // string for each unknown key.
        if (keys == null) {
            return null;
        }
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = getText(keys[i]);
        }
        return values;
    }

    @Override
    public MultiLangLoadResult loadByName(Context context, String lang) {
        // An empty or unknown name gives null here, so loadLanguage then throws
        // IllegalStateException.
        Language language = Language.enumFromLang(lang);
        return loadLanguage(context, language);
    }

    @Override
    public String[] getTextsCompat(String... keys) {
        if (keys == null) {
            return null;
        }
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = getTextCompat(keys[i]);
        }
        return values;
    }

    @Override
    public HashMap<String, String> getLangMap() {
        return langMap;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setResourceReader(LangResourceReader langMapResReader) {
        this.resourceReader = langMapResReader;
        // Clearing the language makes the next loadLanguage call see a different language and
        // reread through the new reader, even when the same language is requested.
        language = null;
    }

    @Override
    public String getText(String key) {
        // Never returns null: a null or empty key, a missing key or an empty value all give an
        // empty string.
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        String text = langMap.get(key);
        return !TextUtils.isEmpty(text) ? text : "";
    }

    @Override
    public MultiLangLoadResult loadLanguage(Context context, Language language) {
        if (language == null) {
            throw new IllegalStateException("=== loaded language can't be null");
        }
        // Rereads when the language changes or the table is empty. Loading EN twice reads once,
        // but if the first read failed and left langMap empty, the second call tries again. The
        // language is recorded before reading, so it stays set even when the load fails.
        if (!language.equals(this.language) || langMap.size() <= 0) {
            this.language = language;
            langMap.clear();
            return loadFromReader(context, language, langMap);
        }
        return MultiLangLoadResult.SUCCESS;
    }

    @Override
    public String getTextCompat(String key) {
        return getText(key);
    }

    @Override
    public void reload() {}

    /**
     * Fills result from a flat JSON object of string values and reports whether the text parsed.
     * Null or empty text gives FALSE without parsing. Malformed text fails in the JSONObject
     * constructor before any entry is added.
     */
    protected Boolean parseJson(String json, Map<String, String> result) {
        if (TextUtils.isEmpty(json)) {
            return Boolean.FALSE;
        }

        try {
            JSONObject jo = new JSONObject(json);
            Iterator<String> keys = jo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = (String) jo.get(key);
                result.put(key, value);
            }
        } catch (JSONException e) {
            Log.e(TAG, "=== convert json failed");
            e.printStackTrace();
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    protected MultiLangLoadResult loadFromReader(Context context, Language language, Map<String, String> result) {
        // NOT_FOUND comes only from this branch; an empty or malformed resource gives FAIL
        // instead.
        if (resourceReader == null) {
            Log.e(TAG, "=== readLangResToMap must set readCreator at first");
            return MultiLangLoadResult.NOT_FOUND;
        }
        String text = resourceReader.readResource(context, language);
        if (!parseJson(text, result)) {
            Log.e(TAG, "=== loaded failed");
            return MultiLangLoadResult.FAIL;
        }
        return MultiLangLoadResult.SUCCESS;
    }
}
