/*
 * Declares the Room data access interface for book_category_table, letting callers insert, delete,
 * update, wipe and list ContentCategory rows; Room supplies the implementation that runs each
 * call.
 */
package dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import entity.ContentCategory;

import java.util.List;

@Dao
public interface ContentCategoryDao {
    /**
     * An insert that clashes with an existing row's key replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ContentCategory... category);

    @Delete
    void delete(ContentCategory... categories);

    @Update
    void update(ContentCategory... categories);

    @Query("DELETE FROM book_category_table")
    void deleteAll();

    @Query("select * from book_category_table")
    List<ContentCategory> getAllCategory();
}
