/*
 * Stores JSON rows in a SQL table, with a JsonCache buffer in front of it named after the table.
 * Rows the buffer rejects as invalid go straight to SQL. Rows it accepts wait there until add
 * returns true; then the whole buffer goes to SQL and is cleared. query empties the buffer into
 * SQL before reading, so reads also see buffered rows.
 */
package com.obrinex.utils.cache.storage;

import android.content.Context;

import com.obrinex.utils.cache.json.JsonCache;
import com.obrinex.utils.cache.json.SpJsonCache;
import logging.Logger;
import com.obrinex.utils.cache.table.DbTableStore;
import com.obrinex.utils.cache.table.TableStore;
import com.obrinex.utils.dora.sqlite.core.bean.TableSchema;

import org.json.JSONObject;

public class CacheStorage implements StorageApi {
    private static final String TAG = "a";

    protected TableStore sqlTable;

    protected JsonCache buffer;

    public CacheStorage(Context context, String dbName, TableSchema schema) {
        sqlTable = new DbTableStore(context, dbName, schema);
        buffer = new SpJsonCache(context, schema.tableName());
    }

    @Override
    public synchronized boolean save(Context context, JSONObject json) {
        // unvalid json
        if (!buffer.isValid(json)) {
            JSONObject[] data = new JSONObject[]{json};
            Logger.info(TAG, "Data be inserted into sql without cache");
            boolean val = sqlTable.add(data);
            if (val) {
                return true;
            }

            return false;
        }

        // add to buffer
        boolean val = buffer.add(context, json);

        // the buffer is written to sql only when add returns true
        if (!val) {
            // A false from add means the row stays buffered, and that still counts as a successful
            // save.
            return true;
        }

        JSONObject[] data = buffer.toArray();
        boolean addSql = sqlTable.add(data);

        // When the insert fails the buffer is kept, so its rows are tried again on a later flush.
        if (addSql) {
            buffer.clear(context);
            return true;
        }

        return false;
    }

    @Override
    public synchronized boolean clear(Context context) {
        buffer.clear(context);
        return sqlTable.clear();
    }

    @Override
    public synchronized boolean delete(Context context, String where, String[] whereArgs) {
        // The where clause and its arguments pass through unchanged; the buffer is neither flushed
        // nor cleared here.
        return sqlTable.deleteByIds(where, whereArgs);
    }

    @Override
    public synchronized JSONObject query(Context context, String where, String[] whereArgs) {
        // Should first store the cached data in the database and then query
        JSONObject[] data = buffer.toArray();
        // When this insert fails the buffer is kept, and the query still runs without the buffered
        // rows.
        if (data.length > 0) {
            boolean val = sqlTable.add(data);
            if (val) {
                buffer.clear(context);
            } else {
                Logger.error(TAG, "fetch add data to sql failed");
            }
        }
        // query with conditions
        return sqlTable.fetchWhere(where, whereArgs);
    }
}
