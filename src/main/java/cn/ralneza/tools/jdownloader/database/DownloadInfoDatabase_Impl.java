/*
 * Implements the Room database that holds a single `DownloadInfo` table at schema version 1.
 * `createOpenHelper` wraps a `RoomOpenHelper` delegate that creates, drops, opens, migrates and
 * validates that table, then passes it to the configured SQLite open-helper factory. The
 * invalidation tracker watches only `DownloadInfo`, and `clearAllTables` empties it inside a
 * transaction before compacting the file. `downloadInfoDao` builds one DAO lazily and hands the
 * same instance to every later caller. No auto-migrations or migration specs are declared.
 */
package cn.ralneza.tools.jdownloader.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class DownloadInfoDatabase_Impl extends DownloadInfoDatabase {
  /**
   * Cached DAO; `volatile` lets the lock-free read in `downloadInfoDao` see an instance that
   * another thread published under the lock.
   */
  private volatile DownloadInfoDao _downloadInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 and the two hash strings passed after it are what `RoomOpenHelper`
    // compares against the file on open to decide between create, migrate and validate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column list, types, NOT NULL flags and the `download_time` default must stay
        // identical to what `onValidateSchema` expects, or every open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `path` TEXT NOT NULL, `file_name` TEXT NOT NULL, `length` INTEGER NOT NULL, `start_size` INTEGER NOT NULL, `end_size` INTEGER NOT NULL, `current_size` INTEGER NOT NULL, `download_time` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `status` INTEGER NOT NULL, `block_count` INTEGER NOT NULL, `block_num` INTEGER NOT NULL)");
        // A second row with the same url, path and file_name triple violates this unique index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DownloadInfo_url_path_file_name` ON `DownloadInfo` (`url`, `path`, `file_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of the master table stores the identity hash that `RoomOpenHelper` reads back on
        // later opens; it must equal the identity hash passed to `RoomOpenHelper` below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a109033bacdf25331bddfc30f72d6367')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DownloadInfo`");
        // `mCallbacks` is null when no callbacks were registered; otherwise each one is told after
        // the table is gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // `mDatabase` is set before the tracker and callbacks run, so both already see the open
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // No FTS tables are declared, so this only clears triggers that might remain in the file.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected schema; `id` alone has primary-key position 1, and every other
        // column has 0.
        final HashMap<String, TableInfo.Column> _columnsDownloadInfo = new HashMap<String, TableInfo.Column>(12);
        _columnsDownloadInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadInfo.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadInfo.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadInfo.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadInfo.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadInfo.put("start_size", new TableInfo.Column("start_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadInfo.put("end_size", new TableInfo.Column("end_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadInfo.put("current_size", new TableInfo.Column("current_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadInfo.put("download_time", new TableInfo.Column("download_time", "INTEGER", true, 0, "CURRENT_TIMESTAMP", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadInfo.put("block_count", new TableInfo.Column("block_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadInfo.put("block_num", new TableInfo.Column("block_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadInfo = new HashSet<TableInfo.Index>(1);
        _indicesDownloadInfo.add(new TableInfo.Index("index_DownloadInfo_url_path_file_name", true, Arrays.asList("url", "path", "file_name"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoDownloadInfo = new TableInfo("DownloadInfo", _columnsDownloadInfo, _foreignKeysDownloadInfo, _indicesDownloadInfo);
        // Reads the real table; any difference yields a failed result carrying both descriptions,
        // which `RoomOpenHelper` reports on open.
        final TableInfo _existingDownloadInfo = TableInfo.read(_db, "DownloadInfo");
        if (! _infoDownloadInfo.equals(_existingDownloadInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadInfo(cn.ralneza.tools.jdownloader.entity.DownloadInfo).\n"
                  + " Expected:\n" + _infoDownloadInfo + "\n"
                  + " Found:\n" + _existingDownloadInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a109033bacdf25331bddfc30f72d6367", "1191bd51b5e7bae3d8d373a943a14548");
    // The helper is built from the caller's context and name, with the delegate above as its
    // callback, so schema handling happens when the factory's helper opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps: there are no FTS shadow tables or views, so only the `DownloadInfo` table is
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DownloadInfo");
  }

  @Override
  public void clearAllTables() {
    // The delete and the `VACUUM` block the calling thread, so the main thread is refused.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction; `endTransaction` sits in `finally` so the transaction
      // closes even when the delete throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DownloadInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL WAL checkpoint runs first, then `VACUUM` runs only when no outer transaction is
      // still open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converter classes its implementation reports needing.
    _typeConvertersMap.put(DownloadInfoDao.class, DownloadInfoDao_Impl.getRequiredConverters());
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
    // Version 1 has no auto-migrations, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public DownloadInfoDao downloadInfoDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads from each building one.
    if (_downloadInfoDao != null) {
      return _downloadInfoDao;
    } else {
      synchronized(this) {
        if(_downloadInfoDao == null) {
          _downloadInfoDao = new DownloadInfoDao_Impl(this);
        }
        return _downloadInfoDao;
      }
    }
  }
}
