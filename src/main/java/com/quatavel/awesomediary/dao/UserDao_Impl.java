/*
 * Persists User objects in the user table. Three adapters built in the constructor hold the
 * insert, delete-by-id and update statements. A write method runs one adapter call inside its own
 * transaction and commits only when that call returns. The two lookups differ only in the key
 * column they match, id or remote_id; each binds one long, maps the first row to a User and
 * returns null when there is none. gender is kept as 0 or 1, and both date columns pass through
 * the shared converter.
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
import com.quatavel.awesomediary.entity.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room implementation of UserDao over the user table. Each write runs in its own transaction on
 * __db; dates are stored as epoch milliseconds through RoomDateConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Database used by every adapter, query and transaction in this class.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  // Shared by the insert and update binders and by both lookups to convert create_time and
  // last_login_time.
  private final RoomDateConverter __roomDateConverter = new RoomDateConverter();

  // Only builds the three adapters over the given database; no SQL runs until a write method is
  // called.
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so SQLite assigns the key; OR ABORT makes a clash throw.
        return "INSERT OR ABORT INTO `user` (`id`,`remote_id`,`phone`,`gender`,`name`,`avatar`,`create_time`,`last_login_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Binds all eight columns in the order of the column list; a nonzero id is inserted as
        // given, so a User read back and inserted again aborts on its own key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        // phone, name and avatar are nullable and bound with bindNull when absent, as bindString
        // does not accept null.
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        final int _tmp;
        // gender is stored as an integer: true is 1 and false is 0.
        _tmp = value.getGender() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatar());
        }
        final Long _tmp_1;
        // The two dates are converted separately; either may be stored as NULL when the converter
        // returns null for it.
        _tmp_1 = __roomDateConverter.dateToTimestamp(value.getCreateTime());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __roomDateConverter.dateToTimestamp(value.getLastLoginTime());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Delete matches on id alone; a User whose id is not in the table removes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, as BaseDao.update asks; the id is bound in SET and WHERE, so a row keeps it.
        return "UPDATE OR REPLACE `user` SET `id` = ?,`remote_id` = ?,`phone` = ?,`gender` = ?,`name` = ?,`avatar` = ?,`create_time` = ?,`last_login_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        final int _tmp;
        _tmp = value.getGender() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatar());
        }
        final Long _tmp_1;
        _tmp_1 = __roomDateConverter.dateToTimestamp(value.getCreateTime());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __roomDateConverter.dateToTimestamp(value.getLastLoginTime());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        // Placeholder 9 selects the row; placeholders 1 to 8 follow the insert's column order, so
        // adding a column means changing the SQL and both binders together.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public long insert(final User user) {
    // Fails fast if the thread is inside a suspending (coroutine) transaction, which this blocking
    // call must not use.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the new row; a clash throws, success is never marked
      // and endTransaction rolls back.
      long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> batchInsert(final User... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One rowid per user, in argument order; a failure on any user rolls back every insert made
      // in the call.
      List<Long> _result = __insertionAdapterOfUser.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void batchDelete(final User... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletes in the call commit together or not at all.
      __deletionAdapterOfUser.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final User user) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Adds the number of rows changed, 1 or 0, to a total that starts at 0.
      _total +=__updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void batchUpdate(final User... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates in the call commit together; the per-row counts are dropped.
      __updateAdapterOfUser.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public User getById(final long id) {
    // Looks up by local primary key; only the first row is mapped.
    final String _sql = "select * from user where id = ?";
    // The pooled query is sized for one argument and must be released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly rather than copied into memory, so it stays open until the
    // finally block; null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Column indexes are found by name once; a column absent from the result throws instead of
      // mapping a wrong field.
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
      final User _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final boolean _tmpGender;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGender);
        // Any nonzero gender value reads as true.
        _tmpGender = _tmp != 0;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final Date _tmpCreateTime;
        final Long _tmp_1;
        // Both dates are read as nullable Long, so a NULL column reaches the converter as null
        // rather than as a number.
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp_1);
        final Date _tmpLastLoginTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastLoginTime);
        }
        _tmpLastLoginTime = __roomDateConverter.fromTimestamp(_tmp_2);
        _result = new User(_tmpId,_tmpRemoteId,_tmpPhone,_tmpGender,_tmpName,_tmpAvatar,_tmpCreateTime,_tmpLastLoginTime);
      } else {
        // No user with this id gives null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User getByRemoteId(final long remoteId) {
    // Same mapping as getById, keyed on remote_id; with no ORDER BY, if remote ids repeat, the
    // first row SQLite returns wins.
    final String _sql = "select * from user where remote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, remoteId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
      final User _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final boolean _tmpGender;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGender);
        _tmpGender = _tmp != 0;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final Date _tmpCreateTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp_1);
        final Date _tmpLastLoginTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastLoginTime);
        }
        _tmpLastLoginTime = __roomDateConverter.fromTimestamp(_tmp_2);
        _result = new User(_tmpId,_tmpRemoteId,_tmpPhone,_tmpGender,_tmpName,_tmpAvatar,_tmpCreateTime,_tmpLastLoginTime);
      } else {
        // Null when no user has this remote id.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and then the query is returned to the pool, on success or
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, since RoomDateConverter is created in a field here and no converter
  // instance has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
