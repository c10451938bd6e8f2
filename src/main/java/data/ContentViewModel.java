/*
 * Exposes content queries to the UI as LiveData, routing every call through a ContentRepository
 * built from the application. Three MutableLiveData triggers, search term, content type and
 * category id, are each mapped with switchMap, so setting a trigger swaps in a fresh repository
 * query. That query reads the current language from defaultLanguage at that moment. Because the
 * language is read only when a trigger fires, setDefaultLanguage resets and later restores the
 * triggers so that dependent queries rerun. Other getters and writes pass straight through to the
 * repository.
 */
package data;

import android.app.Application;
import android.arch.core.util.Function;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.landara.landara.MainActivity;

import entity.Content;
import entity.ContentCategory;
import entity.ContentStatus;
import entity.DownloadQueue;
import entity.MixaLanguage;
import entity.MixaPackage;
import entity.Status;
import entity.UserStatus;

import java.util.List;

import static android.content.ContentValues.TAG;
import static android.content.Context.MODE_PRIVATE;

public class ContentViewModel extends AndroidViewModel {

    private ContentRepository mRepository;


    private LiveData<List<Content>> searchContentLiveData;

    private LiveData<List<Content>> mAllFeaturedContents;
    private LiveData<List<Content>> mAllLibContents;

    private LiveData<Integer> contentCount;
    /**
     * Trigger for searchContentLiveData; each new value runs a fresh search.
     */
    private MutableLiveData<String> searchTerm = new MutableLiveData<>();

    private MutableLiveData<String> contentType = new MutableLiveData<>();
    private LiveData<List<DownloadQueue>> mAllDownloads;

    private LiveData<List<Content>> categoryContentLiveData;
    private MutableLiveData<Integer> contentCategoryID = new MutableLiveData<>();
    /**
     * Copy of the content type, updated by setContentType and by each run of the search mapping.
     */
    private String contentTypeString;
    /**
     * Current language; the mapping functions read it each time a trigger fires, and nothing
     * observes it directly.
     */
    private MutableLiveData<String> defaultLanguage = new MutableLiveData<>();
    // Set up LiveData objects for all queries so that the UI can respond to database changes

    public ContentViewModel(@NonNull Application application) {
        super(application);
        Log.d(TAG, "ContentViewModel: ");
        mRepository = new ContentRepository(application);
        mAllDownloads = mRepository.getAllDownloads();
        initMutables();
    }

    /**
     * Seeds the language and then builds the three switchMap chains; the getters return null for
     * these chains until this has run, which the constructor ensures.
     */
    private void initMutables(){
        String language = defaultLanguage.getValue();
        Log.d(TAG, "initMutables: "+language);
        // At construction defaultLanguage has no value yet, so the stored preference, or English
        // if none is stored, is loaded here.
        if (language == null) {
            SharedPreferences prefs = getApplication().getSharedPreferences(MainActivity.prefID, MODE_PRIVATE);
            language = prefs.getString("language", "English");
            defaultLanguage.setValue(language);
            Log.d(TAG, "initMutables: "+language);
        }
        // Results depend on term, type and language, but only a change of term reruns the search;
        // the type and language are read at that moment.
        searchContentLiveData = Transformations.switchMap(searchTerm, new Function<String, LiveData<List<Content>>>() {
            @Override
            public LiveData<List<Content>> apply(String input) {
                contentTypeString = contentType.getValue();

                String language = defaultLanguage.getValue();
                Log.d(TAG, "applyapplyapply: "+contentTypeString);
                return mRepository.searchContent(input,contentTypeString,language);
            }
        });

        // Reruns on every content type change, including the reset to null during a language
        // change.
        mAllFeaturedContents = Transformations.switchMap(contentType, new Function<String, LiveData<List<Content>>>() {
            @Override
            public LiveData<List<Content>> apply(String input) {
                String defLanguage = defaultLanguage.getValue();
                Log.d(TAG, "apply: "+input+"  "+defLanguage);
                return mRepository.getAllFeaturedContents(input, defLanguage);
            }
        });

        // setDefaultLanguage uses 0 as the reset value, so a query for category 0 runs briefly
        // during a language change.
        categoryContentLiveData = Transformations.switchMap(contentCategoryID, new Function<Integer, LiveData<List<Content>>>() {
            @Override
            public LiveData<List<Content>> apply(Integer input) {
                String lang = defaultLanguage.getValue();
                return mRepository.getCategoryContent(input, lang);
            }
        });
    }

    public String getSearchTerm() {
        return searchTerm.getValue();
    }
    public void setSearchTerm(String term) { searchTerm.setValue(term); }

