/*
 * Maps the diary table to and from Diary objects for DiaryDao, running every operation as SQL
 * through one RoomDatabase. Whole-object writes use three entity adapters that bind either all 22
 * columns or just the id. Narrower writes reuse SharedSQLiteStatement fields, which each call
 * acquires, binds, runs and releases. Each write opens its own transaction and marks it successful
 * only after the statement returns, so a thrown error rolls it back. Reads bind arguments into a
 * pooled RoomSQLiteQuery and rebuild each Diary field by field, turning 0/1 into booleans and
 * longs into Date through one shared RoomDateConverter, while getListByQuery returns a paging
 * source over the same table.
 */
package com.quatavel.awesomediary.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quatavel.awesomediary.database.RoomDateConverter;
import com.quatavel.awesomediary.entity.Diary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Keeps one database handle plus every adapter and shared statement, all built once in the
 * constructor and held in final fields, so a DAO call only binds values and runs SQL. Apart from
 * what the shared statements lend out between acquire and release, the instance keeps no per-call
 * state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiaryDao_Impl implements DiaryDao {
  // Database that every method here goes through: it opens and ends the transactions around
  // writes, compiles the adapters' SQL and runs the read queries, so all work in this class shares
  // its connection and transaction state.
  private final RoomDatabase __db;

  // Inserts a full Diary through the INSERT built in the constructor; insert uses it for one row
  // and batchInsert for many, and both hand back the row ids it returns.
  private final EntityInsertionAdapter<Diary> __insertionAdapterOfDiary;

  // Deletes by primary key alone, since its bind step reads only the id; every other field of the
  // Diary passed to delete or batchDelete has no effect on which row goes.
  private final EntityDeletionOrUpdateAdapter<Diary> __deletionAdapterOfDiary;

  // Overwrites all 22 columns of the row whose id equals the Diary's id, so whatever the Diary
  // object holds for each field replaces the stored value, including sync columns such as
  // remote_id and last_sync_time.
  private final EntityDeletionOrUpdateAdapter<Diary> __updateAdapterOfDiary;

  // Statement for the field-by-field update method; the wrapper lends out one compiled statement
  // per acquire and takes it back on release, which that method does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  // Statement behind batchUpdateCategoryId, which moves one user's diaries from one category id to
  // another in a single UPDATE.
  private final SharedSQLiteStatement __preparedStmtOfBatchUpdateCategoryId;

  // Statement behind batchUpdateUploadedByUserId, which sets the uploaded flag on every diary row
  // of one user at once.
  private final SharedSQLiteStatement __preparedStmtOfBatchUpdateUploadedByUserId;

  // Statement behind deleteTemporarily: it flags a row as deleted and stamps its update time but
  // leaves the row in the table, unlike the deletion adapter.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTemporarily;

  // One converter instance shared by every bind and read path, turning Date values into Long
  // timestamps for storage and Long timestamps back into Date when rows are rebuilt.
  private final RoomDateConverter __roomDateConverter = new RoomDateConverter();

  // Builds the adapters and statements without touching the database; each one's SQL comes from
  // its createQuery and is compiled when first acquired, so a mistyped query string shows up only
  // on the first call that uses it.
  public DiaryDao_Impl(RoomDatabase __db) {
    // Stored before anything else because every adapter and statement built below is tied to this
    // same database.
    this.__db = __db;
    // The insertion adapter pairs the INSERT text with a bind step that copies one Diary into the
    // statement's 22 placeholders.
    this.__insertionAdapterOfDiary = new EntityInsertionAdapter<Diary>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, leaving the key for the database to assign,
        // while an id such as 42 is passed through as 42. OR ABORT makes any constraint conflict,
        // such as an id already in use, throw and undo the statement instead of replacing the
        // existing row.
        return "INSERT OR ABORT INTO `diary` (`id`,`title`,`unique_id`,`signature`,`total_text`,`user_id`,`category_id`,`weather`,`description`,`content_id`,`collected`,`deleted`,`create_time`,`last_update_time`,`represent_time`,`last_sync_time`,`uploaded`,`is_meta_dirty`,`is_content_dirty`,`remote_id`,`trash`,`deleted_in_cloud`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Diary value) {
        stmt.bindLong(1, value.getId());
        // Each nullable string is checked first because bindString rejects null; a null title is
        // stored as SQL NULL, not as an empty string or the text null.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUniqueId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUniqueId());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSignature());
        }
        // total_text, user_id and content_id are bound with no null branch, unlike the strings and
        // dates around them.
        stmt.bindLong(5, value.getTotalText());
        stmt.bindLong(6, value.getUserId());
        if (value.getCategoryId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCategoryId());
        }
        if (value.getWeather() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWeather());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        stmt.bindLong(10, value.getContentId());
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false; the read methods later turn any
        // nonzero value back into true.
        _tmp = value.getCollected() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getDeleted() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final Long _tmp_2;
        // Dates pass through the converter first, and its Long is checked before binding because
        // bindLong takes a primitive: a null result becomes SQL NULL instead of failing on
        // unboxing.
        _tmp_2 = __roomDateConverter.dateToTimestamp(value.getCreateTime());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __roomDateConverter.dateToTimestamp(value.getLastUpdateTime());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = __roomDateConverter.dateToTimestamp(value.getRepresentTime());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = __roomDateConverter.dateToTimestamp(value.getLastSyncTime());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_5);
        }
        final int _tmp_6;
        _tmp_6 = value.getUploaded() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isMetaDirty() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isContentDirty() ? 1 : 0;
        stmt.bindLong(19, _tmp_8);
        // remote_id is bound straight from the Diary with no null branch, like the other numeric
        // ids.
        stmt.bindLong(20, value.getRemoteId());
        final int _tmp_9;
        _tmp_9 = value.getTrash() ? 1 : 0;
        stmt.bindLong(21, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getDeletedInCloud() ? 1 : 0;
        stmt.bindLong(22, _tmp_10);
      }
    };
    // The deletion adapter binds only the id, so its statement removes at most one row per Diary
    // when id is the key.
    this.__deletionAdapterOfDiary = new EntityDeletionOrUpdateAdapter<Diary>(__db) {
      @Override
      public String createQuery() {
        // Matching on id alone means a Diary whose id is 0 or missing from the table deletes
        // nothing and raises no error.
        return "DELETE FROM `diary` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Diary value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The update adapter reuses the same 22-column binding as the insert and adds the id once more
    // for the WHERE clause.
    this.__updateAdapterOfDiary = new EntityDeletionOrUpdateAdapter<Diary>(__db) {
      @Override
      public String createQuery() {
        // SET also lists id, bound to the same value as the WHERE id, so the key itself does not
        // change; OR ABORT makes a constraint conflict throw and undo the statement instead of
        // skipping the row.
        return "UPDATE OR ABORT `diary` SET `id` = ?,`title` = ?,`unique_id` = ?,`signature` = ?,`total_text` = ?,`user_id` = ?,`category_id` = ?,`weather` = ?,`description` = ?,`content_id` = ?,`collected` = ?,`deleted` = ?,`create_time` = ?,`last_update_time` = ?,`represent_time` = ?,`last_sync_time` = ?,`uploaded` = ?,`is_meta_dirty` = ?,`is_content_dirty` = ?,`remote_id` = ?,`trash` = ?,`deleted_in_cloud` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Diary value) {
        // Placeholders 1 to 22 mirror the insert binding position for position, so a column added
        // to one adapter's SQL needs the same place in the other adapter's bind step too.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUniqueId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUniqueId());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSignature());
        }
        stmt.bindLong(5, value.getTotalText());
        stmt.bindLong(6, value.getUserId());
        if (value.getCategoryId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCategoryId());
        }
        if (value.getWeather() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWeather());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        stmt.bindLong(10, value.getContentId());
        final int _tmp;
        _tmp = value.getCollected() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getDeleted() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final Long _tmp_2;
        _tmp_2 = __roomDateConverter.dateToTimestamp(value.getCreateTime());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __roomDateConverter.dateToTimestamp(value.getLastUpdateTime());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = __roomDateConverter.dateToTimestamp(value.getRepresentTime());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = __roomDateConverter.dateToTimestamp(value.getLastSyncTime());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_5);
        }
        final int _tmp_6;
        _tmp_6 = value.getUploaded() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isMetaDirty() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isContentDirty() ? 1 : 0;
        stmt.bindLong(19, _tmp_8);
        stmt.bindLong(20, value.getRemoteId());
        final int _tmp_9;
        _tmp_9 = value.getTrash() ? 1 : 0;
        stmt.bindLong(21, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getDeletedInCloud() ? 1 : 0;
        stmt.bindLong(22, _tmp_10);
        // Placeholder 23 is the WHERE id and repeats the id from position 1, so a Diary with id 7
        // rewrites row 7 and reports 0 changed rows if no row 7 exists.
        stmt.bindLong(23, value.getId());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rewrites only these 14 columns. user_id, create_time, last_sync_time, uploaded,
        // remote_id, trash and deleted_in_cloud keep their stored values. Placeholders run from
        // title (1) to content_id (14), then id (15) in the WHERE clause.
        final String _query = "UPDATE diary SET title = ?, unique_id = ? ,signature = ?  ,total_text = ? ,category_id = ? ,weather = ? ,description = ? ,collected = ? ,deleted = ? ,last_update_time = ? ,represent_time = ? ,is_meta_dirty = ? ,is_content_dirty = ? ,content_id = ? WHERE id = ?";
        return _query;
      }
    };
    // Moves diaries between categories for one user: placeholder 1 is the new category id, 2 the
    // user id and 3 the old category id.
    this.__preparedStmtOfBatchUpdateCategoryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE diary SET category_id = ? WHERE user_id = ? AND category_id = ?";
        return _query;
      }
    };
    // Flags every row of one user at once; no column other than uploaded changes.
    this.__preparedStmtOfBatchUpdateUploadedByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE diary SET uploaded = ? WHERE user_id = ?";
        return _query;
      }
    };
    // Marks a row deleted without removing it: deleted becomes 1 and last_update_time takes the
    // bound value, every other column stays as it was, so reads filtering on deleted = 0 drop the
    // row while getById still finds it.
    this.__preparedStmtOfDeleteTemporarily = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE diary SET deleted = 1, last_update_time = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Diary diary) {
    // Throws when called from within a suspending transaction's coroutine context, where this
    // blocking path may not run; the same check opens every method that touches the database.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction; if it throws, setTransactionSuccessful is skipped
    // and endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row; when the Diary's id was 0 this is the key the
      // database assigned in its place.
      long _result = __insertionAdapterOfDiary.insertAndReturnId(diary);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs even after an exception, so the database is never left inside a
      // transaction opened by this call.
      __db.endTransaction();
    }
  }

  // All diaries are inserted in one transaction, so a conflict on any of them aborts and rolls
  // back the whole batch: with three diaries where the second clashes, none is stored. The
  // returned ids follow argument order, and an empty call commits nothing and returns an empty
  // list.
  @Override
  public List<Long> batchInsert(final Diary... diaries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfDiary.insertAndReturnIdsList(diaries);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Diary diary) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and executes, returning the number of rows removed; delete discards
      // that count, so deleting a row that is already gone passes silently.
      __deletionAdapterOfDiary.handle(diary);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void batchDelete(final Diary... diaries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple deletes each Diary in turn inside this one transaction, so either every
      // listed row is removed or, if one delete throws, none is.
      __deletionAdapterOfDiary.handleMultiple(diaries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the adapter's affected-row count, added to a zero start: 1 when a row with the Diary's
  // id exists and 0 when none does, assuming id is the key.
  @Override
  public int update(final Diary diary) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDiary.handle(diary);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void batchUpdate(final Diary... diaries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each Diary is updated by its own id within one transaction; ids that match no row are
      // skipped without error, and the per-row counts are not returned to the caller.
      __updateAdapterOfDiary.handleMultiple(diaries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates chosen columns of the row with the given id without needing a whole Diary. The
  // parameter order differs from the placeholder order, since id comes first here but binds last.
  // Returns how many rows changed, 0 or 1 when id is the key.
  @Override
  public int update(final long id, final String title, final String unique_id,
      final String signature, final int total_text, final String category_id, final String weather,
      final String description, final boolean collected, final boolean deleted,
      final Date last_update_time, final Date represent_time, final boolean is_meta_dirty,
      final boolean is_content_dirty, final long content_id) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement before binding; a second caller asking while it is lent out
    // gets a fresh statement instead, and this one has to go back through release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    // Each value is bound at an explicit index that must match its place in the SQL text, so
    // _argIndex is set before every bind rather than counted up.
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (unique_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, unique_id);
    }
    _argIndex = 3;
    if (signature == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, signature);
    }
    _argIndex = 4;
    // total_text is an int widened to long for binding.
    _stmt.bindLong(_argIndex, total_text);
    _argIndex = 5;
    if (category_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, category_id);
    }
    _argIndex = 6;
    if (weather == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, weather);
    }
    _argIndex = 7;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 8;
    final int _tmp;
    _tmp = collected ? 1 : 0;
    // collected and deleted go in as 1 or 0, matching how the entity adapters store booleans.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 9;
    final int _tmp_1;
    _tmp_1 = deleted ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 10;
    final Long _tmp_2;
    // last_update_time and represent_time go through the same converter as the entity adapters, so
    // rows written by either path hold values in the same form; a converter result of null is
    // written as SQL NULL.
    _tmp_2 = __roomDateConverter.dateToTimestamp(last_update_time);
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 11;
    final Long _tmp_3;
    _tmp_3 = __roomDateConverter.dateToTimestamp(represent_time);
    if (_tmp_3 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp_3);
    }
    _argIndex = 12;
    final int _tmp_4;
    _tmp_4 = is_meta_dirty ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_4);
    _argIndex = 13;
    final int _tmp_5;
    _tmp_5 = is_content_dirty ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_5);
    _argIndex = 14;
    // content_id binds at 14, the last SET column, even though it is the last parameter of the
    // method.
    _stmt.bindLong(_argIndex, content_id);
    _argIndex = 15;
    // The id comes last, matching "WHERE id = ?" as placeholder 15.
    _stmt.bindLong(_argIndex, id);
    // All binding is done before the transaction starts; executeUpdateDelete then returns the
    // number of rows the UPDATE touched.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // endTransaction commits or rolls back first, then release gives the statement back for
      // reuse; both run even when the update throws.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  // Reassigns category_id for all of one user's diaries currently in oldCategoryId and returns how
  // many rows moved. The SQL wants the new id, then the user, then the old id, which is why the
  // bind order differs from the parameter order.
  @Override
  public int batchUpdateCategoryId(final String category_id, final String oldCategoryId,
      final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfBatchUpdateCategoryId.acquire();
    int _argIndex = 1;
    // A null new category id sets the matched rows' category_id to NULL.
    if (category_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, category_id);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    // A null oldCategoryId is bound as NULL, and because category_id = NULL is never true in SQL,
    // the update then matches no rows and returns 0, even for rows whose category is NULL.
    if (oldCategoryId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldCategoryId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfBatchUpdateCategoryId.release(_stmt);
    }
  }

  // Sets uploaded to 1 or 0 on every diary of userId and returns the number of rows changed; a
  // user with no diaries yields 0.
  @Override
  public int batchUpdateUploadedByUserId(final boolean uploaded, final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfBatchUpdateUploadedByUserId.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = uploaded ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfBatchUpdateUploadedByUserId.release(_stmt);
    }
  }

  // Soft-deletes one diary and returns the number of rows matched, 0 when diaryId does not exist.
  // lastUpdateTime is a raw long, not a Date, so it skips the converter and is stored exactly as
  // given.
  @Override
  public int deleteTemporarily(final long diaryId, final long lastUpdateTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTemporarily.acquire();
    int _argIndex = 1;
    // The SQL sets last_update_time before naming the id, so the time binds at 1 and the id at 2,
    // the reverse of the parameter order.
    _stmt.bindLong(_argIndex, lastUpdateTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, diaryId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTemporarily.release(_stmt);
    }
  }

  // Loads the diary with the given id, or returns null when no row has it.
  @Override
  public Diary getById(final long diaryId) {
    final String _sql = "SELECT * FROM diary WHERE id = ?";
    // Takes a query object from Room's shared pool sized for one argument; the finally block hands
    // it back through release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, diaryId);
    // The check comes after binding but before any database access.
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal; false skips the optional in-memory copy of the
    // cursor, which is why the cursor must be closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; if a column were
      // missing from the result, getColumnIndexOrThrow throws instead of reading a wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfTotalText = CursorUtil.getColumnIndexOrThrow(_cursor, "total_text");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "collected");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
      final int _cursorIndexOfRepresentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "represent_time");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfIsMetaDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_meta_dirty");
      final int _cursorIndexOfIsContentDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_content_dirty");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "trash");
      final int _cursorIndexOfDeletedInCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_in_cloud");
      final Diary _result;
      // Only the first row is read; an empty result leaves _result as null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        // Strings are null-checked on the cursor so that SQL NULL comes back as Java null rather
        // than whatever getString returns for it.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        final String _tmpSignature;
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _tmpSignature = null;
        } else {
          _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        }
        final int _tmpTotalText;
        // Numeric columns such as total_text and user_id are read into primitive locals with no
        // null check.
        _tmpTotalText = _cursor.getInt(_cursorIndexOfTotalText);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpWeather;
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _tmpWeather = null;
        } else {
          _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final long _tmpContentId;
        _tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
        final boolean _tmpCollected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollected);
        // Any nonzero stored value counts as true, so 1 and, say, 2 both read as true and only 0
        // reads as false.
        _tmpCollected = _tmp != 0;
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_1 != 0;
        final Date _tmpCreateTime;
        final Long _tmp_2;
        // The NULL check comes before getLong because getLong's result on NULL depends on the
        // cursor; this way a stored NULL reaches the converter as null while a stored 0 reaches it
        // as 0.
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp_2);
        final Date _tmpLastUpdateTime;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        }
        _tmpLastUpdateTime = __roomDateConverter.fromTimestamp(_tmp_3);
        final Date _tmpRepresentTime;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRepresentTime)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfRepresentTime);
        }
        _tmpRepresentTime = __roomDateConverter.fromTimestamp(_tmp_4);
        final Date _tmpLastSyncTime;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfLastSyncTime);
        }
        _tmpLastSyncTime = __roomDateConverter.fromTimestamp(_tmp_5);
        final boolean _tmpUploaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_6 != 0;
        final boolean _tmpIsMetaDirty;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMetaDirty);
        _tmpIsMetaDirty = _tmp_7 != 0;
        final boolean _tmpIsContentDirty;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsContentDirty);
        _tmpIsContentDirty = _tmp_8 != 0;
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        final boolean _tmpTrash;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTrash);
        _tmpTrash = _tmp_9 != 0;
        final boolean _tmpDeletedInCloud;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfDeletedInCloud);
        _tmpDeletedInCloud = _tmp_10 != 0;
        // Constructor arguments run in table column order, id through deleted_in_cloud; reordering
        // them would silently swap fields of the same type, such as the four Date values or the
        // several booleans.
        _result = new Diary(_tmpId,_tmpTitle,_tmpUniqueId,_tmpSignature,_tmpTotalText,_tmpUserId,_tmpCategoryId,_tmpWeather,_tmpDescription,_tmpContentId,_tmpCollected,_tmpDeleted,_tmpCreateTime,_tmpLastUpdateTime,_tmpRepresentTime,_tmpLastSyncTime,_tmpUploaded,_tmpIsMetaDirty,_tmpIsContentDirty,_tmpRemoteId,_tmpTrash,_tmpDeletedInCloud);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool whether reading succeeded or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Diary getByUniqueId(final String uniqueId) {
    final String _sql = "SELECT * FROM diary WHERE unique_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uniqueId is bound as NULL, and unique_id = NULL matches no row in SQL, so the method
    // then returns null even if some rows have no unique_id.
    if (uniqueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uniqueId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfTotalText = CursorUtil.getColumnIndexOrThrow(_cursor, "total_text");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "collected");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
      final int _cursorIndexOfRepresentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "represent_time");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfIsMetaDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_meta_dirty");
      final int _cursorIndexOfIsContentDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_content_dirty");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "trash");
      final int _cursorIndexOfDeletedInCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_in_cloud");
      final Diary _result;
      // If several rows share the unique_id, only the first one the cursor yields is used; the
      // query has no ORDER BY, so which one comes first is not fixed by this SQL.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        final String _tmpSignature;
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _tmpSignature = null;
        } else {
          _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        }
        final int _tmpTotalText;
        _tmpTotalText = _cursor.getInt(_cursorIndexOfTotalText);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpWeather;
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _tmpWeather = null;
        } else {
          _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final long _tmpContentId;
        _tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
        final boolean _tmpCollected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollected);
        _tmpCollected = _tmp != 0;
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_1 != 0;
        final Date _tmpCreateTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp_2);
        final Date _tmpLastUpdateTime;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        }
        _tmpLastUpdateTime = __roomDateConverter.fromTimestamp(_tmp_3);
        final Date _tmpRepresentTime;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRepresentTime)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfRepresentTime);
        }
        _tmpRepresentTime = __roomDateConverter.fromTimestamp(_tmp_4);
        final Date _tmpLastSyncTime;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfLastSyncTime);
        }
        _tmpLastSyncTime = __roomDateConverter.fromTimestamp(_tmp_5);
        final boolean _tmpUploaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_6 != 0;
        final boolean _tmpIsMetaDirty;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMetaDirty);
        _tmpIsMetaDirty = _tmp_7 != 0;
        final boolean _tmpIsContentDirty;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsContentDirty);
        _tmpIsContentDirty = _tmp_8 != 0;
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        final boolean _tmpTrash;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTrash);
        _tmpTrash = _tmp_9 != 0;
        final boolean _tmpDeletedInCloud;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfDeletedInCloud);
        _tmpDeletedInCloud = _tmp_10 != 0;
        _result = new Diary(_tmpId,_tmpTitle,_tmpUniqueId,_tmpSignature,_tmpTotalText,_tmpUserId,_tmpCategoryId,_tmpWeather,_tmpDescription,_tmpContentId,_tmpCollected,_tmpDeleted,_tmpCreateTime,_tmpLastUpdateTime,_tmpRepresentTime,_tmpLastSyncTime,_tmpUploaded,_tmpIsMetaDirty,_tmpIsContentDirty,_tmpRemoteId,_tmpTrash,_tmpDeletedInCloud);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a diary by content_id, returning null when none matches and the first cursor row when
  // several do, with the same column mapping as getById.
  @Override
  public Diary getByContentId(final long diaryContentId) {
    final String _sql = "SELECT * FROM diary WHERE content_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, diaryContentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfTotalText = CursorUtil.getColumnIndexOrThrow(_cursor, "total_text");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "collected");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
      final int _cursorIndexOfRepresentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "represent_time");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfIsMetaDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_meta_dirty");
      final int _cursorIndexOfIsContentDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_content_dirty");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "trash");
      final int _cursorIndexOfDeletedInCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_in_cloud");
      final Diary _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        final String _tmpSignature;
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _tmpSignature = null;
        } else {
          _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        }
        final int _tmpTotalText;
        _tmpTotalText = _cursor.getInt(_cursorIndexOfTotalText);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpWeather;
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _tmpWeather = null;
        } else {
          _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final long _tmpContentId;
        _tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
        final boolean _tmpCollected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollected);
        _tmpCollected = _tmp != 0;
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_1 != 0;
        final Date _tmpCreateTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp_2);
        final Date _tmpLastUpdateTime;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        }
        _tmpLastUpdateTime = __roomDateConverter.fromTimestamp(_tmp_3);
        final Date _tmpRepresentTime;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRepresentTime)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfRepresentTime);
        }
        _tmpRepresentTime = __roomDateConverter.fromTimestamp(_tmp_4);
        final Date _tmpLastSyncTime;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfLastSyncTime);
        }
        _tmpLastSyncTime = __roomDateConverter.fromTimestamp(_tmp_5);
        final boolean _tmpUploaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_6 != 0;
        final boolean _tmpIsMetaDirty;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMetaDirty);
        _tmpIsMetaDirty = _tmp_7 != 0;
        final boolean _tmpIsContentDirty;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsContentDirty);
        _tmpIsContentDirty = _tmp_8 != 0;
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        final boolean _tmpTrash;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTrash);
        _tmpTrash = _tmp_9 != 0;
        final boolean _tmpDeletedInCloud;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfDeletedInCloud);
        _tmpDeletedInCloud = _tmp_10 != 0;
        _result = new Diary(_tmpId,_tmpTitle,_tmpUniqueId,_tmpSignature,_tmpTotalText,_tmpUserId,_tmpCategoryId,_tmpWeather,_tmpDescription,_tmpContentId,_tmpCollected,_tmpDeleted,_tmpCreateTime,_tmpLastUpdateTime,_tmpRepresentTime,_tmpLastSyncTime,_tmpUploaded,_tmpIsMetaDirty,_tmpIsContentDirty,_tmpRemoteId,_tmpTrash,_tmpDeletedInCloud);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every diary of one user with no other filter, so rows flagged deleted or trash are
  // included; an unknown user gives an empty list, not null.
  @Override
  public List<Diary> getListByUserId(final long userId) {
    // There is no ORDER BY, so the list comes back in whatever order the database yields the rows.
    final String _sql = "SELECT * FROM diary WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfTotalText = CursorUtil.getColumnIndexOrThrow(_cursor, "total_text");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "collected");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
      final int _cursorIndexOfRepresentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "represent_time");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfIsMetaDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_meta_dirty");
      final int _cursorIndexOfIsContentDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_content_dirty");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "trash");
      final int _cursorIndexOfDeletedInCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_in_cloud");
      // The list is presized to the cursor's row count, so filling it needs no resizing.
      final List<Diary> _result = new ArrayList<Diary>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and an empty
      // result skips the loop body entirely.
      while(_cursor.moveToNext()) {
        final Diary _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        final String _tmpSignature;
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _tmpSignature = null;
        } else {
          _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        }
        final int _tmpTotalText;
        _tmpTotalText = _cursor.getInt(_cursorIndexOfTotalText);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpWeather;
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _tmpWeather = null;
        } else {
          _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final long _tmpContentId;
        _tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
        final boolean _tmpCollected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollected);
        _tmpCollected = _tmp != 0;
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_1 != 0;
        final Date _tmpCreateTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp_2);
        final Date _tmpLastUpdateTime;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        }
        _tmpLastUpdateTime = __roomDateConverter.fromTimestamp(_tmp_3);
        final Date _tmpRepresentTime;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRepresentTime)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfRepresentTime);
        }
        _tmpRepresentTime = __roomDateConverter.fromTimestamp(_tmp_4);
        final Date _tmpLastSyncTime;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfLastSyncTime);
        }
        _tmpLastSyncTime = __roomDateConverter.fromTimestamp(_tmp_5);
        final boolean _tmpUploaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_6 != 0;
        final boolean _tmpIsMetaDirty;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMetaDirty);
        _tmpIsMetaDirty = _tmp_7 != 0;
        final boolean _tmpIsContentDirty;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsContentDirty);
        _tmpIsContentDirty = _tmp_8 != 0;
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        final boolean _tmpTrash;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTrash);
        _tmpTrash = _tmp_9 != 0;
        final boolean _tmpDeletedInCloud;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfDeletedInCloud);
        _tmpDeletedInCloud = _tmp_10 != 0;
        // Each row becomes a new Diary in column order and is appended, so the list keeps cursor
        // order.
        _item = new Diary(_tmpId,_tmpTitle,_tmpUniqueId,_tmpSignature,_tmpTotalText,_tmpUserId,_tmpCategoryId,_tmpWeather,_tmpDescription,_tmpContentId,_tmpCollected,_tmpDeleted,_tmpCreateTime,_tmpLastUpdateTime,_tmpRepresentTime,_tmpLastSyncTime,_tmpUploaded,_tmpIsMetaDirty,_tmpIsContentDirty,_tmpRemoteId,_tmpTrash,_tmpDeletedInCloud);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one user's diaries whose uploaded flag equals the argument; passing false lists the
  // rows not yet marked uploaded.
  @Override
  public List<Diary> getListByUploaded(final long userId, final boolean uploaded) {
    final String _sql = "SELECT * FROM diary WHERE user_id = ? AND uploaded = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    final int _tmp;
    // The flag is compared as 1 or 0, so true matches only rows stored with exactly 1, even though
    // reading turns any nonzero value into true.
    _tmp = uploaded ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfTotalText = CursorUtil.getColumnIndexOrThrow(_cursor, "total_text");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "collected");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
      final int _cursorIndexOfRepresentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "represent_time");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfIsMetaDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_meta_dirty");
      final int _cursorIndexOfIsContentDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_content_dirty");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "trash");
      final int _cursorIndexOfDeletedInCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_in_cloud");
      final List<Diary> _result = new ArrayList<Diary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Diary _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        final String _tmpSignature;
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _tmpSignature = null;
        } else {
          _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        }
        final int _tmpTotalText;
        _tmpTotalText = _cursor.getInt(_cursorIndexOfTotalText);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpWeather;
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _tmpWeather = null;
        } else {
          _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final long _tmpContentId;
        _tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
        final boolean _tmpCollected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCollected);
        _tmpCollected = _tmp_1 != 0;
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        final Date _tmpCreateTime;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp_3);
        final Date _tmpLastUpdateTime;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        }
        _tmpLastUpdateTime = __roomDateConverter.fromTimestamp(_tmp_4);
        final Date _tmpRepresentTime;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfRepresentTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfRepresentTime);
        }
        _tmpRepresentTime = __roomDateConverter.fromTimestamp(_tmp_5);
        final Date _tmpLastSyncTime;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfLastSyncTime);
        }
        _tmpLastSyncTime = __roomDateConverter.fromTimestamp(_tmp_6);
        final boolean _tmpUploaded;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_7 != 0;
        final boolean _tmpIsMetaDirty;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsMetaDirty);
        _tmpIsMetaDirty = _tmp_8 != 0;
        final boolean _tmpIsContentDirty;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsContentDirty);
        _tmpIsContentDirty = _tmp_9 != 0;
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        final boolean _tmpTrash;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfTrash);
        _tmpTrash = _tmp_10 != 0;
        final boolean _tmpDeletedInCloud;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfDeletedInCloud);
        _tmpDeletedInCloud = _tmp_11 != 0;
        _item = new Diary(_tmpId,_tmpTitle,_tmpUniqueId,_tmpSignature,_tmpTotalText,_tmpUserId,_tmpCategoryId,_tmpWeather,_tmpDescription,_tmpContentId,_tmpCollected,_tmpDeleted,_tmpCreateTime,_tmpLastUpdateTime,_tmpRepresentTime,_tmpLastSyncTime,_tmpUploaded,_tmpIsMetaDirty,_tmpIsContentDirty,_tmpRemoteId,_tmpTrash,_tmpDeletedInCloud);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Selects one user's diaries where either dirty flag equals dirty: true returns rows with meta
  // or content dirty, false returns rows with at least one flag clear, so a row with is_meta_dirty
  // 1 and is_content_dirty 0 appears in both results.
  @Override
  public List<Diary> getListByDirty(final long userId, final boolean dirty) {
    final String _sql = "SELECT * FROM diary WHERE user_id = ? AND (is_content_dirty = ? OR is_meta_dirty = ?)";
    // Three placeholders: the user id, then the dirty value for is_content_dirty and the same
    // value again for is_meta_dirty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    final int _tmp;
    _tmp = dirty ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    final int _tmp_1;
    _tmp_1 = dirty ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfTotalText = CursorUtil.getColumnIndexOrThrow(_cursor, "total_text");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "collected");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
      final int _cursorIndexOfRepresentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "represent_time");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfIsMetaDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_meta_dirty");
      final int _cursorIndexOfIsContentDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_content_dirty");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "trash");
      final int _cursorIndexOfDeletedInCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_in_cloud");
      final List<Diary> _result = new ArrayList<Diary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Diary _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        final String _tmpSignature;
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _tmpSignature = null;
        } else {
          _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        }
        final int _tmpTotalText;
        _tmpTotalText = _cursor.getInt(_cursorIndexOfTotalText);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpWeather;
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _tmpWeather = null;
        } else {
          _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final long _tmpContentId;
        _tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
        final boolean _tmpCollected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCollected);
        _tmpCollected = _tmp_2 != 0;
        final boolean _tmpDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_3 != 0;
        final Date _tmpCreateTime;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp_4);
        final Date _tmpLastUpdateTime;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        }
        _tmpLastUpdateTime = __roomDateConverter.fromTimestamp(_tmp_5);
        final Date _tmpRepresentTime;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfRepresentTime)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfRepresentTime);
        }
        _tmpRepresentTime = __roomDateConverter.fromTimestamp(_tmp_6);
        final Date _tmpLastSyncTime;
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfLastSyncTime);
        }
        _tmpLastSyncTime = __roomDateConverter.fromTimestamp(_tmp_7);
        final boolean _tmpUploaded;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_8 != 0;
        final boolean _tmpIsMetaDirty;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsMetaDirty);
        _tmpIsMetaDirty = _tmp_9 != 0;
        final boolean _tmpIsContentDirty;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsContentDirty);
        _tmpIsContentDirty = _tmp_10 != 0;
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        final boolean _tmpTrash;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfTrash);
        _tmpTrash = _tmp_11 != 0;
        final boolean _tmpDeletedInCloud;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfDeletedInCloud);
        _tmpDeletedInCloud = _tmp_12 != 0;
        _item = new Diary(_tmpId,_tmpTitle,_tmpUniqueId,_tmpSignature,_tmpTotalText,_tmpUserId,_tmpCategoryId,_tmpWeather,_tmpDescription,_tmpContentId,_tmpCollected,_tmpDeleted,_tmpCreateTime,_tmpLastUpdateTime,_tmpRepresentTime,_tmpLastSyncTime,_tmpUploaded,_tmpIsMetaDirty,_tmpIsContentDirty,_tmpRemoteId,_tmpTrash,_tmpDeletedInCloud);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one user's diaries whose trash and deleted_in_cloud flags both equal the given values,
  // each compared as 1 or 0; passing true and false, for example, lists trashed rows not yet
  // flagged deleted_in_cloud.
  @Override
  public List<Diary> getListByCloudDeleteFlag(final long userId, final boolean trash,
      final boolean deletedInCloud) {
    final String _sql = "SELECT * FROM diary WHERE user_id = ? AND trash = ? AND deleted_in_cloud = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    final int _tmp;
    _tmp = trash ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    final int _tmp_1;
    _tmp_1 = deletedInCloud ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfTotalText = CursorUtil.getColumnIndexOrThrow(_cursor, "total_text");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "collected");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
      final int _cursorIndexOfRepresentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "represent_time");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfIsMetaDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_meta_dirty");
      final int _cursorIndexOfIsContentDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_content_dirty");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "trash");
      final int _cursorIndexOfDeletedInCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_in_cloud");
      final List<Diary> _result = new ArrayList<Diary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Diary _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        final String _tmpSignature;
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _tmpSignature = null;
        } else {
          _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        }
        final int _tmpTotalText;
        _tmpTotalText = _cursor.getInt(_cursorIndexOfTotalText);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpWeather;
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _tmpWeather = null;
        } else {
          _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final long _tmpContentId;
        _tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
        final boolean _tmpCollected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCollected);
        _tmpCollected = _tmp_2 != 0;
        final boolean _tmpDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_3 != 0;
        final Date _tmpCreateTime;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp_4);
        final Date _tmpLastUpdateTime;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        }
        _tmpLastUpdateTime = __roomDateConverter.fromTimestamp(_tmp_5);
        final Date _tmpRepresentTime;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfRepresentTime)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfRepresentTime);
        }
        _tmpRepresentTime = __roomDateConverter.fromTimestamp(_tmp_6);
        final Date _tmpLastSyncTime;
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfLastSyncTime);
        }
        _tmpLastSyncTime = __roomDateConverter.fromTimestamp(_tmp_7);
        final boolean _tmpUploaded;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_8 != 0;
        final boolean _tmpIsMetaDirty;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsMetaDirty);
        _tmpIsMetaDirty = _tmp_9 != 0;
        final boolean _tmpIsContentDirty;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsContentDirty);
        _tmpIsContentDirty = _tmp_10 != 0;
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        final boolean _tmpTrash;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfTrash);
        _tmpTrash = _tmp_11 != 0;
        final boolean _tmpDeletedInCloud;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfDeletedInCloud);
        _tmpDeletedInCloud = _tmp_12 != 0;
        _item = new Diary(_tmpId,_tmpTitle,_tmpUniqueId,_tmpSignature,_tmpTotalText,_tmpUserId,_tmpCategoryId,_tmpWeather,_tmpDescription,_tmpContentId,_tmpCollected,_tmpDeleted,_tmpCreateTime,_tmpLastUpdateTime,_tmpRepresentTime,_tmpLastSyncTime,_tmpUploaded,_tmpIsMetaDirty,_tmpIsContentDirty,_tmpRemoteId,_tmpTrash,_tmpDeletedInCloud);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds a paging source of one user's diaries filtered by a title pattern, an optional category
  // and one of two flag filters, newest represent_time first. Arguments are bound once here; rows
  // are read later, page by page, when the paging source loads.
  @Override
  public PagingSource<Integer, Diary> getListByQuery(final long userId,
      final String categoryId, final String title, final boolean isShowingDeletedDiaries,
      final boolean isShowingCollectedDiariesOnly) {
    // In the WHERE clause, title must match the LIKE pattern; a non-null category id must equal
    // category_id, otherwise id > -1 lets every row through; the deleted flag, if 1, requires
    // deleted = 1, else the collected flag, if 1, requires collected = 1, else no filter; trash =
    // 0 always drops trashed rows. Descending order puts NULL represent_time last.
    final String _sql = "SELECT * FROM diary WHERE user_id = ? AND title like ? AND (CASE WHEN ? is NOT NULL THEN category_id = ? ELSE id > -1 END) AND (CASE WHEN ? = 1 THEN deleted = ? WHEN ? = 1 THEN collected = ? ELSE id > -1 END) AND trash = 0 ORDER BY represent_time DESC";
    // Eight placeholders, since the category id and both flags each appear twice in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // title is used as a LIKE pattern exactly as given, so wildcards come from the caller:
    // "%trip%" matches any title containing trip, while "trip" matches only that whole title,
    // case-insensitively for ASCII. A null title makes LIKE yield NULL, so no rows match.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    _argIndex = 3;
    // The category id is bound at both 3 and 4: 3 feeds the IS NOT NULL test and 4 the equality.
    // With null at both, the CASE picks id > -1 and every category passes.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 4;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 5;
    final int _tmp;
    // The deleted flag fills 5 and 6 and the collected flag 7 and 8, each once as the CASE test
    // and once as the required value. The deleted branch is tested first, so with both flags true
    // only deleted = 1 applies; with both false, neither deleted nor collected filters rows.
    _tmp = isShowingDeletedDiaries ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 6;
    final int _tmp_1;
    _tmp_1 = isShowingDeletedDiaries ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 7;
    final int _tmp_2;
    _tmp_2 = isShowingCollectedDiariesOnly ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 8;
    final int _tmp_3;
    _tmp_3 = isShowingCollectedDiariesOnly ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_3);
    // Wraps a data-source factory and converts it into a PagingSource; each source it creates runs
    // the same bound _statement, reading one page at a time with a limit and offset.
    return new DataSource.Factory<Integer, Diary>() {
      @Override
      public LimitOffsetDataSource<Diary> create() {
        // Naming the diary table ties the source to it: a write to diary invalidates the loaded
        // data so the pager reloads from the bound query.
        return new LimitOffsetDataSource<Diary>(__db, _statement, false, false, "diary") {
          @Override
          protected List<Diary> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(cursor, "unique_id");
            final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(cursor, "signature");
            final int _cursorIndexOfTotalText = CursorUtil.getColumnIndexOrThrow(cursor, "total_text");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(cursor, "weather");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(cursor, "content_id");
            final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(cursor, "collected");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "last_update_time");
            final int _cursorIndexOfRepresentTime = CursorUtil.getColumnIndexOrThrow(cursor, "represent_time");
            final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(cursor, "last_sync_time");
            final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded");
            final int _cursorIndexOfIsMetaDirty = CursorUtil.getColumnIndexOrThrow(cursor, "is_meta_dirty");
            final int _cursorIndexOfIsContentDirty = CursorUtil.getColumnIndexOrThrow(cursor, "is_content_dirty");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(cursor, "remote_id");
            final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(cursor, "trash");
            final int _cursorIndexOfDeletedInCloud = CursorUtil.getColumnIndexOrThrow(cursor, "deleted_in_cloud");
            // Sized to the rows in this page, not to the whole filtered result.
            final List<Diary> _result = new ArrayList<Diary>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Diary _item;
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpUniqueId;
              if (cursor.isNull(_cursorIndexOfUniqueId)) {
                _tmpUniqueId = null;
              } else {
                _tmpUniqueId = cursor.getString(_cursorIndexOfUniqueId);
              }
              final String _tmpSignature;
              if (cursor.isNull(_cursorIndexOfSignature)) {
                _tmpSignature = null;
              } else {
                _tmpSignature = cursor.getString(_cursorIndexOfSignature);
              }
              final int _tmpTotalText;
              _tmpTotalText = cursor.getInt(_cursorIndexOfTotalText);
              final long _tmpUserId;
              _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
              final String _tmpCategoryId;
              if (cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId);
              }
              final String _tmpWeather;
              if (cursor.isNull(_cursorIndexOfWeather)) {
                _tmpWeather = null;
              } else {
                _tmpWeather = cursor.getString(_cursorIndexOfWeather);
              }
              final String _tmpDescription;
              if (cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              }
              final long _tmpContentId;
              _tmpContentId = cursor.getLong(_cursorIndexOfContentId);
              final boolean _tmpCollected;
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfCollected);
              _tmpCollected = _tmp_4 != 0;
              final boolean _tmpDeleted;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfDeleted);
              _tmpDeleted = _tmp_5 != 0;
              final Date _tmpCreateTime;
              final Long _tmp_6;
              if (cursor.isNull(_cursorIndexOfCreateTime)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = cursor.getLong(_cursorIndexOfCreateTime);
              }
              _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp_6);
              final Date _tmpLastUpdateTime;
              final Long _tmp_7;
              if (cursor.isNull(_cursorIndexOfLastUpdateTime)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = cursor.getLong(_cursorIndexOfLastUpdateTime);
              }
              _tmpLastUpdateTime = __roomDateConverter.fromTimestamp(_tmp_7);
              final Date _tmpRepresentTime;
              final Long _tmp_8;
              if (cursor.isNull(_cursorIndexOfRepresentTime)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = cursor.getLong(_cursorIndexOfRepresentTime);
              }
              _tmpRepresentTime = __roomDateConverter.fromTimestamp(_tmp_8);
              final Date _tmpLastSyncTime;
              final Long _tmp_9;
              if (cursor.isNull(_cursorIndexOfLastSyncTime)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = cursor.getLong(_cursorIndexOfLastSyncTime);
              }
              _tmpLastSyncTime = __roomDateConverter.fromTimestamp(_tmp_9);
              final boolean _tmpUploaded;
              final int _tmp_10;
              _tmp_10 = cursor.getInt(_cursorIndexOfUploaded);
              _tmpUploaded = _tmp_10 != 0;
              final boolean _tmpIsMetaDirty;
              final int _tmp_11;
              _tmp_11 = cursor.getInt(_cursorIndexOfIsMetaDirty);
              _tmpIsMetaDirty = _tmp_11 != 0;
              final boolean _tmpIsContentDirty;
              final int _tmp_12;
              _tmp_12 = cursor.getInt(_cursorIndexOfIsContentDirty);
              _tmpIsContentDirty = _tmp_12 != 0;
              final long _tmpRemoteId;
              _tmpRemoteId = cursor.getLong(_cursorIndexOfRemoteId);
              final boolean _tmpTrash;
              final int _tmp_13;
              _tmp_13 = cursor.getInt(_cursorIndexOfTrash);
              _tmpTrash = _tmp_13 != 0;
              final boolean _tmpDeletedInCloud;
              final int _tmp_14;
              _tmp_14 = cursor.getInt(_cursorIndexOfDeletedInCloud);
              _tmpDeletedInCloud = _tmp_14 != 0;
              _item = new Diary(_tmpId,_tmpTitle,_tmpUniqueId,_tmpSignature,_tmpTotalText,_tmpUserId,_tmpCategoryId,_tmpWeather,_tmpDescription,_tmpContentId,_tmpCollected,_tmpDeleted,_tmpCreateTime,_tmpLastUpdateTime,_tmpRepresentTime,_tmpLastSyncTime,_tmpUploaded,_tmpIsMetaDirty,_tmpIsContentDirty,_tmpRemoteId,_tmpTrash,_tmpDeletedInCloud);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  // Returns one user's diaries whose deleted flag is 0; trash and deleted_in_cloud are not
  // checked, so a trashed row that was never soft-deleted still appears. An empty list comes back
  // when nothing matches.
  @Override
  public List<Diary> getAllByUserId(final long userId) {
    // deleted = 0 is the counterpart of deleteTemporarily: a row it flagged drops out of this list
    // while staying in the table.
    final String _sql = "SELECT * FROM diary WHERE user_id = ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfTotalText = CursorUtil.getColumnIndexOrThrow(_cursor, "total_text");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "collected");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
      final int _cursorIndexOfRepresentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "represent_time");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfIsMetaDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_meta_dirty");
      final int _cursorIndexOfIsContentDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_content_dirty");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "trash");
      final int _cursorIndexOfDeletedInCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_in_cloud");
      final List<Diary> _result = new ArrayList<Diary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Diary _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        final String _tmpSignature;
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _tmpSignature = null;
        } else {
          _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        }
        final int _tmpTotalText;
        _tmpTotalText = _cursor.getInt(_cursorIndexOfTotalText);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpWeather;
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _tmpWeather = null;
        } else {
          _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final long _tmpContentId;
        _tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
        final boolean _tmpCollected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollected);
        _tmpCollected = _tmp != 0;
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_1 != 0;
        final Date _tmpCreateTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __roomDateConverter.fromTimestamp(_tmp_2);
        final Date _tmpLastUpdateTime;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        }
        _tmpLastUpdateTime = __roomDateConverter.fromTimestamp(_tmp_3);
        final Date _tmpRepresentTime;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRepresentTime)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfRepresentTime);
        }
        _tmpRepresentTime = __roomDateConverter.fromTimestamp(_tmp_4);
        final Date _tmpLastSyncTime;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfLastSyncTime);
        }
        _tmpLastSyncTime = __roomDateConverter.fromTimestamp(_tmp_5);
        final boolean _tmpUploaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_6 != 0;
        final boolean _tmpIsMetaDirty;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMetaDirty);
        _tmpIsMetaDirty = _tmp_7 != 0;
        final boolean _tmpIsContentDirty;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsContentDirty);
        _tmpIsContentDirty = _tmp_8 != 0;
        final long _tmpRemoteId;
        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        final boolean _tmpTrash;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTrash);
        _tmpTrash = _tmp_9 != 0;
        final boolean _tmpDeletedInCloud;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfDeletedInCloud);
        _tmpDeletedInCloud = _tmp_10 != 0;
        _item = new Diary(_tmpId,_tmpTitle,_tmpUniqueId,_tmpSignature,_tmpTotalText,_tmpUserId,_tmpCategoryId,_tmpWeather,_tmpDescription,_tmpContentId,_tmpCollected,_tmpDeleted,_tmpCreateTime,_tmpLastUpdateTime,_tmpRepresentTime,_tmpLastSyncTime,_tmpUploaded,_tmpIsMetaDirty,_tmpIsContentDirty,_tmpRemoteId,_tmpTrash,_tmpDeletedInCloud);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no converters that Room must supply from outside, since RoomDateConverter is created
  // directly as a field of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
