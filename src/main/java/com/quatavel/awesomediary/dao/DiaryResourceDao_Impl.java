/*
 * Maps DiaryResource objects, each holding its own id plus a diary id and a resource id, to rows
 * of the diary_resource table and back, using the Room database given to the constructor.
 * Single-entity and batch writes go through insert, delete and update adapters built in the
 * constructor. Bulk deletes by diary id or by resource id go through two reusable shared
 * statements. Every write runs in its own transaction, committed only when the statement
 * completes. Reads bind one id into a pooled query, then either map the rows to DiaryResource
 * objects or count them, closing the cursor and releasing the query in a finally block.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quatavel.awesomediary.entity.DiaryResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DiaryResourceDao_Impl implements DiaryResourceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DiaryResource> __insertionAdapterOfDiaryResource;

  private final EntityDeletionOrUpdateAdapter<DiaryResource> __deletionAdapterOfDiaryResource;

  private final EntityDeletionOrUpdateAdapter<DiaryResource> __updateAdapterOfDiaryResource;

  // This is a reusable statement that deletes all rows carrying one diary id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDiaryId;

  // This is a reusable statement that deletes all rows carrying one resource id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByResourceId;

  public DiaryResourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiaryResource = new EntityInsertionAdapter<DiaryResource>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so the literal key 0 is not stored; all three
        // columns are longs, so no null handling is needed. For example, DiaryResource(0, 5, 9)
        // binds NULL, 5, 9.
        return "INSERT OR ABORT INTO `diary_resource` (`id`,`diary_id`,`resource_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiaryResource value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDiaryId());
        stmt.bindLong(3, value.getResourceId());
      }
    };
    this.__deletionAdapterOfDiaryResource = new EntityDeletionOrUpdateAdapter<DiaryResource>(__db) {
      @Override
      public String createQuery() {
        // Only the row id selects the row; diary_id and resource_id of the passed object are
        // ignored.
        return "DELETE FROM `diary_resource` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiaryResource value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDiaryResource = new EntityDeletionOrUpdateAdapter<DiaryResource>(__db) {
      @Override
      public String createQuery() {
        // The object's id fills placeholders 1 and 4, so the row is found by its own id and only
        // diary_id and resource_id effectively change.
        return "UPDATE OR ABORT `diary_resource` SET `id` = ?,`diary_id` = ?,`resource_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiaryResource value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDiaryId());
        stmt.bindLong(3, value.getResourceId());
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByDiaryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM diary_resource WHERE diary_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByResourceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM diary_resource WHERE resource_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(DiaryResource resource) {
    // Throws if called from inside a suspending transaction, before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the id of the new row; a constraint conflict throws instead, and the finally rolls
      // back.
      long _result = __insertionAdapterOfDiaryResource.insertAndReturnId(resource);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> batchInsert(DiaryResource... resources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element goes in one transaction, so one aborted insert discards them all; the ids
      // come back one per element, in argument order.
      List<Long> _result = __insertionAdapterOfDiaryResource.insertAndReturnIdsList(resources);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DiaryResource resource) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDiaryResource.handle(resource);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void batchDelete(DiaryResource... resources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A matching row is removed for each element that has one; elements with unknown ids are
      // skipped without error.
      __deletionAdapterOfDiaryResource.handleMultiple(resources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(DiaryResource resource) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Yields 1 when a row with that id exists, 0 when none does.
      _total +=__updateAdapterOfDiaryResource.handle(resource);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void batchUpdate(DiaryResource... resources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row counts are discarded, and any failure rolls back every element.
      __updateAdapterOfDiaryResource.handleMultiple(resources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByDiaryId(long diaryId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction and released only after endTransaction
    // in the finally, so it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDiaryId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, diaryId);
    __db.beginTransaction();
    try {
      // The count of removed rows is returned; for example, with three rows holding diary_id 5,
      // deleteByDiaryId(5) returns 3, and an id with no rows returns 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDiaryId.release(_stmt);
    }
  }

  @Override
  public int deleteByResourceId(long resourceId) {
    __db.assertNotSuspendingTransaction();
    // This is the same acquire, bind, execute and release sequence as deleteByDiaryId, but it
    // filters on resource_id through its own shared statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByResourceId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, resourceId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByResourceId.release(_stmt);
    }
  }

  @Override
  public List<DiaryResource> getListByDiaryId(long diaryId) {
    final String _sql = "SELECT * FROM diary_resource WHERE diary_id = ?";
    // This is a pooled query with one argument slot; it is released in the finally after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, diaryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column indexes are resolved by name once per query, and the lookup throws if any
      // column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDiaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "diary_id");
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id");
      // The list is presized to the row count; a diary id with no rows yields an empty list, not
      // null.
      final List<DiaryResource> _result = new ArrayList<DiaryResource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiaryResource _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpDiaryId;
        _tmpDiaryId = _cursor.getLong(_cursorIndexOfDiaryId);
        final long _tmpResourceId;
        _tmpResourceId = _cursor.getLong(_cursorIndexOfResourceId);
        // All three columns are read as longs in the order the DiaryResource constructor takes
        // them: id, diary id, resource id.
        _item = new DiaryResource(_tmpId,_tmpDiaryId,_tmpResourceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DiaryResource> getListByResourceId(long resourceId) {
    // This mirrors getListByDiaryId, with rows filtered by resource_id instead of diary_id.
    final String _sql = "SELECT * FROM diary_resource WHERE resource_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, resourceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDiaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "diary_id");
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id");
      // Every row sharing the resource id is returned, whatever diary each one belongs to; no
      // match yields an empty list.
      final List<DiaryResource> _result = new ArrayList<DiaryResource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiaryResource _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpDiaryId;
        _tmpDiaryId = _cursor.getLong(_cursorIndexOfDiaryId);
        final long _tmpResourceId;
        _tmpResourceId = _cursor.getLong(_cursorIndexOfResourceId);
        _item = new DiaryResource(_tmpId,_tmpDiaryId,_tmpResourceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getResourceReferenceNum(long resourceId) {
    // COUNT(*) returns a single row whose column 0 holds the count, which is 0 for a resource id
    // no row mentions; for example, two rows holding resource_id 9 give 2.
    final String _sql = "SELECT COUNT(*) FROM diary_resource WHERE resource_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, resourceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // The count is read by position because the result has no named column to look up.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because no type converter is needed for this entity's long columns.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
