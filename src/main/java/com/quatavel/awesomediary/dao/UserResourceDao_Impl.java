/*
 * Maps UserResource objects to and from rows of the user_resource table in SQLite through Room.
 * Writes use one of three entity adapters (insert, delete by id, full update by id) or one of
 * three shared parameterized statements. Each write runs inside its own transaction on __db:
 * begun, marked successful only after the work finishes, and ended in finally, so an exception
 * rolls back the whole call. Reads take a pooled RoomSQLiteQuery, bind arguments in placeholder
 * order, read columns by name and build each UserResource with the same nine-value constructor,
 * then close the cursor and release the query. One RoomDateConverter turns Date values into
 * nullable Long timestamps and back, and the two boolean flags are stored as 0 or 1.
 */
package com.quatavel.awesomediary.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quatavel.awesomediary.database.RoomDateConverter;
import com.quatavel.awesomediary.entity.UserResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room implementation of UserResourceDao over the user_resource table, whose uniqueId column is
 * named unique_id_id. Each write runs in its own transaction on __db.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserResourceDao_Impl implements UserResourceDao {
  // Database every statement runs on; it also owns the transactions that each write method opens
  // and ends.
  private final RoomDatabase __db;

  // Runs the INSERT OR ABORT for insert and batchInsert and hands back the row ids SQLite reports.
  private final EntityInsertionAdapter<UserResource> __insertionAdapterOfUserResource;

  // Deletes by primary key only; none of the other fields of the passed object are read.
  private final EntityDeletionOrUpdateAdapter<UserResource> __deletionAdapterOfUserResource;

  // Full-row update keyed on id, used by update and batchUpdate.
  private final EntityDeletionOrUpdateAdapter<UserResource> __updateAdapterOfUserResource;

  // Sets the uploaded flag on every row of one user; acquired and released on each call so one
  // compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfBatchUpdateUploadedByUserId;

  // Deletes the rows of one user whose trash flag equals the bound value.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTrash;

  // Deletes a row only when both its id and its user_id match the bound values.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Shared by both adapters and every reader, so a Date is turned into a timestamp the same way on
  // write as it is turned back on read.
  private final RoomDateConverter __roomDateConverter = new RoomDateConverter();

  // Only builds the adapter and statement holders around __db; no SQL is run here.
  public UserResourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserResource = new EntityInsertionAdapter<UserResource>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so SQLite assigns the key; OR ABORT makes a clash throw.
        return "INSERT OR ABORT INTO `user_resource` (`id`,`type`,`unique_id_id`,`local_absolute_path`,`space_usage`,`create_time`,`user_id`,`uploaded`,`trash`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserResource value) {
        // Goes to the nullif placeholder, so any nonzero id is stored as given. For example, id 7
        // is inserted as 7, and the insert aborts if row 7 already exists.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        // bindString cannot take null, so a missing uniqueId is bound as SQL NULL instead; the
        // path below is handled the same way.
        if (value.getUniqueId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUniqueId());
        }
        if (value.getLocalAbsolutePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalAbsolutePath());
        }
        stmt.bindLong(5, value.getSpaceUsage());
        final Long _tmp;
        // The converter may hand back null, as the check below allows, and create_time is then
        // stored as NULL rather than as a number.
        _tmp = __roomDateConverter.dateToTimestamp(value.getCreateTime());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        stmt.bindLong(7, value.getUserId());
        final int _tmp_1;
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The readers below
        // treat any nonzero value as true.
        _tmp_1 = value.getUploaded() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getTrash() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
      }
    };
    this.__deletionAdapterOfUserResource = new EntityDeletionOrUpdateAdapter<UserResource>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_resource` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserResource value) {
        // Only the key is bound, so the row with this id is removed whatever its other columns
        // hold, and an id with no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserResource = new EntityDeletionOrUpdateAdapter<UserResource>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, as BaseDao.update asks; the id is bound in SET and WHERE, so a row keeps it.
        return "UPDATE OR REPLACE `user_resource` SET `id` = ?,`type` = ?,`unique_id_id` = ?,`local_absolute_path` = ?,`space_usage` = ?,`create_time` = ?,`user_id` = ?,`uploaded` = ?,`trash` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserResource value) {
        // Placeholders 1 to 9 follow the same order as the insert binding, so a column change has
        // to be made in both bind methods and in both SQL strings.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        if (value.getUniqueId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUniqueId());
        }
        if (value.getLocalAbsolutePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalAbsolutePath());
        }
        stmt.bindLong(5, value.getSpaceUsage());
        final Long _tmp;
        _tmp = __roomDateConverter.dateToTimestamp(value.getCreateTime());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        stmt.bindLong(7, value.getUserId());
        final int _tmp_1;
        _tmp_1 = value.getUploaded() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getTrash() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        // Placeholder 10 is the WHERE key. It comes from the same getter as placeholder 1, so the
        // row that is matched is the one whose columns are rewritten.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfBatchUpdateUploadedByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the flag as 0 or 1 and placeholder 2 is the user, so every row of that
        // user gets the same value.
        final String _query = "update user_resource set uploaded = ? where user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTrash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // user_id is bound first, then the flag as 0 or 1; deleteByTrash keeps this order.
        final String _query = "delete from user_resource where user_id = ? and trash = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The id is bound first and then user_id, as delete(long, long) does.
        final String _query = "delete from user_resource where id = ? and user_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final UserResource resource) {
    // Checks before any work that no suspending transaction is in progress; Room throws otherwise,
    // and nothing has been started yet.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row: either SQLite's choice for an id of 0 or the given id. A
      // conflicting id makes the statement abort, the exception skips setTransactionSuccessful,
      // and endTransaction then rolls back.
      long _result = __insertionAdapterOfUserResource.insertAndReturnId(resource);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on failure alike; without the successful mark the transaction is
      // rolled back here.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> batchInsert(final UserResource... resources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the same order as the resources. If any element aborts, the exception
      // rolls back the whole batch, so none of the rows are kept. An empty array inserts nothing.
      List<Long> _result = __insertionAdapterOfUserResource.insertAndReturnIdsList(resources);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserResource resource) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // No count is returned, so deleting an object whose id has no row passes silently.
      __deletionAdapterOfUserResource.handle(resource);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void batchDelete(final UserResource... resources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletes share one transaction, so they either commit together or are undone together
      // by an exception.
      __deletionAdapterOfUserResource.handleMultiple(resources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserResource resource) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has this id. _total
      // starts at 0, so that count is returned unchanged.
      _total +=__updateAdapterOfUserResource.handle(resource);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void batchUpdate(final UserResource... resources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count from handleMultiple is dropped here, so callers cannot tell how many
      // objects matched a row.
      __updateAdapterOfUserResource.handleMultiple(resources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserResource getByUniqueId(final String uniqueId, final long userId) {
    // A null uniqueId is bound as NULL, and unique_id_id = NULL is never true in SQL, so that case
    // always returns null.
    final String _sql = "select * from user_resource where unique_id_id = ? and user_id = ?";
    // Pooled query sized for 2 arguments; it must be released in finally so the pool can hand it
    // out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uniqueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uniqueId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied and null passes no cancellation signal; the query runs
    // outside any transaction opened here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of select * does not matter. A missing
      // column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id_id");
      final int _cursorIndexOfLocalAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_absolute_path");
      final int _cursorIndexOfSpaceUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "space_usage");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "trash");
      final UserResource _result;
      // Only the first row is read. With several matches, which one comes first is left to SQLite,
      // because the query has no ORDER BY. No row gives null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        final String _tmpLocalAbsolutePath;
        if (_cursor.isNull(_cursorIndexOfLocalAbsolutePath)) {
          _tmpLocalAbsolutePath = null;
        } else {
          _tmpLocalAbsolutePath = _cursor.getString(_cursorIndexOfLocalAbsolutePath);
        }
        final long _tmpSpaceUsage;
        _tmpSpaceUsage = _cursor.getLong(_cursorIndexOfSpaceUsage);
        final Date _tmpCreateTime;
        final Long _tmp;
        // create_time is read as a nullable Long so that a NULL column reaches the converter as
        // null. getLong alone would turn NULL into 0.
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final boolean _tmpUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploaded);
        // Any nonzero stored value reads as true, so 1 or 2 both give true, and only 0 gives
        // false.
        _tmpUploaded = _tmp_1 != 0;
        final boolean _tmpTrash;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTrash);
        _tmpTrash = _tmp_2 != 0;
        // The arguments go in this order: id, type, uniqueId, path, space usage, create time, user
        // id, uploaded, trash. This must match the UserResource constructor.
        _result = new UserResource(_tmpId,_tmpType,_tmpUniqueId,_tmpLocalAbsolutePath,_tmpSpaceUsage,_tmpCreateTime,_tmpUserId,_tmpUploaded,_tmpTrash);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is returned to the pool, and this happens whether
      // the mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserResource> getListByUploaded(final long userId, final boolean uploaded) {
    // The same read-and-map steps as getByUniqueId, but every matching row is kept instead of just
    // the first.
    final String _sql = "select * from user_resource where user_id = ? and uploaded = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    final int _tmp;
    _tmp = uploaded ? 1 : 0;
    // The flag is bound as 0 or 1 to match how the adapters store it. A true here finds only rows
    // stored as 1, even though the readers accept any nonzero value.
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id_id");
      final int _cursorIndexOfLocalAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_absolute_path");
      final int _cursorIndexOfSpaceUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "space_usage");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "trash");
      // The list is sized to the row count. No match gives an empty list, never null.
      final List<UserResource> _result = new ArrayList<UserResource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserResource _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        final String _tmpLocalAbsolutePath;
        if (_cursor.isNull(_cursorIndexOfLocalAbsolutePath)) {
          _tmpLocalAbsolutePath = null;
        } else {
          _tmpLocalAbsolutePath = _cursor.getString(_cursorIndexOfLocalAbsolutePath);
        }
        final long _tmpSpaceUsage;
        _tmpSpaceUsage = _cursor.getLong(_cursorIndexOfSpaceUsage);
        final Date _tmpCreateTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp_1);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final boolean _tmpUploaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_2 != 0;
        final boolean _tmpTrash;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfTrash);
        _tmpTrash = _tmp_3 != 0;
        _item = new UserResource(_tmpId,_tmpType,_tmpUniqueId,_tmpLocalAbsolutePath,_tmpSpaceUsage,_tmpCreateTime,_tmpUserId,_tmpUploaded,_tmpTrash);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int batchUpdateUploadedByUserId(final boolean uploaded, final long userId) {
    __db.assertNotSuspendingTransaction();
    // The shared compiled statement is acquired and bound before the transaction starts. Releasing
    // it in finally frees it for the next call even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfBatchUpdateUploadedByUserId.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = uploaded ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      // SQLite counts every row the WHERE matched, including rows already at this value. For
      // example, a user with 5 rows, 2 of them already uploaded, still gives 5.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfBatchUpdateUploadedByUserId.release(_stmt);
    }
  }

  @Override
  public List<UserResource> getListByUniqueIdList(final List<String> list) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from user_resource where unique_id_id in (");
    // list.size() throws on a null list. There is one placeholder per element: a list of 3 gives
    // "in (?,?,?)" and an argument count of 3.
    final int _inputSize = list.size();
    // An empty list produces "in ()", which SQLite accepts and which matches no row, so the result
    // is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : list) {
      // A null entry is bound as NULL and matches nothing, because NULL never equals a value, but
      // it still takes a placeholder slot.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // The index moves on for every element, null or not, so each binding stays in step with its
      // placeholder.
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id_id");
      final int _cursorIndexOfLocalAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_absolute_path");
      final int _cursorIndexOfSpaceUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "space_usage");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "trash");
      // A value repeated in the list does not repeat rows: each matching row appears once. There
      // is no user filter, so rows of every user are returned.
      final List<UserResource> _result = new ArrayList<UserResource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserResource _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        final String _tmpLocalAbsolutePath;
        if (_cursor.isNull(_cursorIndexOfLocalAbsolutePath)) {
          _tmpLocalAbsolutePath = null;
        } else {
          _tmpLocalAbsolutePath = _cursor.getString(_cursorIndexOfLocalAbsolutePath);
        }
        final long _tmpSpaceUsage;
        _tmpSpaceUsage = _cursor.getLong(_cursorIndexOfSpaceUsage);
        final Date _tmpCreateTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final boolean _tmpUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_1 != 0;
        final boolean _tmpTrash;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTrash);
        _tmpTrash = _tmp_2 != 0;
        _item = new UserResource(_tmpId,_tmpType,_tmpUniqueId,_tmpLocalAbsolutePath,_tmpSpaceUsage,_tmpCreateTime,_tmpUserId,_tmpUploaded,_tmpTrash);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserResource> getListByTrash(final long userId, final boolean trash) {
    // Lists one user's rows whose trash flag equals the argument, mapped the same way as the other
    // list readers.
    final String _sql = "select * from user_resource where user_id = ? and trash = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    final int _tmp;
    _tmp = trash ? 1 : 0;
    // trash is bound as 0 or 1, so a true here finds only rows stored as 1.
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id_id");
      final int _cursorIndexOfLocalAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_absolute_path");
      final int _cursorIndexOfSpaceUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "space_usage");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "trash");
      final List<UserResource> _result = new ArrayList<UserResource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserResource _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        final String _tmpLocalAbsolutePath;
        if (_cursor.isNull(_cursorIndexOfLocalAbsolutePath)) {
          _tmpLocalAbsolutePath = null;
        } else {
          _tmpLocalAbsolutePath = _cursor.getString(_cursorIndexOfLocalAbsolutePath);
        }
        final long _tmpSpaceUsage;
        _tmpSpaceUsage = _cursor.getLong(_cursorIndexOfSpaceUsage);
        final Date _tmpCreateTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp_1);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final boolean _tmpUploaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_2 != 0;
        final boolean _tmpTrash;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfTrash);
        _tmpTrash = _tmp_3 != 0;
        _item = new UserResource(_tmpId,_tmpType,_tmpUniqueId,_tmpLocalAbsolutePath,_tmpSpaceUsage,_tmpCreateTime,_tmpUserId,_tmpUploaded,_tmpTrash);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserResource> getListByUserId(final long userId) {
    // Returns all rows of one user, with no flag filter, as an empty list when none exist.
    final String _sql = "select * from user_resource where user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id_id");
      final int _cursorIndexOfLocalAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_absolute_path");
      final int _cursorIndexOfSpaceUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "space_usage");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "trash");
      final List<UserResource> _result = new ArrayList<UserResource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserResource _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        final String _tmpLocalAbsolutePath;
        if (_cursor.isNull(_cursorIndexOfLocalAbsolutePath)) {
          _tmpLocalAbsolutePath = null;
        } else {
          _tmpLocalAbsolutePath = _cursor.getString(_cursorIndexOfLocalAbsolutePath);
        }
        final long _tmpSpaceUsage;
        _tmpSpaceUsage = _cursor.getLong(_cursorIndexOfSpaceUsage);
        final Date _tmpCreateTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final boolean _tmpUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_1 != 0;
        final boolean _tmpTrash;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTrash);
        _tmpTrash = _tmp_2 != 0;
        _item = new UserResource(_tmpId,_tmpType,_tmpUniqueId,_tmpLocalAbsolutePath,_tmpSpaceUsage,_tmpCreateTime,_tmpUserId,_tmpUploaded,_tmpTrash);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByTrash(final long userId, final boolean trash) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTrash.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    final int _tmp;
    _tmp = trash ? 1 : 0;
    // The flag is bound last, as placeholder 2; the order must match the SQL, which names user_id
    // first.
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, which is 0 when none match; the deletes commit only
      // when setTransactionSuccessful is reached.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTrash.release(_stmt);
    }
  }

  @Override
  public UserResource getById(final long id, final long userId) {
    // A row with this id but another user_id is not found, so the method returns null just as it
    // does for an unknown id.
    final String _sql = "select * from user_resource where id = ? and user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id_id");
      final int _cursorIndexOfLocalAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_absolute_path");
      final int _cursorIndexOfSpaceUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "space_usage");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "trash");
      final UserResource _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        final String _tmpLocalAbsolutePath;
        if (_cursor.isNull(_cursorIndexOfLocalAbsolutePath)) {
          _tmpLocalAbsolutePath = null;
        } else {
          _tmpLocalAbsolutePath = _cursor.getString(_cursorIndexOfLocalAbsolutePath);
        }
        final long _tmpSpaceUsage;
        _tmpSpaceUsage = _cursor.getLong(_cursorIndexOfSpaceUsage);
        final Date _tmpCreateTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final boolean _tmpUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_1 != 0;
        final boolean _tmpTrash;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTrash);
        _tmpTrash = _tmp_2 != 0;
        _result = new UserResource(_tmpId,_tmpType,_tmpUniqueId,_tmpLocalAbsolutePath,_tmpSpaceUsage,_tmpCreateTime,_tmpUserId,_tmpUploaded,_tmpTrash);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int delete(final long id, final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      // Returns 1 when the row with this id belongs to this user. If it belongs to another user or
      // does not exist, nothing is deleted and 0 is returned.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public UserResource getByUniqueId(final String uniqueId) {
    // Unlike the two-argument overload, there is no user filter: the first row with this
    // unique_id_id among all users is returned, and a null uniqueId finds nothing.
    final String _sql = "select * from user_resource where unique_id_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uniqueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uniqueId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id_id");
      final int _cursorIndexOfLocalAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_absolute_path");
      final int _cursorIndexOfSpaceUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "space_usage");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "trash");
      final UserResource _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        final String _tmpLocalAbsolutePath;
        if (_cursor.isNull(_cursorIndexOfLocalAbsolutePath)) {
          _tmpLocalAbsolutePath = null;
        } else {
          _tmpLocalAbsolutePath = _cursor.getString(_cursorIndexOfLocalAbsolutePath);
        }
        final long _tmpSpaceUsage;
        _tmpSpaceUsage = _cursor.getLong(_cursorIndexOfSpaceUsage);
        final Date _tmpCreateTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final boolean _tmpUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_1 != 0;
        final boolean _tmpTrash;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTrash);
        _tmpTrash = _tmp_2 != 0;
        _result = new UserResource(_tmpId,_tmpType,_tmpUniqueId,_tmpLocalAbsolutePath,_tmpSpaceUsage,_tmpCreateTime,_tmpUserId,_tmpUploaded,_tmpTrash);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No converter is listed here; RoomDateConverter is created directly by the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
