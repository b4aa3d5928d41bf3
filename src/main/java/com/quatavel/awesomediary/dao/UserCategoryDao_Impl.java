/*
 * Reads and writes UserCategory rows in user_category. Insert, update and delete adapters are
 * built once in the constructor. A write method wraps one adapter call in a transaction that
 * commits only if the call returns. The single lookup by user id binds one long and maps the first
 * row, if any, to a UserCategory. It then closes the cursor and returns the pooled query before
 * returning. The dirty flag is stored as 0 or 1.
 */
package com.quatavel.awesomediary.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quatavel.awesomediary.database.RoomDateConverter;
import com.quatavel.awesomediary.entity.UserCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room implementation of UserCategoryDao over the user_category table. Each write runs in its
 * own transaction on __db; lastSyncTime is stored as epoch milliseconds through
 * RoomDateConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserCategoryDao_Impl implements UserCategoryDao {
  // Database every adapter, query and transaction in this class runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserCategory> __insertionAdapterOfUserCategory;

  private final EntityDeletionOrUpdateAdapter<UserCategory> __deletionAdapterOfUserCategory;

  private final EntityDeletionOrUpdateAdapter<UserCategory> __updateAdapterOfUserCategory;

  // Shared by the insert and update binders and by getByUserId to convert last_sync_time.
  private final RoomDateConverter __roomDateConverter = new RoomDateConverter();

  public UserCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserCategory = new EntityInsertionAdapter<UserCategory>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so SQLite assigns the key; OR ABORT makes a clash throw.
        return "INSERT OR ABORT INTO `user_category` (`id`,`user_id`,`last_sync_time`,`signature`,`dirty`,`remote_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCategory value) {
        // Fields bind in column order 1 to 6; a nonzero id such as 7 is stored as given, so
        // reinserting a loaded entity aborts on its own key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        final Long _tmp;
        // When the converter returns null, last_sync_time is stored as SQL NULL rather than a
        // number.
        _tmp = __roomDateConverter.dateToTimestamp(value.getLastSyncTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getSignature() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSignature());
        }
        final int _tmp_1;
        // dirty is stored as 1 for true and 0 for false; getByUserId reads any nonzero value back
        // as true.
        _tmp_1 = value.getDirty() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, value.getRemoteId());
      }
    };
    this.__deletionAdapterOfUserCategory = new EntityDeletionOrUpdateAdapter<UserCategory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_category` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCategory value) {
        // Only the id is used for a delete, so other fields of the passed entity may be stale; no
        // matching row means nothing is removed.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserCategory = new EntityDeletionOrUpdateAdapter<UserCategory>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, as BaseDao.update asks; the id is bound in SET and WHERE, so a row keeps it.
        return "UPDATE OR REPLACE `user_category` SET `id` = ?,`user_id` = ?,`last_sync_time` = ?,`signature` = ?,`dirty` = ?,`remote_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCategory value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        final Long _tmp;
        _tmp = __roomDateConverter.dateToTimestamp(value.getLastSyncTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getSignature() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSignature());
        }
        final int _tmp_1;
        _tmp_1 = value.getDirty() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, value.getRemoteId());
        // Placeholder 7 is the id for the WHERE clause; placeholders 1 to 6 follow the same order
        // as the insert binding.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public long insert(final UserCategory userCategory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Commits and returns the new rowid; a constraint failure throws, this method skips
      // setTransactionSuccessful and the finally block rolls back.
      long _result = __insertionAdapterOfUserCategory.insertAndReturnId(userCategory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> batchInsert(final UserCategory... userCategories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All inserts share one transaction, so one clash discards the whole batch and no id list is
      // returned.
      List<Long> _result = __insertionAdapterOfUserCategory.insertAndReturnIdsList(userCategories);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserCategory userCategory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserCategory.handle(userCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void batchDelete(final UserCategory... userCategories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserCategory.handleMultiple(userCategories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserCategory userCategory) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Adds the adapter's count of changed rows: 1 if a row with this id exists, otherwise 0.
      _total +=__updateAdapterOfUserCategory.handle(userCategory);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void batchUpdate(final UserCategory... userCategories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates commit together or not at all; per-row counts are dropped.
      __updateAdapterOfUserCategory.handleMultiple(userCategories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserCategory getByUserId(final long userId) {
    // user_id is matched with no ORDER BY; if several rows share it, only the first one SQLite
    // returns is mapped.
    final String _sql = "select * from user_category where user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final UserCategory _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final Date _tmpLastSyncTime;
        final Long _tmp;
        // last_sync_time is read as a nullable Long, so a NULL column reaches fromTimestamp as
        // null rather than as a number.
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastSyncTime);
        }
        _tmpLastSyncTime = __roomDateConverter.fromTimestamp(_tmp);
        final String _tmpSignature;
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _tmpSignature = null;
        } else {
          _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        }
        final boolean _tmpDirty;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDirty);
        _tmpDirty = _tmp_1 != 0;
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        _result = new UserCategory(_tmpId,_tmpUserId,_tmpLastSyncTime,_tmpSignature,_tmpDirty,_tmpRemoteId);
      } else {
        // No row for this user id gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and then returns the query to Room's pool, on success or exception.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, since the date converter is created in a field here and none has to be
  // supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
