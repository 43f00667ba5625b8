/*
 * Wraps a single-table SQLite database, creating the table from the schema on first open and
 * running each fetch, insert, update, clear and delete inside its own transaction. Every operation
 * goes through runTransaction, which opens a readable or writable database, holds a one-permit
 * semaphore, commits on success and closes the database afterwards. Reads stream rows to a
 * RowCallback instead of returning them, and paged reads also report the index after the last row
 * returned.
 */
package com.obrinex.utils.dora.sqlite.core.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.obrinex.utils.dora.sqlite.core.bean.Column;
import com.obrinex.utils.dora.sqlite.core.bean.Transaction;

import java.util.concurrent.Semaphore;

import com.obrinex.utils.dora.sqlite.core.bean.TableSchema;
import util.CacheLog;

public class SqliteHelper extends SQLiteOpenHelper {

    private static final String TAG = "a";

    protected TableSchema table;
    protected Semaphore lock;
    protected int version;

    public SqliteHelper(Context context, String name, int version, TableSchema table) {
        // No cursor factory is passed, so the default cursors are used.
        super(context, name, null, version);
        this.lock = new Semaphore(1);
        this.version = version;
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(table.createSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean fetchAll(final String table, final String orderBy, final RowCallback callback) {
        // Same as query with no selection, so every row is returned in orderBy order.
        return query(table, null, null, orderBy, callback);
    }

    public boolean query(final String table, final String selection, final String[] selectionArgs,
                         final String orderBy, final RowCallback callback) {
        // A blank table name is logged and reported as a failure before any database is opened.
        if (isEmptyTable(table)) {
            return false;
        }
        return runTransaction(Transaction.FETCH, new DatabaseAction() {
            @Override
            public void execute(SQLiteDatabase database) {
                Cursor cursor = database.query(table, null, selection, selectionArgs, null,
                        null, orderBy, null);
                try {
                    // Full reads pass fetchAll as true, so onEnd is not called and only rows are
                    // delivered.
                    dispatchRows(table, cursor, true, 0, callback);
                } finally {
                    cursor.close();
                }
            }
        });
    }

    public boolean queryPage(final String table,
                             final String selection,
                             final String[] selectionArgs,
                             final String orderBy,
                             final int startIndex,
                             final int limit,
                             final RowCallback callback) {
        if (isEmptyTable(table)) {
            return false;
        }
        if (startIndex < 0) {
            CacheLog.error(TAG, "*** fetch data startIndex must >= 0");
            return false;
        }
        if (limit <= 0) {
            CacheLog.error(TAG, "*** fetch data limit must > 0");
            return false;
        }
        return runTransaction(Transaction.FETCH, new DatabaseAction() {
            @Override
            public void execute(SQLiteDatabase database) {
                Cursor cursor = database.query(table, null, selection, selectionArgs, null,
                        null, orderBy, startIndex + "," + limit);
                try {
                    dispatchRows(table, cursor, false, startIndex, callback);
                } finally {
                    cursor.close();
                }
            }
        });
    }

    protected void dispatchRows(String table, Cursor cursor, boolean fetchAll, int startIndex, RowCallback callback) {

        int size = cursor.getCount();

        // moveToFirst fails on an empty result, so no onRow calls occur. Rows are visited in the
        // query's order.
        if (cursor.moveToFirst()) {
            do {
                if (callback != null)
                    callback.onRow(table, cursor);
            } while (cursor.moveToNext());
        }

        // next is the index after the page. Starting at 20 with 7 rows returned gives 27.
        if (!fetchAll && callback != null)
            callback.onEnd(table, size + startIndex);
    }

    protected boolean isEmptyTable(String table) {
        if (TextUtils.isEmpty(table)) {
            CacheLog.error(TAG, "*** table name is empty ");
            return true;
        }
        return false;
    }

    public boolean insert(final String table, final ContentValues[] rows) {
        if (isEmptyTable(table)) {
            return false;
        }
        CacheLog.info(TAG, "*** add " + rows.length + " data");
        return runTransaction(Transaction.ADD, new DatabaseAction() {
            @Override
            public void execute(SQLiteDatabase database) {
                for (ContentValues row : rows) {
                    // A row carrying the ID column updates the existing row with that id. Without
                    // it, the row is inserted as new.
                    if (row.containsKey(Column.ID.getName())) {
                        int id = row.getAsInteger(Column.ID.getName());
                        CacheLog.info(TAG, "*** update " + id);
                        database.update(table, row, Column.ID.getName() + "=" + id, null);
                    } else {
                        CacheLog.info(TAG, "*** insert ");
                        database.insert(table, null, row);
                    }
                }
            }
        });
    }

    public boolean clearTable(final String table) {
        if (isEmptyTable(table)) {
            return false;
        }
        return runTransaction(Transaction.CLEAR, new DatabaseAction() {
            @Override
            public void execute(SQLiteDatabase database) {
                // With no where clause, every row is removed while the table itself is kept.
                database.delete(table, null, null);
            }
        });
    }

    /**
     * This method is synchronized and also guarded by the semaphore. A FETCH uses a readable
     * database, and every other transaction type uses a writable one.
     */
    protected synchronized boolean runTransaction(Transaction transaction, DatabaseAction execution) {
        if (transaction == null || execution == null) {
            CacheLog.error(TAG, "*** " + transaction.getAction() + " mold or transaction is null.");
            return false;
        }
        SQLiteDatabase database = null;
        try {
            switch (transaction) {
                case FETCH:
                    database = getReadableDatabase();
                    break;
                default:
                    database = getWritableDatabase();
                    break;
            }
            if (database == null) {
                CacheLog.error(TAG, "*** " + transaction.getAction() + " get db failed .");
                return false;
            }
            lock.acquire();
            database.beginTransaction();
            // Any exception from the action skips setTransactionSuccessful, so endTransaction
            // rolls back all of its changes and false is returned.
            execution.execute(database);
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            CacheLog.error(TAG, "*** " + transaction.getAction() + " data failed, reason: " + ex.toString());
            return false;
        } finally {
            if (database != null) {
                database.endTransaction();
            }
            lock.release();
            if (database != null) {
                // The database is closed after every transaction, so each call reopens it.
                database.close();
            }
        }
    }

    public boolean delete(final String table, final String whereClause, final String[] args) {
        if (isEmptyTable(table)) {
            return false;
        }
        return runTransaction(Transaction.DELETE, new DatabaseAction() {
            @Override
            public void execute(SQLiteDatabase database) {
                database.delete(table, whereClause, args);
            }
        });
    }

    public boolean deleteIn(final String table, final String field, final String arg) {
        if (isEmptyTable(table)) {
            return false;
        }
        return runTransaction(Transaction.DELETE, new DatabaseAction() {
            @Override
            public void execute(SQLiteDatabase database) {
                // arg is placed into the IN list as written, so it must already be a
                // comma-separated list of SQL values such as "1,2,3".
                String sql = String.format("delete from %s where %s in(%s)", table, field, arg);
                CacheLog.info(TAG, "delete data in: " + sql);
                database.execSQL(sql);
            }
        });
    }

    /**
     * Receives streamed rows. The cursor is usable only during onRow, because it is closed as soon
     * as the transaction action returns.
     */
    public interface RowCallback {

        /**
         * callback when traverse an row of data from database
         *
         * @param table  database fetch table
         * @param cursor database fetch cursor
         */
        void onRow(String table, Cursor cursor);

        /**
         * callback when fetch operation end, get the index following the returned data
         */
        void onEnd(String table, int next);
    }

    interface DatabaseAction {
        void execute(SQLiteDatabase database);
    }
}
