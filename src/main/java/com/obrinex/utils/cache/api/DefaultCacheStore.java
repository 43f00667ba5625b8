/*
 * Keeps one robot's cache rows in memory, keyed by name, and mirrors writes into a SQL-backed
 * StorageApi. contains selects the robot, empties the map and reloads it from storage. put updates
 * the map entry, saves it, then reads the row back to pick up its database ID; get reads only from
 * memory. Every public method is synchronized on the instance, so these steps do not interleave.
 */
package com.obrinex.utils.cache.api;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.utils.cache.api.schema.RobotCacheTable;
import logging.Logger;
import com.obrinex.utils.cache.storage.CacheStorage;
import com.obrinex.utils.cache.storage.StorageApi;
import com.obrinex.utils.dora.sqlite.core.bean.Column;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultCacheStore implements CacheStore {
    private static final String TAG = "b";

    /**
     * SQL storage
     */
    protected StorageApi storage;

    /**
     * Current robotId key
     */
    protected String robotId;

    /**
     * Memory cache according to robotId, the new data for add must in cache or will be create
     */
    protected Map<String, JSONObject> cache = new LinkedHashMap<>();

    /**
     * Builds storage over the robot_db database with the robot cache table schema; robotId stays
     * null until contains is called.
     */
    public DefaultCacheStore(Context context) {
        storage = new CacheStorage(context, DB_NAME, new RobotCacheTable());
    }

    /**
     * Returns the stored detail text for name, or null when the name is not in memory; a row
     * without that column gives an empty string.
     */
    @Override
    public synchronized String get(Context context, String name) {
        JSONObject json = cache.get(name);
        if (null != json) {
            return json.optString(Column.DETAIL.getName());
        }

        return null;
    }

    @Override
    public synchronized void put(Context context, String name, String jsonValue) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(jsonValue)) {
            Logger.error(TAG, "Add to cache name or jsonValue is empty");
            return;
        }

        Logger.info(TAG, "Add cache " + name + ": " + jsonValue);
        JSONObject nameJson;
        // Reusing the existing object keeps any ID read back earlier, so later saves of the same
        // name carry it.
        if (cache.containsKey(name)) {
            nameJson = cache.get(name);
        } else {
            nameJson = new JSONObject();
        }
        try {
            nameJson.put(Column.ROBOT.getName(), robotId);
            nameJson.put(Column.NAME.getName(), name);
            nameJson.put(Column.DETAIL.getName(), jsonValue);
            nameJson.put(Column.CREATE.getName(), new Date(System.currentTimeMillis()).getTime());
            cache.put(name, nameJson);
        } catch (JSONException e) {
            Logger.error(TAG, e.toString());
        }

        boolean result = storage.save(context, nameJson);
        // Nothing is read back when the save failed or when the row already holds its ID.
        if (!result || nameJson.has(Column.ID.getName())) {
            return;
        }

        // Querying storage first pushes any buffered rows into SQL, so the row just saved can be
        // found; the returned row, with its ID, replaces the map entry.
        JSONObject row = queryRow(context, name);
        if (null != row) {
            Logger.info(TAG, "Update " + name + " for ID " + row.optString(Column.ID.getName()));
            cache.put(name, row);
        }
    }

    /**
     * Switches the store to robotId and reloads its rows into memory. It returns true when at
     * least one row came back, even if parsing stopped part way.
     */
    @Override
    public synchronized boolean contains(Context context, String robotId) {
        long before = System.currentTimeMillis();
        this.robotId = robotId;

        clear();
        JSONObject val = storage.query(context,
                Column.ROBOT.getName() + "=?",
                new String[]{this.robotId});
        Logger.info(TAG, "Init cache: " + val.toString());

        JSONArray arr = val.optJSONArray("table");
        if (null == arr || arr.length() == 0) {
            Logger.info(TAG, "SQL has not data");
            return false;
        }

        try {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject temp = arr.getJSONObject(i);
                if (null != temp) {
                    String name = temp.optString(Column.NAME.getName());
                    // Only the first row met for each name is kept, and rows with an empty name
                    // are skipped.
                    if (!TextUtils.isEmpty(name) && !cache.containsKey(name)) {
                        cache.put(name, temp);
                    }
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, e.toString());
        }

        long after = System.currentTimeMillis();
        long offset = after - before;
        Logger.debug(TAG, "Cache spend " + offset + " millis for init");
        return true;
    }

    @Override
    public synchronized void clear() {
        cache.clear();
    }

    /**
     * Deletes the current robot's rows from SQL and leaves the in-memory map as it is.
     */
    @Override
    public synchronized void flush(Context context) {
        storage.delete(context, Column.ROBOT.getName() + "=?", new String[]{robotId});
    }

    /**
     * Returns the first stored row that matches the current robot and name. It returns null when
     * nothing matches or the first entry is not a JSON object.
     */
    protected JSONObject queryRow(Context context, String name) {
        String where =
                String.format("%s=? and %s=?",
                        Column.ROBOT.getName(),
                        Column.NAME.getName());
        JSONObject sql = storage.query(context,
                where,
                new String[]{this.robotId, name});
        JSONArray arr = sql.optJSONArray("table");

        if (null == arr || arr.length() == 0) {
            Logger.info(TAG, "SQL has not data");
            return null;
        }
        try {
            return arr.getJSONObject(0);
        } catch (JSONException e) {
            Logger.error(TAG, e.toString());
        }

        return null;
    }
}
