/*
 * Storage operations on JSON rows: save one row, clear everything, or delete and query by a SQL
 * where clause with arguments.
 */
package com.obrinex.utils.cache.storage;

import android.content.Context;

import org.json.JSONObject;

public interface StorageApi {

    boolean save(Context context, JSONObject data);

    boolean clear(Context context);

    boolean delete(Context context, String where, String[] whereArgs);

    JSONObject query(Context context, String where, String[] whereArgs);
}
