package com.obrinex.bigdata.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The upload header: the one saved last, or a new one, with its time and network refreshed before
 * each upload.
 */
public class HeaderManager extends CommonParamsBuilder {
    private final SharedPreferences prefs;

    public HeaderManager(Context context) {
        super(context);
        prefs = context.getSharedPreferences("bd_cache", Context.MODE_PRIVATE);
    }

    public JSONObject load() {
        String saved = prefs.getString("header", "");
        try {
            return saved.isEmpty() ? buildHeader() : new JSONObject(saved);
        } catch (JSONException e) {
            return buildHeader();
        }
    }

    public void fill(JSONObject header) {
        fillNetworkIfPresent(header);
    }

    public void save(JSONObject header) {
        prefs.edit().putString("header", header.toString()).apply();
    }
}
