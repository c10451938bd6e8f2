/*
 * Bridges a remote JSON/HTML API and the local MixaDatabase for content, categories, languages,
 * packages, downloads and a user's library. Each network call is a Retrofit Single that runs on
 * the RxJava io scheduler and delivers on the Android main thread. Its observer converts the
 * response into entity objects and passes them to an insert method. That method runs the DAO write
 * in a fresh AsyncTask, so no write happens on the main thread. Read methods return DAO LiveData
 * or plain lists. Three lazily built static Retrofit clients are shared by every repository
 * instance.
 */
package data;

import static android.content.ContentValues.TAG;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.WorkerThread;
import android.util.Log;

import auth.SubscriptionRequest;
import auth.SubscriptionResponse;
import auth.UserApiInterface;

import com.landara.landara.MainActivity;
import com.landara.landara.MixaFeaturedManager;

import dao.ContentCategoryDao;
import dao.ContentDao;

import data.models.JSONBook;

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

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import pl.droidsonroids.retrofit2.JspoonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ContentRepository {
    /**
     * Computed once when the class loads, so the server override must be set before the class is
     * first used. A later change has no effect on these constants.
     */
    public static final String API_BASE_URL = onServer("https://app.contenthub.example/");
    /**
     * Base address for the client that parses responses with the Jspoon (HTML) converter rather
     * than Gson.
     */
    public static final String BASE_URL = onServer("https://contenthub.example/");
    /**
     * Used only by getRetrofitAdminApiClient.
     */
    private static final String API_ADMIN_BASE_URL = onServer("https://admin.contenthub.example/");

    /**
     * The setting landara.server (a system property such as http://127.0.0.1:8089/) points every
     * host of the app at that one server. Unset, each address stays as written.
     */
    public static String onServer(String url) {
        String server = System.getProperty("landara.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+/", server);
    }

    /**
     * Each of the three clients stays null until its getter first runs and is then reused for the
     * life of the process.
     */
    private static Retrofit retrofit = null;
    private static Retrofit json_retrofit = null;
    private static Retrofit json_admin_retrofit = null;

    private ContentDao mContentDao;
    private ContentCategoryDao contentCategoryDao;
    /**
     * Cached once in the constructor, so getAllContents and getAllDownloads always hand out the
     * same LiveData objects.
     */
    private LiveData<List<Content>> mAllContents;
    private LiveData<List<DownloadQueue>> mAllDownloads;
    /**
     * Null until a fetchTopUpLink call gets a "SUCCESS" response. A later success overwrites it,
     * and nothing here clears it.
     */
    public String topUpLink;
    /**
     * Kept for SharedPreferences access in fetchWalletInfo.
     */
    private Application application;

    public ContentRepository(Application application) {
        this.application = application;
        // Gets or opens the database through MixaDatabase.getDatabase before the DAOs are taken
        // from it.
        MixaDatabase db = MixaDatabase.getDatabase(application);
        mContentDao = db.contentDao();
        contentCategoryDao = db.contentCategoryDao();
        mAllContents = mContentDao.getAllContents();
        mAllDownloads = mContentDao.getAllDownloads();

    }

    /**
     * Client for BASE_URL with the Jspoon converter. The RxJava2 adapter lets interface methods
     * return Single.
     */
    public static Retrofit getRetrofitClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(JspoonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Client that every JSON call in this class uses, for both the content endpoints and the
     * user/subscription endpoints.
     */
    public static Retrofit getRetrofitApiClient() {
        if (json_retrofit == null) {
            json_retrofit = new Retrofit.Builder()
                    .baseUrl(API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return json_retrofit;
    }

    /**
     * Same converter and adapter setup as the API client, but pointed at the admin base URL.
     */
    public static Retrofit getRetrofitAdminApiClient() {
        if (json_admin_retrofit == null) {
            json_admin_retrofit = new Retrofit.Builder()
                    .baseUrl(API_ADMIN_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return json_admin_retrofit;
    }


    LiveData<List<DownloadQueue>> getAllDownloads() {
        return mAllDownloads;
    }

    /**
     * Returns a new LiveData query on each call, unlike the cached getAllContents.
     */
    LiveData<List<Content>> getCategoryContent(Integer categoryID, String language) {
        return mContentDao.getCategoryContent(categoryID, language);
    }

    LiveData<List<Content>> searchContent(String query, String contentType, String language) {
        return mContentDao.searchContent(query, contentType, language);
    }

    LiveData<List<Content>> getAllContents() {
        return mAllContents;
    }

    /**
     * Fetches the category list and stores it. Nothing is returned, so callers see the result
     * through the DAO LiveData, e.g. getCategories.
     */
    public void getApiCategories() {
        ContentRepository.getRetrofitApiClient().create(JsonApiInterface.class)
                .getCategories(new JSONRequest("categories"))
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<ContentCategory>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG, "onSubscribeuuuuu: ");
                    }

                    @Override
                    public void onSuccess(List<ContentCategory> contentCategories) {
                        Log.d(TAG, "onSuccessuuuu: " + contentCategories.size());
                        // insertCategory takes varargs, so the list is copied into an array. An
                        // empty list inserts a zero-length array.
                        ContentCategory[] categoryArray = new ContentCategory[contentCategories.size()];
                        for (int i = 0; i < contentCategories.size(); i++) {
                            categoryArray[i] = contentCategories.get(i);
                        }
                        insertCategory(categoryArray);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is stored and no callback runs.
                        Log.e(TAG, "onErroruuuuu: " + e);
                    }
                });
    }

    /**
     * Fetches languages, which arrive as an array and go straight to insertLanguages.
     */
    public void getApiLanguages() {
        ContentRepository.getRetrofitApiClient().create(JsonApiInterface.class)
                .getLanguages(new JSONRequest("languages"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MixaLanguage[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(MixaLanguage[] languages) {
                        Log.d(TAG, "onSuccessLanguages: " + languages.length);
                        insertLanguages(languages);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onErrorLanguages: " + e.getMessage());
                    }
                });
    }

    /**
     * Fetches packages and logs each package_name before storing the array unchanged.
     */
    public void getApiPackages() {
        ContentRepository.getRetrofitApiClient().create(JsonApiInterface.class)
                .getPackages(new JSONRequest("packages"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MixaPackage[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(MixaPackage[] mixaPackages) {

                        Log.d(TAG, "onSuccessmixaPackages: " + mixaPackages.length);
                        for (int i = 0; i < mixaPackages.length; i++) {
                            Log.d(TAG, "onSuccessmixaPackages: " + mixaPackages[i].package_name);
                        }
                        insertPackages(mixaPackages);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                });
    }

    /**
     * Wrapper that swaps the argument order. max becomes 0.
     */
    public void getLanguageApiContent(int lang, Runnable versionFailRunnable) {
        getAllApiContent(versionFailRunnable, lang);

    }

    /**
     * Uses 0 for both lang and max. What 0 selects is left to the server.
     */
    public void getAllApiContent(Runnable versionFailRunnable) {
        getAllApiContent(versionFailRunnable, 0);

    }

    public void getAllApiContent(Runnable versionFailRunnable, Integer lang) {
        getAllApiContent(versionFailRunnable, lang, 0);
    }

    /**
     * Only the search request is sent, through the plain-list book path. That path does no version
     * or status check, so no fail callback is passed.
     */
    @WorkerThread
    public void searchApiContent(String query) {
        Log.d(TAG, "searchApiContent: ");

        // Null or short queries return without a request. For example, "ab" stops here and "abc"
        // goes on.
        if (query == null || query.length() < 3) return;
        Log.d(TAG, "searchApiContent:  thru");
        JSONRequest request = new JSONRequest("search_books", 0, 0, query);

        getAllApiBookContent(request, null);


    }

    /**
     * Sends two independent requests, one for videos and one for books, with no ordering between
     * them. The version check and versionFailRunnable apply only to the books response, so videos
     * are stored even when the book version is rejected.
     */
    @WorkerThread
    public void getAllApiContent(Runnable versionFailRunnable, Integer lang, Integer max) {
        JSONRequest request = new JSONRequest("videos", lang, max);

        ContentRepository.getRetrofitApiClient().create(JsonApiInterface.class)
                .getAllVideos(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<JSONVideoObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(JSONVideoObject jsonVideoObject) {
                        List<JSONVideoCategory> jsonVideoCategories = jsonVideoObject.categories;
                        List<JSONVideos> jsonVideos = jsonVideoObject.videos;
                        // Maps category title to shifted id string, so each video can find its
                        // category id by title. Repeated titles keep the last id put.
                        Bundle categoryIds = new Bundle();

                        // video and video category ids are shifted by 1000000
                        ContentCategory[] contentCategories = new ContentCategory[jsonVideoCategories.size()];
                        for (int i = 0; i < jsonVideoCategories.size(); i++) {
                            JSONVideoCategory videoCategory = jsonVideoCategories.get(i);

                            // For example, category _id 7 is stored as 1000007 and registered
                            // under its title as "1000007".
                            contentCategories[i] = new ContentCategory(videoCategory._id + 1000000, videoCategory.title, false, 0);
                            categoryIds.putString(videoCategory.title, String.valueOf(videoCategory._id + 1000000));

                        }
                        Content[] contents = new Content[jsonVideos.size()];
                        for (int i = 0; i < jsonVideos.size(); i++) {
                            JSONVideos video = jsonVideos.get(i);

                            // Unlike books, the description is empty and the language is fixed to
                            // "English". cover_img and app_bg fill the positions books use for
                            // thumb_img and app_img, and the rating, rent and buy positions are
                            // null. A video whose category title is not in the bundle gets a null
                            // category id.
                            contents[i] = new Content(video._id + 1000000,
                                    video.title,
                                    "",
                                    categoryIds.getString(video.category, null),
                                    video.category,
                                    "English",
                                    video.author,
                                    video.published_data,
                                    null,
                                    video.cover_img,
                                    video.app_bg,
                                    null,
                                    null,
                                    null,
                                    false,
                                    0);
                            // Videos always get content_type "watch", while books take theirs from
                            // the server.
                            contents[i].content_type = "watch";

                        }
                        // Categories are queued before contents. AsyncTask.execute runs tasks one
                        // after another on its default serial executor, so the category rows are
                        // written first.
                        insertCategory(contentCategories);
                        insert(contents);


                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed video request stores nothing and does not stop the book request
                        // below.
                        Log.d(TAG, "onError: videos " + e.getMessage());
                    }
                });

        // Issued right after the video request is subscribed, without waiting for it.
        getAllApiBookContent(new JSONRequest("books", lang, max), versionFailRunnable);


    }

    /**
     * Runs on the main thread inside an onSuccess. It builds one category per book, so a category
     * shared by several books appears several times in the array. How repeats are stored depends
     * on ContentCategoryDao.insert.
     */
    private void handleApiBookList(List<JSONBook> jsonBooks) {
        Content[] contents = new Content[jsonBooks.size()];
        ContentCategory[] cats = new ContentCategory[jsonBooks.size()];
        for (int i = 0; i < jsonBooks.size(); i++) {

            JSONBook jsonBook = jsonBooks.get(i);
            // cat_id must hold a decimal integer string, or Integer.valueOf throws
            // NumberFormatException. The same string is also passed unchanged as the Content
            // category id.
            cats[i] = new ContentCategory(Integer.valueOf(jsonBook.cat_id), jsonBook.cat, false, 0);
            contents[i] = new Content(
                    jsonBook._id,
                    jsonBook.title,
                    jsonBook.desc,
                    jsonBook.cat_id,
                    jsonBook.cat,
                    jsonBook.lang,
                    jsonBook.author,
                    jsonBook.pubDate,
                    jsonBook.img,
                    jsonBook.thumb_img,
                    jsonBook.app_img,
                    jsonBook.rating,
                    jsonBook.rent, jsonBook.buy, false, 0
            );
            // A null content_type keeps whatever default Content sets, rather than overwriting it
            // with null.
            if (jsonBook.content_type != null) {
                contents[i].content_type = jsonBook.content_type;
            }
            Log.d(TAG, "onSuccesscontent_type: " + jsonBook.content_type);

        }

        insertCategory(cats);
        insert(contents);

    }

    private void getAllApiBookContent(JSONRequest request, Runnable versionFailRunnable) {
        Log.d(TAG, "getAllApiBookContent: ");
        // For search responses, which are a bare list with no version or status fields.
        SingleObserver<List<JSONBook>> bookListObserver = new SingleObserver<List<JSONBook>>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.d(TAG, "onSubscribe: zzzzzzzzzzz search");

            }

            @Override
            public void onSuccess(List<JSONBook> jsonBooks) {
                ContentRepository.this.handleApiBookList(jsonBooks);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: zzzzzzzzzzzzzz  search " + e.getMessage());

            }
        };

        // For wrapped responses that carry version, status and message around the book list.
        SingleObserver<JSONBookObject> bookObserver = new SingleObserver<JSONBookObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.d(TAG, "onSubscribe: zzzzzzzzzzz");

            }

            @Override
            public void onSuccess(JSONBookObject jsonBookObject) {
                // The version is checked before the status. A rejected version runs
                // versionFailRunnable and stores nothing, even if the books are present.
                if (!versionOk(jsonBookObject.version, versionFailRunnable)) {
                    Log.d(TAG, "onSuccess: version not ok");
                    return;
                }

                // A null status counts as success. Only the exact value "ERROR" stops processing
                // and logs the server message.
                if (jsonBookObject.status != null && jsonBookObject.status.equals("ERROR")) {
                    Log.e(TAG, "onSuccess: " + jsonBookObject.message);
                    return;
                }
                Log.d(TAG, "onSuccess:  zzzzzzzzzzzz " + jsonBookObject.books.size());
                handleApiBookList(jsonBookObject.books);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: zzzzzzzzzzzzzz  " + e.getMessage());

            }
        };

        // get books
        if (request.type == "search_books") {
            // Search requests take the plain-list endpoint with bookListObserver.
            ContentRepository.getRetrofitApiClient().create(JsonApiInterface.class)
                    .getAllBooksList(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bookListObserver);
        } else {
            // Every other request type takes the wrapped endpoint with bookObserver.
            ContentRepository.getRetrofitApiClient().create(JsonApiInterface.class)
                    .getAllBooks(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bookObserver);
        }

    }

    /**
     * A null version passes. Only the exact string "1.0.0" passes, so "1.0.1" or "1.0" runs
     * failRunnable, when it is non-null, and returns false.
     */
    private boolean versionOk(String newVersion, Runnable failRunnable) {
        if (newVersion == null) return true;

        if (newVersion.equals("1.0.0")) {
            return true;
        } else {
            if (failRunnable != null) {
                failRunnable.run();
            }
            return false;
        }
    }

    /**
     * Uses the same endpoint as fetchTopUpLink but with type "user_wallet". It stores points and
     * wallet_balance in the app's private preferences under MainActivity.prefID.
     */
    public void fetchWalletInfo(String loginToken, Runnable successRunnable, Runnable failRunnable) {

        ContentRepository.getRetrofitApiClient().create(UserApiInterface.class)
                .fetchTopUpLink(new SubscriptionRequest("user_wallet", loginToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SubscriptionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SubscriptionResponse response) {
                        Log.d(TAG, "onSuccess: 7878787878 " + response.wallet_balance);
                        SharedPreferences sharedPreferences = application.getSharedPreferences(MainActivity.prefID, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // A null field leaves the previously stored value in place instead of
                        // erasing it.
                        if (response.points != null) {
                            editor.putString("points", response.points);
                        }
                        if (response.wallet_balance != null) {
                            editor.putString("wallet_balance", response.wallet_balance);

                        }
                        // apply() updates the in-memory preferences right away and writes to disk
                        // later, so code run by successRunnable already reads the new values.
                        editor.apply();
                        if (successRunnable != null) {
                            successRunnable.run();

                        }

                    }

                    // Only a network or parse error reaches here. A server-reported error still
                    // goes through onSuccess.
                    @Override
                    public void onError(Throwable e) {
                        if (failRunnable != null) {
                            failRunnable.run();
                        }
                    }
                });
    }

    public void fetchTopUpLink(String loginToken, Runnable failRunnable) {

        ContentRepository.getRetrofitApiClient().create(UserApiInterface.class)
                .fetchTopUpLink(new SubscriptionRequest("topup", loginToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SubscriptionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SubscriptionResponse response) {
                        Log.d(TAG, "onSuccess: 7878787878 " + response.message);
                        // Any status other than "SUCCESS" leaves topUpLink unchanged and does not
                        // run failRunnable. failRunnable is only for transport or parse errors.
                        if ("SUCCESS".equals(response.status)) {
                            topUpLink = response.message;

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (failRunnable != null) failRunnable.run();
                    }
                });
    }

    /**
     * The steps run in this order: version check, wallet and top-up refresh, status check, then
     * library replacement. Status "ERROR" with status_code "2" runs noSubRunnable, and any other
     * "ERROR" is only logged. If status is null, the books are processed.
     */
    public void fetchSubscription(String login_token, int user_id, Runnable noSubRunnable, Runnable versionFailRunnable) {
        Log.d(TAG, "fetchSubscription: " + login_token + "  " + user_id);

        ContentRepository.getRetrofitApiClient().create(UserApiInterface.class)
                .fetchSubscription(new SubscriptionRequest("user_books", login_token, user_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SubscriptionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SubscriptionResponse response) {
                        if (response.version != null) {
                            if (!versionOk(response.version, versionFailRunnable)) {
                                Log.d(TAG, "onSuccess: version needs updating " + response.version);

                                return;
                            }
                        }
                        Log.d(TAG, "onSuccess: +dddddddddddxxxxxxxxx");
                        // Both refreshes are fire-and-forget with null callbacks, so their
                        // failures are silent. They run before the status check, so they run even
                        // when the user has no subscription.
                        fetchTopUpLink(login_token, null);
                        fetchWalletInfo(login_token, null, null);

                        if (response.status != null) {
                            if (response.status.equals("ERROR") && "2".equals(response.status_code)) {
                                // show no subscription message
                                if (noSubRunnable != null) noSubRunnable.run();
                                return;
                            } else if (response.status.equals("ERROR")) {
                                Log.d(TAG, "onSuccess:9999999 " + response.message);
                                return;
                            }
                        }
                        // Unlike handleApiBookList, this path creates no categories and leaves
                        // content_type at the Content default.
                        List<JSONBook> jsonBooks = response.books;

                        Log.d(TAG, "onSuccesshhhhhh: " + jsonBooks.size());
                        Content[] contents = new Content[jsonBooks.size()];

                        for (int i = 0; i < jsonBooks.size(); i++) {
                            JSONBook jsonBook = jsonBooks.get(i);

                            contents[i] = new Content(jsonBook._id, jsonBook.title, jsonBook.desc, jsonBook.cat_id, jsonBook.cat, jsonBook.lang, jsonBook.author, jsonBook.pubDate, jsonBook.img, jsonBook.thumb_img, jsonBook.app_img, jsonBook.rating, jsonBook.rent, jsonBook.buy, false, 0);
                        }
                        // Runs off the main thread. It first upserts the book Content rows, then
                        // wraps each book in a LibContent tagged with user_id.
                        // removeOldContents(user_id) runs after the Content insert and right
                        // before insertLibContents, so what it removes for this user cannot
                        // include the library rows inserted next.
                        AsyncTask<Content, Void, Void> replaceLibrary = new AsyncTask<Content, Void, Void>() {
                            @Override
                            protected Void doInBackground(Content... params) {
                                // Reaches the DAO through the static MixaDatabase instance instead
                                // of the mContentDao field.
                                ContentDao contentDao = MixaDatabase.getINSTANCE().contentDao();
                                contentDao.insert(params);

                                LibContent[] libs = new LibContent[params.length];
                                for (int i = 0; i < libs.length; i++) {
                                    libs[i] = new LibContent(params[i]);
                                    libs[i].user_id = user_id;

                                }
                                contentDao.removeOldContents(user_id);
                                contentDao.insertLibContents(libs);
                                return null;
                            }
                        };
                        replaceLibrary.execute(contents);


                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is only logged. Neither noSubRunnable nor versionFailRunnable
                        // runs here.
                        Log.e(TAG, "onError: ", e);


                    }
                });
    }

    /**
     * Same request as fetchSubscription, but the endpoint returns a bare book list. There is no
     * version or status check and no wallet or top-up refresh.
     */
    public void fetchSubscription2(String login_token, int user_id) {
        Log.d(TAG, "fetchSubscription: " + login_token + "  " + user_id);

        ContentRepository.getRetrofitApiClient().create(UserApiInterface.class)
                .fetchSubscription2(new SubscriptionRequest("user_books", login_token, user_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<JSONBook>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG, "onSubscribe: ggggggggg");

                    }

                    @Override
                    public void onSuccess(List<JSONBook> response) {
                        Log.d(TAG, "onSuccess: hhhhhhhhhhhhhh");
                        if (!response.isEmpty()) {
                            Log.d(TAG, "onSuccess: hhhhhhhhhhhhhh" + response.get(0).title);
                        }
                        // An empty response still reaches the background task.
                        // removeOldContents(user_id) then runs and nothing is inserted in its
                        // place.
                        Content[] contents = new Content[response.size()];

                        for (int i = 0; i < response.size(); i++) {
                            JSONBook jsonBook = response.get(i);

                            contents[i] = new Content(jsonBook._id, jsonBook.title, jsonBook.desc, jsonBook.cat_id, jsonBook.cat, jsonBook.lang, jsonBook.author, jsonBook.pubDate, jsonBook.img, jsonBook.thumb_img, jsonBook.app_img, jsonBook.rating, jsonBook.rent, jsonBook.buy, false, 0);
                        }
                        // Same insert-then-replace sequence as in fetchSubscription, with the same
                        // ordering.
                        AsyncTask<Content, Void, Void> replaceLibrary = new AsyncTask<Content, Void, Void>() {
                            @Override
                            protected Void doInBackground(Content... params) {
                                ContentDao contentDao = MixaDatabase.getINSTANCE().contentDao();
                                contentDao.insert(params);

                                LibContent[] libs = new LibContent[params.length];
                                for (int i = 0; i < libs.length; i++) {
                                    libs[i] = new LibContent(params[i]);
                                    libs[i].user_id = user_id;
                                }
                                contentDao.removeOldContents(user_id);
                                contentDao.insertLibContents(libs);
                                return null;
                            }
                        };
                        replaceLibrary.execute(contents);


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: iiiiiiiiiiiiii  " + e.getMessage());


                    }
                });
    }

    private void cancelRefresh() {

        MixaFeaturedManager.getInstance();

    }


    LiveData<List<Content>> getAllFeaturedContents(String contentType, String language) {
        return mContentDao.getAllFeaturedContents(contentType, language);
    }

    /**
     * The library query is filtered by user id and contentType, matching the user_id set on
     * LibContent rows.
     */
    LiveData<List<Content>> getAllLibContents(int userid, String contentType) {
        return mContentDao.getAllLibContents(userid, contentType);
    }

    LiveData<List<ContentStatus>> getLiveContent(int contentId) {
        return mContentDao.getLiveContent(contentId);
    }

    /**
     * Every write method below creates a new AsyncTask, because an AsyncTask instance can be
     * executed only once. On the default serial executor, writes run in the order they were
     * requested.
     */
    public void insert(Content... contents) {
        new insertAsyncTask(mContentDao).execute(contents);
    }

    public void insertCategory(ContentCategory... contentCategories) {
        new insertCategoryAsyncTask(contentCategoryDao).execute(contentCategories);
    }

    public void insertMessage(MixaMessage... messages) {
        new insertMessageAsyncTask(mContentDao).execute(messages);

    }

    public void insertLanguages(MixaLanguage... languages) {
        new insertLanguagesAsyncTask(mContentDao).execute(languages);
    }

    public void insertPackages(MixaPackage... packages) {
        new insertPackagesAsyncTask(mContentDao).execute(packages);
    }

    public void insertStatus(Status... status) {

        new insertStatusAsyncTask(mContentDao).execute(status);
    }

    public void insertUserStatus(UserStatus... status) {
        new insertUserStatusAsyncTask(mContentDao).execute(status);
    }

    /**
     * The single DownloadQueue travels through the task's constructor, so execute() is called with
     * no arguments.
     */
    public void queueDownload(DownloadQueue downloadQueue) {

        new insertDownloadAsyncTask(mContentDao, downloadQueue).execute();

    }

    /**
     * The whole id array goes to the DAO in one call.
     */
    public void setFeatured(Integer... ids) {

        new SetFeaturedAsyncTask(mContentDao).execute(ids);

    }

    /**
     * Synchronous: runs on the calling thread and returns the list directly, unlike the LiveData
     * readers.
     */
    public List<ContentCategory> getAllCategory() {
        return contentCategoryDao.getAllCategory();
    }

    public List<Content> getFreeContent() {
        return mContentDao.getFreeContent();
    }

    public LiveData<List<MixaPackage>> getPackages() {
        return mContentDao.getPackages();
    }

    public LiveData<List<ContentCategory>> getCategories() {
        return mContentDao.getCategories();
    }

    public LiveData<List<MixaLanguage>> getLanguages() {
        return mContentDao.getLanguages();
    }

    public List<ContentStatus> getContentStatus(int contentID) {
        return mContentDao.getContentStatus(contentID);
    }

    public Content getContent(int contentId) {
        return mContentDao.getContent(contentId);
    }

    /**
     * The status is chosen on the calling thread from the progress value: -3, -2 and -1 are the
     * three failure kinds, 100 is "complete", and any other value, such as 45 or -4, is "pending".
     * The database writes then run in the background.
     */
    public void updateContent(final int contentID, final int userID, final int progress, final String totalFiles) {
        final String status;
        if (progress == -3) {
            status = "subscriptionFailed";
        } else if (progress == -2) {
            status = "authFailed";
        } else if (progress == -1) {
            status = "failed";
        } else if (progress == 100) {
            status = "complete";
        } else {
            status = "pending";
        }
        Log.d(TAG, "updateContent: " + status + " " + progress);

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // Both the content row and the user's status row get the same status string.
                mContentDao.updateContentStatus(contentID, status, progress, totalFiles);
                mContentDao.updateUserContentStatus(contentID, userID, status);
                // Only at 100 is the content read back and added to the user's library as a
                // LibContent with userID.
                if (progress == 100) {
                    Content content = mContentDao.getContent(contentID);
                    LibContent libContent = new LibContent(content);
                    libContent.user_id = userID;
                    mContentDao.insertLibContents(libContent);
                }
                return null;
            }
        }.execute();
    }

    public void deleteDownloadQueue(DownloadQueue downloadQueue) {
        new DeleteDownloadQueueAsyncTask(mContentDao).execute(downloadQueue);
    }


    /**
     * Either argument may be null and is then skipped. With both null the task does nothing.
     */
    public void deleteDownloadRequest(final Status status, final UserStatus userStatus) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (status != null) {
                    mContentDao.deleteStatus(status);

                }
                if (userStatus != null) {
                    mContentDao.deleteUserStatus(userStatus);
                }
                return null;
            }
        }.execute();
    }

    @WorkerThread
    public void getFeaturedFromApi() {

    }

    public void insertIntoLibrary(int contentId, int userId) {
    }


    /**
     * The static nested task classes hold only a DAO reference, not the repository.
     */
    private static class SetFeaturedAsyncTask extends AsyncTask<Integer, Void, Void> {
        private ContentDao mAsyncTaskDao;

        SetFeaturedAsyncTask(ContentDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(Integer... params) {
            mAsyncTaskDao.setFeatured(params);
            return null;
        }
    }

    /**
     * Unlike the other tasks, it takes its single DownloadQueue through the constructor.
     */
    private static class insertDownloadAsyncTask extends AsyncTask<Void, Void, Void> {
        private ContentDao mAsyncTaskDao;
        private DownloadQueue downloadQueue;

        public insertDownloadAsyncTask(ContentDao contentDao, DownloadQueue downloadQueue) {
            mAsyncTaskDao = contentDao;
            this.downloadQueue = downloadQueue;
        }

        @Override
        protected Void doInBackground(Void... params) {
            mAsyncTaskDao.queueDownload(downloadQueue);
            return null;
        }
    }

    private static class insertAsyncTask extends AsyncTask<Content, Void, Void> {

        private ContentDao mAsyncTaskDao;

        insertAsyncTask(ContentDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Content... params) {
            // Passes the whole varargs array to the DAO in one call.
            mAsyncTaskDao.insert(params);
            return null;
        }

    }

    private static class insertCategoryAsyncTask extends AsyncTask<ContentCategory, Void, Void> {

        private ContentCategoryDao mAsyncTaskDao;

        insertCategoryAsyncTask(ContentCategoryDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final ContentCategory... params) {
            mAsyncTaskDao.insert(params);
            return null;
        }

    }

    private static class insertMessageAsyncTask extends AsyncTask<MixaMessage, Void, Void> {

        private ContentDao mAsyncTaskDao;

        insertMessageAsyncTask(ContentDao dao) {
            mAsyncTaskDao = dao;

        }

        @Override
        protected Void doInBackground(final MixaMessage... params) {
            mAsyncTaskDao.insertMessages(params);
            return null;
        }

    }

    private static class insertLanguagesAsyncTask extends AsyncTask<MixaLanguage, Void, Void> {

        private ContentDao mAsyncTaskDao;

        insertLanguagesAsyncTask(ContentDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final MixaLanguage... params) {
            mAsyncTaskDao.insertLanguages(params);
            return null;
        }

    }

    private static class insertPackagesAsyncTask extends AsyncTask<MixaPackage, Void, Void> {

        private ContentDao mAsyncTaskDao;

        insertPackagesAsyncTask(ContentDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final MixaPackage... params) {
            mAsyncTaskDao.insertPackages(params);
            return null;
        }

    }

    private static class insertStatusAsyncTask extends AsyncTask<Status, Void, Void> {

        private ContentDao mAsyncTaskDao;

        insertStatusAsyncTask(ContentDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final entity.Status... params) {
            mAsyncTaskDao.insertStatus(params);
            return null;
        }

    }

    private static class insertUserStatusAsyncTask extends AsyncTask<UserStatus, Void, Void> {

        private ContentDao mAsyncTaskDao;

        insertUserStatusAsyncTask(ContentDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final UserStatus... params) {
            mAsyncTaskDao.insertUserStatus(params);
            return null;
        }

    }

    /**
     * Clears categories first, then all contents, in one background run.
     */
    private static class DeleteAsyncTask extends AsyncTask<Void, Void, Void> {
        private ContentDao asyncContentDao;
        private ContentCategoryDao asyncContentCategoryDao;


        public DeleteAsyncTask(ContentDao contentDao, ContentCategoryDao contentCategoryDao) {
            asyncContentDao = contentDao;
            asyncContentCategoryDao = contentCategoryDao;
        }

        @Override
        protected Void doInBackground(Void... params) {
            asyncContentCategoryDao.deleteAll();
            asyncContentDao.deleteAll();
            return null;
        }
    }

    /**
     * Deletes every DownloadQueue passed to execute in a single DAO call.
     */
    private static class DeleteDownloadQueueAsyncTask extends AsyncTask<DownloadQueue, Void, Void> {
        private final ContentDao mContentDao;

        public DeleteDownloadQueueAsyncTask(ContentDao mContentDao) {
            this.mContentDao = mContentDao;
        }

        @Override
        protected Void doInBackground(DownloadQueue... downloadQueues) {
            mContentDao.deleteDownloadQueue(downloadQueues);
            return null;
        }
    }
}
