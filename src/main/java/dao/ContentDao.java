/*
 * Declares the main Room data access interface, spanning content, library, language, package,
 * category, download queue, status and message tables. Queries returning LiveData deliver results
 * asynchronously and are rerun by Room when their tables change. Methods returning plain lists,
 * objects or counts, and all writes, run synchronously on the calling thread. Write methods take
 * varargs or arrays so that a batch goes in one call.
 */
package dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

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

import java.util.List;

@Dao
public interface ContentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Content... contents);

    @Update
    void update(Content... contents);

    @Delete
    void delete(Content... contents);

    /**
     * Matches rows of the given language and content type whose title or author contains
     * searchTerm anywhere; e.g. the term 'ann' matches a title 'Joanna'.
     */
    @Query("select * from content_table where lang = :language and (title like '%' || :searchTerm || '%' or author like  '%' || :searchTerm || '%') and  content_type = :content_type ")
    public LiveData<List<Content>> searchContent(String searchTerm, String content_type, String language);

    @Query("DELETE FROM content_table")
    void deleteAll();

    /**
     * Sets featured on every row whose id is in the array; ids with no row are ignored and other
     * rows keep their current flag.
     */
    @Query("update content_table set featured = 1 where id IN(:cId)")
    void setFeatured(Integer[] cId);

    /**
     * Returns every row of the given type and language in a random order that changes each time
     * the query runs.
     */
    @Query("Select * from content_table where content_type = :content_type and lang=:lang order by random() desc")
    LiveData<List<Content>> getAllFeaturedContents(String content_type, String lang);

    /**
     * Rows come from lib_content_table, filtered by both user and type, but are returned as
     * Content objects.
     */
    @Query("Select * from lib_content_table where (user_id = :user_id and content_type=:content_type) ")
    LiveData<List<Content>> getAllLibContents(int user_id, String content_type);

    /**
     * Clears the library rows of one user only; other users' rows stay.
     */
    @Query("delete from lib_content_table where user_id = :user_id")
    void removeOldContents(int user_id);

    @Query("select * from language_table")
    LiveData<List<MixaLanguage>> getLanguages();

    @Query("select * from package_table")
    LiveData<List<MixaPackage>> getPackages();

    @Query("select * from book_category_table order by category asc")
    LiveData<List<ContentCategory>> getCategories();

    @Query("SELECT * from content_table ORDER BY title ASC")
    LiveData<List<Content>> getAllContents();

    @Query("SELECT * from downloads_table")
    LiveData<List<DownloadQueue>> getAllDownloads();

    @Query("Select count(*) from content_table")
    int getCount();

    /**
     * Free content is found by exact string comparison of both price columns against the formatted
     * zero price, so zero written any other way does not match.
     */
    @Query("Select * from content_table where buy = 'UGX 0.00' and rent = 'UGX 0.00'")
    List<Content> getFreeContent();

    /**
     * Lower priority numbers come first.
     */
    @Query("Select * from content_table where cat_id = :catID and lang = :lang  order by priority asc")
    LiveData<List<Content>> getCategoryContent(Integer catID, String lang);

    /**
     * Returns null when no row has this id.
     */
    @Query("select * from content_table where id  = :id")
    Content getContent(int id);

    /**
     * Left joins keep the content row even when it has no status or user status row, leaving those
     * columns null; a content with several user status rows yields several results.
     */
    @Query("select * from content_table left join status_table on status_table.content_id = content_table.id left join user_status_table on user_status_table.user_content_id = content_table.id  where content_table.id  = :id")
    LiveData<List<ContentStatus>> getLiveContent(int id);

    /**
     * Same join as getLiveContent, but it runs once synchronously and is not observed.
     */
    @Query("select * from content_table left join status_table on status_table.content_id = content_table.id left join user_status_table on user_status_table.user_content_id = content_table.id  where content_table.id  = :id")
    List<ContentStatus> getContentStatus(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessages(MixaMessage... messages);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStatus(Status... status);

    /**
     * Changes existing status rows only; if none has this contentID nothing happens, so a Status
     * must first be inserted with insertStatus.
     */
    @Query("update status_table set download = :status, progress = :progress, meta_data = :meta_data where content_id = :contentID")
    void updateContentStatus(int contentID, String status, int progress, String meta_data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserStatus(UserStatus... status);

    /**
     * Both content and user must match, so each user's download state for the same content is kept
     * separately.
     */
    @Query("update user_status_table set user_download = :status where user_content_id = :contentID and user_id = :userID")
    void updateUserContentStatus(int contentID, int userID, String status);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void queueDownload(DownloadQueue... download_queue);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLibContents(LibContent... libContents);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLanguages(MixaLanguage... languages);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPackages(MixaPackage... packages);

    /**
     * Takes an array rather than varargs; each entity is matched by its primary key.
     */
    @Delete
    void deleteDownloadQueue(DownloadQueue[] queues);

    @Delete
    void deleteStatus(Status... status);

    @Delete
    void deleteUserStatus(UserStatus... status);
}
