/*
 * Stores JSON objects as rows of one SQLite table described by a TableSchema, delegating all
 * database work to SqliteHelper. Incoming objects are mapped column by column into ContentValues
 * using each column's declared String, Integer or Long type, and rows read back are mapped the
 * same way into JSON. Reads are gathered by buildResult into an object whose "table" member holds
 * the rows as an array, ordered by the schema's orderBy.
 */
package com.obrinex.utils.cache.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obrinex.utils.cache.sqlite.SqliteHelper;
import logging.Logger;
import com.obrinex.utils.dora.sqlite.core.bean.Column;
import com.obrinex.utils.dora.sqlite.core.bean.TableSchema;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbTableStore implements TableStore {
    private static final String TAG = "a";
    private static final int VERSION = 1;
    protected SqliteHelper helper;
    protected TableSchema table;

    public DbTableStore(Context context, String filePath, TableSchema table) {
        // A null schema is only logged; add and deleteByIds then return false, and the fetch
        // methods return an empty object.
        if(table == null) Logger.error(TAG, "DoraLite construct table can not be none");
        this.table = table;
        this.helper = new SqliteHelper(context, filePath, VERSION, table);
    }
    @Override
    public JSONObject fetchAll() {
        Logger.debug(TAG, "fetch all data");
        return buildResult(new QueryAction() {
            @Override
            public void query(String orderBy, SqliteHelper.RowListener listener) {
                helper.queryAll(table.tableName(), orderBy, listener);
            }
        });
    }

    @Override
    public boolean deleteByIds(String whereClause, String[] whereArgs) {
        if (table == null) return false;
        // At least one bind argument is required; whereClause supplies the matching placeholders,
        // for example "id=?" with {"7"}.
        if (whereArgs == null || whereArgs.length == 0) {
            Logger.error(TAG, "delete data ids is empty");
            return false;
        }
        return helper.delete(table.tableName(), whereClause, whereArgs);
    }

    @Override
    public JSONObject fetchWhere(final String selection, final String[] selectionArgs) {
        return buildResult(new QueryAction() {
            @Override
            public void query(String orderBy, SqliteHelper.RowListener listener) {
                helper.query(table.tableName(), selection, selectionArgs, orderBy, listener);
            }
        });
    }

    /**
     * 清空所有数据
     */
    @Override
    public boolean clear() {
        return helper.clearTable(table.tableName());
    }


    @Override
    public boolean add(JSONObject[] data) {
        if (table == null) return false;
        if (data == null || data.length == 0) {
            Logger.error(TAG, "add data json array is empty");
            return false;
        }
        ContentValues[] values = new ContentValues[data.length];
        try {
            // Every object is converted before any write, so a type mismatch in any object aborts
            // the whole batch with nothing stored.
            for (int index = 0; index < data.length; index++) {
                values[index] = toContentValues(table, data[index]);
            }
            return helper.insertOrUpdate(table.tableName(), values);
        } catch (JSONException e) {
            Logger.error(TAG, "add data json data format error, please check");
            return false;
        }
    }


    /**
     * db json data to db contentValues
     */
    protected ContentValues toContentValues(TableSchema table, JSONObject js) throws JSONException {
        ContentValues values = new ContentValues();
        for (Column column : table.columns()) {
            // 检查一下id是否存在
            if (Column.ID.equals(column) && !js.has(Column.ID.getName())) continue;
            if (!js.has(column.getName())) continue;
            if (String.class.equals(column.getType())) {
                values.put(column.getName(), js.getString(column.getName()));
            } else if (Integer.class.equals(column.getType())) {
                // getInt coerces numeric strings, so {"age":"30"} stores 30, while a non-numeric
                // value throws JSONException.
                values.put(column.getName(), js.getInt(column.getName()));
            } else if (Long.class.equals(column.getType())) {
                values.put(column.getName(), js.getLong(column.getName()));
            }
        }
        return values;
    }

    /**
     * Reads each schema column of the current row by name, so the cursor's column order does not
     * matter.
     */
    protected JSONObject toJson(TableSchema table, Cursor cursor) throws JSONException {
        JSONObject json = new JSONObject();
        for (Column column : table.columns()) {
            if (String.class.equals(column.getType())) {
                json.put(column.getName(), cursor.getString(cursor.getColumnIndex(column.getName())));
            } else if (Integer.class.equals(column.getType())) {
                json.put(column.getName(), cursor.getInt(cursor.getColumnIndex(column.getName())));
            } else if (Long.class.equals(column.getType())) {
                json.put(column.getName(), cursor.getLong(cursor.getColumnIndex(column.getName())));
            }
        }
        return json;
    }

    /**
     * 构造返回结果
     */
    protected JSONObject buildResult(QueryAction action) {
        // Shared with the listener callbacks below, which fill them as rows arrive; fetchAll and
        // fetchWhere use full reads, so their results carry no "next" member.
        final JSONObject result = new JSONObject();
        final JSONArray array = new JSONArray();
        if(table == null) return result;
        SqliteHelper.RowListener listener = new SqliteHelper.RowListener() {
            @Override
            public void onRow(String table, Cursor cursor) {
                try {
                    JSONObject json = toJson(DbTableStore.this.table, cursor);
                    array.put(json);
                } catch (JSONException e) {
                    Logger.error(TAG, "fetch data cursor convert json exception");
                    e.printStackTrace();
                }
            }

            @Override
            public void onEnd(String table, int nextIndex) {
                try {
                    result.put("next", nextIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The helper runs the query synchronously on this thread, so the array is complete once
        // query returns.
        if (action != null) action.query(table.orderBy(), listener);
        try {
            // Added even when the query failed, so a failed read and an empty table both yield
            // {"table":[]}.
            result.put("table", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug(TAG, result.toString());
        return result;
    }

    interface QueryAction {
        void query(String orderBy, SqliteHelper.RowListener listener);
    }
}
