package com.obrinex.module.wifi_config_v1.util;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

/** The setup flow's preferences file under the name its callers use: see SharedPrefsHelper. */
public class CacheManager extends SharedPrefsHelper {

    protected CacheManager(Context context, String name) {
        super(context, name);
    }

    public static CacheManager getInstance(Context context) {
        return new CacheManager(context, "eco_prefs");
    }

    public static CacheManager getInstance(Context context, String name) {
        return new CacheManager(context, name);
    }

    public String readString(String key) {
        return getString(key);
    }
}
