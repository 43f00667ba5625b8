/*
 * Contract for a text provider: load one language's key-value table, then read texts by key, one
 * at a time or as arrays. In DefaultMultiLangProvider, the compat methods return the same results
 * as their plain counterparts.
 */
package com.obrinex.robot.multilang;

import android.content.Context;

import java.util.HashMap;

public interface MultiLangProvider {

    public void setVersion(String version);

    public Language getLanguage();

    public String[] getTexts(String... keys);

    public MultiLangLoadResult loadByName(Context context, String lang);

    public String[] getTextsCompat(String... keys);

    public HashMap<String, String> getLangMap();

    public void reload();

    public String getVersion();

    public void setResourceReader(LangResourceReader langMapResReader);

    public String getText(String key);

    public MultiLangLoadResult loadLanguage(Context context, Language language);

    public String getTextCompat(String key);
}
