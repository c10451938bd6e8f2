/*
 * Follows content downloads made through the system DownloadManager, reports their progress to
 * ContentRepository, and post-processes finished files by unzipping archives and drawing page
 * images together with their overlays. startDownload rejects a content id that is already in
 * progress and then runs a ContentSyncService on the calling thread. The AsyncDownloadResponse
 * callbacks processQueue and processFinish register each download id in maps keyed by content id
 * and by download id, and release the content id again. A content fetched as a single file is
 * followed by a polling DownloadProgressCounter thread that ends in completedDownload. A content
 * fetched as several requests is followed by the completion broadcast, which counts down its
 * pending ids and merges the pages after the last one. The receiver exists only between onCreate
 * and onDestroy.
 */
package service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.landara.landara.MainActivity;

import data.ContentRepository;

import entity.Content;
import entity.DownloadQueue;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MixaDownloadService extends Service implements AsyncDownloadResponse {
    private static final String TAG = "MixaDownloadService";
    /**
     * onBind returns this binder for every client, and getService returns this same service
     * instance, so a client in the same process calls startDownload and the other public methods
     * directly.
     */
    private final IBinder mBinder = new LocalBinder();
    protected ContentRepository contentRepository;
    protected DownloadManager downloadManager;

    public class LocalBinder extends Binder {
        public MixaDownloadService getService() {
            return MixaDownloadService.this;
        }
    }


    /**
     * Only logs each intent it receives.
     */
    protected BroadcastReceiver onHTTPError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: " + intent.toString());
        }
    };

    /**
     * Registered without a handler in onCreate, so onReceive runs on the main thread for every
     * finished system download, including other apps' downloads, and mergeFiles below also runs on
     * that thread.
     */
    protected BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (refContentIDMap == null) {
                return;
            }

            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // A download this service did not start, or started before it was recreated, is not
            // followed.
            Integer content_id = refContentIDMap.get(downloadId);
            if (content_id == null) {
                return;
            }
            Content content = refContentMap.get(downloadId);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = downloadManager.query(query);

            // An empty cursor, for example after the system has removed the download, skips all
            // counting below, so this id stays in its content's pending list.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

                String url = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
                Log.d(TAG, "onReceive: url " + url);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    Log.d(TAG, "onReceive: successful");
                } else if (status == DownloadManager.STATUS_FAILED) {
                    String errortext = "";
                    boolean wasError = false;
                    for (String column : c.getColumnNames()) {
                        Log.d(TAG, "onReceive: error " + column);
                    }
                    int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                    Log.d(TAG, "onReceive:  reason " + reason);
                    // Only ERROR_FILE_ALREADY_EXISTS leaves wasError false, so only that failure
                    // reason fails to mark the content; every other listed reason, and any
                    // unlisted code, counts as an error.
                    switch (reason) {
                        case DownloadManager.ERROR_CANNOT_RESUME:
                            errortext = "ERROR_CANNOT_RESUME";
                            wasError = true;
                            break;
                        case DownloadManager.ERROR_UNKNOWN:
                            errortext = "ERROR_UNKNOWN";
                            wasError = true;
                            break;
                        case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                            errortext = "ERROR_DEVICE_NOT_FOUND";
                            wasError = true;
                            break;
                        case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                            errortext = "ERROR_FILE_ALREADY_EXISTS";
                            break;
                        case DownloadManager.ERROR_FILE_ERROR:
                            errortext = "ERROR_FILE_ERROR";
                            wasError = true;
                            break;
                        case DownloadManager.ERROR_HTTP_DATA_ERROR:
                            errortext = "ERROR_HTTP_DATA_ERROR";
                            wasError = true;
                            break;
                        case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                            errortext = "ERROR_INSUFFICIENT_SPACE";
                            wasError = true;
                            break;
                        case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                            errortext = "ERROR_TOO_MANY_REDIRECTS";
                            wasError = true;
                            break;
                        case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                            errortext = "ERROR_UNHANDLED_HTTP_CODE";
                            wasError = true;
                            break;
                        default:
                            wasError = true;
                            break;
                    }
                    // Only failed urls ending in "jpg" mark the content as failed. A failed .png
                    // overlay still lets the content merge, because mergeFiles draws a blank
                    // overlay for a missing png.
                    if (wasError && url.endsWith("jpg")) {
                        contentErrorMap.put(content_id, true);
                    }
                    Log.d(TAG, "onReceive: error " + errortext + "  reasonText is empty " + errortext.isEmpty());
                }
                // The long id cannot match remove(int index), so it is boxed to Long and removed
                // by value from the raw list that processQueue filled with Long ids.
                contentRefMap.get(content_id).remove(downloadId);
                // processQueue fills both maps for every id that passed the refContentIDMap check
                // above, so these unboxings find values.
                int total = contentTotalMap.get(content_id);
                int userID = refUserMap.get(downloadId);
                // A single file is finished by its progress thread. Pages fetched one request
                // each report here: progress counts the finished requests, and the last one
                // merges the pages, or marks the content failed when one of them failed.
                if (total > 1) {
                    int left = contentRefMap.get(content_id).size();
                    if (left > 0) {
                        // Example: total 10 with 4 left gives (10-4)*100/10 = 60 and the label
                        // "5". Integer division rounds down, so total 3 with 1 left gives 66.
                        contentRepository.updateContent(content_id, userID, (total - left) * 100 / total, String.valueOf(total / 2));
                    } else {
                        // Integer.valueOf makes this List.remove(Object), which removes the id
                        // value rather than the element at index content_id.
                        downloadManagerQueue.remove(Integer.valueOf(content_id));
                        contentRefMap.remove(content_id);
                        // remove both tests and clears the flag, so a later download of the same
                        // content does not inherit this failure.
                        if (contentErrorMap.remove(content_id) != null) {
                            contentRepository.updateContent(content_id, userID, -1, "");
                        } else {
                            mergeFiles(content_id);
                            contentRepository.updateContent(content_id, userID, 100, String.valueOf(total / 2));
                        }
                    }
                }
            }
            c.close();
        }
    };

    /**
     * Used for unzipped "read" content. Each substrates file ending in "_1.jpg" is drawn with the
     * png at the same name under textlayers, and the result is written to localPath as "_" plus
     * the name. localPath must end with a separator because the folder names are appended by
     * concatenation. Example: "/x/12/substrates/p3_1.jpg" takes the overlay
     * "/x/12/textlayers/p3_1.png" and produces "/x/12/_p3_1.jpg".
     */
    private void mergeFilesNew(String localPath, Content content, Integer user_id) {
        File subDir = new File(localPath + "substrates");
        File mainDir = new File(localPath);
        String pathMain;
        String pathOverlay;
        File[] files = subDir.listFiles();
        Log.d(TAG, "mergeFiles: file size " + files.length);
        for (File file : files) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.endsWith("_1.jpg"))continue;
            Log.d(TAG, "mergeFilesNew: "+file.getAbsolutePath());
            pathMain = absolutePath;
            // String.replace rewrites every occurrence in the absolute path, so the install path
            // itself must not contain ".jpg" or "substrates".
            pathOverlay = absolutePath.replace(".jpg", ".png").replace("substrates", "textlayers");
            File final_file = new File(mainDir, "_" + file.getName());
            // Pages that already have an output are not redrawn, so a repeated run only fills in
            // the missing ones.
            if (final_file.exists()) continue;
            File file_overlay = new File(pathOverlay);
            if (!file_overlay.exists()) {
                Log.d(TAG, "mergeFiles: create blank " + pathOverlay);
                // A new ARGB_8888 bitmap is fully transparent. Stretched to the page size, it
                // covers nothing, and the page comes out changed only by the resize.
                Bitmap blank = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                try {
                    FileOutputStream out = new FileOutputStream(file_overlay);
                    blank.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                    Log.e("IOException", e.getLocalizedMessage());
                }
            }
            Bitmap mainBmp = BitmapFactory.decodeFile(pathMain);
            Bitmap overlayBmp = BitmapFactory.decodeFile(pathOverlay);
            // A pair that cannot be decoded produces no output, but the final progress update
            // below still reports 100.
            if (mainBmp == null || overlayBmp == null) {
                Log.d(TAG, "mergeBmp: return 0");
                continue;
            }
            // The overlay is stretched to exactly the page's width and height, whatever its own
            // aspect ratio, and is then drawn over the page at the origin.
            Bitmap resizeOverlayBmp = Bitmap.createScaledBitmap(overlayBmp, mainBmp.getWidth(), mainBmp.getHeight(), true);
            Bitmap resultBmp = Bitmap.createBitmap(mainBmp.getWidth(), mainBmp.getHeight(), mainBmp.getConfig());
            Canvas canvas = new Canvas(resultBmp);
            canvas.drawBitmap(mainBmp, new Matrix(), null);
            canvas.drawBitmap(resizeOverlayBmp, 0, 0, null);
            // Scales the composite by 1.3, so 1000x1400 becomes 1300x1820. The int cast truncates
            // any fraction.
            Bitmap resized = Bitmap.createScaledBitmap(resultBmp, (int) (resultBmp.getWidth() * 1.3F), (int) (resultBmp.getHeight() * 1.3F), true);
            try {
                FileOutputStream outputStream = new FileOutputStream(final_file);
                // The output is JPEG at quality 80, so any alpha left in the composite is
                // discarded.
                resized.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.flush();
                outputStream.close();
                Log.d(TAG, "mergeFiles: complete");
            } catch (FileNotFoundException e) {
                Log.e(TAG, "mergeFiles: " + e.getMessage());
            } catch (IOException e) {
                Log.e(TAG, "mergeFiles: " + e.getMessage());
            }
        }
        // files.length counts every file in substrates, including those skipped above, not only
        // the merged pages.
        contentRepository.updateContent(content.id, user_id, 100, String.valueOf(files.length));
    }

    /**
     * Pages and overlays sit side by side in externalFilesDir/LandaRa/<content_id>/, for example
     * "page3.jpg" and "page3.png", which become "_page3.jpg". listFiles takes its snapshot before
     * any writes, so outputs from this run are not iterated in the same loop.
     */
    private void mergeFiles(int content_id) {
        //merge each jpg page with its png overlay into a "_page" jpg
        File file = new File(getExternalFilesDir(null), "/LandaRa/");
        File directory = new File(file, "/" + content_id + "/");
        File[] files = directory.listFiles();
        Log.d(TAG, "mergeFiles: file size " + files.length);
        for (File file1 : files) {
            String name = file1.getName();
            String absolutePath = file1.getAbsolutePath();
            if (!name.endsWith(".jpg"))continue;
            Log.d(TAG, "mergeFiles: " + name);
            String pathMain = absolutePath;
            String pathOverlay = absolutePath.replace(".jpg", ".png");
            // A jpg whose name lacks "page" maps to its own name, and the exists check below then
            // skips it.
            name = name.replace("page", "_page");
            File final_file = new File(directory, name);
            if (final_file.exists()) continue;
            File file_overlay = new File(pathOverlay);
            if (!file_overlay.exists()) {
                Log.d(TAG, "mergeFiles: create blank");
                Bitmap blank = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                try {
                    FileOutputStream out = new FileOutputStream(file_overlay);
                    blank.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                    Log.e("IOException", e.getLocalizedMessage());
                }
            }
            Log.d(TAG, "mergeFiles: " + final_file.getAbsolutePath());
            Bitmap mainBmp = BitmapFactory.decodeFile(pathMain);
            Bitmap overlayBmp = BitmapFactory.decodeFile(pathOverlay);
            if (mainBmp == null || overlayBmp == null) {
                Log.d(TAG, "mergeBmp: return 0");
                continue;
            }
            Bitmap resizeOverlayBmp = Bitmap.createScaledBitmap(overlayBmp, mainBmp.getWidth(), mainBmp.getHeight(), true);
            Bitmap resultBmp = Bitmap.createBitmap(mainBmp.getWidth(), mainBmp.getHeight(), mainBmp.getConfig());
            Canvas canvas = new Canvas(resultBmp);
            canvas.drawBitmap(mainBmp, new Matrix(), null);
            canvas.drawBitmap(resizeOverlayBmp, 0, 0, null);
            Bitmap resized = Bitmap.createScaledBitmap(resultBmp, (int) (resultBmp.getWidth() * 1.3F), (int) (resultBmp.getHeight() * 1.3F), true);
            try {
                FileOutputStream outputStream = new FileOutputStream(final_file);
                resized.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.flush();
                outputStream.close();
                Log.d(TAG, "mergeFiles: complete");
            } catch (FileNotFoundException e) {
                Log.e(TAG, "mergeFiles: " + e.getMessage());
            } catch (IOException e) {
                Log.e(TAG, "mergeFiles: " + e.getMessage());
            }
        }
    }

    @Override
    public void processFinish(DownloadQueue downloadQueue) {
        // Releases the content id so that startDownload accepts it again. The boxed Integer makes
        // the removal by value, not by index.
        Log.d(TAG, "processFinish: xxxxx " + downloadQueue.content_id + " " + downloadManagerQueue.contains(Integer.valueOf(downloadQueue.content_id)));
        try {
            downloadManagerQueue.remove(Integer.valueOf(downloadQueue.content_id));
        } catch (Exception e) {
            Log.e(TAG, "processFinish: removed fail " + e.getMessage());
        }
    }

    @Override
    public void processQueue(long downloadId, int content_id, int total_img, int user_id, Content content) {
        // Only the first download of a content creates its pending list and stores its image
        // total. A single file gets one progress thread for its download id; pages fetched one
        // request each are followed by onDownloadComplete instead. Later ids for the same content
        // are only appended.
        if (!contentRefMap.containsKey(content_id)) {
            contentRefMap.put(content_id, new ArrayList());
            contentTotalMap.put(content_id, total_img);
            if (content != null && total_img == 1) {
                new DownloadProgressCounter(downloadId, contentRepository, content, user_id).start();
            }
        }
        // Each id is mapped back to its content id, its Content and its user, which
        // onDownloadComplete reads when the system reports that id as finished.
        contentRefMap.get(content_id).add(downloadId);
        refContentIDMap.put(downloadId, content_id);
        refContentMap.put(downloadId, content);
        refUserMap.put(downloadId, user_id);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void countMe() {
        cnt++;
        Log.d(TAG, "countMe: " + cnt);
    }

    protected int cnt = 0;
    /**
     * Maps each content id to its pending download ids. The entry is removed only when the last id
     * of a multi-request content completes.
     */
    protected HashMap<Integer, ArrayList> contentRefMap = new HashMap<>();
    protected HashMap<Long, Integer> refContentIDMap = new HashMap<>();
    protected HashMap<Long, Content> refContentMap = new HashMap<>();
    protected HashMap<Integer, Integer> contentTotalMap = new HashMap<>();
    protected HashMap<Long, Integer> refUserMap = new HashMap<>();
    /**
     * Content ids for which a failed jpg was seen; the flag is cleared when that content's last
     * request completes.
     */
    protected HashMap<Integer, Boolean> contentErrorMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: downloadService ");
        // The repository and the download manager are set before the receiver is registered,
        // because onReceive and the progress threads both use them.
        contentRepository = new ContentRepository(getApplication());
        downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: onDestroyonDestroyonDestroy");
        // Pairs with the registration in onCreate. Downloads that finish after this point are
        // never counted.
        unregisterReceiver(onDownloadComplete);
    }

    /**
     * Content ids currently in progress. The list is wrapped as synchronized, and progress threads
     * remove from it alongside the main thread.
     */
    private List<Integer> downloadManagerQueue = Collections.synchronizedList(new ArrayList<Integer>());

    public void startDownload(int content_id, int user_id, String login_token, Content content) {
        Log.d(TAG, "startDownload: " + content_id);
        // contains autoboxes the int and compares by value. A repeated request is ignored until
        // processFinish, completedDownload, a failure or the final broadcast removes the id.
        if (downloadManagerQueue.contains(content_id)) {
            Log.w(TAG, "startDownload: already downloading " + content_id);
            return;
        }
        // The id is added before the sync starts, so any startDownload for the same content that
        // arrives during the sync is rejected.
        downloadManagerQueue.add(content_id);
        SharedPreferences prefs = this.getSharedPreferences(MainActivity.prefID, MODE_PRIVATE);
        DownloadQueue downloadQueue = new DownloadQueue(0, content_id, user_id, login_token, content);
        ContentSyncService contentSyncService = new ContentSyncService(this, downloadQueue, getExternalFilesDir(null), getApplication());
        contentSyncService.user_fullname = prefs.getString("full_name", "");
        // doInBackground is called directly, so it runs on the calling thread and returns only
        // when it has finished.
        contentSyncService.doInBackground();
    }

    /**
     * Only an existing directory gets substrates and textlayers. A directory that does not exist
     * yet is created on its own, without the two subfolders. dir must end with a separator.
     */
    private void dirChecker(String dir) {
        Log.d(TAG, "dirChecker: " + dir);
        File f = new File(dir);
        Log.d(TAG, "dirChecker: " + f.exists() + "  " + f.isDirectory());
        if (!f.isDirectory()) {
            f.mkdirs();
        } else {
            Log.d(TAG, "dirChecker: " + dir);
            File d = new File(dir + "substrates");

            // The mkdirs results are logged; the second textlayers call reports false once the
            // first has created it.
            Log.d(TAG, "dirChecker: " + d.mkdirs() + "   " + (new File(dir + "textlayers")).mkdirs() + "   " + (new File(dir + "textlayers")).mkdirs() + "   " + d.getAbsolutePath());
        }
    }

    /**
     * Only logs each change uri it is told about.
     */
    class DownloadObserver extends ContentObserver {
        public DownloadObserver(Handler handler) {
            super(handler);
            Log.d(TAG, "DownloadObserver: ");
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.d(TAG, "DownloadObserver Download " + uri + " updated");
        }
    }

    /**
     * Called from a DownloadProgressCounter thread, so unzipping and merging run off the main
     * thread. The ".zip" check decides between unpacking and finishing at once.
     */
    private void completedDownload(Integer user_id, Content content, String content_url) {
        Log.d(TAG, "completedDownload: " + content_url);
        try {
            downloadManagerQueue.remove(Integer.valueOf(content.id));
        } catch (Exception e) {
            Log.e(TAG, "completedDownload: " + e.getMessage());
        }

        if (content_url.endsWith(".zip")) {
            Uri uri = Uri.parse(content_url);
            String fileName = uri.getLastPathSegment();
            String path = content_url.replace(fileName, "");
            Log.d(TAG, "completedDownload: " + path);
            String zipPath = content_url.replace("file://", "");
            String storePath = path.replace("file://", "");
            // A zip that cannot be unpacked fails the content.
            if (!new DecompressFast(zipPath, storePath).unzip(content)) {
                contentRepository.updateContent(content.id, user_id, -1, "");
                return;
            }
            // "read" content reports its own 100 from mergeFilesNew, and "play" content reports
            // 100 here. Any other type gets no update after the 98 set by the progress thread.
            if(content.content_type.equals("read")){
                mergeFilesNew(storePath, content,user_id);
            }
            if(content.content_type.equals("play")){
                contentRepository.updateContent(content.id, user_id, 100, String.valueOf(100));
            }
        } else {
            contentRepository.updateContent(content.id, user_id, 100, String.valueOf(100));
        }

    }

    /**
     * Extracts one zip into _location. Entry paths are appended directly to _location, so it must
     * end with a separator.
     */
    public class DecompressFast {
        private String _zipFile;
        private String _location;

        public DecompressFast(String zipFile, String location) {
            _zipFile = zipFile;
            _location = location;
            // Creates the target folder itself, because the empty name resolves to _location.
            _dirChecker("");
        }

        public boolean unzip(Content content) {
            //create substrates and textlayers dirs
            new File(_location+"substrates").mkdirs();
            new File(_location+"textlayers").mkdirs();
            try {
                FileInputStream fin = new FileInputStream(_zipFile);
                ZipInputStream zin = new ZipInputStream(fin);
                ZipEntry ze = null;
                while ((ze = zin.getNextEntry()) != null) {
                    String fileName = ze.getName();
                    Log.v("Decompress", "Unzipping " + fileName);
                    // Each entry path is resolved canonically, so a name such as "../x" that leads
                    // outside _location is skipped and never written.
                    if (!isWithin(new File(_location), new File(_location + fileName))) {
                        Log.w("Decompress", "Skipping entry outside target: " + fileName);
                        continue;
                    }
                    if (ze.isDirectory()) {
                        _dirChecker(fileName);
                    } else {
                        //for "read" content only entries containing "_1." are extracted
                        if(fileName.indexOf("_1.")==-1 && content.content_type.equals("read"))continue;
                        // FileOutputStream needs the parent folder to exist. The pre-created
                        // substrates and textlayers let entries under them open even when the zip
                        // lists no directory entry for them.
                        FileOutputStream fout = new FileOutputStream(_location + fileName);
                        BufferedOutputStream bufout = new BufferedOutputStream(fout);
                        byte[] buffer = new byte[1024];
                        int read = 0;
                        while ((read = zin.read(buffer)) != -1) {
                            bufout.write(buffer, 0, read);
                        }
                        // Closing the buffered stream flushes it and closes fout. The later
                        // fout.close has no further effect.
                        bufout.close();
                        zin.closeEntry();
                        fout.close();
                    }
                }
                zin.close();
                Log.d("Unzip", "Unzipping complete. path :  " + _location);
                return true;
            } catch (Exception e) {
                Log.e("Decompress", "unzip", e);
                Log.d("Unzip", "Unzipping failed");
                return false;
            }
        }

        private void _dirChecker(String dir) {
            File f = new File(_location + dir);

            if (!f.isDirectory()) {
                f.mkdirs();
            }
        }
    }

    /**
     * Extracts every entry with no content filter. Entry paths are joined with "/", but the two
     * subfolders are built by plain concatenation, so output should end with a separator. Failures
     * are only logged, and the caller cannot tell whether extraction succeeded.
     */
    public void unzip(String input, String output) {
        Log.d(TAG, "unzip: ");
        String inputPath = input.replace("file://", "");
        String outputPath = output.replace("file://", "");
        (new File(outputPath + "substrates")).mkdirs();
        (new File(outputPath + "textlayers")).mkdirs();
        try {
            FileInputStream fis = new FileInputStream(inputPath);
            ZipInputStream zis = new ZipInputStream(fis);
            ZipEntry ze = null;

            while ((ze = zis.getNextEntry()) != null) {
                Log.d("Unzip", "Unzipping " + ze.getName() + " at " + outputPath);
                if (!isWithin(new File(outputPath), new File(outputPath + "/" + ze.getName()))) {
                    Log.w("Unzip", "Skipping entry outside target: " + ze.getName());
                    continue;
                }
                if (ze.isDirectory()) {
                    handleDirectory(outputPath + "/" + ze.getName());
                } else {
                    FileOutputStream fout = new FileOutputStream(outputPath + "/" + ze.getName());
                    BufferedOutputStream bufout = new BufferedOutputStream(fout);

                    byte[] buffer = new byte[1024];
                    int read = 0;
                    while ((read = zis.read(buffer)) != -1) {
                        bufout.write(buffer, 0, read);
                    }

                    zis.closeEntry();
                    bufout.close();
                    fout.close();
                }

            }
            zis.close();
            Log.d("Unzip", "Unzipping complete. path :  " + outputPath);
        } catch (Exception e) {
            Log.d("Unzip", "Unzipping failed");
            e.printStackTrace();

        }
    }

    /**
     * Both paths are canonicalised, which resolves ".." and links. A failure to do so throws
     * IOException, which aborts the calling extraction.
     */
    private static boolean isWithin(File baseDir, File target) throws IOException {
        String base = baseDir.getCanonicalPath();
        String path = target.getCanonicalPath();
        // The trailing separator keeps base "/a/12" from accepting "/a/123/x", while "/a/12/x" and
        // "/a/12" itself still pass.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    public void handleDirectory(String dir) {
        File f = new File(dir);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * Same extraction as unzip, but directories go through dirChecker and the data is copied one
     * byte per call. destinationLocation must end with a separator.
     */
    public void unzip1(String zipFilePath, String destinationLocation) {
        Log.d(TAG, "unzip: " + zipFilePath + "  " + destinationLocation);
        zipFilePath = zipFilePath.replace("file://", "");
        destinationLocation = destinationLocation.replace("file://", "");
        dirChecker(destinationLocation);
        try
        {
            FileInputStream fis = new FileInputStream(zipFilePath);
            ZipInputStream zis = new ZipInputStream(fis);
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {
                int count = 0;
                Log.d(TAG, "unzip: while");
                if (!isWithin(new File(destinationLocation), new File(destinationLocation + ze.getName()))) {
                    Log.w(TAG, "unzip: skipping entry outside target " + ze.getName());
                    continue;
                }
                if (ze.isDirectory()) {
                    dirChecker(destinationLocation + ze.getName());
                    continue;
                }
                FileOutputStream fout = new FileOutputStream(destinationLocation + ze.getName());
                // read() returns 0 to 255, or -1 at the end of the current entry. The cast writes
                // back the same byte.
                while ((count = zis.read()) != -1) {
                    fout.write((byte) count);
                }
                zis.closeEntry();
                fout.close();
            }
            zis.close();
        } catch (Exception e) {
            System.out.println(e);
            Log.e(TAG, "unzip: " + e.getMessage());
        }
        Log.d(TAG, "unzip: done");
    }

    /**
     * Like unzip1, but a zip that cannot be opened is reported separately and ends the method
     * before any entry is read.
     */
    public void unzip2(String zipFilePath, String destDir) {
        zipFilePath = zipFilePath.replace("file://", "");
        destDir = destDir.replace("file://", "");

        Log.d(TAG, "unzip: 0 " + zipFilePath + "  to " + destDir + "  " + (new File(zipFilePath)).exists());
        dirChecker(destDir);
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(zipFilePath);
        } catch (Exception e) {
            Log.e(TAG, "unzip: 1 " + e.getMessage());
            return;
        }
        Log.d(TAG, "unzip: here");
        ZipInputStream zis = new ZipInputStream(fis);
        ZipEntry ze = null;

        try {
            while ((ze = zis.getNextEntry()) != null) {
                Log.d(TAG, "unzip: while ");
                int count = 0;
                if (!isWithin(new File(destDir), new File(destDir + ze.getName()))) {
                    Log.w(TAG, "unzip: skipping entry outside target " + ze.getName());
                    continue;
                }
                if (ze.isDirectory()) {
                    dirChecker(destDir + ze.getName());
                } else {
                    FileOutputStream fout = new FileOutputStream(destDir + ze.getName());

                    while ((count = zis.read()) != -1) {
                        fout.write((byte) count);
                    }

                    zis.closeEntry();
                    fout.close();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "unzip: 3 " + e.getMessage());
        }
        // ze is non-null only if the loop ended by an exception, so the log then names the entry
        // that was being processed.
        Log.d(TAG, "unzip: done " + destDir + (ze != null ? ze.getName() : ""));

    }

    /**
     * Polls one download every 300 ms and turns its byte counts into progress updates for a
     * single-file content.
     */
    class DownloadProgressCounter extends Thread {

        private final long downloadId;
        private final DownloadManager.Query query;
        private int lastBytesDownloadedSoFar;
        private int totalBytes;
        private Cursor cursor;
        protected ContentRepository contentRepository;
        protected Content content;
        protected Integer userID;

        public DownloadProgressCounter(long downloadId, ContentRepository contentRepository, Content content, Integer userID) {
            this.downloadId = downloadId;
            this.content = content;
            this.userID = userID;
            this.contentRepository = contentRepository;
            query = new DownloadManager.Query();
            query.setFilterById(this.downloadId);
        }

        @Override
        public void run() {
            // downloadId is final, so the loop is left only by an exception. interrupt() sets this
            // thread's flag, and the next Thread.sleep throws InterruptedException, which breaks
            // out. A non-positive id never polls.
            while (downloadId > 0) {
                try {
                    Thread.sleep(300);
                    cursor = downloadManager.query(query);
                    // A download that failed or was removed ends the polling as a failure.
                    if (!cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                        // The rest of this pass still runs and the cursor is closed; the loop only
                        // stops at the next sleep.
                        interrupt();
                        downloadManagerQueue.remove(Integer.valueOf(content.id));
                        contentRepository.updateContent(content.id, userID, -1, "");
                    } else {
                        // The total is read again until it is positive, because DownloadManager
                        // reports -1 while the size is unknown.
                        if (totalBytes <= 0) {
                            totalBytes = cursor.getInt(
                                    cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        }
                        int bytesDownloadedSoFar = cursor.getInt(
                                cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        // Completion is taken from the byte count, not from the status column. The
                        // content reports 98 here, and completedDownload sets the final 100 or -1.
                        if (bytesDownloadedSoFar == totalBytes && totalBytes > 0) {
                            interrupt();
                            contentRepository.updateContent(content.id, userID, 98, String.valueOf(100));

                            String url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                            completedDownload(userID, content, url);
                        } else if (bytesDownloadedSoFar > 0 && totalBytes > 0) {
                            // Example: 512000 of 2048000 bytes gives 25.0, reported as 25.
                            float percent = (float) bytesDownloadedSoFar / totalBytes * 100;
                            Log.d(TAG, "run: bytesDownloadedSoFar " + (int) percent + "   totalBytes " + 100);
                            // Values that reach 100 are not sent from here; the 100 is left to the
                            // completion branch.
                            if (((int) percent) < 100) {
                                contentRepository.updateContent(content.id, userID, (int) percent, String.valueOf(100));
                            }
                        }
                    }
                    cursor.close();
                } catch (Exception e) {
                    break;
                }
            }
        }
    }
}
