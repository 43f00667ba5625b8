/*
 * Keeps an in-memory list of pending JSON records and mirrors it to SharedPrefs after every add,
 * so pending records survive restarts. The list is stored as one JSON object whose single key, the
 * cache key, holds an array of the records, and the constructor reloads it from there. add reports
 * when the list has reached maxSize, which tells the caller to flush it and then call clear.
 */
package com.obrinex.utils.dora.sqlite.core.cache;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.ErrorLogger;
import util.CacheLog;
import util.SharedPrefs;

public class SpJsonCache implements JsonCache {

    private static final String TAG = "a";
    private static final String SP_NAME = "db_cache";

    protected LinkedList<JSONObject> items;
    protected int maxSize = DEFAULT_MAX_SIZE;
    protected String key;

    public SpJsonCache(Context context, String key) {
        this.key = key;
        items = new LinkedList<>();
        loadFromSp(context);
    }

    @Override
    public boolean add(Context context, JSONObject data) {
        // A max size of zero disables buffering: the record is not stored and true is returned at
        // once.
        if (maxSize == 0) {
            return true;
        }
        if (data == null) {
            CacheLog.error(TAG, "add data is empty");
            return false;
        }
        items.add(data);
        saveToSp(context);
        // Returns true once the count reaches the limit, but the list keeps growing until the
        // caller clears it.
        return items.size() >= maxSize;
    }

    @Override
    public boolean isValid(JSONObject jo) {
        if (jo == null) {
            CacheLog.error(TAG, "check data is empty");
            return false;
        }
        // Size is estimated at two bytes per character. A 30,000-character object counts as 60,000
        // and passes, while a 60,000-character object counts as 120,000 and fails.
        int bytes = jo.toString().length() * 2;
        CacheLog.debug(TAG, "check data byte count: " + bytes);
        return bytes <= 100 * 1000;
    }

    @Override
    public void clear(Context context) {
        CacheLog.info(TAG, "remove all cache");
        items.clear();
        // loadFromSp treats an empty string as no cached data.
        SharedPrefs.put(context, SP_NAME, key, "");
    }

    @Override
    public int getMaxSize() {
        return maxSize;
    }

    @Override
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public JSONObject[] toArray() {
        JSONObject[] array = new JSONObject[items.size()];
        int index = 0;
        for (JSONObject item : items) {
            array[index++] = item;
        }
        return array;
    }

    protected void saveToSp(Context context) {
        CacheLog.info(TAG, "cache to sp size " + items.size());
        JSONObject joData = new JSONObject();
        JSONArray jaData = new JSONArray();
        for (JSONObject item : items) {
            jaData.put(item);
        }
        try {
            joData.put(key, jaData);
            String json = joData.toString();
            CacheLog.info(TAG, "cache to sp: " + json);
            SharedPrefs.put(context, SP_NAME, key, json);
        } catch (JSONException ig) {
            ErrorLogger.log(ig);
        }
    }

    protected void loadFromSp(Context context) {
        items.clear();
        String json = SharedPrefs.get(context, SP_NAME, key, "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject joData = new JSONObject(json);
            JSONArray jaData = joData.optJSONArray(key);
            if (jaData == null || jaData.length() == 0) {
                return;
            }
            for (int i = 0; i < jaData.length(); i++) {
                items.add(jaData.getJSONObject(i));
            }
        } catch (JSONException je) {
            CacheLog.error(TAG, "sp to cache json format error");
            ErrorLogger.log(je);
        }
    }


}
