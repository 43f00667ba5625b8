/*
 * Keeps a list of JSON objects in memory and mirrors it into one SharedPreferences entry so the
 * list survives restarts. The constructor loads the stored list, each add appends and rewrites the
 * whole entry, and clear empties both the list and the entry. The stored value is an object that
 * wraps an array under the same key used for the preferences entry, for example
 * {"k":[{...},{...}]} for key "k".
 */
package com.obrinex.utils.cache.json;

import android.content.Context;
import android.text.TextUtils;

import logging.Logger;
import com.obrinex.utils.cache.storage.util.SpHelper;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用SharedPreferences来实现缓存
 */
public class SpJsonCache implements JsonCache {
    private static final String TAG = "a";
    private static final String SP_NAME = "db_cache";
    /**
     * Kept in insertion order, so toArray returns the oldest entry first.
     */
    protected LinkedList<JSONObject> cache;
    protected String key; //SP key
    protected int capacity = DEFAULT_CAPACITY;

    public SpJsonCache(Context context, String key) {
        this.key = key;
        this.cache = new LinkedList<>();
        loadFromPrefs(context);
    }

    @Override
    public boolean add(Context context, JSONObject data) {
        // A capacity of zero reports the cache as full without storing or persisting the object.
        if (capacity == 0) return true;
        if (data == null) {
            Logger.error(TAG, "add data is empty");
            return false;
        }
        cache.add(data);
        saveToPrefs(context);
        // With capacity 5 the fifth add returns true; the list is not trimmed, so later adds keep
        // growing it and keep returning true until clear is called.
        return cache.size() >= capacity;
    }

    @Override
    public boolean isValid(JSONObject data) {
        if (data == null) {
            Logger.error(TAG, "check data is empty");
            return false;
        }
        // 按每个字符2个字节估算, 不超过100,000 byte
        int byteCount = data.toString().length() * 2;
        Logger.info(TAG, "check data byte count: " + byteCount);
        // Example: a 50,001-character string estimates to 100,002 bytes and is rejected, while
        // 50,000 characters gives exactly 100,000 and passes.
        return byteCount <= 100000;
    }

    @Override
    public void clear(Context context) {
        Logger.debug(TAG, "remove all cache");
        cache.clear();
        // An empty value rather than a wrapped empty array is written; loadFromPrefs returns early
        // when it reads it.
        SpHelper.putString(context, SP_NAME, key, "");
    }

    @Override
    public int getCapacity() {
        return capacity;
    }

    @Override
    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public JSONObject[] toArray() {
        JSONObject[] objects = new JSONObject[cache.size()];
        for (int index = 0; index < objects.length; index++) {
            objects[index] = cache.get(index);
        }
        return objects;
    }

    //存储缓存
    protected void saveToPrefs(Context context) {
        Logger.debug(TAG, "cache to sp size " + cache.size());
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        for (JSONObject json : cache) {
            array.put(json);
        }
        try {
            jsonObject.put(key, array);
            String result = jsonObject.toString();
            Logger.debug(TAG, "cache to sp: " + result);
            SpHelper.putString(context, SP_NAME, key, result);
        } catch (JSONException e) {
            // On failure the preferences keep their previous value while the in-memory list
            // already holds the new item.
            e.printStackTrace();
        }
    }

    //读取缓存
    protected void loadFromPrefs(Context context) {
        cache.clear();
        String data = SpHelper.getString(context, SP_NAME, key, "");
        if (TextUtils.isEmpty(data)) return;
        try {
            JSONArray array = new JSONObject(data).optJSONArray(key);
            if (array == null || array.length() == 0) return;
            for (int index = 0; index < array.length(); index++) {
                cache.add(array.getJSONObject(index));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "sp to cache json format error");
            e.printStackTrace();
        }
    }
}
