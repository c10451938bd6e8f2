/*
 * Downloads the files of one queued content item and reports progress to a delegate.
 * doInBackground makes the SD/LandaRa/<contentID> folder and picks a route by content type: "play"
 * enqueues a zip named after the item's image, "watch" asks the JSON API for a video URL, and
 * "read" either enqueues a book zip or walks read_url, the page iframe and the page config to list
 * a png and a jpg per page. enqueueDownloads passes totalFileList to the system DownloadManager,
 * while processList, loadFile and getTarget consume the same list one URL at a time through
 * Picasso. Failures store a negative status and end with processFinish.
 */
package service;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import data.ContentRepository;
import data.ContentViewModel;

import entity.DownloadQueue;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ContentSyncService {
    private static final String TAG = "ContentSyncService";
    /**
     * Supplies the DownloadManager service, the repository and the app's external files directory;
     * it stays null when the constructor gets a null queue.
     */
    protected Application application;
    static final int DOWNLOAD_JOB_ID = 1000;
    /**
     * Copied from the queue and sent with each JSON API request.
     */
    protected String login_token;
    /**
     * Root under which doInBackground creates the LandaRa/<contentID> folder used by the Picasso
     * path.
     */
    protected File SD;
    /**
     * Overwritten for each URL in enqueueDownloads, so it ends up holding the last one parsed.
     */
    private Uri downloadUri;

    /**
     * Set from outside; only the "play" route reads it, URL-encoding it into the zip request's
     * user parameter.
     */
    public String user_fullname;
    /**
     * Does nothing while no timer is assigned; called when the Picasso list runs dry and when a
     * later "read" lookup fails.
     */
    protected void cancelTimer() {
        if(timer!=null) {
            timer.cancel();
        }
    }

    protected void onPostExecute(Void aVoid) {
    }
    protected Timer timer;

    /**
     * Turns every URL in totalFileList into a DownloadManager request in one pass, without waiting
     * for any of them. Each returned reference id goes to delegate.processQueue with the content
     * id, the list size and the user, which leaves completion tracking to the delegate. Needs
     * application to have been set by the constructor.
     */
    protected void enqueueDownloads() {
        DownloadManager downloadManager = (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);
        Log.d(TAG, "enqueueDownloads: "+totalFileList.size());

        for (int i = 0; i < totalFileList.size(); i++) {
            String itemUrl = totalFileList.get(i);
            downloadUri = Uri.parse(itemUrl);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            //Restrict the types of networks over which this download may proceed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //Set whether this download may proceed over a roaming connection.
            request.setAllowedOverRoaming(false);
            //Set the title of this download, to be displayed in notifications (if enabled).
            request.setTitle("Downloading Mixa assets");
            //Set a description of this download, to be displayed in notifications (if enabled)
            request.setDescription("Downloading Mixa Content");
            // Hides these downloads from the system Downloads list; the title and description
            // above still serve the notifications.
            request.setVisibleInDownloadsUi(false);

            // The saved name depends on the item's type: "read" and "play" keep the URL's last
            // path segment (a URL ending in /book.zip gives book.zip), while "watch" uses the
            // content's id, so id 42 gives 42.mp4 whatever the URL looks like.
            String fileName=null;
            if(downloadQueue.content.content_type.equals("read"))
                fileName=Uri.parse(itemUrl).getLastPathSegment();
            if(downloadQueue.content.content_type.equals("play"))
                fileName=Uri.parse(itemUrl).getLastPathSegment();
            if(downloadQueue.content.content_type.equals("watch")) {
                fileName=String.valueOf(downloadQueue.content.id)+".mp4";
                Log.d(TAG, "enqueueDownloads: "+downloadQueue.content.id);
            }
            Log.d(TAG, "loadFile: "+ fileName);

            // The path is relative to the app's external files directory; with contentID 7 and
            // book.zip the file lands at LandaRa/7/book.zip there.
            request.setDestinationInExternalFilesDir(application, null, "LandaRa/"+String.valueOf(contentID)+"/"+fileName);
            long refid = downloadManager.enqueue(request);
            // The list size goes with every id, so each call carries how many downloads belong to
            // this item.
            delegate.processQueue(refid, contentID,totalFileList.size(), userID,downloadQueue.content);
        }
    }

    /**
     * Reports progress for the Picasso path and starts the next file. Progress counts files
     * already taken from the list: with totalFiles 24 and currentFiles 6, (24-6)/24*100 gives 75.
     * The stored text is totalFiles/2, the page count when each page has a png and a jpg, so 24
     * files store "12".
     */
    protected void processList() {
        // totalFiles 0 gives 0/0, a NaN that the int cast turns into 0.
        int progress = (int) ((double) (totalFiles - currentFiles) / totalFiles * 100);
        contentRepository.updateContent(contentID,userID, progress, String.valueOf(totalFiles/2));
        // Reaching 100 notifies the delegate, but the list check below still runs.
        if(progress==100) {
            asyncDone();
        }

        // An empty list ends the sequence; the timer is cancelled and nothing more loads.
        if(totalFileList.size()==0) {
            Log.d(TAG, "processListing empty: ");
            cancelTimer();
            return;
        }
        // Takes URLs from the front so files load in list order; currentFiles becomes the count
        // still waiting, so after the first of 24 is taken the next call reports (24-23)/24*100,
        // which truncates to 4.
        String fileUrl = totalFileList.remove(0);
        Log.d(TAG, "processList: "+ totalFileList.size()+"  "+fileUrl);
        currentFiles = totalFileList.size();
        loadFile(fileUrl);
    }

    /**
     * The file is named by the URL's last path segment inside contentFolder, which doInBackground
     * must have set.
     */
    protected void loadFile(String itemUrl) {
        String imgFileName = Uri.parse(itemUrl).getLastPathSegment();
        Log.d(TAG, "loadFile: "+ imgFileName);
        File totalfile = new File(contentFolder, imgFileName);
        // Picasso holds its targets only weakly, so this field keeps the target alive until its
        // callback arrives; each call replaces the previous one.
        target = getTarget(imgFileName, totalfile, itemUrl);
        Log.d(TAG, "loadFile: target got "+target+" "+itemUrl);
        Picasso.get().load(itemUrl).into(target);
    }

    /**
     * Builds the Picasso callback for one URL. It captures the file name, the destination file and
     * the URL, saves the loaded image there and then tries a merge.
     */
    protected Target getTarget(final String imgFileName, final File file, final String item) {
        Log.d(TAG, "getTarget: "+imgFileName);
        return new Target() {
            private Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
                int width = bm.getWidth();
                int height = bm.getHeight();
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight)  / height;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                return Bitmap.createBitmap(
                        bm, 0, 0, width, height, matrix, false);
            }
            // Both files of a page map to one merged name: page0007_1.png and page0007_1.jpg both
            // give _page0007_1.jpg. Whichever of the pair is saved second finds its partner on
            // disk and writes the merge; an existing merged file means the work is already done.
            private void mergeBmp(Bitmap bmp, boolean isPng) {
                Log.d(TAG, "mergeBmp: ");
                String imgJpgName = "_" + imgFileName.replace("png","jpg");
                File mergeFile = new File(contentFolder, imgJpgName);
                if(mergeFile.exists()) {
                    Log.d(TAG, "mergeBmp: exitsts "+imgJpgName);
                    return;
                }

                File bgFile;
                File imPng;
                Bitmap bg = null;
                Bitmap img = null;
                // The just-loaded bitmap fills its own role and the partner is decoded from disk:
                // a png is the overlay and the same-named jpg the background, while a jpg is the
                // background and the same-named png the overlay.
                if (imgFileName.endsWith("png")) {
                    imPng = file;
                    bgFile = new File(contentFolder, imgFileName.replace("png", "jpg"));
                    if (bgFile.exists()) {
                        bg = BitmapFactory.decodeFile(bgFile.getAbsolutePath());
                        img = bmp;
                    }
                } else {
                    bgFile = file;
                    imPng = new File(contentFolder, imgFileName.replace("jpg", "png"));
                    if (imPng.exists()) {
                        img = BitmapFactory.decodeFile(imPng.getAbsolutePath());
                        bg   = bmp;
                    }
                }

                // A partner not yet on disk leaves bg or img null; the merge then waits for the
                // partner's own save, which comes back here with both files present.
                if(bg==null || img==null) {
                    Log.d(TAG, "mergeBmp: return 0");
                    return;
                }
                if(bgFile==null || imPng==null) {
                    Log.d(TAG, "mergeBmp: return 1");
                    return;
                }
                if(bgFile.exists() && imPng.exists()) {

                    Log.d(TAG, "mergeFiles: " + imPng);

                    // Overlay the text layer on the background, then upscale the result
                    Bitmap scaledimg = Bitmap.createScaledBitmap(img,bg.getWidth(), bg.getHeight(), true);
                    // The overlay is stretched to the background's size so both line up at the
                    // origin, and the canvas bitmap takes the background's config.
                    Bitmap bmOverlay = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), bg.getConfig());
                    Canvas canvas = new Canvas(bmOverlay);
                    canvas.drawBitmap(bg, new Matrix(), null);
                    canvas.drawBitmap(scaledimg, 0, 0, null);
                    // Enlarges by 1.3 in each direction and truncates: 1000x1400 becomes
                    // 1300x1820.
                    bmp = Bitmap.createScaledBitmap(bmOverlay,(int)(bmOverlay.getWidth()*1.3F),(int)(bmOverlay.getHeight()*1.3F),true);

                    try {
                        FileOutputStream out = new FileOutputStream(mergeFile);
                        // The merged page is always written as JPEG at quality 80, whatever the
                        // inputs were.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        out.flush();
                        out.close();
                        Log.d(TAG, "mergeBmp: complete");
                    } catch (FileNotFoundException e) {
                        Log.e(TAG, "mergeBmp: " + e.getMessage());
                    } catch (IOException e) {
                        Log.e(TAG, "mergeBmp: " + e.getMessage());
                    }
                } else {

                    Log.d(TAG, "mergeBmp: return 2");

                }
            }

            // Advances the list first, so the next URL starts loading while this bitmap is written
            // on a separate thread; compression, disk writes and the merge stay off the callback
            // thread.
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                Log.d(TAG, "onBitmapLoaded : "+imgFileName);
                processList();

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            file.createNewFile();
                            FileOutputStream ostream = new FileOutputStream(file);
                            // A png is stored lossless so it keeps the transparency the merge
                            // overlays; anything else becomes JPEG at quality 80.
                            if(imgFileName.endsWith("png"))
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                            else
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
                            ostream.flush();
                            ostream.close();
                            mergeBmp(bitmap, imgFileName.endsWith("png"));
                        } catch (IOException e) {
                            Log.e("IOException", e.getLocalizedMessage());
                        }
                    }
                });

                thread.start();
            }

            // Only a png whose failure message reads "HTTP 404" is replaced: the list advances and
            // a blank 10x10 png is written in its place, so that page's jpg can still merge with
            // an empty overlay stretched to its size. Any other failure leaves the list where it
            // is, and this path loads no further file.
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                Log.d(TAG, "onBitmapFailed: "+imgFileName+ " "+e.getMessage()+"   "+item);

                if(imgFileName.endsWith("png") && e.getMessage().trim().equals("HTTP 404")) {
                    processList();
                    Log.d(TAG, "onBitmapFailed: create blank");
                    Bitmap bmp = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                    try {
                        FileOutputStream ostream = new FileOutputStream(file);
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                        ostream.flush();
                        ostream.close();
                        // This write runs on the callback thread, unlike the one in
                        // onBitmapLoaded.
                        mergeBmp(bmp, imgFileName.endsWith("png"));

                        Log.d(TAG, "onBitmapFailed: " + imgFileName + " created ");
                    } catch (IOException xe) {
                        Log.e("IOException", xe.getLocalizedMessage());
                    }
                } else {
                    Log.d(TAG, "onBitmapFailed: jpg also missing ");
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.d(TAG, "onPrepareLoad: ");
            }
        };
    }

    /**
     * The delegate and queue are stored before the null check, so a null queue still gets a
     * delegate while ids, folder, application and token keep their defaults.
     */
    public ContentSyncService(AsyncDownloadResponse delegate, DownloadQueue downloadQueue, File sd, Application application) {
        this.delegate = delegate;
        this.downloadQueue = downloadQueue;
        if(downloadQueue==null) {
            Log.d(TAG, "ContentAsyncService: "+downloadQueue);
            return;
        }
        Log.d(TAG, "ContentAsyncService: "+downloadQueue);

        contentID = downloadQueue.content_id;
        userID = downloadQueue.user_id;
        SD = sd;
        this.application = application;
        login_token = downloadQueue.login_token;
    }

    protected DownloadQueue downloadQueue;
    /**
     * Taken from the queue; it names the content folder and keys every repository update.
     */
    protected int contentID;
    protected int userID;
    /**
     * Size of the page list when it was built and the base of processList's percentage; it stays 0
     * outside the page route.
     */
    protected int totalFiles= 0;
    /**
     * Files still waiting in the list; processList resets it after each removal.
     */
    protected int currentFiles = 0;
    /**
     * Set by doInBackground; loadFile and the Picasso targets save and merge files here.
     */
    protected File contentFolder;
    protected File mixa_folder;
    protected Target target;
    protected Target jpgTargets[];
    protected Target pngTargets[];

    protected ContentViewModel mContentViewModel;


    /**
     * Replaced by each route before enqueueDownloads; processList removes entries from its front.
     */
    protected ArrayList<String> totalFileList;
    /**
     * Created in doInBackground; processList and updateAsFail use it, so they depend on that call
     * having run.
     */
    protected ContentRepository contentRepository;
    /**
     * Receives processQueue for each enqueued download and processFinish when the item ends or
     * fails; asyncDone skips it when it is null.
     */
    public AsyncDownloadResponse delegate = null;

    /**
     * Sets up the folders and the repository, starts the route for the item's type and returns
     * null right away. Network calls run on the io scheduler and their results arrive on the
     * Android main thread, so downloads are enqueued after this method returns, except for "play",
     * which enqueues directly.
     */
    public Void doInBackground(Void... params) {
        Log.d(TAG, "onHandleWork: ");
        Log.d(TAG, "onHandleWork: "+contentID);
        mixa_folder = new File(SD, "/LandaRa/");
        Log.d(TAG, "onHandleWorkxxxxx: "+SD);
        if (!mixa_folder.exists()) {
            // mkdir creates only the last level, so SD must already exist, and the content folder
            // below likewise needs this one; a failure is only logged.
            if(!mixa_folder.mkdir()) {
                Log.e("ERROR", "Cannot create a directory 1!");
            } else {
                mixa_folder.mkdir();
            }
        } else {
            Log.d(TAG, "onHandleWork: mixa_folder file exists");
        }
        contentFolder = new File(mixa_folder, "/"+contentID+"/");
        if (!contentFolder.exists()) {
            if(!contentFolder.mkdir()) {
                Log.e("ERROR", "Cannot create a directory 2!");
            } else {
                contentFolder.mkdir();
            }
        } else {
            Log.d(TAG, "onHandleWork: contentFolder file exists");
        }
        Log.d(TAG, "doInBackgroundcalled");
        contentRepository = new ContentRepository(application);
        // The three checks below are independent ifs, so a type matching none of them starts
        // nothing and reports nothing.
        String contentType = downloadQueue.content.content_type;

        if(contentType.equals("play")) {
            totalFileList  = new ArrayList<>();
            Uri sourceImage = Uri.parse(downloadQueue.content.img);
            // The zip name swaps png for zip in the image's last path segment: cover12.png gives
            // cover12.zip.
            String zipName = sourceImage.getLastPathSegment().replace("png","zip");
            String zipUrl = ContentRepository.onServer("http://203.0.113.10:8080/"+zipName+"?userid="+userID+"&user="+ Uri.encode(user_fullname));
            totalFileList.add(zipUrl);
            enqueueDownloads();
        }
        if(contentType.equals("watch")) {
            JsonApiInterface restInterface =
                    ContentRepository.getRetrofitApiClient().create(JsonApiInterface.class);
            restInterface.getVideo(new JSONRequest("watch_video",login_token,null,contentID-1000000))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<JSONBook>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.d(TAG, "onSubscribe: uuuuuuuuuuuu");
                        }
                        @Override
                        public void onSuccess(JSONBook book) {

                            Log.d(TAG, "onSuccess: uuuuuuuuuuuuuu "+book.message+"  "+book.status+"  "+book.status_code+"   "+contentID);
                            // Only a reply with a download_url and a status other than "ERROR" is
                            // enqueued, as a single file.
                            if(book!=null && book.download_url!=null && !"ERROR".equals(book.status)) {
                                Log.d(TAG, "onSuccess: uuuuuuuuuuuuuu "+book.download_url);
                                totalFileList  = new ArrayList<>();
                                totalFileList.add(book.download_url);

                                enqueueDownloads();
                            } else {
                                // Server status_code 2 stores -2 and any other refusal -3; a
                                // failed request stores -1 below.
                                if (book.status_code == 2)
                                    updateAsFail(contentID, userID, -2);
                                else
                                    updateAsFail(contentID, userID, -3);
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            Log.d(TAG, "onError: uuuuuuuuuuuu");
                            updateAsFail(contentID, userID, -1);
                        }
                    });
        }
        if(contentType.equals("read")) {
            JsonApiInterface restInterface =
                    ContentRepository.getRetrofitApiClient().create(JsonApiInterface.class);
            restInterface.getBook(new JSONRequest("read_book",login_token,contentID))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<JSONBook>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.d(TAG, "onSubscribe: uuuuuuuuuuuu");
                        }
                        @Override
                        public void onSuccess(JSONBook book) {
                            Log.d(TAG, "onSuccess: uuuuuuuuuuuuuu "+book.message+"  "+book.status+"  "+book.status_code);
                            // Three outcomes. With read_url and download_url the zip is enqueued,
                            // with ".zip" added when missing (…/book5 becomes …/book5.zip). With
                            // read_url but no download_url, control falls through to the page
                            // route below. Otherwise the item is marked failed.
                            if(book!=null && book.read_url!=null && !"ERROR".equals(book.status)) {
                                if(book.download_url!=null) {
                                    String url = book.download_url;
                                    if(!url.endsWith(".zip"))
                                        url+=".zip";
                                    Log.d(TAG, "onSuccess: uuuuuuuuuuuuuu "+url);
                                    totalFileList  = new ArrayList<>();
                                    totalFileList.add(url);
                                    enqueueDownloads();
                                    return;
                                }
                            } else {
                                if (book.status_code == 2)
                                    updateAsFail(contentID, userID, -2);
                                else
                                    updateAsFail(contentID, userID, -3);
                                return;
                            }

                            Log.d(TAG, "onSuccess: uuuuuuuuuuuuuu "+book.read_url);
                            Uri sourceImage = Uri.parse(book.read_url);
                            // The page route needs the user and bid query parameters of read_url
                            // to fetch the reader page.
                            String user = sourceImage.getQueryParameter("user");
                            String bid = sourceImage.getQueryParameter("bid");



                            ApiInterface restInterface = ContentRepository
                                    .getRetrofitClient()
                                    .create(ApiInterface.class);

                            restInterface.readBook(user, bid)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<BookPage>() {

                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            Log.d(TAG, "onSubscribe: vvvvvvvvvvv");
                                        }

                                        @Override
                                        public void onSuccess(BookPage page) {
                                            Log.d(TAG, "onSuccess: vvvvvvvvvvvvvvv "+page+"   "+page.iframe+"  "+page.title);
                                            // Without an iframe URL there is no book key, so the
                                            // item fails with -1.
                                            if(page.iframe==null || "NO_VALUE".equals(page.iframe)) {
                                                Log.d(TAG, "onSuccess: vvvvvvvvvvvv no value captured "+page.body);
                                                updateAsFail(contentID, userID, -1);
                                                return;
                                            }
                                            Uri uri = Uri.parse(page.iframe);

                                            // The third path segment of the iframe URL is the book key
                                            List<String> parts = uri.getPathSegments();
                                            // The iframe path must have at least three segments;
                                            // in /a/b/k/index the key is k.
                                            String bookKey = parts.get(2);

                                            // The config is fetched through the admin client,
                                            // keyed by the same book key used in the page URLs.
                                            JsonApiInterface restInterface =
                                                    ContentRepository.getRetrofitAdminApiClient().create(JsonApiInterface.class);
                                            restInterface.getConfig(bookKey).subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new SingleObserver<JSONBookConfig>() {

                                                        @Override
                                                        public void onSubscribe(Disposable d) {
                                                            Log.d(TAG, "onSubscribe: wwwwwwwwwwwwwww");
                                                        }

                                                        @Override
                                                        public void onSuccess(JSONBookConfig config) {
                                                            Log.d(TAG, "onSuccess: wwwwwwwwwwwwww "+config.pages.structure.length);
                                                            totalFileList = new ArrayList<>();

                                                            // Adds one pair per page, numbered from 1 and padded
                                                            // to four digits (page 7 is "0007"). The text-layer
                                                            // .png goes first, then the substrate .jpg. 12 pages
                                                            // give 24 entries.
                                                            for(int i=1; i<=config.pages.structure.length; i++) {
                                                                String pageNumber = String.format("%04d", i);
                                                                String pngFile = ContentRepository.onServer("https://admin.content-host.example/books/pdf/"+bookKey+"/files/assets/common/page-textlayers/page"+pageNumber+"_1.png");
                                                                String jpgFile = ContentRepository.onServer("https://admin.content-host.example/books/pdf/"+bookKey+"/files/assets/common/page-html5-substrates/page"+pageNumber+"_1.jpg");
                                                                totalFileList.add(pngFile);
                                                                totalFileList.add(jpgFile);
                                                            }
                                                            // Both counters start equal, so the first
                                                            // processList call reports 0 percent; all URLs still
                                                            // go to DownloadManager at once.
                                                            totalFiles = totalFileList.size();
                                                            currentFiles = totalFileList.size();
                                                            enqueueDownloads();
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            Log.d(TAG, "onError: wwwwwwwwwww "+e.getMessage());
                                                            // Failures after the first lookup also cancel the
                                                            // timer before marking the item failed.
                                                            cancelTimer();
                                                            updateAsFail(contentID, userID, -1);


                                                        }
                                                    });
                                        }
                                        @Override
                                        public void onError(Throwable e) {
                                            Log.d(TAG, "onError: vvvvvvvvvvvv "+e.getMessage());
                                            cancelTimer();
                                            updateAsFail(contentID, userID, -1);
                                        }
                                    });
                        }
                        @Override
                        public void onError(Throwable e) {
                            Log.d(TAG, "onError: uuuuuuuuuuuuuu "+e.getMessage());
                            updateAsFail(contentID, userID, -1);
                        }
                    });
        }

        return null;
    }
    /**
     * Stores the negative status in the progress slot with an empty count, then notifies the
     * delegate just as a finished item does.
     */
    private void updateAsFail(int contentID, int userID,int status) {
        contentRepository.updateContent(contentID, userID, status, "");
        Log.d(TAG, "updateAsFail: "+status);
        asyncDone();
    }
    /**
     * Hands the original queue entry back so the delegate knows which item ended; with no delegate
     * nothing happens.
     */
    protected void asyncDone() {
        if(delegate!=null)
            delegate.processFinish(downloadQueue);
    }

}
