/*
 * Implements ContentCategoryDao over a RoomDatabase, building one reusable statement adapter per
 * write operation in the constructor. Insert, delete, update and deleteAll each wrap their work in
 * a transaction that commits only once setTransactionSuccessful is reached, so a failure partway
 * through a varargs batch rolls back every row in it. getAllCategory runs a read query and maps
 * each cursor row back to a ContentCategory, turning the stored integer featured flag into a
 * nullable Boolean.
 */
package dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import entity.ContentCategory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ContentCategoryDao_Impl implements ContentCategoryDao {
  /**
   * Database that every adapter and transaction below runs against; each adapter is constructed
   * from it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfContentCategory;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContentCategory;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfContentCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContentCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The OR REPLACE clause in this SQL mirrors the REPLACE conflict strategy declared on the
    // interface.
    this.__insertionAdapterOfContentCategory = new EntityInsertionAdapter<ContentCategory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `book_category_table`(`id`,`priority`,`featured`,`category`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentCategory value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.priority);
        final Integer _tmp;
        // featured is a nullable Boolean stored as an integer: true becomes 1, false becomes 0,
        // and null stays SQL NULL, so all three states survive a round trip.
        _tmp = value.featured == null ? null : (value.featured ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.category == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.category);
        }
      }
    };
    // Deletes match on id alone, so only the key of each passed entity matters.
    this.__deletionAdapterOfContentCategory = new EntityDeletionOrUpdateAdapter<ContentCategory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `book_category_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentCategory value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfContentCategory = new EntityDeletionOrUpdateAdapter<ContentCategory>(__db) {
      @Override
      public String createQuery() {
        // ABORT makes a constraint violation fail the statement; the fifth placeholder is the
        // WHERE id and gets the same value as the first, so an update never moves a row to a new
        // key.
        return "UPDATE OR ABORT `book_category_table` SET `id` = ?,`priority` = ?,`featured` = ?,`category` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentCategory value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.priority);
        final Integer _tmp;
        _tmp = value.featured == null ? null : (value.featured ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.category == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.category);
        }
        // Rows are located by the entity's current id, the same value written back into the id
        // column above.
        stmt.bindLong(5, value.id);
      }
    };
    // One compiled statement shared across deleteAll calls; every acquire must be paired with a
    // release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM book_category_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(ContentCategory... category) {
    __db.beginTransaction();
    try {
      // Each element is bound and executed in turn inside the open transaction.
      __insertionAdapterOfContentCategory.insert(category);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally; if insert threw before setTransactionSuccessful, ending the transaction
      // rolls the whole batch back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ContentCategory... categories) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfContentCategory.handleMultiple(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ContentCategory... categories) {
    __db.beginTransaction();
    try {
      __updateAdapterOfContentCategory.handleMultiple(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even when execution throws.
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

  @Override
  public List<ContentCategory> getAllCategory() {
    final String _sql = "select * from book_category_table";
    // Zero bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name before iterating, failing fast if a column is
      // missing.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<ContentCategory> _result = new ArrayList<ContentCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContentCategory _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        // id and category go through the constructor, while priority and featured are assigned to
        // fields afterwards.
        _item = new ContentCategory(_tmpId, _tmpCategory);
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        final Boolean _tmpFeatured;
        final Integer _tmp;
        // NULL is checked first because getInt alone cannot report it, which would merge unknown
        // with false; any nonzero value reads as true, e.g. 2 becomes true.
        if (_cursor.isNull(_cursorIndexOfFeatured)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFeatured);
        }
        _tmpFeatured = _tmp == null ? null : _tmp != 0;
        _item.featured = _tmpFeatured;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released back to Room's pool even if mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
