package com.obrinex.bigdata.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The reporter's pending events: a batch taken for upload leaves the cache, and a batch given up
 * after failed uploads is removed if any of it is still there.
 */
public class EventCache extends PendingEventCache {

    public EventCache(Context context) {
        super(context);
    }

    public void add(JSONObject event) {
        addEvent(event);
    }

    public JSONArray getAll() {
        return drain();
    }

    public synchronized void remove(JSONArray batch) {
        for (int i = 0; batch != null && i < batch.length(); i++) {
            events.remove(batch.opt(i));
        }
    }
}
