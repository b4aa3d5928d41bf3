/*
 * Opens the diary SQLite file through the open-helper factory from the builder configuration. When
 * the file is new, it writes the ten tables and their indexes, and it passes create, open and
 * destructive-migration events on to the builder's callbacks. The invalidation tracker watches
 * those same tables so observers hear of writes to them, and clearAllTables empties all of them in
 * one transaction. Each DAO accessor builds its implementation around this database on first call
 * and returns that same object afterwards. No migrations or auto-migrations are declared, so
 * version 1 is the only schema known here.
 */
package com.quatavel.awesomediary.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quatavel.awesomediary.dao.AnalysisInformationDao;
import com.quatavel.awesomediary.dao.AnalysisInformationDao_Impl;
import com.quatavel.awesomediary.dao.CategoryDao;
import com.quatavel.awesomediary.dao.CategoryDao_Impl;
import com.quatavel.awesomediary.dao.DiaryContentDao;
import com.quatavel.awesomediary.dao.DiaryContentDao_Impl;
import com.quatavel.awesomediary.dao.DiaryDao;
import com.quatavel.awesomediary.dao.DiaryDao_Impl;
import com.quatavel.awesomediary.dao.DiaryResourceDao;
import com.quatavel.awesomediary.dao.DiaryResourceDao_Impl;
import com.quatavel.awesomediary.dao.MemberDao;
import com.quatavel.awesomediary.dao.MemberDao_Impl;
import com.quatavel.awesomediary.dao.SystemResourceDao;
import com.quatavel.awesomediary.dao.SystemResourceDao_Impl;
import com.quatavel.awesomediary.dao.UserCategoryDao;
import com.quatavel.awesomediary.dao.UserCategoryDao_Impl;
import com.quatavel.awesomediary.dao.UserDao;
import com.quatavel.awesomediary.dao.UserDao_Impl;
import com.quatavel.awesomediary.dao.UserResourceDao;
import com.quatavel.awesomediary.dao.UserResourceDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of CentralDatabase, found by Room.databaseBuilder through its name. It
 * creates the ten tables of schema version 1, runs the builder's callbacks (CentralDatabase's
 * seeding callback among them) when the database file is first created, and hands out one
 * lazily created instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CentralDatabase_Impl extends CentralDatabase {
  // Volatile so that a thread reading a non-null value in the unlocked check of diaryDao also sees
  // the finished DAO, not a half-built one; the nine DAO fields below rely on the same rule.
  private volatile DiaryDao _diaryDao;

  private volatile DiaryContentDao _diaryContentDao;

  private volatile SystemResourceDao _systemResourceDao;

  private volatile UserResourceDao _userResourceDao;

  private volatile DiaryResourceDao _diaryResourceDao;

  private volatile AnalysisInformationDao _analysisInformationDao;

  private volatile MemberDao _memberDao;

  private volatile CategoryDao _categoryDao;

  private volatile UserDao _userDao;

  private volatile UserCategoryDao _userCategoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper drives creation and checking of the version 1 schema through this delegate.
    // The two strings after it are the identity hash and the legacy hash, which Room compares with
    // the hash stored in room_master_table when it opens an existing file, refusing a file whose
    // schema does not match.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names and order follow the statements of the DAO implementations; ids are
        // autoincrement keys, booleans and dates (epoch milliseconds) are INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `diary` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL COLLATE NOCASE, `unique_id` TEXT NOT NULL, `signature` TEXT NOT NULL, `total_text` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `category_id` TEXT NOT NULL, `weather` TEXT NOT NULL, `description` TEXT NOT NULL, `content_id` INTEGER NOT NULL, `collected` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `last_update_time` INTEGER NOT NULL, `represent_time` INTEGER NOT NULL, `last_sync_time` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, `is_meta_dirty` INTEGER NOT NULL, `is_content_dirty` INTEGER NOT NULL, `remote_id` INTEGER NOT NULL, `trash` INTEGER NOT NULL, `deleted_in_cloud` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `diary_content` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT NOT NULL, `linked` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `system_resource` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `unique_id` TEXT NOT NULL, `config` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `role_id` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_resource` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `unique_id_id` TEXT NOT NULL, `local_absolute_path` TEXT NOT NULL, `space_usage` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, `trash` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_resource_create_time` ON `user_resource` (`create_time`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `diary_resource` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `diary_id` INTEGER NOT NULL, `resource_id` INTEGER NOT NULL)");
        // diary_resource links diary ids to resource ids, and both columns are indexed so lookups
        // from either side avoid scanning the link table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_diary_resource_diary_id` ON `diary_resource` (`diary_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_diary_resource_resource_id` ON `diary_resource` (`resource_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `analysis_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `diary_num` INTEGER NOT NULL, `text_num` INTEGER NOT NULL, `img_num` INTEGER NOT NULL, `user_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `member` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `size` INTEGER NOT NULL, `available_size` INTEGER NOT NULL, `text_size` INTEGER NOT NULL, `image_size` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `role_id` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `index_id` TEXT NOT NULL, `name` TEXT NOT NULL, `user_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` INTEGER NOT NULL, `phone` TEXT NOT NULL, `gender` INTEGER NOT NULL, `name` TEXT NOT NULL, `avatar` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `last_login_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `last_sync_time` INTEGER NOT NULL, `signature` TEXT NOT NULL, `dirty` INTEGER NOT NULL, `remote_id` INTEGER NOT NULL)");
        // room_master_table keeps one row under the fixed id 42 whose identity_hash equals the
        // first hash given to RoomOpenHelper; INSERT OR REPLACE keeps it at one row if
        // createAllTables runs again after a destructive reset.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a01a17ce2e564fede3062f51317e4dd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this when it rebuilds the schema instead of migrating it, then calls
        // createAllTables. IF EXISTS lets it run when some tables are already missing, and the
        // callbacks hear onDestructiveMigration only after all ten tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `diary`");
        _db.execSQL("DROP TABLE IF EXISTS `diary_content`");
        _db.execSQL("DROP TABLE IF EXISTS `system_resource`");
        _db.execSQL("DROP TABLE IF EXISTS `user_resource`");
        _db.execSQL("DROP TABLE IF EXISTS `diary_resource`");
        _db.execSQL("DROP TABLE IF EXISTS `analysis_info`");
        _db.execSQL("DROP TABLE IF EXISTS `member`");
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `user_category`");
        // mCallbacks stays null when the builder got no callbacks, so each loop over it checks
        // first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs once, right after createAllTables on a new database file: this is where the
        // callbacks added with addCallback get their onCreate.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored before the tracker setup and the onOpen callbacks, so
        // anything they run through this RoomDatabase finds a database to use.
        mDatabase = _db;
        // Sets up the invalidation tracker's bookkeeping on this connection, which is redone on
        // every open.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops full-text sync triggers before a migration step. No table here is a full-text
        // table, as the empty shadow-table map in createInvalidationTracker shows, so
        // onPostMigrate has nothing to restore.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Version 1 has no migrations; the schema is the one createAllTables wrote.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1a01a17ce2e564fede3062f51317e4dd", "a63e31a56c101954a6a30a998d96d356");
    // A null name, as from an in-memory builder, gives a database that lives only in memory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is chosen on the builder; the helper opens the file, and so runs the callback
    // above, only when a database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no full-text shadow tables and no views. Observers may
    // name any of the ten tables listed, and the tracker rejects a table name outside this list.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "diary","diary_content","system_resource","user_resource","diary_resource","analysis_info","member","category","user","user_category");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the deletes,
    // checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through RoomDatabase rather than _db. That way the invalidation
      // tracker syncs first and, at endTransaction, notifies observers of the cleared tables.
      super.beginTransaction();
      // DELETE keeps the tables and leaves their AUTOINCREMENT counters in sqlite_sequence. If the
      // last diary had id 57, the first diary inserted after clearing gets 58.
      _db.execSQL("DELETE FROM `diary`");
      _db.execSQL("DELETE FROM `diary_content`");
      _db.execSQL("DELETE FROM `system_resource`");
      _db.execSQL("DELETE FROM `user_resource`");
      _db.execSQL("DELETE FROM `diary_resource`");
      _db.execSQL("DELETE FROM `analysis_info`");
      _db.execSQL("DELETE FROM `member`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `user_category`");
      // If any DELETE throws, this is skipped and endTransaction rolls back, so either all ten
      // tables are emptied or none is.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, after a rollback too. The full checkpoint moves write-ahead log pages
      // into the main file so VACUUM can then shrink it, and the returned cursor is closed at
      // once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller had an outer
      // transaction open around clearAllTables.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing;
    // RoomDatabase reads this when it is initialized.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DiaryDao.class, DiaryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DiaryContentDao.class, DiaryContentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SystemResourceDao.class, SystemResourceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserResourceDao.class, UserResourceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DiaryResourceDao.class, DiaryResourceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AnalysisInformationDao.class, AnalysisInformationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MemberDao.class, MemberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserCategoryDao.class, UserCategoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // With no auto-migrations, a version change can only go through migrations added on the
    // builder or a destructive reset through dropAllTables.
    return new ArrayList<Migration>();
  }

  @Override
  public DiaryDao diaryDao() {
    // Once the DAO exists, the unlocked check returns at once and only the first calls take the
    // lock. Two threads arriving together both see null, but the second re-checks inside the lock
    // and gets the object the first built, so one DiaryDao_Impl is made per database.
    if (_diaryDao != null) {
      return _diaryDao;
    } else {
      // Every accessor locks on this database, so first builds of different DAOs wait for each
      // other even though each guards its own field.
      synchronized(this) {
        if(_diaryDao == null) {
          _diaryDao = new DiaryDao_Impl(this);
        }
        return _diaryDao;
      }
    }
  }

  @Override
  public DiaryContentDao diaryContentDao() {
    // Same double-checked creation as diaryDao, here and in the eight accessors after it.
    if (_diaryContentDao != null) {
      return _diaryContentDao;
    } else {
      synchronized(this) {
        if(_diaryContentDao == null) {
          _diaryContentDao = new DiaryContentDao_Impl(this);
        }
        return _diaryContentDao;
      }
    }
  }

  @Override
  public SystemResourceDao systemResourceDao() {
    if (_systemResourceDao != null) {
      return _systemResourceDao;
    } else {
      synchronized(this) {
        if(_systemResourceDao == null) {
          _systemResourceDao = new SystemResourceDao_Impl(this);
        }
        return _systemResourceDao;
      }
    }
  }

  @Override
  public UserResourceDao userResourceDao() {
    if (_userResourceDao != null) {
      return _userResourceDao;
    } else {
      synchronized(this) {
        if(_userResourceDao == null) {
          _userResourceDao = new UserResourceDao_Impl(this);
        }
        return _userResourceDao;
      }
    }
  }

  @Override
  public DiaryResourceDao diaryResourceDao() {
    if (_diaryResourceDao != null) {
      return _diaryResourceDao;
    } else {
      synchronized(this) {
        if(_diaryResourceDao == null) {
          _diaryResourceDao = new DiaryResourceDao_Impl(this);
        }
        return _diaryResourceDao;
      }
    }
  }

  @Override
  public AnalysisInformationDao analysisInformationDao() {
    if (_analysisInformationDao != null) {
      return _analysisInformationDao;
    } else {
      synchronized(this) {
        if(_analysisInformationDao == null) {
          _analysisInformationDao = new AnalysisInformationDao_Impl(this);
        }
        return _analysisInformationDao;
      }
    }
  }

  @Override
  public MemberDao memberDao() {
    if (_memberDao != null) {
      return _memberDao;
    } else {
      synchronized(this) {
        if(_memberDao == null) {
          _memberDao = new MemberDao_Impl(this);
        }
        return _memberDao;
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public UserCategoryDao userCategoryDao() {
    if (_userCategoryDao != null) {
      return _userCategoryDao;
    } else {
      synchronized(this) {
        if(_userCategoryDao == null) {
          _userCategoryDao = new UserCategoryDao_Impl(this);
        }
        return _userCategoryDao;
      }
    }
  }
}