    public void setContentCategory(int catID) { contentCategoryID.setValue(catID); }
    /**
     * Must run on a thread with a Looper, normally the main thread, since it calls setValue and
     * creates a Handler; each setValue makes the matching switchMap build a new query with the new
     * language.
     */
    public void setDefaultLanguage(@NonNull String defaultLanguage) {
        Log.d(TAG, "setDefaultLanguage: "+defaultLanguage);
        this.defaultLanguage.setValue(defaultLanguage);
        String type = this.contentType.getValue();
        Integer catID = this.contentCategoryID.getValue();
        String search = this.searchTerm.getValue();

        // Reset the triggers, then restore them shortly after so the queries rerun with the new language
        this.contentType.setValue(null);
        this.contentCategoryID.setValue(0);
        this.searchTerm.setValue(null);
        // Bound to the calling thread's looper, so the runnable runs on that same thread 500 ms
        // later.
        Handler handler = new Handler();
        // Restores the values captured above, each only while it still holds its reset value, so
        // a setter call made within these 500 ms is kept.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (contentType.getValue() == null) contentType.setValue(type);
                // equals is used because the stored value is a boxed Integer that may be null.
                if (Integer.valueOf(0).equals(contentCategoryID.getValue())) contentCategoryID.setValue(catID);
                if (searchTerm.getValue() == null) searchTerm.setValue(search);
            }
        }, 500);


    }

    /**
     * Unlike the no-argument version, this is a one-off query that is not tied to
     * contentCategoryID and uses the language current at call time.
     */
    public LiveData<List<Content>> getCategoryContent(Integer cID) {
        String language = defaultLanguage.getValue();
        return mRepository.getCategoryContent(cID, language);
    }

    public LiveData<List<Content>> getCategoryContent() {
        return categoryContentLiveData;
    }

    public LiveData<List<Content>> searchContents() {
        return searchContentLiveData;
    }

    public LiveData<List<Content>> getAllFeaturedContents() {
        return mAllFeaturedContents;
    }
    /**
     * Each call builds a new switchMap on contentType and overwrites mAllLibContents, so objects
     * returned earlier keep working on their own; user_id is fixed for the returned chain while
     * the type follows contentType.
     */
    public LiveData<List<Content>> getAllLibContents(int user_id) {
        mAllLibContents = Transformations.switchMap(contentType, new Function<String, LiveData<List<Content>>>() {
            @Override
            public LiveData<List<Content>> apply(String input) {
                Log.d(TAG, "apply: "+input);
                Log.d(TAG, "getAllLibContents: "+input);
                return mRepository.getAllLibContents(user_id,input);
            }
        });
        return mAllLibContents;
    }
    public LiveData<List<ContentStatus>> getLiveContent(int cont_id) {
        return mRepository.getLiveContent(cont_id);
    }

    public LiveData<List<MixaLanguage>> getLanguages() {
        return mRepository.getLanguages();
    }
    public LiveData<List<MixaPackage>> getPackages() {
        return mRepository.getPackages();
    }

    public LiveData<List<ContentCategory>> getCategories(){
        return mRepository.getCategories();
    }

    public LiveData<List<DownloadQueue>> getAllDownloads() {
        return mAllDownloads;
    }

    public void insert(Content content) {
        mRepository.insert(content);
    }
    public void insertStatus(Status status) {
        mRepository.insertStatus(status);
    }
    public void insertUserStatus(UserStatus userStatus) {
        mRepository.insertUserStatus(userStatus);
    }
    /**
     * Returns a plain list rather than LiveData, so the result does not follow later table
     * changes.
     */
    public List<ContentCategory> getAllCategory() {
        return mRepository.getAllCategory();
    }

    public List<Content> getFreeContent() {
        return mRepository.getFreeContent();
    }
    public List<ContentStatus> getContentStatus(int id){
        return mRepository.getContentStatus(id);
    }
    public void queueDownload(DownloadQueue queue) {
        mRepository.queueDownload(queue);
    }
    public void deleteDownloadQueue(DownloadQueue queue) {
        mRepository.deleteDownloadQueue(queue);
    }
    public void deleteDownloadRequest(Status status, UserStatus userStatus) {
        mRepository.deleteDownloadRequest(status, userStatus);
    }
    /**
     * The new value reruns the featured and library chains; contentTypeString is kept in step with
     * it.
     */
    public void setContentType(String type) {
        Log.d(TAG, "setContentType: "+type);
        this.contentType.setValue(type);
        this.contentTypeString = type;
    }
    /**
     * Returns the trigger itself, so callers can observe it or set it directly without going
     * through setContentType.
     */
    public MutableLiveData<String> getContentType() {
        return contentType;
    }


}
