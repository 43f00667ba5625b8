/*
 * Holds events waiting for upload in a queue and mirrors the queue to SharedPreferences so the
 * events survive restarts. The constructor loads the stored JSON array, keeping only the newest 50
 * entries. Each add writes the whole queue back with a blocking commit, and drain returns
 * everything and wipes both the queue and storage. All public methods are synchronized on the
 * instance.
 */
package com.obrinex.bigdata.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import logging.ErrorLogger;
import app.log.LogManager;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingEventCache {
    protected static String PREFS_NAME = "AppEvent";
    private static final String BODY_KEY = "body";
    private static final int MAX_RESTORE_COUNT = 50;

    private SharedPreferences prefs;
    protected ConcurrentLinkedQueue<Object> events;

    public PendingEventCache(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        events = new ConcurrentLinkedQueue<>();
        loadFromDisk();
    }

    private void restoreEvents(JSONArray eventArray) {
        // Keeps the last 50 entries. For example, with 70 entries the loop starts at index 20 and
        // keeps indices 20 to 69. The same limit applies to addEvents, so re-adding a batch of 70
        // keeps only its last 50.
        int min = eventArray.length() > MAX_RESTORE_COUNT ? eventArray.length() - MAX_RESTORE_COUNT : 0;
        for(int i = min; i < eventArray.length(); i++) {
            try {
                enqueue(eventArray.get(i));
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }
    }

    private void enqueue(Object object){
        events.add(object);
    }

    private JSONArray toJsonArray() {
        JSONArray array = new JSONArray();
        for (Object object : events) {
            array.put(object);
        }
        return array;
    }

    private void loadFromDisk() {
        String body = prefs.getString(BODY_KEY, "");
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            JSONArray restoredArray = new JSONArray(body);
            restoreEvents(restoredArray);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    private void persist() {
        long start = System.currentTimeMillis();
        JSONArray array = toJsonArray();
        String body = array.toString();
        // commit writes synchronously on the caller's thread, and it rewrites the full queue on
        // every add.
        prefs.edit().putString(BODY_KEY, body).commit();
        LogManager.debug("大数据保存", ((System.currentTimeMillis() - start)) + " | " + size());
    }

    public synchronized void clear() {
        events.clear();
        // Clears the whole preference file, not just the body key.
        prefs.edit().clear().commit();
    }

    public synchronized JSONArray drain() {
        JSONArray array = toJsonArray();
        clear();
        return array;
    }

    public synchronized boolean isEmpty() {
        return events.isEmpty();
    }

    public synchronized void addEvents(JSONArray eventArray){
        if (eventArray == null) {
            return;
        }
        restoreEvents(eventArray);
        persist();
    }

    public synchronized void addEvent(JSONObject event) {
        if (event == null) {
            return;
        }
        enqueue(event);
        persist();
    }

    public synchronized int size(){
        return events.size();
    }

}
