/*
 * Room database implementation for one table, recommend_records, at schema version 1. recommendDao
 * hands out a single lazily built RecommendRecordDaoImpl. createOpenHelper supplies the delegate
 * that creates, drops, opens and validates the schema and forwards each lifecycle step to the
 * registered RoomDatabase callbacks. The invalidation tracker watches the same table, and
 * clearAllTables empties it and compacts the file.
 */
package com.elnolor.recommend2.data;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class RecommendRecordDatabase_Impl extends RecommendRecordDatabase {
    /**
     * volatile, so a DAO published by one thread is seen fully built by others in the unlocked
     * check.
     */
    private volatile RecordDao daoInstance;

    /**
     * Double-checked locking: the unlocked read returns fast once the DAO is built, and the second
     * check inside synchronized keeps two threads from each creating one.
     */
    @Override
    public RecordDao recommendDao() {
        RecordDao dao;
        if (this.daoInstance != null) {
            return this.daoInstance;
        } else {
            synchronized(this) {
                if (this.daoInstance == null) {
                    this.daoInstance = new RecommendRecordDaoImpl(this);
                }

                dao = this.daoInstance;
            }

            return dao;
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the delegate is the schema version this helper opens against.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // rid is the autoincrement primary key; every other column is NOT NULL, so inserts
                // must fill resId, location, ts and close.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recommend_records` (`resId` TEXT NOT NULL, `location` TEXT NOT NULL, `ts` INTEGER NOT NULL, `close` INTEGER NOT NULL, `rid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the schema identity hash into room_master_table; it is the same value
                // passed to RoomOpenHelper below, so later opens can compare it.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '267fb31eb74cc13435d8d413aed00596')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `recommend_records`");
                if (RecommendRecordDatabase_Impl.this.mCallbacks != null) {
                    int _size = RecommendRecordDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)RecommendRecordDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }

            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (RecommendRecordDatabase_Impl.this.mCallbacks != null) {
                    int _size = RecommendRecordDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)RecommendRecordDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker is initialised before the
                // callbacks run, so their onOpen sees a ready database.
                RecommendRecordDatabase_Impl.this.mDatabase = _db;
                RecommendRecordDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (RecommendRecordDatabase_Impl.this.mCallbacks != null) {
                    int _size = RecommendRecordDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)RecommendRecordDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }

            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected shape of recommend_records and compares it with TableInfo.read
            // from the file. Any difference in a column's name, type, nullability or primary-key
            // position fails validation, with both descriptions in the message.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsRecommendRecords = new HashMap(5);
                _columnsRecommendRecords.put("resId", new TableInfo.Column("resId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecommendRecords.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecommendRecords.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecommendRecords.put("close", new TableInfo.Column("close", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // A primary-key position of 1 marks rid as the only key column; 0 on the others
                // means they are not part of the key.
                _columnsRecommendRecords.put("rid", new TableInfo.Column("rid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysRecommendRecords = new HashSet(0);
                HashSet<TableInfo.Index> _indicesRecommendRecords = new HashSet(0);
                TableInfo _infoRecommendRecords = new TableInfo("recommend_records", _columnsRecommendRecords, _foreignKeysRecommendRecords, _indicesRecommendRecords);
                TableInfo _existingRecommendRecords = TableInfo.read(_db, "recommend_records");
                if (!_infoRecommendRecords.equals(_existingRecommendRecords)) {
                    return new RoomOpenHelper.ValidationResult(false, "recommend_records(com.elnolor.recommend2.data.RecommendRecord).\n Expected:\n" + _infoRecommendRecords + "\n Found:\n" + _existingRecommendRecords);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "267fb31eb74cc13435d8d413aed00596", "489bbbce1e0b8d3b4e9ef45497cd0bb9");
        Context context = configuration.context;
        // The file name comes from configuration.name, and the configured factory builds the
        // actual helper around the callback above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so the tracker reports changes for
        // recommend_records alone.
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"recommend_records"});
    }

    /**
     * Must run off the main thread. Rows are deleted in a transaction; the finally block always
     * ends it, then forces a full WAL checkpoint and runs VACUUM only when no outer transaction is
     * still open, since SQLite refuses VACUUM inside one.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `recommend_records`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }

        }

    }
}
