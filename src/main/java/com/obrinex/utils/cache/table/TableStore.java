/*
 * Contract for JSON-object table storage: batch add, clear, fetch all or filtered rows, and
 * conditional delete.
 */
package com.obrinex.utils.cache.table;

import org.json.JSONObject;

public interface TableStore {
    boolean add(JSONObject[] data);

    boolean clear();

    JSONObject fetchAll();

    JSONObject fetchWhere(String selection, String[] selectionArgs);

    boolean deleteByIds(String whereClause, String[] whereArgs);
}
