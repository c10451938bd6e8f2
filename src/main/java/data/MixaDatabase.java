/*
 * Provides one shared Room database over nine entity tables and fills it with starting data.
 * getDatabase builds the instance once, using double-checked locking on the class. Each time Room
 * opens the file, the registered callback starts PopulateDatabaseAsync. Off the main thread, that
 * task checks the content table and, if it is empty, has DataGenerator fill categories, contents,
 * languages and packages.
 */
package data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import dao.ContentCategoryDao;
import dao.ContentDao;

import entity.Content;
import entity.ContentCategory;
import entity.DownloadQueue;
import entity.LibContent;
import entity.MixaLanguage;
import entity.MixaMessage;
import entity.MixaPackage;
import entity.UserStatus;

import org.json.JSONException;

@Database(entities = {Content.class, ContentCategory.class, entity.Status.class, UserStatus.class,
        DownloadQueue.class, LibContent.class, MixaPackage.class, MixaLanguage.class, MixaMessage.class}, version = 30)
public abstract class MixaDatabase extends RoomDatabase{
    public abstract ContentDao contentDao();
    public abstract ContentCategoryDao contentCategoryDao();
    private static Context ctx;
    private static volatile MixaDatabase INSTANCE;

    // Returns null until getDatabase has run at least once.
    public static MixaDatabase getINSTANCE() {
        return INSTANCE;
    }

    static MixaDatabase getDatabase(final Context ctx){
        MixaDatabase.ctx = ctx;
        if (INSTANCE == null){
            synchronized (MixaDatabase.class){
                if (INSTANCE == null){
                    // With fallbackToDestructiveMigration, a version change that has no matching
                    // migration makes Room drop and recreate the tables. The callback then finds
                    // an empty content table and seeds again.
                    INSTANCE = Room.databaseBuilder(ctx.getApplicationContext(),
                            MixaDatabase.class, "content_database")
                            .fallbackToDestructiveMigration()
                            .addCallback(sMixaDatabaseCallback)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    // Seeds the database with initial data whenever it is opened while still empty.
    private static RoomDatabase.Callback sMixaDatabaseCallback = new RoomDatabase.Callback() {
        @Override
        public void onOpen(@NonNull SupportSQLiteDatabase db) {
            super.onOpen(db);
            // The DAO queries in doInBackground run on the AsyncTask's worker thread, not on
            // whichever thread triggered the open.
            new PopulateDatabaseAsync(INSTANCE).execute();
            Log.d("ContentValues", "onOpen: 7" );
        }
    };

    private static class PopulateDatabaseAsync extends AsyncTask<Void, Void, Void>{

        private final ContentDao contentDao;
        private final ContentCategoryDao categoryDao;
        private MixaDatabase database;

        PopulateDatabaseAsync(MixaDatabase database){
            contentDao = database.contentDao();
            categoryDao = database.contentCategoryDao();
            this.database = database;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.d("ContentValues", "doInBackground: called x " + contentDao.getCount());
            // Only the content table's row count decides. If it holds any row, categories,
            // languages and packages are not regenerated, even when their tables are empty.
            if (contentDao.getCount() != 0){
                return null;
            } else {
                DataGenerator.with(database).generateCategories();
                DataGenerator.with(database).generateContents();
                DataGenerator.with(database).generateLanguages();
                // A JSONException from generatePackages is printed and doInBackground still
                // returns normally. The three calls before it have no such guard.
                try {
                    DataGenerator.with(database).generatePackages();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
