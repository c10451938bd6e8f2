/*
 * Implements ContentDao on a Room database. Writes turn entity objects into bound SQL parameters,
 * and reads turn cursor rows back into entities. The constructor builds eight insertion adapters,
 * four key-only deletion adapters, one update adapter and four reusable SQL statements, all tied
 * to the single database in __db. Each write method wraps its adapter or statement call in a
 * transaction that commits only when no exception escapes. Read methods either query synchronously
 * and return lists, single entities or counts, or return LiveData that reruns its query whenever
 * the invalidation tracker reports a write to a watched table.
 */
package dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.annotation.NonNull;

import entity.Content;
import entity.ContentCategory;
import entity.ContentStatus;
import entity.DownloadQueue;
import entity.LibContent;
import entity.MixaLanguage;
import entity.MixaMessage;
import entity.MixaPackage;
import entity.Status;
import entity.UserStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields are declared with raw types while holding typed anonymous subclasses, so
 * passing entity arrays to them raises unchecked warnings; this annotation silences those warnings
 * for the whole class.
 */
@SuppressWarnings("unchecked")
public class ContentDao_Impl implements ContentDao {
  /**
   * The one database handle used by every adapter, shared statement and query below. Transactions
   * opened on it make a multi-row insert, delete or update commit or roll back as a single unit.
   */
  private final RoomDatabase __db;

  /**
   * Writes Content rows into content_table with INSERT OR REPLACE. Inserting a Content whose id
   * already exists deletes the old row and stores the new one instead of failing with a conflict.
   */
  private final EntityInsertionAdapter __insertionAdapterOfContent;

