/*
 * Maps DiaryContent objects to rows of the diary_content table and back, using the Room database
 * given to the constructor. The constructor builds one insert adapter, one delete adapter, one
 * update adapter and one shared delete statement. Each write method runs one of these inside its
 * own transaction. That transaction is marked successful only after the statement finishes, so a
 * throw leaves nothing committed. The two read methods bind their argument into a pooled query and
 * turn each cursor row into a DiaryContent, keeping value nullable and decoding linked from an
 * integer.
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

import com.quatavel.awesomediary.entity.DiaryContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DiaryContentDao_Impl implements DiaryContentDao {
  // Every adapter and statement below is bound to this database, and each method also uses it to
  // open and end its transaction.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DiaryContent> __insertionAdapterOfDiaryContent;

  private final EntityDeletionOrUpdateAdapter<DiaryContent> __deletionAdapterOfDiaryContent;

  private final EntityDeletionOrUpdateAdapter<DiaryContent> __updateAdapterOfDiaryContent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteContentById;

  public DiaryContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiaryContent = new EntityInsertionAdapter<DiaryContent>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity still holding id 0 does not store
        // the literal key 0. OR ABORT makes a constraint conflict throw, and the caller's finally
        // then ends the transaction without marking it successful.
        return "INSERT OR ABORT INTO `diary_content` (`id`,`value`,`linked`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiaryContent value) {
        stmt.bindLong(1, value.getId());
        // A null value goes through bindNull, so the column holds SQL NULL and the readers below
        // hand it back as null.
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        final int _tmp;
        // linked is stored as 1 for true and 0 for false, and the readers treat any nonzero value
        // as true; for example, DiaryContent(0, "note", true) binds NULL, "note", 1.
        _tmp = value.getLinked() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__deletionAdapterOfDiaryContent = new EntityDeletionOrUpdateAdapter<DiaryContent>(__db) {
      @Override
      public String createQuery() {
        // Only the id selects the row, so the other fields of the passed object play no part in
        // what is removed.
        return "DELETE FROM `diary_content` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiaryContent value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDiaryContent = new EntityDeletionOrUpdateAdapter<DiaryContent>(__db) {
      @Override
      public String createQuery() {
        // The same id fills both the SET placeholder 1 and the WHERE placeholder 4, so the row is
        // found by the object's own id and its key is rewritten to that same value.
        return "UPDATE OR ABORT `diary_content` SET `id` = ?,`value` = ?,`linked` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiaryContent value) {
        stmt.bindLong(1, value.getId());
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        final int _tmp;
        _tmp = value.getLinked() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getId());
      }
    };
    // One compiled statement is reused across calls; acquire hands it out and release gives it
    // back.
    this.__preparedStmtOfDeleteContentById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM diary_content WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(DiaryContent content) {
    // Throws if called from inside a suspending transaction, before any transaction is opened
    // here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDiaryContent.insertAndReturnId(content);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> batchInsert(DiaryContent... contents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is inserted in one transaction, so if any insert aborts none is kept; the
      // list holds one new id per element, in argument order.
      List<Long> _result = __insertionAdapterOfDiaryContent.insertAndReturnIdsList(contents);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DiaryContent content) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id matches no row deletes nothing and raises no error.
      __deletionAdapterOfDiaryContent.handle(content);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void batchDelete(DiaryContent... contents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDiaryContent.handleMultiple(contents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(DiaryContent content) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed: 1 when a row with that id exists, 0 when none
      // does.
      _total +=__updateAdapterOfDiaryContent.handle(content);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void batchUpdate(DiaryContent... contents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The per-row counts are discarded, and one failing row rolls back the whole batch.
      __updateAdapterOfDiaryContent.handleMultiple(contents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteContentById(long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken and bound before the transaction opens and released after
    // endTransaction in the finally, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContentById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // This is the number of rows removed, 0 for an id that is not stored.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteContentById.release(_stmt);
    }
  }

  @Override
  public DiaryContent getContentById(long id) {
    final String _sql = "SELECT * FROM diary_content WHERE id = ?";
    // This is a pooled query with room for one argument; the finally releases it only after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and the lookup throws if the result lacks a
      // column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "linked");
      final DiaryContent _result;
      // Only the first row is read, and when no row matches the method returns null rather than
      // throwing.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final boolean _tmpLinked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLinked);
        _tmpLinked = _tmp != 0;
        _result = new DiaryContent(_tmpId,_tmpValue,_tmpLinked);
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
  public List<DiaryContent> getContentListByLink(boolean linked) {
    final String _sql = "SELECT * FROM diary_content WHERE linked = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = linked ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "linked");
      // The list is presized to the row count; no matching rows gives an empty list, never null.
      final List<DiaryContent> _result = new ArrayList<DiaryContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiaryContent _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final boolean _tmpLinked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLinked);
        _tmpLinked = _tmp_1 != 0;
        _item = new DiaryContent(_tmpId,_tmpValue,_tmpLinked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because no type converter is needed for this entity's columns.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
