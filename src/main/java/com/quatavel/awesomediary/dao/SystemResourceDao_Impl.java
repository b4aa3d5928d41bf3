/*
 * Maps SystemResource objects to and from rows of system_resource. Three adapters are built once
 * in the constructor, each pairing fixed SQL with a bind method that copies entity fields into
 * numbered placeholders. A write method marks its adapter call successful only after the call
 * returns, so a thrown exception rolls the write back. A read acquires a pooled RoomSQLiteQuery,
 * binds its arguments and runs it through DBUtil.query. It then resolves column indexes by name
 * once and builds one entity per row before closing the cursor and releasing the query. Dates pass
 * through the shared converter field and booleans are stored as 0 or 1.
 */
package com.quatavel.awesomediary.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quatavel.awesomediary.database.RoomDateConverter;
import com.quatavel.awesomediary.entity.SystemResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room implementation of SystemResourceDao over the system_resource table. Each write runs in
 * its own transaction on __db. The list queries expand "in (:list)" into one placeholder per
 * element.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SystemResourceDao_Impl implements SystemResourceDao {
  // Database passed in by the caller; every adapter, query and transaction in this class runs
  // against it.
  private final RoomDatabase __db;

  // Built once and kept for the life of this object; its bind method sets all seven placeholders
  // on every call, so no value from an earlier insert can leak into the next.
  private final EntityInsertionAdapter<SystemResource> __insertionAdapterOfSystemResource;

  // Deletes by primary key alone; no other field of the entity passed in is read.
  private final EntityDeletionOrUpdateAdapter<SystemResource> __deletionAdapterOfSystemResource;

  // Rewrites every column of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<SystemResource> __updateAdapterOfSystemResource;

  // Converts between Date and the nullable Long stored in create_time, in both directions; the
  // same instance serves every read and write here.
  private final RoomDateConverter __roomDateConverter = new RoomDateConverter();

  // Only builds the three adapters over the given database; no SQL runs until a write method is
  // called.
  public SystemResourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSystemResource = new EntityInsertionAdapter<SystemResource>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so SQLite assigns the key; OR ABORT makes a clash throw.
        return "INSERT OR ABORT INTO `system_resource` (`id`,`type`,`unique_id`,`config`,`create_time`,`role_id`,`downloaded`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemResource value) {
        // A nonzero id such as 42 is stored as given, so inserting an entity that was read back
        // from the table reuses its key and hits the abort.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        // Nullable strings go through bindNull when absent, since bindString does not accept null;
        // unique_id and config follow the same pattern.
        if (value.getUniqueId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUniqueId());
        }
        if (value.getConfig() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConfig());
        }
        final Long _tmp;
        // When the converter returns null for the date, placeholder 5 gets SQL NULL instead of a
        // number.
        _tmp = __roomDateConverter.dateToTimestamp(value.getCreateTime());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        stmt.bindLong(6, value.getRoleId());
        final int _tmp_1;
        // The boolean is stored as an integer: true becomes 1 and false becomes 0, the same
        // encoding the reads and getListByDownloaded expect.
        _tmp_1 = value.getDownloaded() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    this.__deletionAdapterOfSystemResource = new EntityDeletionOrUpdateAdapter<SystemResource>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `system_resource` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemResource value) {
        // Only the id is bound, so a stale copy of the entity still deletes the current row with
        // that id; if no row matches, nothing is removed.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSystemResource = new EntityDeletionOrUpdateAdapter<SystemResource>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, as BaseDao.update asks; the id is bound in SET and WHERE, so a row keeps it.
        return "UPDATE OR REPLACE `system_resource` SET `id` = ?,`type` = ?,`unique_id` = ?,`config` = ?,`create_time` = ?,`role_id` = ?,`downloaded` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemResource value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        if (value.getUniqueId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUniqueId());
        }
        if (value.getConfig() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConfig());
        }
        final Long _tmp;
        _tmp = __roomDateConverter.dateToTimestamp(value.getCreateTime());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        stmt.bindLong(6, value.getRoleId());
        final int _tmp_1;
        _tmp_1 = value.getDownloaded() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        // Placeholder 8 is the id again, for the WHERE clause; placeholders 1 to 7 follow the same
        // order as the insert binding.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public long insert(final SystemResource resource) {
    // Fails fast if the thread is inside a suspending (coroutine) transaction, which a blocking
    // call like this one must not use.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the new row.
      long _result = __insertionAdapterOfSystemResource.insertAndReturnId(resource);
      // Marking success before endTransaction is what commits; if the insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> batchInsert(final SystemResource... resources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One rowid per element, in argument order. All inserts share this transaction, so if the
      // third of five aborts on a clash, the first two are rolled back as well and no list is
      // returned.
      List<Long> _result = __insertionAdapterOfSystemResource.insertAndReturnIdsList(resources);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SystemResource resource) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but the count is dropped here.
      __deletionAdapterOfSystemResource.handle(resource);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void batchDelete(final SystemResource... resources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes are applied one entity at a time inside this single transaction, so an exception
      // partway through undoes the earlier deletes.
      __deletionAdapterOfSystemResource.handleMultiple(resources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SystemResource resource) {
    // _total starts at 0 and receives the adapter's count of changed rows: 1 when a row with the
    // entity's id exists, 0 when none does.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfSystemResource.handle(resource);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void batchUpdate(final SystemResource... resources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates commit together or not at all; the per-row counts are dropped, so callers
      // cannot tell which entities matched a row.
      __updateAdapterOfSystemResource.handleMultiple(resources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SystemResource> getResourcesByType(final int type) {
    // The type code is matched exactly as stored; with no ORDER BY, rows come back in whatever
    // order SQLite returns them.
    final String _sql = "select * from system_resource where type = ?";
    // acquire takes a query object from Room's shared pool, sized for one argument; release in the
    // finally block hands it back, so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned rather than copied into memory first, so it stays
    // open until the finally block; null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once, before the loop; a column absent from the result
      // throws IllegalArgumentException rather than mapping the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      // getCount presizes the list; an empty result gives an empty list, never null.
      final List<SystemResource> _result = new ArrayList<SystemResource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SystemResource _item;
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
        final String _tmpConfig;
        if (_cursor.isNull(_cursorIndexOfConfig)) {
          _tmpConfig = null;
        } else {
          _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        }
        final Date _tmpCreateTime;
        final Long _tmp;
        // create_time is read as a nullable Long, so a NULL column reaches fromTimestamp as null
        // rather than as a number.
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp);
        final long _tmpRoleId;
        _tmpRoleId = _cursor.getLong(_cursorIndexOfRoleId);
        final boolean _tmpDownloaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        // Any nonzero value reads as true, so a stored 2 also maps to true.
        _tmpDownloaded = _tmp_1 != 0;
        _item = new SystemResource(_tmpId,_tmpType,_tmpUniqueId,_tmpConfig,_tmpCreateTime,_tmpRoleId,_tmpDownloaded);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, both on a normal return and
      // on an exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SystemResource getResourceByUniqueId(final String uniqueId) {
    final String _sql = "select * from system_resource where unique_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uniqueId is bound as NULL, but unique_id = NULL is never true in SQL, so such a call
    // always returns null.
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
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final SystemResource _result;
      // Only the first row is mapped; if several rows share the unique_id the rest are ignored,
      // and with no row the method returns null.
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
        final String _tmpConfig;
        if (_cursor.isNull(_cursorIndexOfConfig)) {
          _tmpConfig = null;
        } else {
          _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        }
        final Date _tmpCreateTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp);
        final long _tmpRoleId;
        _tmpRoleId = _cursor.getLong(_cursorIndexOfRoleId);
        final boolean _tmpDownloaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_1 != 0;
        _result = new SystemResource(_tmpId,_tmpType,_tmpUniqueId,_tmpConfig,_tmpCreateTime,_tmpRoleId,_tmpDownloaded);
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
  public List<SystemResource> getListByUniqueIdList(final List<String> list) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from system_resource where unique_id in (");
    // A null list throws NullPointerException here, before any SQL is built or run.
    final int _inputSize = list.size();
    // Writes one comma-separated ? per element: a list of three gives "in (?,?,?)". The SQL text
    // depends on the list size, which is why it is built on each call.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The list elements are the only arguments, so the pooled query is sized to exactly the list
    // length.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Elements bind in list order starting at index 1. Null elements bind NULL and match no row. A
    // duplicate value returns its rows only once, since IN tests membership.
    for (String _item : list) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final List<SystemResource> _result = new ArrayList<SystemResource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SystemResource _item;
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
        final String _tmpConfig;
        if (_cursor.isNull(_cursorIndexOfConfig)) {
          _tmpConfig = null;
        } else {
          _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        }
        final Date _tmpCreateTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp);
        final long _tmpRoleId;
        _tmpRoleId = _cursor.getLong(_cursorIndexOfRoleId);
        final boolean _tmpDownloaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_1 != 0;
        _item = new SystemResource(_tmpId,_tmpType,_tmpUniqueId,_tmpConfig,_tmpCreateTime,_tmpRoleId,_tmpDownloaded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void batchUpdateDownloadedByUniqueIdList(final boolean downloaded, final List<String> list) {
    // Here the check runs before the SQL is built, and the statement is compiled directly with
    // compileStatement rather than taken from the RoomSQLiteQuery pool.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update system_resource set downloaded = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where unique_id in (");
    final int _inputSize = list.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp;
    _tmp = downloaded ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // The flag takes placeholder 1, so list elements start at 2. For example, downloaded=true with
    // ["a","b"] runs "... set downloaded = ? where unique_id in (?,?)" with arguments 1, "a", "b".
    _argIndex = 2;
    for (String _item : list) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only the execution is inside the transaction; building the SQL and binding happen before it
    // begins.
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped; unique ids not found in the table are skipped
      // without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SystemResource> getAll() {
    // Loads the whole table into one list; the pooled query is acquired with zero arguments, so
    // nothing is bound.
    final String _sql = "select * from system_resource";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final List<SystemResource> _result = new ArrayList<SystemResource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SystemResource _item;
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
        final String _tmpConfig;
        if (_cursor.isNull(_cursorIndexOfConfig)) {
          _tmpConfig = null;
        } else {
          _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        }
        final Date _tmpCreateTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp);
        final long _tmpRoleId;
        _tmpRoleId = _cursor.getLong(_cursorIndexOfRoleId);
        final boolean _tmpDownloaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_1 != 0;
        _item = new SystemResource(_tmpId,_tmpType,_tmpUniqueId,_tmpConfig,_tmpCreateTime,_tmpRoleId,_tmpDownloaded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SystemResource> getListByDownloaded(final int type, final boolean downloaded) {
    final String _sql = "select * from system_resource where type = ? and downloaded = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    // Both conditions must hold: type matches, and downloaded equals 1 for true or 0 for false,
    // the encoding the insert and update binders write.
    _argIndex = 2;
    final int _tmp;
    _tmp = downloaded ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final List<SystemResource> _result = new ArrayList<SystemResource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SystemResource _item;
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
        final String _tmpConfig;
        if (_cursor.isNull(_cursorIndexOfConfig)) {
          _tmpConfig = null;
        } else {
          _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        }
        final Date _tmpCreateTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        // The temporaries here are _tmp_1 and _tmp_2 because _tmp already holds the bound flag in
        // this method; the mapping is otherwise the same as in the other list queries.
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp_1);
        final long _tmpRoleId;
        _tmpRoleId = _cursor.getLong(_cursorIndexOfRoleId);
        final boolean _tmpDownloaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_2 != 0;
        _item = new SystemResource(_tmpId,_tmpType,_tmpUniqueId,_tmpConfig,_tmpCreateTime,_tmpRoleId,_tmpDownloaded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, so no converter instance has to be supplied from outside; this class
  // creates its own RoomDateConverter in a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
