/*
 * Keeps one robot's name-to-detail records in an insertion-ordered map of JSON rows that mirrors
 * rows in the robot database. initCache must run first to set the robot ID and load its rows. put
 * then updates the map and saves the row, re-reading the row when it still lacks an ID. getDetail
 * reads only the map, and deleteFromDb removes the robot's rows from the database without touching
 * the map.
 */
package com.obrinex.utils.dora.robot;

import android.content.Context;
import android.text.TextUtils;

import util.CacheLog;

import com.obrinex.utils.dora.sqlite.DataStore;
import com.obrinex.utils.dora.sqlite.SqliteDataStore;
import com.obrinex.utils.dora.sqlite.core.bean.Column;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import robotdb.SqliteConfig;

public class SqliteRobotCache implements RobotCache {

    private static final String TAG = "b";
    protected DataStore database;
    protected String robotId;
    /**
     * Keyed by name; each value is a whole row holding robot, name, detail, creation time and,
     * once read back, the ID.
     */
    protected Map<String, JSONObject> cache = new LinkedHashMap<>();

    public SqliteRobotCache(Context context) {
        this.database = new SqliteDataStore(context, DB_NAME, new SqliteConfig());
    }

    @Override
    public synchronized String getDetail(Context context, String name) {
        String value = null;
        JSONObject object = cache.get(name);
        if (object != null) {
            // optString gives an empty string when the row has no detail column; an unknown name
            // returns null.
            value = object.optString(Column.DETAIL.getName());
        }

        return value;
    }

    @Override
    public synchronized void put(Context context, String name, String detail) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(detail)) {
            CacheLog.debug(TAG, "Add cache " + name + ": " + detail);
            JSONObject object = null;
            // An existing row object is reused, so any ID it already holds is kept.
            if (cache.containsKey(name)) {
                object = cache.get(name);
            } else {
                object = new JSONObject();
            }

            try {
                object.put(Column.ROBOT.getName(), robotId);
                object.put(Column.NAME.getName(), name);
                object.put(Column.DETAIL.getName(), detail);
                // Creation time is stored as epoch milliseconds.
                object.put(Column.CREATE.getName(), new Date(System.currentTimeMillis()).getTime());
                cache.put(name, object);
            } catch (JSONException e) {
                CacheLog.error(TAG, e.toString());
            }

            // a newly saved record has no ID yet, so reload it from the database
            if (database.save(context, object) && !object.has(Column.ID.getName())) {
                // Looks the row up by robot and name; if nothing is found, the map keeps the
                // ID-less object.
                JSONObject item = queryRecord(context, name);
                if (item != null) {
                    CacheLog.debug(TAG, "Update " + name + " for ID " + item.optString(Column.ID.getName()));
                    cache.put(name, item);
                }
            }
        } else {
            CacheLog.error(TAG, "Add to cache name or jsonValue is empty");
        }
    }

    @Override
    public synchronized boolean initCache(Context context, String robotId) {
        long current = System.currentTimeMillis();
        this.robotId = robotId;
        // Emptied before loading, so entries of a previously loaded robot never remain.
        clear();

        String where = Column.ROBOT.getName() + "=?";
        JSONObject result = database.fetch(context, where, new String[]{this.robotId});
        CacheLog.debug(TAG, "Init cache: " + result.toString());
        JSONArray table = result.optJSONArray("table");
        // No rows returns false and leaves the map empty.
        if (table != null && table.length() != 0) {
            try {
                for (int index = 0; index < table.length(); index++) {
                    JSONObject item = table.getJSONObject(index);
                    if (item != null) {
                        String name = item.optString(Column.NAME.getName());
                        // If several rows share a name, the first one returned wins.
                        if (!TextUtils.isEmpty(name) && !cache.containsKey(name)) {
                            cache.put(name, item);
                        }
                    }
                }
            } catch (JSONException e) {
                CacheLog.error(TAG, e.toString());
            }

            long spend = System.currentTimeMillis() - current;
            CacheLog.info(TAG, "Cache spend " + spend + " millis for init");
            // Returns true whenever rows came back, even if a JSON error stopped the loop part
            // way.
            return true;
        } else {
            CacheLog.debug(TAG, "SQL has not data");
            return false;
        }
    }

    @Override
    public synchronized void clear() {
        cache.clear();
    }

    @Override
    public synchronized void deleteFromDb(Context context) {
        String where = Column.ROBOT.getName() + "=?";
        database.delete(context, where, new String[]{robotId});
    }

    protected JSONObject queryRecord(Context context, String name) {
        // Matches on both robot and name; only the first matching row is returned.
        String where = String.format("%s=? and %s=?", Column.ROBOT.getName(), Column.NAME.getName());
        JSONObject result = database.fetch(context, where, new String[] {robotId, name});
        JSONArray table = result.optJSONArray("table");
        if (table != null && table.length() != 0) {
            try {
                return table.getJSONObject(0);
            } catch (JSONException e) {
                CacheLog.error(TAG, e.toString());
                return null;
            }
        } else {
            CacheLog.debug(TAG, "SQL has not data");
            return null;
        }
    }
}
