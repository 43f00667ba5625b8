/*
 * Reads and writes rows of the recommend_records table as RecommendRecord objects, with the
 * columns resId, location, ts, close and rid, where rid picks out a row. The constructor builds
 * four reusable statements: an insert-or-replace, an update keyed by rid, a delete by age and an
 * update of close. Each write method runs one of these statements inside its own transaction. The
 * three read methods bind their argument and map every cursor row to a RecommendRecord in the same
 * way. They close the cursor and release the query object in a finally block, so both are freed
 * even when mapping throws.
 */
package com.elnolor.recommend2.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class RecommendRecordDaoImpl implements RecordDao {
  private final RoomDatabase __db;

  /**
   * Writes a whole record with INSERT OR REPLACE, so a row that clashes on a unique or primary key
   * is replaced instead of failing the insert.
   */
  private final EntityInsertionAdapter<RecommendRecord> __insertionAdapterOfRecommendRecord;

  private final EntityDeletionOrUpdateAdapter<RecommendRecord> __updateAdapterOfRecommendRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  private final SharedSQLiteStatement __preparedStmtOfUpdateClose;

  public RecommendRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecommendRecord = new EntityInsertionAdapter<RecommendRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a rid of 0 into NULL, so a record whose rid is still 0 is written with no
        // rid value, while any other rid, such as 7, is stored as given.
        return "INSERT OR REPLACE INTO `recommend_records` (`resId`,`location`,`ts`,`close`,`rid`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecommendRecord value) {
        // A null resId or location is stored as SQL NULL, which the later lookups using = never
        // match.
        if (value.getResId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getResId());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocation());
        }
        stmt.bindLong(3, value.getTs());
        stmt.bindLong(4, value.getClose());
        stmt.bindLong(5, value.getRid());
      }
    };
    this.__updateAdapterOfRecommendRecord = new EntityDeletionOrUpdateAdapter<RecommendRecord>(__db) {
      @Override
      public String createQuery() {
        // The record's own rid is bound both as the new value and as the WHERE key, at bind slots
        // 5 and 6. So the rid never changes, and a record whose rid has no row updates nothing. OR
        // ABORT undoes just this statement if it breaks a constraint.
        return "UPDATE OR ABORT `recommend_records` SET `resId` = ?,`location` = ?,`ts` = ?,`close` = ?,`rid` = ? WHERE `rid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecommendRecord value) {
        if (value.getResId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getResId());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocation());
        }
        stmt.bindLong(3, value.getTs());
        stmt.bindLong(4, value.getClose());
        stmt.bindLong(5, value.getRid());
        stmt.bindLong(6, value.getRid());
      }
    };
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strict, so a row whose ts equals the bound value is kept.
        final String _query = "delete from recommend_records where ts < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateClose = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the newest row for a resId, the one with the largest ts, gets the new close; for
        // rows with ts 10 and 20, only the ts-20 row changes. When no row has that resId, the
        // subquery yields NULL and nothing is updated.
        final String _query = "update recommend_records set close=? where rid= (select rid from recommend_records where resId=? order by ts desc limit 1)";
        return _query;
      }
    };
  }

  /**
   * Binds the cutoff into the shared statement and runs it in a transaction. The statement is
   * released in finally so the next call can reuse it; with before = 1000, a row at ts 999 is
   * deleted and one at 1000 stays.
   */
  @Override
  public void deleteBefore(final long before) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, before);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this mark, endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBefore.release(_stmt);
    }
  }

  /**
   * Returns the first matching row, or null when none matches. If several rows share the resId,
   * only the one the cursor yields first is returned. A null id matches no row, because resId =
   * NULL is never true in SQL.
   */
  @Override
  public RecommendRecord findByResId(final String id) {
    final String _sql = "select * from recommend_records where resId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
      final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
      final RecommendRecord _result;
      if(_cursor.moveToFirst()) {
        final String _tmpResId;
        _tmpResId = _cursor.getString(_cursorIndexOfResId);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        final int _tmpClose;
        _tmpClose = _cursor.getInt(_cursorIndexOfClose);
        // The constructor takes four fields, so rid is read from its own column and set
        // afterwards.
        _result = new RecommendRecord(_tmpResId,_tmpLocation,_tmpTs,_tmpClose);
        final int _tmpRid;
        _tmpRid = _cursor.getInt(_cursorIndexOfRid);
        _result.setRid(_tmpRid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * close is bound first and id second, matching the order of the ? marks in the query.
   */
  @Override
  public void updateClose(final String id, final int close) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClose.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, close);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateClose.release(_stmt);
    }
  }

  /**
   * Matches the row by r's rid; if no row has it, the call changes nothing and raises no error.
   */
  @Override
  public void updateRecord(final RecommendRecord r) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRecommendRecord.handle(r);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs in its own transaction, so a failing insert leaves the table as it was.
   */
  @Override
  public void insertRecord(final RecommendRecord r) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecommendRecord.insert(r);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row whose location equals the argument, or an empty list when none match; a null
   * location matches no row.
   */
  @Override
  public List<RecommendRecord> findByLocation(final String location) {
    final String _sql = "select * from recommend_records where location=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, location);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
      final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
      // Sized to the row count up front so adding rows never has to grow the list.
      final List<RecommendRecord> _result = new ArrayList<RecommendRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecommendRecord _item;
        final String _tmpResId;
        _tmpResId = _cursor.getString(_cursorIndexOfResId);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        final int _tmpClose;
        _tmpClose = _cursor.getInt(_cursorIndexOfClose);
        _item = new RecommendRecord(_tmpResId,_tmpLocation,_tmpTs,_tmpClose);
        final int _tmpRid;
        _tmpRid = _cursor.getInt(_cursorIndexOfRid);
        _item.setRid(_tmpRid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps every row the same way as findByLocation but with no filter; an empty table gives an
   * empty list.
   */
  @Override
  public List<RecommendRecord> getAll() {
    final String _sql = "select * from recommend_records";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
      final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
      final List<RecommendRecord> _result = new ArrayList<RecommendRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecommendRecord _item;
        final String _tmpResId;
        _tmpResId = _cursor.getString(_cursorIndexOfResId);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        final int _tmpClose;
        _tmpClose = _cursor.getInt(_cursorIndexOfClose);
        _item = new RecommendRecord(_tmpResId,_tmpLocation,_tmpTs,_tmpClose);
        final int _tmpRid;
        _tmpRid = _cursor.getInt(_cursorIndexOfRid);
        _item.setRid(_tmpRid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