  /**
   * Writes Status rows into status_table. A status_id of 0 reaches the table as NULL because of
   * the nullif in its query.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStatus;

  /**
   * Writes UserStatus rows into user_status_table, using the same nullif handling of a zero
   * user_status_id as the Status adapter.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserStatus;

  /**
   * Adds DownloadQueue rows to downloads_table. queueDownload uses it, and an id of 0 is sent as
   * NULL.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDownloadQueue;

  /**
   * Writes LibContent rows, which carry every Content column plus user_id, into lib_content_table,
   * replacing on key conflict.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLibContent;

  /**
   * Writes MixaLanguage rows keyed by language_id, replacing a row that has the same key.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMixaLanguage;

  /**
   * Writes MixaMessage rows. An id of 0 becomes NULL, and the primitive read flag is stored as 1
   * or 0.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMixaMessage;

  /**
   * Writes MixaPackage rows keyed by _id. Every column except _id is bound as text or NULL.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMixaPackage;

  /**
   * Deletes status_table rows matched only by status_id. Every other field of the Status passed in
   * is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfStatus;

  /**
   * Deletes user_status_table rows matched only by user_status_id.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserStatus;

  /**
   * Deletes content_table rows matched only by id.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContent;

  /**
   * Deletes downloads_table rows matched only by id.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownloadQueue;

  /**
   * Rewrites every column of the content_table row found by the entity's id. A Content whose id
   * has no row changes nothing and raises no error.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfContent;

  /**
   * Compiled once and reused across calls. It deletes every lib_content_table row that belongs to
   * one user_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveOldContents;

  /**
   * Reusable statement that sets download, progress and meta_data on the status rows for one
   * content_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateContentStatus;

  /**
   * Reusable statement that sets user_download for one user and content pair.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserContentStatus;

  /**
   * Reusable statement with no parameters that empties content_table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds every adapter and shared statement against the same database. Room's statement classes
   * compile their SQL only when a method first acquires them, so constructing this object prepares
   * nothing.
   */
  public ContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContent = new EntityInsertionAdapter<Content>(__db) {
      @Override
      public String createQuery() {
        // Columns and placeholders must stay in step with the bind indexes below. Placeholder 1 is
        // id, 2 is priority, 3 is title, and so on up to 19 for image. Adding a column means
        // adding both a placeholder and a bind call at the matching index.
        return "INSERT OR REPLACE INTO `content_table`(`id`,`priority`,`title`,`desc`,`cat_id`,`cat`,`lang`,`author`,`pubDate`,`img`,`thumb_img`,`app_img`,`rating`,`rent`,`buy`,`content_type`,`meta`,`featured`,`image`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Content value) {
        // id and priority are primitive ints, so they are always bound as numbers and can never be
        // stored as NULL by this adapter.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.priority);
        // A missing String goes in as SQL NULL rather than as text. Readers then get null back
        // from getString instead of an empty string.
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.desc == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.desc);
        }
        if (value.cat_id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cat_id);
        }
        if (value.cat == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.cat);
        }
        if (value.lang == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.lang);
        }
        if (value.author == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.author);
        }
        if (value.pubDate == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.pubDate);
        }
        if (value.img == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.img);
        }
        if (value.thumb_img == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.thumb_img);
        }
        if (value.app_img == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.app_img);
        }
        if (value.rating == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.rating);
        }
        if (value.rent == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.rent);
        }
        if (value.buy == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.buy);
        }
        if (value.content_type == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.content_type);
        }
        if (value.meta == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.meta);
        }
        // featured is a nullable Boolean stored as an integer. true binds 1, false binds 0 and
        // null binds NULL, so the column keeps three distinct states that the read methods
        // restore.
        final Integer _tmp;
        _tmp = value.featured == null ? null : (value.featured ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }
        // image is a byte array bound as a BLOB. It is NULL when the Content has no image bytes.
        if (value.image == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindBlob(19, value.image);
        }
      }
    };
    this.__insertionAdapterOfStatus = new EntityInsertionAdapter<Status>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound status_id of 0 into NULL. For an integer primary key SQLite
        // then picks a fresh rowid, so a Status whose status_id is still 0 is added as a new row
        // instead of replacing row 0.
        return "INSERT OR REPLACE INTO `status_table`(`status_id`,`download`,`meta_data`,`content_id`,`progress`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Status value) {
        // status_id is bound even when it is 0. The nullif in the query, not this code, decides
        // whether the value becomes NULL.
        stmt.bindLong(1, value.status_id);
        if (value.download == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.download);
        }
        if (value.meta_data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.meta_data);
        }
        // content_id and progress are primitives and are always bound as numbers. A Status never
        // linked to content is stored with content_id 0.
        stmt.bindLong(4, value.content_id);
        stmt.bindLong(5, value.progress);
      }
    };
    this.__insertionAdapterOfUserStatus = new EntityInsertionAdapter<UserStatus>(__db) {
      @Override
      public String createQuery() {
        // As with Status, a user_status_id of 0 is inserted as NULL through nullif, which leaves
        // the key for the database to assign.
        return "INSERT OR REPLACE INTO `user_status_table`(`user_status_id`,`user_download`,`subscription`,`user_content_id`,`user_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserStatus value) {
        stmt.bindLong(1, value.user_status_id);
        if (value.user_download == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.user_download);
        }
        if (value.subscription == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.subscription);
        }
        // user_content_id and user_id are primitives and are bound unconditionally, so 0 is stored
        // when they were never set.
        stmt.bindLong(4, value.user_content_id);
        stmt.bindLong(5, value.user_id);
      }
    };
    this.__insertionAdapterOfDownloadQueue = new EntityInsertionAdapter<DownloadQueue>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is inserted as NULL. login_token is the only column here that can be NULL.
        return "INSERT OR REPLACE INTO `downloads_table`(`id`,`login_token`,`content_id`,`user_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadQueue value) {
        stmt.bindLong(1, value.id);
        if (value.login_token == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.login_token);
        }
        stmt.bindLong(3, value.content_id);
        stmt.bindLong(4, value.user_id);
      }
    };
    this.__insertionAdapterOfLibContent = new EntityInsertionAdapter<LibContent>(__db) {
      @Override
      public String createQuery() {
        // Uses the same nineteen columns as content_table plus user_id at position 20. The binds
        // below follow this exact order.
        return "INSERT OR REPLACE INTO `lib_content_table`(`id`,`priority`,`title`,`desc`,`cat_id`,`cat`,`lang`,`author`,`pubDate`,`img`,`thumb_img`,`app_img`,`rating`,`rent`,`buy`,`content_type`,`meta`,`featured`,`image`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LibContent value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.priority);
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.desc == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.desc);
        }
        if (value.cat_id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cat_id);
        }
        if (value.cat == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.cat);
        }
        if (value.lang == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.lang);
        }
        if (value.author == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.author);
        }
        if (value.pubDate == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.pubDate);
        }
        if (value.img == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.img);
        }
        if (value.thumb_img == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.thumb_img);
        }
        if (value.app_img == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.app_img);
        }
        if (value.rating == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.rating);
        }
        if (value.rent == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.rent);
        }
        if (value.buy == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.buy);
        }
        if (value.content_type == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.content_type);
        }
        if (value.meta == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.meta);
        }
        final Integer _tmp;
        _tmp = value.featured == null ? null : (value.featured ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }
        if (value.image == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindBlob(19, value.image);
        }
        // user_id fills the twentieth placeholder. removeOldContents and getAllLibContents filter
        // lib_content_table rows on this value.
        stmt.bindLong(20, value.user_id);
      }
    };
    this.__insertionAdapterOfMixaLanguage = new EntityInsertionAdapter<MixaLanguage>(__db) {
      @Override
      public String createQuery() {
        // Keyed by language_id and has no nullif, so reinserting an existing id replaces that
        // language's name.
        return "INSERT OR REPLACE INTO `language_table`(`language_id`,`language`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MixaLanguage value) {
        stmt.bindLong(1, value.language_id);
        if (value.language == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.language);
        }
      }
    };
    this.__insertionAdapterOfMixaMessage = new EntityInsertionAdapter<MixaMessage>(__db) {
      @Override
      public String createQuery() {
        // Apart from the nullif on id, tstamp and user_id are bound as longs, and read is the
        // sixth and last placeholder.
        return "INSERT OR REPLACE INTO `mixa_message`(`id`,`title`,`message`,`tstamp`,`user_id`,`read`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MixaMessage value) {
        stmt.bindLong(1, value.id);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.message == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.message);
        }
        stmt.bindLong(4, value.tstamp);
        stmt.bindLong(5, value.user_id);
        final int _tmp;
        // read is a primitive boolean, so unlike featured it has only two states. true stores 1
        // and false stores 0.
        _tmp = value.read ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__insertionAdapterOfMixaPackage = new EntityInsertionAdapter<MixaPackage>(__db) {
      @Override
      public String createQuery() {
        // Sixteen columns bound in order. _id is position 1, and the rest are text, including the
        // price and count columns, which this table stores as strings.
        return "INSERT OR REPLACE INTO `package_table`(`_id`,`package_name`,`package_time`,`period`,`price_ugx`,`price_usd`,`no_of_books`,`free_books`,`paid_books`,`e_paper`,`print_paper`,`videos`,`audio_books`,`games`,`tutorials`,`mixa_center`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MixaPackage value) {
        // This query has no nullif, so an _id of 0 is stored as the literal key 0, and a second
        // package with _id 0 replaces the first.
        stmt.bindLong(1, value._id);
        if (value.package_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.package_name);
        }
        if (value.package_time == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.package_time);
        }
        if (value.period == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.period);
        }
        if (value.price_ugx == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.price_ugx);
        }
        if (value.price_usd == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.price_usd);
        }
        if (value.no_of_books == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.no_of_books);
        }
        if (value.free_books == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.free_books);
        }
        if (value.paid_books == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.paid_books);
        }
        if (value.e_paper == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.e_paper);
        }
        if (value.print_paper == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.print_paper);
        }
        if (value.videos == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.videos);
        }
        if (value.audio_books == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.audio_books);
        }
        if (value.games == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.games);
        }
        if (value.tutorials == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.tutorials);
        }
        if (value.mixa_center == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.mixa_center);
        }
      }
    };
    this.__deletionAdapterOfStatus = new EntityDeletionOrUpdateAdapter<Status>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound. Room's deletion adapter runs this statement once for each entity
        // passed to handleMultiple.
        return "DELETE FROM `status_table` WHERE `status_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Status value) {
        stmt.bindLong(1, value.status_id);
      }
    };
    this.__deletionAdapterOfUserStatus = new EntityDeletionOrUpdateAdapter<UserStatus>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_status_table` WHERE `user_status_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserStatus value) {
        // Only the key is read from the UserStatus. Two objects with the same user_status_id
        // delete the same row.
        stmt.bindLong(1, value.user_status_id);
      }
    };
    this.__deletionAdapterOfContent = new EntityDeletionOrUpdateAdapter<Content>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `content_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Content value) {
        // Only id is read, so a partly filled Content still deletes the row carrying that id.
        stmt.bindLong(1, value.id);
      }
    };
    this.__deletionAdapterOfDownloadQueue = new EntityDeletionOrUpdateAdapter<DownloadQueue>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `downloads_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadQueue value) {
        // Only id is bound. A DownloadQueue with id 0 matches a row only if one is stored with key
        // 0.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfContent = new EntityDeletionOrUpdateAdapter<Content>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice. Placeholder 1 sets it and placeholder 20 finds the row, and both
        // are bound from value.id, so the row keeps its key. OR ABORT makes a constraint conflict
        // throw, which rolls back the surrounding transaction in update.
        return "UPDATE OR ABORT `content_table` SET `id` = ?,`priority` = ?,`title` = ?,`desc` = ?,`cat_id` = ?,`cat` = ?,`lang` = ?,`author` = ?,`pubDate` = ?,`img` = ?,`thumb_img` = ?,`app_img` = ?,`rating` = ?,`rent` = ?,`buy` = ?,`content_type` = ?,`meta` = ?,`featured` = ?,`image` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Content value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.priority);
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.desc == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.desc);
        }
        if (value.cat_id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cat_id);
        }
        if (value.cat == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.cat);
        }
        if (value.lang == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.lang);
        }
        if (value.author == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.author);
        }
        if (value.pubDate == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.pubDate);
        }
        if (value.img == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.img);
        }
        if (value.thumb_img == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.thumb_img);
        }
        if (value.app_img == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.app_img);
        }
        if (value.rating == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.rating);
        }
        if (value.rent == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.rent);
        }
        if (value.buy == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.buy);
        }
        if (value.content_type == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.content_type);
        }
        if (value.meta == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.meta);
        }
        final Integer _tmp;
        _tmp = value.featured == null ? null : (value.featured ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }
        if (value.image == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindBlob(19, value.image);
        }
        // Binds the WHERE id at the twentieth placeholder. Because it equals position 1, update
        // can never move a row to a different id.
        stmt.bindLong(20, value.id);
      }
    };
    this.__preparedStmtOfRemoveOldContents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // removeOldContents binds one user_id here. Library rows of other users are left in place.
        final String _query = "delete from lib_content_table where user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateContentStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders run download, progress, meta_data, then content_id at position 4. Every
        // status row with that content_id is updated, not just the first.
        final String _query = "update status_table set download = ?, progress = ?, meta_data = ? where content_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserContentStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders run user_download, user_content_id, then user_id. updateUserContentStatus
        // binds them in that order.
        final String _query = "update user_status_table set user_download = ? where user_content_id = ? and user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no placeholders, so deleteAll binds nothing before executing it.
        final String _query = "DELETE FROM content_table";
        return _query;
      }
    };
  }

  /**
   * Inserts every given Content in one transaction. The adapter loops over the array, and if any
   * row throws, the rows already written are rolled back with it. An empty varargs call opens and
   * commits a transaction that writes nothing.
   */
  @Override
  public void insert(Content... contents) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfContent.insert(contents);
      // Reached only when insert returns normally. It marks the transaction to be committed by
      // endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      // Always closes the transaction. It commits when marked successful and rolls back otherwise,
      // so an exception never leaves the database inside an open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Adds status rows in one transaction. Entries with status_id 0 get new keys, and entries with
   * an existing status_id replace that row.
   */
  @Override
  public void insertStatus(Status... status) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfStatus.insert(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Adds user status rows atomically, with the same replace-on-key and zero-key rules as
   * insertStatus.
   */
  @Override
  public void insertUserStatus(UserStatus... userStatuses) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserStatus.insert(userStatuses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Adds each DownloadQueue to downloads_table in one transaction. Any failure rolls back the
   * whole batch.
   */
  @Override
  public void queueDownload(DownloadQueue... downloadQueues) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadQueue.insert(downloadQueues);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores library contents atomically. A LibContent with an existing id replaces that row,
   * whatever its user_id was.
   */
  @Override
  public void insertLibContents(LibContent... contents) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLibContent.insert(contents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores the given languages in one transaction, replacing names for ids already present.
   */
  @Override
  public void insertLanguages(MixaLanguage... languages) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMixaLanguage.insert(languages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores messages in one transaction. A message with id 0 gets a new key, so inserting the same
   * unsaved message twice yields two rows.
   */
  @Override
  public void insertMessages(MixaMessage... messages) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMixaMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores packages in one transaction, replacing any package with the same _id.
   */
  @Override
  public void insertPackages(MixaPackage... mixaPackages) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMixaPackage.insert(mixaPackages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each given Status by key inside one transaction. A Status whose key matches no row is
   * passed over without error.
   */
  @Override
  public void deleteStatus(Status... status) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the key-only DELETE once per element in array order. The affected-row
      // count it returns is not used.
      __deletionAdapterOfStatus.handleMultiple(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes user status rows by user_status_id atomically. Nonexistent keys delete nothing.
   */
  @Override
  public void deleteUserStatus(UserStatus... status) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserStatus.handleMultiple(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes content rows by id in one transaction. Related status rows are not touched by this
   * method.
   */
  @Override
  public void delete(Content... contents) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfContent.handleMultiple(contents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Takes a plain array rather than varargs, so callers must build the array themselves. Rows are
   * matched only by id.
   */
  @Override
  public void deleteDownloadQueue(DownloadQueue[] downloadQueues) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadQueue.handleMultiple(downloadQueues);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every column of each given Content in one transaction. An OR ABORT conflict on any
   * element rolls back all the updates made before it.
   */
  @Override
  public void update(Content... contents) {
    __db.beginTransaction();
    try {
      __updateAdapterOfContent.handleMultiple(contents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared statement before the transaction and releases it after the transaction
   * ends. The compiled delete returns to reuse even when execution throws.
   */
  @Override
  public void removeOldContents(int user_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveOldContents.acquire();
    __db.beginTransaction();
    try {
      // Binding here overwrites whatever user_id an earlier call left on the reused statement.
      _stmt.bindLong(1, user_id);
      // Executes the delete. The number of removed rows it returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveOldContents.release(_stmt);
    }
  }

  /**
   * Updates the status columns for one content. For example, updateContentStatus(12, "done", 100,
   * null) sets download to 'done', progress to 100 and meta_data to NULL on every status row with
   * content_id 12. If no such row exists, nothing is created.
   */
  @Override
  public void updateContentStatus(int content_id, String download, int progress, String meta_data) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContentStatus.acquire();
    __db.beginTransaction();
    try {
      // A null download binds SQL NULL and so clears the column rather than leaving it unchanged.
      // meta_data below is handled the same way.
      if (download == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, download);
      }
      _stmt.bindLong(2, progress);
      if (meta_data == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, meta_data);
      }
      // content_id is bound last to match the WHERE placeholder 4, even though it is the method's
      // first parameter.
      _stmt.bindLong(4, content_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateContentStatus.release(_stmt);
    }
  }

  /**
   * Sets user_download only where user_content_id and user_id both match. A user without a row for
   * that content gets no update and no new row.
   */
  @Override
  public void updateUserContentStatus(int user_content_id, int user_id, String user_download) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserContentStatus.acquire();
    __db.beginTransaction();
    try {
      if (user_download == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, user_download);
      }
      // user_content_id and user_id go to placeholders 2 and 3, after the value being set, even
      // though the method lists them first.
      _stmt.bindLong(2, user_content_id);
      _stmt.bindLong(3, user_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserContentStatus.release(_stmt);
    }
  }

  /**
   * Empties content_table in one transaction. Rows in status_table, user_status_table and
   * lib_content_table are not affected.
   */
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every content row sorted by title as LiveData. Because it observes content_table, the
   * list is recomputed after any insert, update or delete there.
   */
  @Override
  public LiveData<List<Content>> getAllContents() {
    // Under SQLite ordering, NULL titles sort before any text in ascending order, so untitled
    // items come first.
    final String _sql = "SELECT * from content_table ORDER BY title ASC";
    // acquire takes the SQL and its argument count, here 0, and reuses a pooled query object. It
    // is kept for the life of the LiveData and handed back in finalize, not after the first run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on a background executor when it becomes active and again
    // after each invalidate. getLiveData at the end returns the LiveData side.
    return new ComputableLiveData<List<Content>>() {
      // Created lazily in compute and held in this field. The weak registration stays valid only
      // as long as this object keeps a strong reference to it.
      private Observer _observer;

      @Override
      protected List<Content> compute() {
        // Registers on the first compute only. The null check keeps later recomputes from adding a
        // second observer for the same table.
        if (_observer == null) {
          _observer = new Observer("content_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // A write to content_table marks the data stale and schedules compute again, which
              // refreshes the list for its observers.
              invalidate();
            }
          };
          // addWeakObserver keeps only a weak reference, so the invalidation tracker does not keep
          // this LiveData reachable after callers drop it.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each compute runs a fresh query with the same bound statement. The finally block closes
        // the cursor whether mapping succeeds or throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are resolved once per query by column name. getColumnIndexOrThrow throws
          // IllegalArgumentException if the result lacks a named column, for example after a
          // schema change drops one.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
          final int _cursorIndexOfCatId = _cursor.getColumnIndexOrThrow("cat_id");
          final int _cursorIndexOfCat = _cursor.getColumnIndexOrThrow("cat");
          final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfPubDate = _cursor.getColumnIndexOrThrow("pubDate");
          final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
          final int _cursorIndexOfThumbImg = _cursor.getColumnIndexOrThrow("thumb_img");
          final int _cursorIndexOfAppImg = _cursor.getColumnIndexOrThrow("app_img");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfRent = _cursor.getColumnIndexOrThrow("rent");
          final int _cursorIndexOfBuy = _cursor.getColumnIndexOrThrow("buy");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
          final int _cursorIndexOfMeta = _cursor.getColumnIndexOrThrow("meta");
          final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          // Presizing to the row count avoids regrowth. An empty table yields an empty list, never
          // null.
          final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Content _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDesc;
            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            final String _tmpCat_id;
            _tmpCat_id = _cursor.getString(_cursorIndexOfCatId);
            final String _tmpCat;
            _tmpCat = _cursor.getString(_cursorIndexOfCat);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpPubDate;
            _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
            final String _tmpImg;
            _tmpImg = _cursor.getString(_cursorIndexOfImg);
            final String _tmpThumb_img;
            _tmpThumb_img = _cursor.getString(_cursorIndexOfThumbImg);
            final String _tmpApp_img;
            _tmpApp_img = _cursor.getString(_cursorIndexOfAppImg);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpRent;
            _tmpRent = _cursor.getString(_cursorIndexOfRent);
            final String _tmpBuy;
            _tmpBuy = _cursor.getString(_cursorIndexOfBuy);
            final Boolean _tmpFeatured;
            final Integer _tmp;
            // isNull is checked before getInt, so a NULL featured column becomes a null Boolean
            // instead of being read as a number.
            if (_cursor.isNull(_cursorIndexOfFeatured)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFeatured);
            }
            // Any non-zero value maps to true. A stored 1 gives true, 0 gives false and NULL gives
            // null.
            _tmpFeatured = _tmp == null ? null : _tmp != 0;
            // The Content constructor takes fifteen values. priority, content_type, meta and image
            // are not among them and are assigned as fields right after construction.
            _item = new Content(_tmpId,_tmpTitle,_tmpDesc,_tmpCat_id,_tmpCat,_tmpLang,_tmpAuthor,_tmpPubDate,_tmpImg,_tmpThumb_img,_tmpApp_img,_tmpRating,_tmpRent,_tmpBuy,_tmpFeatured);
            _item.priority = _cursor.getInt(_cursorIndexOfPriority);
            _item.content_type = _cursor.getString(_cursorIndexOfContentType);
            _item.meta = _cursor.getString(_cursorIndexOfMeta);
            _item.image = _cursor.getBlob(_cursorIndexOfImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once this object is garbage collected, because compute may need
      // the statement again at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns all queued downloads as LiveData that refreshes on writes to downloads_table. The
   * query has no ORDER BY, so row order is whatever SQLite yields.
   */
  @Override
  public LiveData<List<DownloadQueue>> getAllDownloads() {
    final String _sql = "SELECT * from downloads_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<DownloadQueue>>() {
      private Observer _observer;

      @Override
      protected List<DownloadQueue> compute() {
        if (_observer == null) {
          // Only downloads_table is watched. Changes to other tables never recompute this list.
          _observer = new Observer("downloads_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLoginToken = _cursor.getColumnIndexOrThrow("login_token");
          final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("content_id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final List<DownloadQueue> _result = new ArrayList<DownloadQueue>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadQueue _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLogin_token;
            _tmpLogin_token = _cursor.getString(_cursorIndexOfLoginToken);
            final int _tmpContent_id;
            _tmpContent_id = _cursor.getInt(_cursorIndexOfContentId);
            final int _tmpUser_id;
            _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
            // The constructor takes id, content_id, user_id and then login_token, an order that
            // differs from the column order. Swapping the two int arguments here would compile and
            // silently mix them up.
            _item = new DownloadQueue(_tmpId,_tmpContent_id,_tmpUser_id,_tmpLogin_token);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Filters content by language and type and matches search as a substring of either title or
   * author. For example, search "war" matches the title "The War Years" and the author "Warner",
   * because SQLite LIKE ignores ASCII case. A null argument makes its comparison NULL, so nothing
   * matches.
   */
  @Override
  public LiveData<List<Content>> searchContent(String search, String type, String lang) {
    // In SQL, '%' || ? || '%' wraps the bound value in wildcards. Any % or _ inside the search
    // text also acts as a wildcard.
    final String _sql = "select * from content_table where lang = ? and (title like '%' || ? || '%' or author like  '%' || ? || '%') and  content_type = ? ";
    // Uses four placeholders for three parameters, because search fills two of them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Binding follows placeholder order in the SQL, so lang goes first even though it is the
    // method's last parameter.
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    // The first copy of search, compared against title.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 3;
    // The same search value again, this time for the author comparison.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 4;
    // type fills the last placeholder, the content_type equality.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // Arguments are bound once before the LiveData exists, and every recompute reuses them. New
    // search terms need a new call to searchContent and a new LiveData.
    return new ComputableLiveData<List<Content>>() {
      private Observer _observer;

      @Override
      protected List<Content> compute() {
        if (_observer == null) {
          _observer = new Observer("content_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
          final int _cursorIndexOfCatId = _cursor.getColumnIndexOrThrow("cat_id");
          final int _cursorIndexOfCat = _cursor.getColumnIndexOrThrow("cat");
          final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfPubDate = _cursor.getColumnIndexOrThrow("pubDate");
          final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
          final int _cursorIndexOfThumbImg = _cursor.getColumnIndexOrThrow("thumb_img");
          final int _cursorIndexOfAppImg = _cursor.getColumnIndexOrThrow("app_img");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfRent = _cursor.getColumnIndexOrThrow("rent");
          final int _cursorIndexOfBuy = _cursor.getColumnIndexOrThrow("buy");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
          final int _cursorIndexOfMeta = _cursor.getColumnIndexOrThrow("meta");
          final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Content _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDesc;
            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            final String _tmpCat_id;
            _tmpCat_id = _cursor.getString(_cursorIndexOfCatId);
            final String _tmpCat;
            _tmpCat = _cursor.getString(_cursorIndexOfCat);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpPubDate;
            _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
            final String _tmpImg;
            _tmpImg = _cursor.getString(_cursorIndexOfImg);
            final String _tmpThumb_img;
            _tmpThumb_img = _cursor.getString(_cursorIndexOfThumbImg);
            final String _tmpApp_img;
            _tmpApp_img = _cursor.getString(_cursorIndexOfAppImg);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpRent;
            _tmpRent = _cursor.getString(_cursorIndexOfRent);
            final String _tmpBuy;
            _tmpBuy = _cursor.getString(_cursorIndexOfBuy);
            final Boolean _tmpFeatured;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfFeatured)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFeatured);
            }
            _tmpFeatured = _tmp == null ? null : _tmp != 0;
            _item = new Content(_tmpId,_tmpTitle,_tmpDesc,_tmpCat_id,_tmpCat,_tmpLang,_tmpAuthor,_tmpPubDate,_tmpImg,_tmpThumb_img,_tmpApp_img,_tmpRating,_tmpRent,_tmpBuy,_tmpFeatured);
            _item.priority = _cursor.getInt(_cursorIndexOfPriority);
            _item.content_type = _cursor.getString(_cursorIndexOfContentType);
            _item.meta = _cursor.getString(_cursorIndexOfMeta);
            _item.image = _cursor.getBlob(_cursorIndexOfImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Selects content by content_type and lang only. The featured column plays no part in selection.
   * Ordering by random() gives a fresh order on every recompute, and desc still leaves that order
   * random.
   */
  @Override
  public LiveData<List<Content>> getAllFeaturedContents(String type, String lang) {
    final String _sql = "Select * from content_table where content_type = ? and lang=? order by random() desc";
    // Two placeholders: type for content_type first, then lang.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    return new ComputableLiveData<List<Content>>() {
      private Observer _observer;

      @Override
      protected List<Content> compute() {
        if (_observer == null) {
          // Watches content_table, so any write there both refreshes the rows and reshuffles their
          // random order.
          _observer = new Observer("content_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
          final int _cursorIndexOfCatId = _cursor.getColumnIndexOrThrow("cat_id");
          final int _cursorIndexOfCat = _cursor.getColumnIndexOrThrow("cat");
          final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfPubDate = _cursor.getColumnIndexOrThrow("pubDate");
          final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
          final int _cursorIndexOfThumbImg = _cursor.getColumnIndexOrThrow("thumb_img");
          final int _cursorIndexOfAppImg = _cursor.getColumnIndexOrThrow("app_img");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfRent = _cursor.getColumnIndexOrThrow("rent");
          final int _cursorIndexOfBuy = _cursor.getColumnIndexOrThrow("buy");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
          final int _cursorIndexOfMeta = _cursor.getColumnIndexOrThrow("meta");
          final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Content _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDesc;
            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            final String _tmpCat_id;
            _tmpCat_id = _cursor.getString(_cursorIndexOfCatId);
            final String _tmpCat;
            _tmpCat = _cursor.getString(_cursorIndexOfCat);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpPubDate;
            _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
            final String _tmpImg;
            _tmpImg = _cursor.getString(_cursorIndexOfImg);
            final String _tmpThumb_img;
            _tmpThumb_img = _cursor.getString(_cursorIndexOfThumbImg);
            final String _tmpApp_img;
            _tmpApp_img = _cursor.getString(_cursorIndexOfAppImg);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpRent;
            _tmpRent = _cursor.getString(_cursorIndexOfRent);
            final String _tmpBuy;
            _tmpBuy = _cursor.getString(_cursorIndexOfBuy);
            final Boolean _tmpFeatured;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfFeatured)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFeatured);
            }
            _tmpFeatured = _tmp == null ? null : _tmp != 0;
            _item = new Content(_tmpId,_tmpTitle,_tmpDesc,_tmpCat_id,_tmpCat,_tmpLang,_tmpAuthor,_tmpPubDate,_tmpImg,_tmpThumb_img,_tmpApp_img,_tmpRating,_tmpRent,_tmpBuy,_tmpFeatured);
            _item.priority = _cursor.getInt(_cursorIndexOfPriority);
            _item.content_type = _cursor.getString(_cursorIndexOfContentType);
            _item.meta = _cursor.getString(_cursorIndexOfMeta);
            _item.image = _cursor.getBlob(_cursorIndexOfImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Lists content for one category and language, sorted by priority ascending. A null cat_id binds
   * NULL, and cat_id = NULL matches no rows.
   */
  @Override
  public LiveData<List<Content>> getCategoryContent(Integer cat_id, String lang) {
    final String _sql = "Select * from content_table where cat_id = ? and lang = ?  order by priority asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (cat_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The Integer is unboxed and bound as a long number, not as text.
      _statement.bindLong(_argIndex, cat_id);
    }
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    return new ComputableLiveData<List<Content>>() {
      private Observer _observer;

      @Override
      protected List<Content> compute() {
        if (_observer == null) {
          _observer = new Observer("content_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
          final int _cursorIndexOfCatId = _cursor.getColumnIndexOrThrow("cat_id");
          final int _cursorIndexOfCat = _cursor.getColumnIndexOrThrow("cat");
          final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfPubDate = _cursor.getColumnIndexOrThrow("pubDate");
          final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
          final int _cursorIndexOfThumbImg = _cursor.getColumnIndexOrThrow("thumb_img");
          final int _cursorIndexOfAppImg = _cursor.getColumnIndexOrThrow("app_img");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfRent = _cursor.getColumnIndexOrThrow("rent");
          final int _cursorIndexOfBuy = _cursor.getColumnIndexOrThrow("buy");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
          final int _cursorIndexOfMeta = _cursor.getColumnIndexOrThrow("meta");
          final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Content _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDesc;
            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            final String _tmpCat_id;
            _tmpCat_id = _cursor.getString(_cursorIndexOfCatId);
            final String _tmpCat;
            _tmpCat = _cursor.getString(_cursorIndexOfCat);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpPubDate;
            _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
            final String _tmpImg;
            _tmpImg = _cursor.getString(_cursorIndexOfImg);
            final String _tmpThumb_img;
            _tmpThumb_img = _cursor.getString(_cursorIndexOfThumbImg);
            final String _tmpApp_img;
            _tmpApp_img = _cursor.getString(_cursorIndexOfAppImg);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpRent;
            _tmpRent = _cursor.getString(_cursorIndexOfRent);
            final String _tmpBuy;
            _tmpBuy = _cursor.getString(_cursorIndexOfBuy);
            final Boolean _tmpFeatured;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfFeatured)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFeatured);
            }
            _tmpFeatured = _tmp == null ? null : _tmp != 0;
            _item = new Content(_tmpId,_tmpTitle,_tmpDesc,_tmpCat_id,_tmpCat,_tmpLang,_tmpAuthor,_tmpPubDate,_tmpImg,_tmpThumb_img,_tmpApp_img,_tmpRating,_tmpRent,_tmpBuy,_tmpFeatured);
            _item.priority = _cursor.getInt(_cursorIndexOfPriority);
            _item.content_type = _cursor.getString(_cursorIndexOfContentType);
            _item.meta = _cursor.getString(_cursorIndexOfMeta);
            _item.image = _cursor.getBlob(_cursorIndexOfImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Reads a user's library rows of one type from lib_content_table into plain Content objects. The
   * user_id column is used only for filtering and is not read into the results.
   */
  @Override
  public LiveData<List<Content>> getAllLibContents(int user_id, String type) {
    final String _sql = "Select * from lib_content_table where (user_id = ? and content_type=?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // user_id is a primitive and always bound, so 0 selects library rows stored with user_id 0.
    _statement.bindLong(_argIndex, user_id);
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return new ComputableLiveData<List<Content>>() {
      private Observer _observer;

      @Override
      protected List<Content> compute() {
        if (_observer == null) {
          // Watches lib_content_table rather than content_table, so insertLibContents and
          // removeOldContents refresh this list.
          _observer = new Observer("lib_content_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
          final int _cursorIndexOfCatId = _cursor.getColumnIndexOrThrow("cat_id");
          final int _cursorIndexOfCat = _cursor.getColumnIndexOrThrow("cat");
          final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfPubDate = _cursor.getColumnIndexOrThrow("pubDate");
          final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
          final int _cursorIndexOfThumbImg = _cursor.getColumnIndexOrThrow("thumb_img");
          final int _cursorIndexOfAppImg = _cursor.getColumnIndexOrThrow("app_img");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfRent = _cursor.getColumnIndexOrThrow("rent");
          final int _cursorIndexOfBuy = _cursor.getColumnIndexOrThrow("buy");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
          final int _cursorIndexOfMeta = _cursor.getColumnIndexOrThrow("meta");
          final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Content _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDesc;
            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            final String _tmpCat_id;
            _tmpCat_id = _cursor.getString(_cursorIndexOfCatId);
            final String _tmpCat;
            _tmpCat = _cursor.getString(_cursorIndexOfCat);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpPubDate;
            _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
            final String _tmpImg;
            _tmpImg = _cursor.getString(_cursorIndexOfImg);
            final String _tmpThumb_img;
            _tmpThumb_img = _cursor.getString(_cursorIndexOfThumbImg);
            final String _tmpApp_img;
            _tmpApp_img = _cursor.getString(_cursorIndexOfAppImg);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpRent;
            _tmpRent = _cursor.getString(_cursorIndexOfRent);
            final String _tmpBuy;
            _tmpBuy = _cursor.getString(_cursorIndexOfBuy);
            final Boolean _tmpFeatured;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfFeatured)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFeatured);
            }
            _tmpFeatured = _tmp == null ? null : _tmp != 0;
            _item = new Content(_tmpId,_tmpTitle,_tmpDesc,_tmpCat_id,_tmpCat,_tmpLang,_tmpAuthor,_tmpPubDate,_tmpImg,_tmpThumb_img,_tmpApp_img,_tmpRating,_tmpRent,_tmpBuy,_tmpFeatured);
            _item.priority = _cursor.getInt(_cursorIndexOfPriority);
            _item.content_type = _cursor.getString(_cursorIndexOfContentType);
            _item.meta = _cursor.getString(_cursorIndexOfMeta);
            _item.image = _cursor.getBlob(_cursorIndexOfImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Joins one content row with its status and user status rows through LEFT JOINs. Content without
   * either kind of status still yields one row with those columns NULL. With 2 status rows and 3
   * user status rows, the join yields 2 × 3 = 6 ContentStatus entries. An id with no content row
   * yields an empty list.
   */
  @Override
  public LiveData<List<ContentStatus>> getLiveContent(int id) {
    final String _sql = "select * from content_table left join status_table on status_table.content_id = content_table.id left join user_status_table on user_status_table.user_content_id = content_table.id  where content_table.id  = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the single content id used by the WHERE on content_table.id.
    _statement.bindLong(_argIndex, id);
    return new ComputableLiveData<List<ContentStatus>>() {
      private Observer _observer;

      @Override
      protected List<ContentStatus> compute() {
        if (_observer == null) {
          // Watches all three joined tables, because a write to any of them can change the
          // combined rows.
          _observer = new Observer("content_table","status_table","user_status_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // The three tables use distinct column names, so each lookup by bare name finds exactly
          // one column. A same-named column added to a joined table would make these lookups
          // ambiguous.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
          final int _cursorIndexOfCatId = _cursor.getColumnIndexOrThrow("cat_id");
          final int _cursorIndexOfCat = _cursor.getColumnIndexOrThrow("cat");
          final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfPubDate = _cursor.getColumnIndexOrThrow("pubDate");
          final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
          final int _cursorIndexOfThumbImg = _cursor.getColumnIndexOrThrow("thumb_img");
          final int _cursorIndexOfAppImg = _cursor.getColumnIndexOrThrow("app_img");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfRent = _cursor.getColumnIndexOrThrow("rent");
          final int _cursorIndexOfBuy = _cursor.getColumnIndexOrThrow("buy");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
          final int _cursorIndexOfMeta = _cursor.getColumnIndexOrThrow("meta");
          final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          // Indexes of the status_table columns, which are all NULL when the left join finds no
          // status row.
          final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("status_id");
          final int _cursorIndexOfDownload = _cursor.getColumnIndexOrThrow("download");
          final int _cursorIndexOfMetaData = _cursor.getColumnIndexOrThrow("meta_data");
          final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("content_id");
          final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
          // Indexes of the user_status_table columns, which follow the same all-NULL rule when no
          // user status row matches.
          final int _cursorIndexOfUserStatusId = _cursor.getColumnIndexOrThrow("user_status_id");
          final int _cursorIndexOfUserDownload = _cursor.getColumnIndexOrThrow("user_download");
          final int _cursorIndexOfSubscription = _cursor.getColumnIndexOrThrow("subscription");
          final int _cursorIndexOfUserContentId = _cursor.getColumnIndexOrThrow("user_content_id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final List<ContentStatus> _result = new ArrayList<ContentStatus>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentStatus _item;
            final Content _tmpContent;
            // Content is left null only when every content column is NULL. Because the WHERE
            // requires content_table.id to equal the argument, id is never NULL here, so content
            // is always filled.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDesc) && _cursor.isNull(_cursorIndexOfCatId) && _cursor.isNull(_cursorIndexOfCat) && _cursor.isNull(_cursorIndexOfLang) && _cursor.isNull(_cursorIndexOfAuthor) && _cursor.isNull(_cursorIndexOfPubDate) && _cursor.isNull(_cursorIndexOfImg) && _cursor.isNull(_cursorIndexOfThumbImg) && _cursor.isNull(_cursorIndexOfAppImg) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfRent) && _cursor.isNull(_cursorIndexOfBuy) && _cursor.isNull(_cursorIndexOfContentType) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfFeatured) && _cursor.isNull(_cursorIndexOfImage))) {
              final Content _tmp;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final String _tmpDesc;
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
              final String _tmpCat_id;
              _tmpCat_id = _cursor.getString(_cursorIndexOfCatId);
              final String _tmpCat;
              _tmpCat = _cursor.getString(_cursorIndexOfCat);
              final String _tmpLang;
              _tmpLang = _cursor.getString(_cursorIndexOfLang);
              final String _tmpAuthor;
              _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
              final String _tmpPubDate;
              _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
              final String _tmpImg;
              _tmpImg = _cursor.getString(_cursorIndexOfImg);
              final String _tmpThumb_img;
              _tmpThumb_img = _cursor.getString(_cursorIndexOfThumbImg);
              final String _tmpApp_img;
              _tmpApp_img = _cursor.getString(_cursorIndexOfAppImg);
              final String _tmpRating;
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
              final String _tmpRent;
              _tmpRent = _cursor.getString(_cursorIndexOfRent);
              final String _tmpBuy;
              _tmpBuy = _cursor.getString(_cursorIndexOfBuy);
              final Boolean _tmpFeatured;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfFeatured)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfFeatured);
              }
              // Same three-state featured mapping as the plain content queries: NULL stays null
              // and non-zero becomes true.
              _tmpFeatured = _tmp_1 == null ? null : _tmp_1 != 0;
              _tmp = new Content(_tmpId,_tmpTitle,_tmpDesc,_tmpCat_id,_tmpCat,_tmpLang,_tmpAuthor,_tmpPubDate,_tmpImg,_tmpThumb_img,_tmpApp_img,_tmpRating,_tmpRent,_tmpBuy,_tmpFeatured);
              _tmp.priority = _cursor.getInt(_cursorIndexOfPriority);
              _tmp.content_type = _cursor.getString(_cursorIndexOfContentType);
              _tmp.meta = _cursor.getString(_cursorIndexOfMeta);
              _tmp.image = _cursor.getBlob(_cursorIndexOfImage);
              _tmpContent = _tmp;
            } else {
              _tmpContent = null;
            }
            final Status _tmpStatus;
            // Status becomes null only when all five status columns are NULL, which is what the
            // left join produces when no status row has this content_id. A status row with only
            // progress set still yields a Status object.
            if (! (_cursor.isNull(_cursorIndexOfStatusId) && _cursor.isNull(_cursorIndexOfDownload) && _cursor.isNull(_cursorIndexOfMetaData) && _cursor.isNull(_cursorIndexOfContentId) && _cursor.isNull(_cursorIndexOfProgress))) {
              _tmpStatus = new Status();
              _tmpStatus.status_id = _cursor.getInt(_cursorIndexOfStatusId);
              _tmpStatus.download = _cursor.getString(_cursorIndexOfDownload);
              _tmpStatus.meta_data = _cursor.getString(_cursorIndexOfMetaData);
              _tmpStatus.content_id = _cursor.getInt(_cursorIndexOfContentId);
              _tmpStatus.progress = _cursor.getInt(_cursorIndexOfProgress);
            } else {
              _tmpStatus = null;
            }
            final UserStatus _tmpUserStatus;
            // UserStatus becomes null under the same all-NULL rule, meaning no user_status_table
            // row references this content.
            if (! (_cursor.isNull(_cursorIndexOfUserStatusId) && _cursor.isNull(_cursorIndexOfUserDownload) && _cursor.isNull(_cursorIndexOfSubscription) && _cursor.isNull(_cursorIndexOfUserContentId) && _cursor.isNull(_cursorIndexOfUserId))) {
              _tmpUserStatus = new UserStatus();
              _tmpUserStatus.user_status_id = _cursor.getInt(_cursorIndexOfUserStatusId);
              _tmpUserStatus.user_download = _cursor.getString(_cursorIndexOfUserDownload);
              _tmpUserStatus.subscription = _cursor.getString(_cursorIndexOfSubscription);
              _tmpUserStatus.user_content_id = _cursor.getInt(_cursorIndexOfUserContentId);
              _tmpUserStatus.user_id = _cursor.getInt(_cursorIndexOfUserId);
            } else {
              _tmpUserStatus = null;
            }
            // ContentStatus is filled through its fields. content is always set here, while status
            // and userStatus may each be null independently.
            _item = new ContentStatus();
            _item.content = _tmpContent;
            _item.status = _tmpStatus;
            _item.userStatus = _tmpUserStatus;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Runs the same join as getLiveContent synchronously on the caller's thread and returns a
   * snapshot that does not update later.
   */
  @Override
  public List<ContentStatus> getContentStatus(int id) {
    final String _sql = "select * from content_table left join status_table on status_table.content_id = content_table.id left join user_status_table on user_status_table.user_content_id = content_table.id  where content_table.id  = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The query runs once, so nothing here watches the tables for changes.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfCatId = _cursor.getColumnIndexOrThrow("cat_id");
      final int _cursorIndexOfCat = _cursor.getColumnIndexOrThrow("cat");
      final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfPubDate = _cursor.getColumnIndexOrThrow("pubDate");
      final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
      final int _cursorIndexOfThumbImg = _cursor.getColumnIndexOrThrow("thumb_img");
      final int _cursorIndexOfAppImg = _cursor.getColumnIndexOrThrow("app_img");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfRent = _cursor.getColumnIndexOrThrow("rent");
      final int _cursorIndexOfBuy = _cursor.getColumnIndexOrThrow("buy");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfMeta = _cursor.getColumnIndexOrThrow("meta");
      final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("status_id");
      final int _cursorIndexOfDownload = _cursor.getColumnIndexOrThrow("download");
      final int _cursorIndexOfMetaData = _cursor.getColumnIndexOrThrow("meta_data");
      final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("content_id");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfUserStatusId = _cursor.getColumnIndexOrThrow("user_status_id");
      final int _cursorIndexOfUserDownload = _cursor.getColumnIndexOrThrow("user_download");
      final int _cursorIndexOfSubscription = _cursor.getColumnIndexOrThrow("subscription");
      final int _cursorIndexOfUserContentId = _cursor.getColumnIndexOrThrow("user_content_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final List<ContentStatus> _result = new ArrayList<ContentStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContentStatus _item;
        final Content _tmpContent;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDesc) && _cursor.isNull(_cursorIndexOfCatId) && _cursor.isNull(_cursorIndexOfCat) && _cursor.isNull(_cursorIndexOfLang) && _cursor.isNull(_cursorIndexOfAuthor) && _cursor.isNull(_cursorIndexOfPubDate) && _cursor.isNull(_cursorIndexOfImg) && _cursor.isNull(_cursorIndexOfThumbImg) && _cursor.isNull(_cursorIndexOfAppImg) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfRent) && _cursor.isNull(_cursorIndexOfBuy) && _cursor.isNull(_cursorIndexOfContentType) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfFeatured) && _cursor.isNull(_cursorIndexOfImage))) {
          final Content _tmp;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final String _tmpDesc;
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
          final String _tmpCat_id;
          _tmpCat_id = _cursor.getString(_cursorIndexOfCatId);
          final String _tmpCat;
          _tmpCat = _cursor.getString(_cursorIndexOfCat);
          final String _tmpLang;
          _tmpLang = _cursor.getString(_cursorIndexOfLang);
          final String _tmpAuthor;
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
          final String _tmpPubDate;
          _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
          final String _tmpImg;
          _tmpImg = _cursor.getString(_cursorIndexOfImg);
          final String _tmpThumb_img;
          _tmpThumb_img = _cursor.getString(_cursorIndexOfThumbImg);
          final String _tmpApp_img;
          _tmpApp_img = _cursor.getString(_cursorIndexOfAppImg);
          final String _tmpRating;
          _tmpRating = _cursor.getString(_cursorIndexOfRating);
          final String _tmpRent;
          _tmpRent = _cursor.getString(_cursorIndexOfRent);
          final String _tmpBuy;
          _tmpBuy = _cursor.getString(_cursorIndexOfBuy);
          final Boolean _tmpFeatured;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfFeatured)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfFeatured);
          }
          _tmpFeatured = _tmp_1 == null ? null : _tmp_1 != 0;
          _tmp = new Content(_tmpId,_tmpTitle,_tmpDesc,_tmpCat_id,_tmpCat,_tmpLang,_tmpAuthor,_tmpPubDate,_tmpImg,_tmpThumb_img,_tmpApp_img,_tmpRating,_tmpRent,_tmpBuy,_tmpFeatured);
          _tmp.priority = _cursor.getInt(_cursorIndexOfPriority);
          _tmp.content_type = _cursor.getString(_cursorIndexOfContentType);
          _tmp.meta = _cursor.getString(_cursorIndexOfMeta);
          _tmp.image = _cursor.getBlob(_cursorIndexOfImage);
          _tmpContent = _tmp;
        } else {
          _tmpContent = null;
        }
        final Status _tmpStatus;
        if (! (_cursor.isNull(_cursorIndexOfStatusId) && _cursor.isNull(_cursorIndexOfDownload) && _cursor.isNull(_cursorIndexOfMetaData) && _cursor.isNull(_cursorIndexOfContentId) && _cursor.isNull(_cursorIndexOfProgress))) {
          _tmpStatus = new Status();
          _tmpStatus.status_id = _cursor.getInt(_cursorIndexOfStatusId);
          _tmpStatus.download = _cursor.getString(_cursorIndexOfDownload);
          _tmpStatus.meta_data = _cursor.getString(_cursorIndexOfMetaData);
          _tmpStatus.content_id = _cursor.getInt(_cursorIndexOfContentId);
          _tmpStatus.progress = _cursor.getInt(_cursorIndexOfProgress);
        } else {
          _tmpStatus = null;
        }
        final UserStatus _tmpUserStatus;
        if (! (_cursor.isNull(_cursorIndexOfUserStatusId) && _cursor.isNull(_cursorIndexOfUserDownload) && _cursor.isNull(_cursorIndexOfSubscription) && _cursor.isNull(_cursorIndexOfUserContentId) && _cursor.isNull(_cursorIndexOfUserId))) {
          _tmpUserStatus = new UserStatus();
          _tmpUserStatus.user_status_id = _cursor.getInt(_cursorIndexOfUserStatusId);
          _tmpUserStatus.user_download = _cursor.getString(_cursorIndexOfUserDownload);
          _tmpUserStatus.subscription = _cursor.getString(_cursorIndexOfSubscription);
          _tmpUserStatus.user_content_id = _cursor.getInt(_cursorIndexOfUserContentId);
          _tmpUserStatus.user_id = _cursor.getInt(_cursorIndexOfUserId);
        } else {
          _tmpUserStatus = null;
        }
        _item = new ContentStatus();
        _item.content = _tmpContent;
        _item.status = _tmpStatus;
        _item.userStatus = _tmpUserStatus;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement means the pooled query is never handed
      // back while rows are still being read from it.
      _cursor.close();
      // Released right after use, because nothing keeps this statement for a later recompute,
      // unlike in the LiveData variants.
      _statement.release();
    }
  }

  /**
   * Returns the number of content rows synchronously.
   */
  @Override
  public int getCount() {
    final String _sql = "Select count(*) from content_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) produces one row even for an empty table, giving 0. The else branch only matters
      // if no row comes back at all.
      if(_cursor.moveToFirst()) {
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

  /**
   * Returns content priced zero for both purchase and rental, compared as exact text.
   */
  @Override
  public List<Content> getFreeContent() {
    // Matching is exact string equality against 'UGX 0.00'. A row holding "UGX 0" or "0.00" is not
    // returned, and a row with only one of the two columns at that value is also excluded.
    final String _sql = "Select * from content_table where buy = 'UGX 0.00' and rent = 'UGX 0.00'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfCatId = _cursor.getColumnIndexOrThrow("cat_id");
      final int _cursorIndexOfCat = _cursor.getColumnIndexOrThrow("cat");
      final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfPubDate = _cursor.getColumnIndexOrThrow("pubDate");
      final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
      final int _cursorIndexOfThumbImg = _cursor.getColumnIndexOrThrow("thumb_img");
      final int _cursorIndexOfAppImg = _cursor.getColumnIndexOrThrow("app_img");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfRent = _cursor.getColumnIndexOrThrow("rent");
      final int _cursorIndexOfBuy = _cursor.getColumnIndexOrThrow("buy");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfMeta = _cursor.getColumnIndexOrThrow("meta");
      final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      // Presized to the row count. When no free content exists, the result is an empty list.
      final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Content _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        final String _tmpCat_id;
        _tmpCat_id = _cursor.getString(_cursorIndexOfCatId);
        final String _tmpCat;
        _tmpCat = _cursor.getString(_cursorIndexOfCat);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        final String _tmpPubDate;
        _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        final String _tmpThumb_img;
        _tmpThumb_img = _cursor.getString(_cursorIndexOfThumbImg);
        final String _tmpApp_img;
        _tmpApp_img = _cursor.getString(_cursorIndexOfAppImg);
        final String _tmpRating;
        _tmpRating = _cursor.getString(_cursorIndexOfRating);
        final String _tmpRent;
        _tmpRent = _cursor.getString(_cursorIndexOfRent);
        final String _tmpBuy;
        _tmpBuy = _cursor.getString(_cursorIndexOfBuy);
        final Boolean _tmpFeatured;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfFeatured)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFeatured);
        }
        _tmpFeatured = _tmp == null ? null : _tmp != 0;
        _item = new Content(_tmpId,_tmpTitle,_tmpDesc,_tmpCat_id,_tmpCat,_tmpLang,_tmpAuthor,_tmpPubDate,_tmpImg,_tmpThumb_img,_tmpApp_img,_tmpRating,_tmpRent,_tmpBuy,_tmpFeatured);
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        _item.content_type = _cursor.getString(_cursorIndexOfContentType);
        _item.meta = _cursor.getString(_cursorIndexOfMeta);
        _item.image = _cursor.getBlob(_cursorIndexOfImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one content row by id synchronously. It returns null when no row has that id.
   */
  @Override
  public Content getContent(int id) {
    final String _sql = "select * from content_table where id  = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfCatId = _cursor.getColumnIndexOrThrow("cat_id");
      final int _cursorIndexOfCat = _cursor.getColumnIndexOrThrow("cat");
      final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfPubDate = _cursor.getColumnIndexOrThrow("pubDate");
      final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
      final int _cursorIndexOfThumbImg = _cursor.getColumnIndexOrThrow("thumb_img");
      final int _cursorIndexOfAppImg = _cursor.getColumnIndexOrThrow("app_img");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfRent = _cursor.getColumnIndexOrThrow("rent");
      final int _cursorIndexOfBuy = _cursor.getColumnIndexOrThrow("buy");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfMeta = _cursor.getColumnIndexOrThrow("meta");
      final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final Content _result;
      // Only the first row is read. With id as the key, at most one row can match.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        final String _tmpCat_id;
        _tmpCat_id = _cursor.getString(_cursorIndexOfCatId);
        final String _tmpCat;
        _tmpCat = _cursor.getString(_cursorIndexOfCat);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        final String _tmpPubDate;
        _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        final String _tmpThumb_img;
        _tmpThumb_img = _cursor.getString(_cursorIndexOfThumbImg);
        final String _tmpApp_img;
        _tmpApp_img = _cursor.getString(_cursorIndexOfAppImg);
        final String _tmpRating;
        _tmpRating = _cursor.getString(_cursorIndexOfRating);
        final String _tmpRent;
        _tmpRent = _cursor.getString(_cursorIndexOfRent);
        final String _tmpBuy;
        _tmpBuy = _cursor.getString(_cursorIndexOfBuy);
        final Boolean _tmpFeatured;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfFeatured)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFeatured);
        }
        _tmpFeatured = _tmp == null ? null : _tmp != 0;
        _result = new Content(_tmpId,_tmpTitle,_tmpDesc,_tmpCat_id,_tmpCat,_tmpLang,_tmpAuthor,_tmpPubDate,_tmpImg,_tmpThumb_img,_tmpApp_img,_tmpRating,_tmpRent,_tmpBuy,_tmpFeatured);
        _result.priority = _cursor.getInt(_cursorIndexOfPriority);
        _result.content_type = _cursor.getString(_cursorIndexOfContentType);
        _result.meta = _cursor.getString(_cursorIndexOfMeta);
        _result.image = _cursor.getBlob(_cursorIndexOfImage);
      } else {
        // The null return tells callers that the id was not found. They must check for it before
        // using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all packages as LiveData that refreshes after insertPackages or any other write to
   * package_table.
   */
  @Override
  public LiveData<List<MixaPackage>> getPackages() {
    final String _sql = "select * from package_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<MixaPackage>>() {
      private Observer _observer;

      @Override
      protected List<MixaPackage> compute() {
        if (_observer == null) {
          _observer = new Observer("package_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOf_id = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
          final int _cursorIndexOfPackageTime = _cursor.getColumnIndexOrThrow("package_time");
          final int _cursorIndexOfPeriod = _cursor.getColumnIndexOrThrow("period");
          final int _cursorIndexOfPriceUgx = _cursor.getColumnIndexOrThrow("price_ugx");
          final int _cursorIndexOfPriceUsd = _cursor.getColumnIndexOrThrow("price_usd");
          final int _cursorIndexOfNoOfBooks = _cursor.getColumnIndexOrThrow("no_of_books");
          final int _cursorIndexOfFreeBooks = _cursor.getColumnIndexOrThrow("free_books");
          final int _cursorIndexOfPaidBooks = _cursor.getColumnIndexOrThrow("paid_books");
          final int _cursorIndexOfEPaper = _cursor.getColumnIndexOrThrow("e_paper");
          final int _cursorIndexOfPrintPaper = _cursor.getColumnIndexOrThrow("print_paper");
          final int _cursorIndexOfVideos = _cursor.getColumnIndexOrThrow("videos");
          final int _cursorIndexOfAudioBooks = _cursor.getColumnIndexOrThrow("audio_books");
          final int _cursorIndexOfGames = _cursor.getColumnIndexOrThrow("games");
          final int _cursorIndexOfTutorials = _cursor.getColumnIndexOrThrow("tutorials");
          final int _cursorIndexOfMixaCenter = _cursor.getColumnIndexOrThrow("mixa_center");
          final List<MixaPackage> _result = new ArrayList<MixaPackage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MixaPackage _item;
            // MixaPackage is built with its no-argument constructor, and every column is copied
            // into a public field.
            _item = new MixaPackage();
            _item._id = _cursor.getInt(_cursorIndexOf_id);
            _item.package_name = _cursor.getString(_cursorIndexOfPackageName);
            _item.package_time = _cursor.getString(_cursorIndexOfPackageTime);
            _item.period = _cursor.getString(_cursorIndexOfPeriod);
            _item.price_ugx = _cursor.getString(_cursorIndexOfPriceUgx);
            _item.price_usd = _cursor.getString(_cursorIndexOfPriceUsd);
            _item.no_of_books = _cursor.getString(_cursorIndexOfNoOfBooks);
            _item.free_books = _cursor.getString(_cursorIndexOfFreeBooks);
            _item.paid_books = _cursor.getString(_cursorIndexOfPaidBooks);
            _item.e_paper = _cursor.getString(_cursorIndexOfEPaper);
            _item.print_paper = _cursor.getString(_cursorIndexOfPrintPaper);
            _item.videos = _cursor.getString(_cursorIndexOfVideos);
            _item.audio_books = _cursor.getString(_cursorIndexOfAudioBooks);
            _item.games = _cursor.getString(_cursorIndexOfGames);
            _item.tutorials = _cursor.getString(_cursorIndexOfTutorials);
            _item.mixa_center = _cursor.getString(_cursorIndexOfMixaCenter);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Lists categories sorted by name from book_category_table, which no method in this class
   * writes. The list only changes when that table is written elsewhere through the same database.
   */
  @Override
  public LiveData<List<ContentCategory>> getCategories() {
    final String _sql = "select * from book_category_table order by category asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<ContentCategory>>() {
      private Observer _observer;

      @Override
      protected List<ContentCategory> compute() {
        if (_observer == null) {
          // Watches book_category_table alone, so content writes do not recompute categories.
          _observer = new Observer("book_category_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
          final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final List<ContentCategory> _result = new ArrayList<ContentCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentCategory _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            // The ContentCategory constructor takes id and category. priority and featured are set
            // afterwards.
            _item = new ContentCategory(_tmpId,_tmpCategory);
            _item.priority = _cursor.getInt(_cursorIndexOfPriority);
            final Boolean _tmpFeatured;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfFeatured)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFeatured);
            }
            // featured uses the same three-state mapping, so a category with NULL featured keeps a
            // null Boolean rather than false.
            _tmpFeatured = _tmp == null ? null : _tmp != 0;
            _item.featured = _tmpFeatured;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns every stored language as LiveData, refreshed whenever language_table is written.
   */
  @Override
  public LiveData<List<MixaLanguage>> getLanguages() {
    final String _sql = "select * from language_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<MixaLanguage>>() {
      private Observer _observer;

      @Override
      protected List<MixaLanguage> compute() {
        if (_observer == null) {
          _observer = new Observer("language_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("language_id");
          final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
          final List<MixaLanguage> _result = new ArrayList<MixaLanguage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MixaLanguage _item;
            // MixaLanguage is built empty and filled from the two columns, language_id and
            // language.
            _item = new MixaLanguage();
            _item.language_id = _cursor.getInt(_cursorIndexOfLanguageId);
            _item.language = _cursor.getString(_cursorIndexOfLanguage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Sets featured to 1 on each content id given. Rows not listed keep their current value, so no
   * row is ever cleared. For [4, 9, 15], the SQL becomes "update content_table set featured = 1
   * where id IN(?,?,?)", with 4, 9 and 15 bound to placeholders 1 to 3.
   */
  @Override
  public void setFeatured(Integer[] contentToFeature) {
    // The SQL is built on each call because the placeholder count depends on the array length, so
    // this statement cannot be a reusable shared one.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update content_table set featured = 1 where id IN(");
    // Reading length throws NullPointerException for a null array before any SQL is built.
    final int _inputSize = contentToFeature.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on every call, outside the shared statement pool that the other update
    // methods use.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : contentToFeature) {
      // A null element binds NULL. id IN (NULL) is never true, so that element updates nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      // The index advances once per element, so the i-th array entry always lands on placeholder
      // i, matching appendPlaceholders.
      _argIndex ++;
    }
    // The transaction starts only after binding finishes. A binding failure therefore never opens
    // a transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
