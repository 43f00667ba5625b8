/*
 * Wraps one SQLite database file and runs every query, insert, update and delete through execute,
 * which opens the database, takes a one-permit semaphore, runs the work inside a transaction and
 * closes the database afterwards. Query methods feed each cursor row to a RowListener and, for
 * paged reads, report the index where the next page starts. Writes insert or update each row
 * depending on whether it carries an id value. The table is created from the supplied schema when
 * the file is first created, and upgrades leave the schema untouched.
 */
package com.obrinex.utils.cache.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import logging.Logger;
import com.obrinex.utils.dora.sqlite.core.bean.Column;
import com.obrinex.utils.dora.sqlite.core.bean.TableSchema;
import com.obrinex.utils.dora.sqlite.core.bean.Transaction;

import java.util.concurrent.Semaphore;

public class SqliteHelper extends SQLiteOpenHelper {
    private static final String TAG = SqliteHelper.class.getSimpleName();
    protected int version; //数据库版本
    protected TableSchema table; //当前表的架构
    /**
     * Acquired after the database is opened and released in execute's finally block; together with
     * synchronized on execute it serialises all work on this helper.
     */
    protected Semaphore lock = new Semaphore(1); //同一时间只允许一个事务操作db

    public SqliteHelper(Context context, String name, int version, TableSchema table) {
        super(context, name, null, version);
        this.version = version;
        this.table = table;
    }

    /**
     * The table parameter shadows the schema field; it names the table to read.
     */
    public boolean queryAll(final String table, final String orderBy, final RowListener listener) {
        return query(table, null, null, orderBy, listener);
    }

    public boolean query(final String tableName, final String selection, final String[] selectionArgs, final String orderBy, final RowListener listener) {
        if (isTableNameEmpty(tableName)) return false;
        return execute(Transaction.FETCH, new WorkAction() {
            @Override
            public void run(SQLiteDatabase db) {
                Cursor cursor = db.query(tableName, null, selection, selectionArgs, null, null, orderBy, null);
                try {
                    // full=true suppresses the onEnd callback, so a whole-table read never reports
                    // a next index.
                    dispatchRows(tableName, cursor, true, 0, listener);
                } finally {
                    cursor.close();
                }
            }
        });
    }

    public boolean queryPage(final String tableName, final String selection, final String[] selectionArgs, final String orderBy, final int startIndex, final int limit, final RowListener listener) {
        if (isTableNameEmpty(tableName)) return false;
        if (startIndex < 0) {
            Logger.error(TAG, "*** fetch data startIndex must >= 0");
            return false;
        }
        if (limit <= 0) {
            Logger.error(TAG, "*** fetch data limit must > 0");
            return false;
        }
        return execute(Transaction.FETCH, new WorkAction() {
            @Override
            public void run(SQLiteDatabase db) {
                // SQLite's "offset,count" LIMIT form: startIndex 20 and limit 10 give "20,10",
                // which returns rows 21 through 30.
                String limitStr = startIndex + "" + "," + limit;
                Cursor cursor = db.query(tableName, null, selection, selectionArgs, null, null, orderBy, limitStr);
                try {
                    dispatchRows(tableName, cursor, false, startIndex, listener);
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Calls onRow once per row in cursor order, then, for paged reads, onEnd with startIndex plus
     * the number of rows actually returned; startIndex 20 with 7 rows returned gives 27, and an
     * empty page gives startIndex itself.
     */
    protected void dispatchRows(String table, Cursor cursor, boolean full, int startIndex, RowListener listener) {
        int nextIndex = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                // A null listener still walks the cursor but discards every row.
                if (listener != null) listener.onRow(table, cursor);
            } while (cursor.moveToNext());
        }
        //如果是全查询就不需要下一页了
        if (!full && listener != null) listener.onEnd(table, startIndex + nextIndex);
    }

    protected boolean isTableNameEmpty(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            Logger.error(TAG, "*** table name is empty ");
            return true;
        }
        return false;
    }

    public boolean insertOrUpdate(final String table, final ContentValues[] values) {
        if (isTableNameEmpty(table)) return false;
        // values must be non-null, since its length is read before the transaction starts.
        Logger.debug(TAG, "*** add " + values.length + " data");
        return execute(Transaction.ADD, new WorkAction() {
            @Override
            public void run(SQLiteDatabase db) {
                for (ContentValues value : values) {
                    //有id列数据 就是更新
                    if (value.containsKey(Column.ID.getName())) {
                        int id = value.getAsInteger(Column.ID.getName());
                        Logger.debug(TAG, "*** update " + id);
                        db.update(table, value, Column.ID.getName() + "=" + id, null);
                    } else {
                        Logger.debug(TAG, "*** insert ");
                        db.insert(table, null, value);
                    }
                }
            }
        });
    }

    public boolean clearTable(String table) {
        if (isTableNameEmpty(table)) return false;
        return execute(Transaction.CLEAR, new WorkAction() {
            @Override
            public void run(SQLiteDatabase db) {
                db.delete(table, null, null);
            }
        });
    }

    /**
     * Returns true only when the work ran without throwing; an exception skips
     * setTransactionSuccessful, so endTransaction rolls back every change made by that action.
     */
    protected synchronized boolean execute(Transaction transaction, WorkAction action) {
        if (transaction == null || action == null) {
            Logger.error(TAG, "*** " + transaction.getAction() + " mold or transaction is null.");
            return false;
        }
        SQLiteDatabase db = null;
        try {
            // Only FETCH uses the readable database; ADD, CLEAR and DELETE all take the writable
            // one.
            switch (transaction) {
                case FETCH:
                    db = getReadableDatabase();
                    break;
                default:
                    db = getWritableDatabase();
                    break;
            }
            if (db == null) {
                Logger.error(TAG, "*** " + transaction.getAction() + " get db failed .");
                return false;
            }
            lock.acquire();
            db.beginTransaction();
            // do work.
            action.run(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, "*** " + transaction.getAction() + " data failed, reason: " + e.toString());
            return false;
        } finally {
            // The transaction is committed or rolled back before the semaphore is released, and
            // the database is closed after each call.
            if (db != null) db.endTransaction();
            lock.release();
            if (db != null) db.close();
        }
        return true;
    }

    public boolean delete(final String tableName, final String whereClause, final String[] whereArgs) {
        if (isTableNameEmpty(tableName)) return false;
        return execute(Transaction.DELETE, new WorkAction() {
            @Override
            public void run(SQLiteDatabase db) {
                db.delete(tableName, whereClause, whereArgs);
            }
        });
    }

    public boolean deleteIn(final String table, final String column, final String ids) {
        if (isTableNameEmpty(table)) return false;
        return execute(Transaction.DELETE, new WorkAction() {
            @Override
            public void run(SQLiteDatabase db) {
                // ids is placed as-is inside the IN list, so it must already be a comma-separated
                // list such as "3,5,8".
                String sql = String.format("delete from %s where %s in(%s)", table, column, ids);
                Logger.debug(TAG, "delete data in: " + sql);
                db.execSQL(sql);
            }
        });
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL(table.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing.
    }

    /**
     * 在事务中执行的数据库操作
     */
    interface WorkAction {
        void run(SQLiteDatabase db);
    }

    public interface RowListener {
        void onRow(String table, Cursor cursor);

        /**
         * nextIndex is the offset to pass as startIndex for the following page.
         */
        void onEnd(String table, int nextIndex);
    }
}
