/*
 * Buffers small JSON records in a persisted cache and writes them to a SQLite table in batches,
 * while oversized records go straight to the table. The cache and the table are built for the same
 * schema, and every public method is synchronized on the store so that cache and table change
 * together. Fetching first flushes the cache, so buffered records appear in query results.
 */
package com.obrinex.utils.dora.sqlite;

import android.content.Context;

import com.obrinex.utils.dora.sqlite.core.cache.JsonCache;
import com.obrinex.utils.dora.sqlite.core.cache.SpJsonCache;
import com.obrinex.utils.dora.sqlite.core.lite.LiteStore;
import com.obrinex.utils.dora.sqlite.core.lite.LiteTable;

import org.json.JSONObject;

import com.obrinex.utils.dora.sqlite.core.bean.TableSchema;
import util.CacheLog;

public class SqliteDataStore implements DataStore {

    private static final String TAG = "a";

    protected JsonCache cache;
    protected LiteStore lite;

    public SqliteDataStore(Context context, String path, TableSchema schema) {
        lite = new LiteTable(context, path, schema);
        cache = new SpJsonCache(context, schema.tableName());
    }

    @Override
    public synchronized boolean save(Context context, JSONObject data) {
        // A record that fits the cache is buffered. With the default max size of 5, the first four
        // saves only buffer and return true, and the fifth inserts all five in one batch, clearing
        // the cache only if that insert succeeds.
        if (cache.isValid(data)) {
            boolean result = false;
            if (cache.add(context, data)) {
                result = lite.insert(cache.toArray());
                if (result) {
                    cache.clear(context);
                }
            } else {
                result = true;
            }
            return result;
        } else {
            CacheLog.info(TAG, "Data be inserted into sql without cache");
            if (lite.insert(new JSONObject[]{data})) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized boolean clear(Context context) {
        cache.clear(context);
        return lite.clear();
    }

    @Override
    public synchronized boolean delete(Context context, String arg, String[] parts) {
        return lite.delete(arg, parts);
    }


    @Override
    public synchronized JSONObject fetch(Context context, String arg, String[] parts) {
        JSONObject[] cacheObjects = cache.toArray();
        if (cacheObjects.length > 0) {
            if (lite.insert(cacheObjects)) {
                cache.clear(context);
            } else {
                CacheLog.error(TAG, "fetch add data to sql failed");
            }
        }
        return lite.query(arg, parts);
    }

}
