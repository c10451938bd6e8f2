/*
 * Implements MixaDatabase for Room. It describes the nine tables at schema version 30, gives Room
 * an open helper that creates, drops, checks and opens them, and lazily builds the two DAOs. On a
 * first open, createAllTables builds the tables and stamps room_master_table with the schema
 * identity. On an upgrade, Room runs migrations and then validateMigration; with destructive
 * fallback enabled and no migration path, it calls dropAllTables and then createAllTables instead.
 * onOpen stores the live connection and starts change tracking before forwarding to the registered
 * callbacks, which is where MixaDatabase's seeding begins. clearAllTables empties every entity
 * table in one transaction.
 */
package data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import dao.ContentCategoryDao;
import dao.ContentCategoryDao_Impl;
import dao.ContentDao;
import dao.ContentDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class MixaDatabase_Impl extends MixaDatabase {
  // Cached DAO, built on the first call to contentDao. It is volatile so that a thread reading it
  // without the lock still sees a fully constructed object.
  private volatile ContentDao _contentDao;

  // Cached the same lazy, volatile way as _contentDao, for contentCategoryDao.
  private volatile ContentCategoryDao _contentCategoryDao;

  // Room calls this while building the database. The helper returned here opens the file later,
  // and that open is what drives the delegate's create or upgrade path and then onOpen.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 30 given to the delegate is the schema version Room compares with the file's stored
    // version to choose between create, upgrade and plain open. It must match version = 30 on
    // MixaDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(30) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each CREATE uses IF NOT EXISTS, so running it again over existing tables leaves them and
        // their rows untouched. content_table's id has no AUTOINCREMENT, so its value comes from
        // the entity being inserted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_table` (`id` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `title` TEXT, `desc` TEXT, `cat_id` TEXT, `cat` TEXT, `lang` TEXT, `author` TEXT, `pubDate` TEXT, `img` TEXT, `thumb_img` TEXT, `app_img` TEXT, `rating` TEXT, `rent` TEXT, `buy` TEXT, `content_type` TEXT, `meta` TEXT, `featured` INTEGER, `image` BLOB, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `book_category_table` (`id` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `featured` INTEGER, `category` TEXT, PRIMARY KEY(`id`))");
        // status_table, user_status_table, downloads_table and mixa_message use AUTOINCREMENT
        // keys, so SQLite assigns the ids and does not reuse an id from a deleted row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `status_table` (`status_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `download` TEXT, `meta_data` TEXT, `content_id` INTEGER NOT NULL, `progress` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_status_table` (`user_status_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_download` TEXT, `subscription` TEXT, `user_content_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloads_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `login_token` TEXT, `content_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL)");
        // lib_content_table repeats content_table's nineteen columns in the same order and adds a
        // NOT NULL user_id as the twentieth.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lib_content_table` (`id` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `title` TEXT, `desc` TEXT, `cat_id` TEXT, `cat` TEXT, `lang` TEXT, `author` TEXT, `pubDate` TEXT, `img` TEXT, `thumb_img` TEXT, `app_img` TEXT, `rating` TEXT, `rent` TEXT, `buy` TEXT, `content_type` TEXT, `meta` TEXT, `featured` INTEGER, `image` BLOB, `user_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // package_table is keyed on `_id`, and every other column is TEXT. Prices compared or
        // sorted in SQL therefore order as text: '900' sorts after '1000' because '9' is greater
        // than '1'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `package_table` (`_id` INTEGER NOT NULL, `package_name` TEXT, `package_time` TEXT, `period` TEXT, `price_ugx` TEXT, `price_usd` TEXT, `no_of_books` TEXT, `free_books` TEXT, `paid_books` TEXT, `e_paper` TEXT, `print_paper` TEXT, `videos` TEXT, `audio_books` TEXT, `games` TEXT, `tutorials` TEXT, `mixa_center` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `language_table` (`language_id` INTEGER NOT NULL, `language` TEXT, PRIMARY KEY(`language_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mixa_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `message` TEXT, `tstamp` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `read` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps a single row, so recreating the tables
        // overwrites the identity instead of adding another row. This hash must equal the first
        // string passed to RoomOpenHelper below, or Room rejects the file when it opens it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1bfda19dd889a72c8919e2d1e7a2bc9a\")");
      }

      // Used when Room falls back to destructive migration. It drops the nine entity tables but
      // not room_master_table, whose row createAllTables then replaces. None of these tables has
      // foreign keys, so the drop order does not matter.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `content_table`");
        _db.execSQL("DROP TABLE IF EXISTS `book_category_table`");
        _db.execSQL("DROP TABLE IF EXISTS `status_table`");
        _db.execSQL("DROP TABLE IF EXISTS `user_status_table`");
        _db.execSQL("DROP TABLE IF EXISTS `downloads_table`");
        _db.execSQL("DROP TABLE IF EXISTS `lib_content_table`");
        _db.execSQL("DROP TABLE IF EXISTS `package_table`");
        _db.execSQL("DROP TABLE IF EXISTS `language_table`");
        _db.execSQL("DROP TABLE IF EXISTS `mixa_message`");
      }

      // Runs only when the file is first created, after createAllTables. mCallbacks is null when
      // the builder registered no callbacks, hence the null check.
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
        // mDatabase is set before the callbacks run, so anything they start finds the connection
        // already assigned.
        mDatabase = _db;
        // Change tracking is set up on this connection before any callback can write, so that
        // later writes, including seeding, reach table observers.
        internalInitInvalidationTracker(_db);
        // MixaDatabase's onOpen callback runs from this loop on every open of the file, not only
        // the first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs only after Room has applied registered Migration objects. For each table in creation
      // order, it builds the expected description and compares it with the live file. It throws
      // IllegalStateException at the first mismatch, and the message carries both descriptions.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, declared type, NOT NULL, and position in the primary key,
        // where 0 means not in the key. For example, `id INTEGER NOT NULL` with PRIMARY KEY(`id`)
        // becomes Column("id", "INTEGER", true, 1). The map is sized to the column count, 19 here.
        final HashMap<String, TableInfo.Column> _columnsContentTable = new HashMap<String, TableInfo.Column>(19);
        _columnsContentTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsContentTable.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsContentTable.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsContentTable.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsContentTable.put("cat_id", new TableInfo.Column("cat_id", "TEXT", false, 0));
        _columnsContentTable.put("cat", new TableInfo.Column("cat", "TEXT", false, 0));
        _columnsContentTable.put("lang", new TableInfo.Column("lang", "TEXT", false, 0));
        _columnsContentTable.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsContentTable.put("pubDate", new TableInfo.Column("pubDate", "TEXT", false, 0));
        _columnsContentTable.put("img", new TableInfo.Column("img", "TEXT", false, 0));
        _columnsContentTable.put("thumb_img", new TableInfo.Column("thumb_img", "TEXT", false, 0));
        _columnsContentTable.put("app_img", new TableInfo.Column("app_img", "TEXT", false, 0));
        _columnsContentTable.put("rating", new TableInfo.Column("rating", "TEXT", false, 0));
        _columnsContentTable.put("rent", new TableInfo.Column("rent", "TEXT", false, 0));
        _columnsContentTable.put("buy", new TableInfo.Column("buy", "TEXT", false, 0));
        _columnsContentTable.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0));
        _columnsContentTable.put("meta", new TableInfo.Column("meta", "TEXT", false, 0));
        // featured is INTEGER without NOT NULL, so a migration that adds it as NOT NULL would fail
        // this comparison.
        _columnsContentTable.put("featured", new TableInfo.Column("featured", "INTEGER", false, 0));
        _columnsContentTable.put("image", new TableInfo.Column("image", "BLOB", false, 0));
        // The empty foreign key set means the live table must have no foreign keys either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentTable = new TableInfo("content_table", _columnsContentTable, _foreignKeysContentTable, _indicesContentTable);
        // TableInfo.read inspects the table as it actually exists in the file, so whatever the
        // migration SQL produced is what gets compared.
        final TableInfo _existingContentTable = TableInfo.read(_db, "content_table");
        if (! _infoContentTable.equals(_existingContentTable)) {
          throw new IllegalStateException("Migration didn't properly handle content_table(entity.Content).\n"
                  + " Expected:\n" + _infoContentTable + "\n"
                  + " Found:\n" + _existingContentTable);
        }
        final HashMap<String, TableInfo.Column> _columnsBookCategoryTable = new HashMap<String, TableInfo.Column>(4);
        _columnsBookCategoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBookCategoryTable.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsBookCategoryTable.put("featured", new TableInfo.Column("featured", "INTEGER", false, 0));
        _columnsBookCategoryTable.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookCategoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookCategoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookCategoryTable = new TableInfo("book_category_table", _columnsBookCategoryTable, _foreignKeysBookCategoryTable, _indicesBookCategoryTable);
        final TableInfo _existingBookCategoryTable = TableInfo.read(_db, "book_category_table");
        if (! _infoBookCategoryTable.equals(_existingBookCategoryTable)) {
          throw new IllegalStateException("Migration didn't properly handle book_category_table(entity.ContentCategory).\n"
                  + " Expected:\n" + _infoBookCategoryTable + "\n"
                  + " Found:\n" + _existingBookCategoryTable);
        }
        final HashMap<String, TableInfo.Column> _columnsStatusTable = new HashMap<String, TableInfo.Column>(5);
        // status_id must read back as NOT NULL at key position 1, so a migration that recreates
        // this table has to declare it as createAllTables does.
        _columnsStatusTable.put("status_id", new TableInfo.Column("status_id", "INTEGER", true, 1));
        _columnsStatusTable.put("download", new TableInfo.Column("download", "TEXT", false, 0));
        _columnsStatusTable.put("meta_data", new TableInfo.Column("meta_data", "TEXT", false, 0));
        _columnsStatusTable.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsStatusTable.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatusTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatusTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatusTable = new TableInfo("status_table", _columnsStatusTable, _foreignKeysStatusTable, _indicesStatusTable);
        final TableInfo _existingStatusTable = TableInfo.read(_db, "status_table");
        if (! _infoStatusTable.equals(_existingStatusTable)) {
          throw new IllegalStateException("Migration didn't properly handle status_table(entity.Status).\n"
                  + " Expected:\n" + _infoStatusTable + "\n"
                  + " Found:\n" + _existingStatusTable);
        }
        final HashMap<String, TableInfo.Column> _columnsUserStatusTable = new HashMap<String, TableInfo.Column>(5);
        _columnsUserStatusTable.put("user_status_id", new TableInfo.Column("user_status_id", "INTEGER", true, 1));
        _columnsUserStatusTable.put("user_download", new TableInfo.Column("user_download", "TEXT", false, 0));
        _columnsUserStatusTable.put("subscription", new TableInfo.Column("subscription", "TEXT", false, 0));
        _columnsUserStatusTable.put("user_content_id", new TableInfo.Column("user_content_id", "INTEGER", true, 0));
        _columnsUserStatusTable.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserStatusTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserStatusTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserStatusTable = new TableInfo("user_status_table", _columnsUserStatusTable, _foreignKeysUserStatusTable, _indicesUserStatusTable);
        final TableInfo _existingUserStatusTable = TableInfo.read(_db, "user_status_table");
        if (! _infoUserStatusTable.equals(_existingUserStatusTable)) {
          throw new IllegalStateException("Migration didn't properly handle user_status_table(entity.UserStatus).\n"
                  + " Expected:\n" + _infoUserStatusTable + "\n"
                  + " Found:\n" + _existingUserStatusTable);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadsTable = new HashMap<String, TableInfo.Column>(4);
        _columnsDownloadsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDownloadsTable.put("login_token", new TableInfo.Column("login_token", "TEXT", false, 0));
        _columnsDownloadsTable.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 0));
        _columnsDownloadsTable.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadsTable = new TableInfo("downloads_table", _columnsDownloadsTable, _foreignKeysDownloadsTable, _indicesDownloadsTable);
        final TableInfo _existingDownloadsTable = TableInfo.read(_db, "downloads_table");
        if (! _infoDownloadsTable.equals(_existingDownloadsTable)) {
          throw new IllegalStateException("Migration didn't properly handle downloads_table(entity.DownloadQueue).\n"
                  + " Expected:\n" + _infoDownloadsTable + "\n"
                  + " Found:\n" + _existingDownloadsTable);
        }
        // Sized 20: the nineteen content_table columns plus user_id.
        final HashMap<String, TableInfo.Column> _columnsLibContentTable = new HashMap<String, TableInfo.Column>(20);
        _columnsLibContentTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLibContentTable.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsLibContentTable.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsLibContentTable.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsLibContentTable.put("cat_id", new TableInfo.Column("cat_id", "TEXT", false, 0));
        _columnsLibContentTable.put("cat", new TableInfo.Column("cat", "TEXT", false, 0));
        _columnsLibContentTable.put("lang", new TableInfo.Column("lang", "TEXT", false, 0));
        _columnsLibContentTable.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsLibContentTable.put("pubDate", new TableInfo.Column("pubDate", "TEXT", false, 0));
        _columnsLibContentTable.put("img", new TableInfo.Column("img", "TEXT", false, 0));
        _columnsLibContentTable.put("thumb_img", new TableInfo.Column("thumb_img", "TEXT", false, 0));
        _columnsLibContentTable.put("app_img", new TableInfo.Column("app_img", "TEXT", false, 0));
        _columnsLibContentTable.put("rating", new TableInfo.Column("rating", "TEXT", false, 0));
        _columnsLibContentTable.put("rent", new TableInfo.Column("rent", "TEXT", false, 0));
        _columnsLibContentTable.put("buy", new TableInfo.Column("buy", "TEXT", false, 0));
        _columnsLibContentTable.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0));
        _columnsLibContentTable.put("meta", new TableInfo.Column("meta", "TEXT", false, 0));
        _columnsLibContentTable.put("featured", new TableInfo.Column("featured", "INTEGER", false, 0));
        _columnsLibContentTable.put("image", new TableInfo.Column("image", "BLOB", false, 0));
        // user_id must be NOT NULL here. SQLite only accepts ALTER TABLE ADD COLUMN with NOT NULL
        // when a non-null DEFAULT is given, so a migration adding this column needs one.
        _columnsLibContentTable.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibContentTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLibContentTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLibContentTable = new TableInfo("lib_content_table", _columnsLibContentTable, _foreignKeysLibContentTable, _indicesLibContentTable);
        final TableInfo _existingLibContentTable = TableInfo.read(_db, "lib_content_table");
        if (! _infoLibContentTable.equals(_existingLibContentTable)) {
          throw new IllegalStateException("Migration didn't properly handle lib_content_table(entity.LibContent).\n"
                  + " Expected:\n" + _infoLibContentTable + "\n"
                  + " Found:\n" + _existingLibContentTable);
        }
        final HashMap<String, TableInfo.Column> _columnsPackageTable = new HashMap<String, TableInfo.Column>(16);
        // The key column is `_id`, so a migration that names it id fails this check.
        _columnsPackageTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsPackageTable.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0));
        _columnsPackageTable.put("package_time", new TableInfo.Column("package_time", "TEXT", false, 0));
        _columnsPackageTable.put("period", new TableInfo.Column("period", "TEXT", false, 0));
        _columnsPackageTable.put("price_ugx", new TableInfo.Column("price_ugx", "TEXT", false, 0));
        _columnsPackageTable.put("price_usd", new TableInfo.Column("price_usd", "TEXT", false, 0));
        _columnsPackageTable.put("no_of_books", new TableInfo.Column("no_of_books", "TEXT", false, 0));
        _columnsPackageTable.put("free_books", new TableInfo.Column("free_books", "TEXT", false, 0));
        _columnsPackageTable.put("paid_books", new TableInfo.Column("paid_books", "TEXT", false, 0));
        _columnsPackageTable.put("e_paper", new TableInfo.Column("e_paper", "TEXT", false, 0));
        _columnsPackageTable.put("print_paper", new TableInfo.Column("print_paper", "TEXT", false, 0));
        _columnsPackageTable.put("videos", new TableInfo.Column("videos", "TEXT", false, 0));
        _columnsPackageTable.put("audio_books", new TableInfo.Column("audio_books", "TEXT", false, 0));
        _columnsPackageTable.put("games", new TableInfo.Column("games", "TEXT", false, 0));
        _columnsPackageTable.put("tutorials", new TableInfo.Column("tutorials", "TEXT", false, 0));
        _columnsPackageTable.put("mixa_center", new TableInfo.Column("mixa_center", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackageTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackageTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPackageTable = new TableInfo("package_table", _columnsPackageTable, _foreignKeysPackageTable, _indicesPackageTable);
        final TableInfo _existingPackageTable = TableInfo.read(_db, "package_table");
        if (! _infoPackageTable.equals(_existingPackageTable)) {
          throw new IllegalStateException("Migration didn't properly handle package_table(entity.MixaPackage).\n"
                  + " Expected:\n" + _infoPackageTable + "\n"
                  + " Found:\n" + _existingPackageTable);
        }
        final HashMap<String, TableInfo.Column> _columnsLanguageTable = new HashMap<String, TableInfo.Column>(2);
        _columnsLanguageTable.put("language_id", new TableInfo.Column("language_id", "INTEGER", true, 1));
        _columnsLanguageTable.put("language", new TableInfo.Column("language", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguageTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguageTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanguageTable = new TableInfo("language_table", _columnsLanguageTable, _foreignKeysLanguageTable, _indicesLanguageTable);
        final TableInfo _existingLanguageTable = TableInfo.read(_db, "language_table");
        if (! _infoLanguageTable.equals(_existingLanguageTable)) {
          throw new IllegalStateException("Migration didn't properly handle language_table(entity.MixaLanguage).\n"
                  + " Expected:\n" + _infoLanguageTable + "\n"
                  + " Found:\n" + _existingLanguageTable);
        }
        final HashMap<String, TableInfo.Column> _columnsMixaMessage = new HashMap<String, TableInfo.Column>(6);
        _columnsMixaMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMixaMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsMixaMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsMixaMessage.put("tstamp", new TableInfo.Column("tstamp", "INTEGER", true, 0));
        _columnsMixaMessage.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsMixaMessage.put("read", new TableInfo.Column("read", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMixaMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMixaMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMixaMessage = new TableInfo("mixa_message", _columnsMixaMessage, _foreignKeysMixaMessage, _indicesMixaMessage);
        final TableInfo _existingMixaMessage = TableInfo.read(_db, "mixa_message");
        if (! _infoMixaMessage.equals(_existingMixaMessage)) {
          throw new IllegalStateException("Migration didn't properly handle mixa_message(entity.MixaMessage).\n"
                  + " Expected:\n" + _infoMixaMessage + "\n"
                  + " Found:\n" + _existingMixaMessage);
        }
      }
    }, "1bfda19dd889a72c8919e2d1e7a2bc9a", "e9413f8c6e8a016d04d7ac17e778a9f0");
    // The file name comes from the builder, which passes "content_database". The RoomOpenHelper
    // above is the callback that receives the create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration. getDatabase sets none, so Room's default
    // framework SQLite helper is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the nine tables whose writes are tracked. A query observing a table missing from this
    // list would not refresh when that table changes.
    return new InvalidationTracker(this, "content_table","book_category_table","status_table","user_status_table","downloads_table","lib_content_table","package_table","language_table","mixa_message");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because getDatabase does not allow main-thread
    // queries. Callers must run this in the background.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine DELETEs share one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction in the finally block rolls every table back.
      super.beginTransaction();
      // room_master_table is not cleared, so the stored schema identity survives and the next open
      // still passes its check. The seeding callback refills content only on a later open, not
      // right after this call.
      _db.execSQL("DELETE FROM `content_table`");
      _db.execSQL("DELETE FROM `book_category_table`");
      _db.execSQL("DELETE FROM `status_table`");
      _db.execSQL("DELETE FROM `user_status_table`");
      _db.execSQL("DELETE FROM `downloads_table`");
      _db.execSQL("DELETE FROM `lib_content_table`");
      _db.execSQL("DELETE FROM `package_table`");
      _db.execSQL("DELETE FROM `language_table`");
      _db.execSQL("DELETE FROM `mixa_message`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the unlocked read serves every call after the first. The second null
  // check inside the lock stops two threads that both saw null from each building a DAO. The lock
  // is this database, which contentCategoryDao also uses.
  @Override
  public ContentDao contentDao() {
    if (_contentDao != null) {
      return _contentDao;
    } else {
      synchronized(this) {
        if(_contentDao == null) {
          _contentDao = new ContentDao_Impl(this);
        }
        return _contentDao;
      }
    }
  }

  // Same pattern and the same lock as contentDao, so each database instance gets one
  // ContentCategoryDao.
  @Override
  public ContentCategoryDao contentCategoryDao() {
    if (_contentCategoryDao != null) {
      return _contentCategoryDao;
    } else {
      synchronized(this) {
        if(_contentCategoryDao == null) {
          _contentCategoryDao = new ContentCategoryDao_Impl(this);
        }
        return _contentCategoryDao;
      }
    }
  }
}
