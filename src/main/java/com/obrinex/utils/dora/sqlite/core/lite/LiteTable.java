/*
 * Adapts JSON objects to one SQLite table described by a TableSchema and uses SqliteHelper for
 * storage. Inserts convert each object into ContentValues by the schema's columns. Reads convert
 * each cursor row back into a JSON object, collected under the "table" key of the result. Reads
 * use the schema's orderBy, and a helper failure yields an empty array rather than an error.
 */
package com.obrinex.utils.dora.sqlite.core.lite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obrinex.utils.dora.sqlite.core.bean.Column;
import com.obrinex.utils.dora.sqlite.core.helper.SqliteHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.ErrorLogger;
import com.obrinex.utils.dora.sqlite.core.bean.TableSchema;
import util.CacheLog;

public class LiteTable implements LiteStore {

    final private static String TAG = "a";

    /**
     * This version is passed to SqliteHelper. Because onUpgrade does nothing, raising it runs no
     * migration.
     */
    final private static int VERSION = 1;

    protected SqliteHelper helper;
    protected TableSchema schema;

    public LiteTable(Context context, String path, TableSchema schema) {
        if (schema == null) {
            // A null schema is only logged. delete, insert and the reads check for it and return
            // false or an empty result.
            CacheLog.error(TAG, "DoraLite construct table can not be none");
        }
        this.schema = schema;
        this.helper = new SqliteHelper(context, path, VERSION, schema);
    }

    @Override
    public JSONObject fetchAll() {
        CacheLog.info(TAG, "fetch all data");
        return buildResult(new FetchAction() {
            @Override
            public void fetch(String orderBy, SqliteHelper.RowCallback callback) {
                helper.fetchAll(schema.tableName(), orderBy, callback);
            }
        });
    }

    @Override
    public boolean delete(String arg, String[] parts) {
        if (schema == null) {
            return false;
        }
        // parts holds the selection arguments. An absent or empty array is refused, so a delete
        // here needs at least one argument.
        if (parts == null || parts.length == 0) {
            CacheLog.error(TAG, "delete data ids is empty");
            return false;
        }
        return helper.delete(schema.tableName(), arg, parts);
    }

    @Override
    public JSONObject query(final String arg,
                            final String[] parts) {
        return buildResult(new FetchAction() {
            @Override
            public void fetch(String orderBy, SqliteHelper.RowCallback callback) {
                helper.query(schema.tableName(), arg, parts, orderBy, callback);
            }
        });
    }

    @Override
    public boolean clear() {
        return helper.clearTable(schema.tableName());
    }

    @Override
    public boolean insert(JSONObject[] json) {
        if (schema == null) {
            return false;
        }
        if (json == null || json.length == 0) {
            CacheLog.error(TAG, "add data json array is empty");
            return false;
        }
        // A single value that can't be read as its column's type throws JSONException and aborts
        // the whole batch before anything is written.
        try {
            ContentValues[] values = new ContentValues[json.length];
            for (int i = 0; i < json.length; i++) {
                values[i] = toContentValues(schema, json[i]);
            }
            return helper.insert(schema.tableName(), values);
        } catch (JSONException ex) {
            CacheLog.error(TAG, "add data json data format error, please check");
        }
        return false;
    }

    protected ContentValues toContentValues(TableSchema table, JSONObject jo) throws JSONException {
        ContentValues values = new ContentValues();
        Column[] columns = table.columns();
        for (Column column : columns) {
            // The ID column is copied only when the object has it, which makes SqliteHelper update
            // that row instead of inserting a new one.
            if (Column.ID.equals(column) && !jo.has(Column.ID.getName())) {
                continue;
            }
            // Keys missing from the object, and columns typed other than String, Integer or Long,
            // are left out of the row.
            if (jo.has(column.getName())) {
                if (String.class.equals(column.getType())) {
                    values.put(column.getName(), jo.getString(column.getName()));
                } else if (Integer.class.equals(column.getType())) {
                    values.put(column.getName(), jo.getInt(column.getName()));
                } else if (Long.class.equals(column.getType())) {
                    values.put(column.getName(), jo.getLong(column.getName()));
                }
            }
        }
        return values;
    }

    protected JSONObject toJson(TableSchema table, Cursor cursor) throws JSONException {
        JSONObject jo = new JSONObject();
        Column[] columns = table.columns();
        for (Column column : columns) {
            // Only String, Integer and Long columns are copied into the JSON object, each under
            // its column name.
            if (String.class.equals(column.getType())) {
                jo.put(column.getName(), cursor.getString(cursor.getColumnIndex(column.getName())));
            } else if (Integer.class.equals(column.getType())) {
                jo.put(column.getName(), cursor.getInt(cursor.getColumnIndex(column.getName())));
            } else if (Long.class.equals(column.getType())) {
                jo.put(column.getName(), cursor.getLong(cursor.getColumnIndex(column.getName())));
            }
        }
        return jo;
    }

    protected JSONObject buildResult(final FetchAction action) {
        final JSONObject result = new JSONObject();
        final JSONArray array = new JSONArray();
        if (schema == null) {
            return result;
        }
        // The callback appends each row to the array. A row that fails to convert is logged and
        // skipped.
        SqliteHelper.RowCallback callback = new SqliteHelper.RowCallback() {
            @Override
            public void onRow(String table, Cursor cursor) {
                try {
                    JSONObject jo = toJson(schema, cursor);
                    array.put(jo);
                } catch (JSONException ex) {
                    CacheLog.error(TAG, "fetch data cursor convert json exception");
                    ErrorLogger.log(ex);
                }
            }

            @Override
            public void onEnd(String table, int next) {
                try {
                    result.put("next", next);
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
            }
        };
        if (action != null) {
            // The fetch runs synchronously, so the array is complete before it is stored below.
            action.fetch(schema.orderBy(), callback);
        }
        try {
            result.put("table", array);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        CacheLog.info(TAG, result.toString());
        return result;
    }

    interface FetchAction {
        /**
         * The first parameter receives the schema's orderBy.
         */
        void fetch(String arg, SqliteHelper.RowCallback callback);
    }

}
