/*
 * Maps Member objects to rows of the member table and back. The constructor builds one insert, one
 * delete and one update adapter, each pairing an SQL string with a bind method that fills its ?
 * slots from a Member. Each write method wraps a single adapter call in a transaction that commits
 * only if the call returns normally. getByUserId reads columns by name and rebuilds a Member,
 * passing each nullable stored long through the shared converter to get a Date.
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
import com.quatavel.awesomediary.entity.Member;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room implementation of MemberDao over the member table. Each write runs in its own
 * transaction on __db; dates are stored as epoch milliseconds through RoomDateConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberDao_Impl implements MemberDao {
  // The database that every adapter and query runs on; the caller supplies it and it is never
  // replaced.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; bind fills its statement for each
  // Member.
  private final EntityInsertionAdapter<Member> __insertionAdapterOfMember;

  // Deletes by primary key alone; the other fields of the passed Member are ignored.
  private final EntityDeletionOrUpdateAdapter<Member> __deletionAdapterOfMember;

  // Rewrites every column of the row whose id matches the Member's id.
  private final EntityDeletionOrUpdateAdapter<Member> __updateAdapterOfMember;

  // Shared by all three adapters and by the query to turn Dates into longs and back.
  private final RoomDateConverter __roomDateConverter = new RoomDateConverter();

  public MemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMember = new EntityInsertionAdapter<Member>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so SQLite assigns the key; OR ABORT makes a clash throw.
        return "INSERT OR ABORT INTO `member` (`id`,`user_id`,`size`,`available_size`,`text_size`,`image_size`,`start_time`,`end_time`,`role_id`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      // Slots 1 to 10 follow the query's column list. A date that converts to null is bound as SQL
      // NULL; any other date is bound as a long.
      @Override
      public void bind(SupportSQLiteStatement stmt, Member value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getSize());
        stmt.bindLong(4, value.getAvailableSize());
        stmt.bindLong(5, value.getTextSize());
        stmt.bindLong(6, value.getImageSize());
        final Long _tmp;
        _tmp = __roomDateConverter.dateToTimestamp(value.getStartTime());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __roomDateConverter.dateToTimestamp(value.getEndTime());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        stmt.bindLong(9, value.getRoleId());
        final Long _tmp_2;
        _tmp_2 = __roomDateConverter.dateToTimestamp(value.getCreateTime());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfMember = new EntityDeletionOrUpdateAdapter<Member>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `member` WHERE `id` = ?";
      }

      // Only the id is bound, so no other field plays any part in which row is deleted.
      @Override
      public void bind(SupportSQLiteStatement stmt, Member value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMember = new EntityDeletionOrUpdateAdapter<Member>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, as BaseDao.update asks; the id is bound in SET and WHERE, so a row keeps it.
        return "UPDATE OR REPLACE `member` SET `id` = ?,`user_id` = ?,`size` = ?,`available_size` = ?,`text_size` = ?,`image_size` = ?,`start_time` = ?,`end_time` = ?,`role_id` = ?,`create_time` = ? WHERE `id` = ?";
      }

      // Slots 1 to 10 set the same columns as the insert. Slot 11 is the WHERE id, bound from the
      // same getter as slot 1.
      @Override
      public void bind(SupportSQLiteStatement stmt, Member value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getSize());
        stmt.bindLong(4, value.getAvailableSize());
        stmt.bindLong(5, value.getTextSize());
        stmt.bindLong(6, value.getImageSize());
        final Long _tmp;
        _tmp = __roomDateConverter.dateToTimestamp(value.getStartTime());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __roomDateConverter.dateToTimestamp(value.getEndTime());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        stmt.bindLong(9, value.getRoleId());
        final Long _tmp_2;
        _tmp_2 = __roomDateConverter.dateToTimestamp(value.getCreateTime());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        stmt.bindLong(11, value.getId());
      }
    };
  }

  // Returns the new row id from insertAndReturnId. If an exception occurs before
  // setTransactionSuccessful, endTransaction rolls back and nothing is written.
  @Override
  public long insert(final Member member) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMember.insertAndReturnId(member);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All members are inserted in one transaction, so if one insert aborts none are kept; ids come
  // back in argument order.
  @Override
  public List<Long> batchInsert(final Member... members) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfMember.insertAndReturnIdsList(members);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the matching row, if there is one; the count that handle returns is discarded.
  @Override
  public void delete(final Member member) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMember.handle(member);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each member by id in one transaction, so either all are removed or none are.
  @Override
  public void batchDelete(final Member... members) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMember.handleMultiple(members);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows the update changed, which is 0 when no row has the member's id.
  @Override
  public int update(final Member member) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfMember.handle(member);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every member in one transaction and returns no count.
  @Override
  public void batchUpdate(final Member... members) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMember.handleMultiple(members);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first row for userId, or null when none matches. If several rows match, SQLite
  // decides which comes first, because the query has no ORDER BY.
  @Override
  public Member getByUserId(final long userId) {
    final String _sql = "select * from member where user_id = ?";
    // Taken from Room's shared pool with one argument slot and released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Room throws here when the call comes from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before any row is read; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfAvailableSize = CursorUtil.getColumnIndexOrThrow(_cursor, "available_size");
      final int _cursorIndexOfTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "text_size");
      final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final Member _result;
      // Only the first row is read, and the cursor is not advanced further.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final long _tmpAvailableSize;
        _tmpAvailableSize = _cursor.getLong(_cursorIndexOfAvailableSize);
        final long _tmpTextSize;
        _tmpTextSize = _cursor.getLong(_cursorIndexOfTextSize);
        final long _tmpImageSize;
        _tmpImageSize = _cursor.getLong(_cursorIndexOfImageSize);
        final Date _tmpStartTime;
        final Long _tmp;
        // A NULL start_time passes null to the converter instead of the 0 that getLong would
        // return.
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStartTime = __roomDateConverter.fromTimestamp(_tmp);
        final Date _tmpEndTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEndTime = __roomDateConverter.fromTimestamp(_tmp_1);
        final long _tmpRoleId;
        _tmpRoleId = _cursor.getLong(_cursorIndexOfRoleId);
        final Date _tmpCreateTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp_2);
        _result = new Member(_tmpId,_tmpUserId,_tmpSize,_tmpAvailableSize,_tmpTextSize,_tmpImageSize,_tmpStartTime,_tmpEndTime,_tmpRoleId,_tmpCreateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and statement are freed on every path, including when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are requested from the database; the date converter is the field created
  // above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
