/*
 * Shows the detail screen for one content item and runs the download, read, watch and play flow
 * for the signed-in user. onCreate reads the item id, thumbnail size and image URLs from the
 * intent, sizes the layout, loads auth values from shared preferences and then observes the item's
 * status rows through ContentViewModel. Each list the observer receives goes to
 * handleContentStatus, which picks the current user's row and routes its download state to
 * handlePending, handleComplete or handleFail; processContent fills the views from the first list
 * only. The download button either opens the finished item or, after any needed login, inserts
 * pending rows that lead to handlePending and a download on the bound MixaDownloadService. The
 * fields status, userStatus, content and pendingHandled carry this state between the observer
 * callbacks, the dialog, the button and the service connection.
 */
package com.landara.landara;

import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import auth.UserAuth;

import com.landara.landara.adapters.SectionListDataAdapter;
import com.landara.landara.models.SingleItemModel;
import com.squareup.picasso.Picasso;

import curl.CurlActivity;

import data.ContentRepository;
import data.ContentViewModel;
import data.ContextSingleton;

import entity.Content;
import entity.ContentStatus;
import entity.UserStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import service.MixaDownloadService;

import static android.content.ContentValues.TAG;

//Content Detail  View
public class ContentDetailActivity extends AppCompatActivity implements AsyncResponse {
    /**
     * mContentViewModel is static so the static ContentStatusAsyncTask can reach it. Any instance
     * of this activity assigns it for all; each screen keeps its own contentID.
     */
    protected int contentID;
    protected static ContentViewModel mContentViewModel;
    protected int userID;
    protected String login_token;
    /**
     * Shared download row for contentID, taken from the current status list or created by
     * downloadContent; handlePending and the progress dialog read it.
     */
    protected entity.Status status;
    /**
     * The current user's row for this content; null means this user has not asked for it, which
     * downloadContent treats as the cue to create one.
     */
    protected UserStatus userStatus;
    protected UserAuth userAuth;
    /**
     * Thumbnail size from the "wid" and "hei" extras, used for the book image and for every item
     * in the similar list.
     */
    protected int thbWidth;
    protected int thbHeight;
    protected Toolbar toolbar;
    protected RatingView fabTypeRatingView;
    protected View fabViewsView;
    protected View fabSimilarView;
    protected FloatingActionButton fabAgeView;
    protected Context mContext;
    protected TextView contentTitleView;
    protected TextView moreDataView;
    protected TextView descTextView;
    protected TextView categoryheadingText;
    /**
     * isAuthed, userID and login_token mirror shared preferences and are reloaded by manageAuthed
     * whenever any preference changes.
     */
    protected boolean isAuthed;
    protected boolean streamVideo;
    protected ImageView lockImage;
    protected ProgressDialog progressDialog;
    protected Button buttonDownload;
    protected Button buttonPrint;
    protected Group actionBtnGroup;
    protected RecyclerView similarRecyclerView;
    protected RecyclerView.Adapter similarRecyclerAdapter;
    protected NestedScrollView nestedScroll;
    protected ConstraintLayout constraintLayout;
    protected ImageButton videoPlayBtn;
    protected ImageButton wishListBtn;
    protected ArrayList similarSectionItems;
    protected TextView similarTitle;
    protected ImageView bookImg;
    protected ImageView bannerImg;
    protected RelativeLayout bannerLayout;
    protected ProgressBar progressBar;
    protected ProgressBar progressBanner;
    protected Group progressGroup;
    protected ProgressBarAnimation progressBarAnimation;
    protected Content content;
    protected Bitmap detailBitmap;
    private SharedPreferences.OnSharedPreferenceChangeListener sharedListener;
    protected SharedPreferences prefs;
    /**
     * Stays null until onServiceConnected runs; onStart and handlePending both test it to decide
     * whether the binding or the download is still to come.
     */
    protected MixaDownloadService mixaDownloadService;
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            MixaDownloadService.LocalBinder binder = (MixaDownloadService.LocalBinder) service;
            // A pending row handled before the first connection has not started its download yet.
            boolean waiting = mixaDownloadService == null && pendingHandled;
            mixaDownloadService = binder.getService();
            if (waiting) {
                mixaDownloadService.startDownload(contentID,userID,login_token,content);
            }
            Log.d(TAG, "onServiceConnected: ");
            mixaDownloadService.countMe();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    };
    /**
     * True while a pending request has shown its dialog and started its download, so repeated
     * pending lists do not start it twice; the Cancel button and handleFail reset it.
     */
    private boolean pendingHandled=false;
    /**
     * Set while a 100 ms delayed launch is queued, so a second tap before it fires does not open
     * the viewer twice.
     */
    protected boolean downloadButtonHandled=false;
    /**
     * Image URLs from the intent extras; either may be null, and processContent picks the banner
     * source from whichever is set.
     */
    protected String thumb_img;
    protected String app_img;
    /**
     * Makes processContent run once per activity instance, so later LiveData updates do not refill
     * the views or add another category observer.
     */
    private boolean contentProcessed=false;
    private View.OnClickListener btnListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_download:
                    downloadButtonHandler();
                    break;

            }
        }
    };

    protected void onStart() {
        super.onStart();
        // Bind to LocalService once per screen; a return to the screen keeps that binding.
        if(mixaDownloadService==null){
            startDownloadService();
        }

    }

    protected void startDownloadService(){
        Intent intent = new Intent(this, MixaDownloadService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives later in
        // mConnection.onServiceConnected, not during this call.
        getApplicationContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }



    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        mContext=this;
        setupAuth();
        Log.d(TAG, "onCreate: ssssssssss");
        setContentView(R.layout.activity_content_detail);


        bookImg=findViewById(R.id.bookImg);
        constraintLayout=findViewById(R.id.constraint_layout);
        bannerImg=findViewById(R.id.imageBanner);
        bannerLayout=findViewById(R.id.imageBannerLayout);
        contentTitleView=findViewById(R.id.contentTitle);
        moreDataView =findViewById(R.id.moreData);
        descTextView =findViewById(R.id.descText);
        fabAgeView=findViewById(R.id.fab_age);
        buttonPrint=findViewById(R.id.button_print);
        buttonDownload=findViewById(R.id.button_download);
        nestedScroll=findViewById(R.id.nestedScroll);
        toolbar=findViewById(R.id.toolbar);
        fabTypeRatingView=findViewById(R.id.fab_type_rating);
        fabViewsView=findViewById(R.id.fab_views);
        fabSimilarView=findViewById(R.id.fab_similar);
        similarRecyclerView=findViewById(R.id.similar_view);
        similarTitle=findViewById(R.id.similar_title);
        categoryheadingText=findViewById(R.id.textview_categoryheading);
        videoPlayBtn=findViewById(R.id.videoPlayBtn);
        wishListBtn=findViewById(R.id.wishListBtn);
        progressBar=findViewById(R.id.progressBar);
        progressBanner=findViewById(R.id.progress_banner);
        progressBarAnimation=new ProgressBarAnimation(progressBar,1000);
        progressGroup=findViewById(R.id.progressBarGroup);
        lockImage=findViewById(R.id.padlock);
        setupToolbar();
        getExtras();
        itemDims();


        setupPBar();
        setupListener();
        sharedPrefManage();
        initData();
    }

    /**
     * Called from onCreate while content is still null, so the title is set later in
     * processContent or handleContentStatus.
     */
    private void setupPBar(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        if(content!=null){
            progressDialog.setTitle(content.clean_title);
        }

        progressDialog.setMessage("Downloading...");
        progressDialog.setMax(100);
        // Starts indeterminate; handleContentStatus switches it to a real percentage once a status
        // row reports progress above 0.
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the back key cannot hide it; only the Cancel button closes it.
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.dismiss();
                        // Cancel deletes both status rows and clears pendingHandled, so a later
                        // tap on the download button starts a fresh pending request with the
                        // dialog shown again.
                        mContentViewModel.deleteDownloadRequest(status,userStatus);
                        pendingHandled=false;
                    }
                });
    }



    private void setupAuth(){
        userAuth=new UserAuth(this);
        userAuth.setOnLoginEventListener(new UserAuth.OnLoginEventListener() {
            @Override
            public void onLoginSuccess(boolean alert) {
                // A successful login asks for the status rows again through
                // ContentStatusAsyncTask, whose result comes back through processFinish to
                // handleContentStatus.
                fetchContentStatus();
                if(alert){
                    Toast.makeText(getApplicationContext(), "You've logged in successfully", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoginError() {
                Log.d(TAG, "onLoginError: ");
                Toast.makeText(getApplicationContext(), "Error logging in", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLogoutSuccess(boolean alert) {
                // Logout only reloads the auth fields; the download button then sends the next tap
                // to the login dialog because isAuthed is false.
                manageAuthed();
                Log.d(TAG, "onLogoutSuccess: "+isAuthed);

            }

            @Override
            public void onLogoutError() {

            }
        });
    }
    private void handleContent(List<ContentStatus> list){
        try{
            Content content=list.get(0).content;
        }
        catch (Exception e){
        }

    }
    /**
     * Takes the first row as a default, then prefers the row whose userStatus belongs to userID.
     * With rows for users 5 and 7 and userID 7, the second row is used. If no row matches, the
     * first row's userStatus fails the user_id check below and no handler runs. The download
     * string maps to codes 0 to 4; any other value leaves -1 and nothing happens.
     */
    private void handleContentStatus(List<ContentStatus> list){
        ContentStatus contentStatus;
        if(list==null){
            return;
        }
        if(list.size()==0){
            return;
        }
        contentStatus=list.get(0);
        content=contentStatus.content;
        if(contentStatus==null){
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ContentStatus item=list.get(i);
            if(item.userStatus!=null&&item.userStatus.user_id==userID){
                contentStatus=item;
                break;
            }
        }
        Log.d(TAG, "handleContentStatus  status "+contentStatus.status+"  "+contentStatus.content+"  userStatus "+contentStatus.userStatus);
        status=contentStatus.status;
        userStatus=contentStatus.userStatus;
        // With progress above 0 the dialog and bar leave indeterminate mode; progress 40 shows 40
        // of the maximum 100.
        if(status!=null){
            if(status.progress>0){
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressBar.setIndeterminate(false);
                progressDialog.setIndeterminate(false);
                progressDialog.setProgress(status.progress);
                if(content!=null){
                    progressDialog.setTitle(content.clean_title);
                }
            }
        }
        int downloadStatus=-1;
        Log.d(TAG, "handleContentStatus:  processContent  "+userStatus+"   "+userID);
        if(userStatus!=null){
            if(userStatus.user_id==userID){
                String download=userStatus.user_download;
                Log.d(TAG, "handleContentStatus: "+download);
                switch (download) {
                    case "pending":
                        downloadStatus = 0;
                        break;
                    case "complete":
                        downloadStatus = 1;
                        break;
                    case "subscriptionFailed":
                        downloadStatus = 2;
                        break;
                    case "authFailed":
                        downloadStatus = 3;
                        break;
                    case "failed":
                        downloadStatus = 4;
                        break;
                }
                // Codes 2, 3 and 4 share handleFail, which tells them apart by the original
                // string.
                switch (downloadStatus){
                    case 0:
                        handlePending();
                        break;
                    case 1:
                        handleComplete();
                        break;
                    case 2:
                    case 3:
                    case 4:
                        handleFail(download);
                        break;

                }
            }
        }
    }

    private void initData(){
        ContextSingleton.init(this);
        detailBitmap=ContextSingleton.getInstance().getBitmap();
        Log.d(TAG, "initData:detailBitmap "+detailBitmap);
        // The view model belongs to this activity, but it is stored in the static field so
        // ContentStatusAsyncTask can query it.
        mContentViewModel= ViewModelProviders.of(this).get(ContentViewModel.class);
        // Each change to the rows for contentID updates the download state first, then passes the
        // first row's content to processContent, which acts only on the first call.
        mContentViewModel.getLiveContent(contentID).observe(this, new Observer<List<ContentStatus>>() {
            @Override
            public void onChanged(@Nullable List<ContentStatus> list) {
                Log.d(TAG, "onChanged: contentsChanged Single"+list.size());
                handleContentStatus(list);
                handleContent(list);
                processContent(list.get(0).content);
            }
        });
    }
    /**
     * Runs each time a list reports "pending"; the pendingHandled guard limits the dialog and the
     * service call to the first one until Cancel or a failure resets it.
     */
    private void handlePending(){
        Log.d(TAG, "handlePending: "+pendingHandled);
        if(pendingHandled){
            return;
        }
        buttonDownload.setText("DOWNLOAD");
        // The dialog is shown only if it is not already up; an exception from show is logged so
        // the download can still start.
        if(!progressDialog.isShowing()){
            if(userStatus!=null){
                try{
                    progressDialog.show();
                }
                catch (Exception e){
                    Log.e(TAG, "handlePending: "+e.getMessage());
                }

            }

        }
        pendingHandled=true;

        // mixaDownloadService stays null until onServiceConnected has run, since binding completes
        // asynchronously; onServiceConnected then starts the download.
        if(mixaDownloadService!=null){
            mixaDownloadService.startDownload(contentID,userID,login_token,content);
        }

    }
    /**
     * Cancels the dialog, deletes the status rows so a new request can be made, and shows a
     * message for "failed" and "subscriptionFailed". For "authFailed" it logs the user out,
     * reloads the auth fields and calls downloadButtonHandler, which now opens the login dialog
     * whose runnable retries the download.
     */
    private void handleFail(String download){
        Log.d(TAG, "handleFail: "+download);
        pendingHandled=false;
        progressDialog.cancel();
        buttonDownload.setText("DOWNLOAD");
        if(download.equals("failed")){
            Toast.makeText(getApplicationContext(), "Failed to Download. Please try later", Toast.LENGTH_SHORT).show();
        }
        if(download.equals("subscriptionFailed")){
            Toast.makeText(getApplicationContext(), "Failed to Download. Requires subscription ", Toast.LENGTH_SHORT).show();
        }
        if(status!=null){
            mContentViewModel.deleteDownloadRequest(status,userStatus);
        }
        if(download.equals("authFailed")){
            userAuth.logoutUser(false);
            manageAuthed();
            Log.d(TAG, "handleFail: "+isAuthed);
            downloadButtonHandler();
        }

    }
    /**
     * The button label comes from content_type in upper case, so "read" becomes "READ";
     * downloadButtonHandler then treats that label as open rather than download. The negative
     * padding pulls the label toward its icon.
     */
    private void handleComplete(){
        progressDialog.hide();
        buttonDownload.setText(content.content_type.toUpperCase());
        if(buttonDownload.getText().equals("READ")){
            buttonDownload.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tab_book3,0,0,0);
            buttonDownload.setCompoundDrawablePadding(-48);
        }
        if(buttonDownload.getText().equals("WATCH")){
            buttonDownload.setCompoundDrawablesWithIntrinsicBounds(R.drawable.m_watch_b,0,0,0);
            buttonDownload.setCompoundDrawablePadding(-64);
        }
    }

    private void sharedPrefManage(){
        // Any preference change, whatever its key, reloads all three auth fields.
        sharedListener= new SharedPreferences.OnSharedPreferenceChangeListener() {
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                manageAuthed();
                Log.d(TAG, "onSharedPreferenceChanged: "+isAuthed);
            }
        };
        prefs=this.getSharedPreferences(
                MainActivity.prefID, Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(sharedListener);
        Log.d(TAG, "sharedPrefManage: "+isAuthed);
        // Called at once so the auth fields hold stored values before the first status list
        // arrives.
        manageAuthed();

    }

    /**
     * Derives the game folder from the last path segment of content.img without ".png": an image
     * ".../puzzle.png" loads <external files dir>/LandaRa/<id>/puzzle/index.html in WebActivity.
     */
    private void playGame(){
        String game_name= Uri.parse(content.img).getLastPathSegment().replace(".png","");
        File file=new File(getExternalFilesDir(null), "/LandaRa/"+content.id+'/'+game_name);
        Log.d(TAG, "playGame: file://"+file.getAbsolutePath()+"/index.html");
        Bundle bundle = new Bundle();
        bundle.putString("url","file://"+file.getAbsolutePath()+"/index.html" );
        bundle.putString("title","Games" );
        Intent intent=new Intent(this, WebActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    private void readBook(){
        Intent intent=new Intent(this, CurlActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id",contentID);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * stream is true from the play overlay and false from the WATCH button; the token is passed so
     * PlayVideoActivity gets the user's login_token.
     */
    private void watchVideo(boolean stream){
        Intent intent=new Intent(this, PlayVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id",contentID);
        bundle.putBoolean("stream",stream);
        bundle.putString("login_token",login_token);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Missing keys give false, user 0 and a null token.
     */
    private void manageAuthed(){
        isAuthed=prefs.getBoolean("isAuthed",false);
        userID=prefs.getInt("user_id",0);
        login_token=prefs.getString("login_token",null);

    }

    /**
     * The query runs on a background thread; its result returns to processFinish on the main
     * thread.
     */
    public void fetchContentStatus(){
        new ContentStatusAsyncTask(this, contentID,userID).execute();

    }

    /**
     * Creates whichever row is missing, with id 0 and download "pending"; when the observed list
     * later reports that value, handleContentStatus routes it to handlePending, which starts the
     * download. Existing rows are left as they are, and nothing happens until content is known.
     */
    public void downloadContent(){
        Log.d(TAG, "downloadContent: status "+status+"  userStatus "+userStatus+"   content "+content);
        if(content==null){
            return;
        }
        if(status==null){
            status=new entity.Status();
            status.status_id=0;
            status.content_id=contentID;
            status.download="pending";
            mContentViewModel.insertStatus(status);

        }
        if(userStatus==null){
            userStatus=new UserStatus();
            userStatus.user_status_id=0;
            userStatus.user_content_id=contentID;
            userStatus.user_id=userID;
            userStatus.user_download="pending";
            mContentViewModel.insertUserStatus(userStatus);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.d(TAG, "onOptionsItemSelected: ");
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    /**
     * Without login, opens the login dialog with a runnable that calls this method again after
     * login. When logged in, the button label decides: READ, WATCH and PLAY open the viewer after
     * 100 ms, while any other label, such as "DOWNLOAD", requests a download.
     */
    private void downloadButtonHandler() {
        if (!isAuthed) {
            Runnable runOnAuth = new Runnable() {
                public void run() {
                    downloadButtonHandler();
                }
            };
            userAuth.loginDialog(runOnAuth);
        } else {
            String text = buttonDownload.getText().toString();
            if (text.equals("READ") && !downloadButtonHandled) {
                downloadButtonHandled=true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        readBook();
                        downloadButtonHandled=false;
                    }
                }, 100);

            }
            else if (text.equals("WATCH") && !downloadButtonHandled ) {
                downloadButtonHandled=true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        watchVideo(false);
                        downloadButtonHandled=false;
                    }
                }, 100);

            }
            else if (text.equals("PLAY") && !downloadButtonHandled) {
                downloadButtonHandled=true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playGame();
                        downloadButtonHandled=false;
                    }
                }, 100);

            }
            else {
                downloadContent();
            }
        }

    }
    /**
     * The result takes the size and config of s; s is drawn first and c on top at the origin, so
     * any part of c beyond s's bounds is clipped.
     */
    public Bitmap combineImages(Bitmap c, Bitmap s) {
        Bitmap cs = Bitmap.createBitmap(s.getWidth(), s.getHeight(), s.getConfig());

        Canvas comboImage = new Canvas(cs);
        Matrix mTransform = new Matrix();
        comboImage.drawBitmap(s, mTransform, null);
        comboImage.drawBitmap(c, 0f, 0f, null);

        return cs;
    }



    private void setupListener(){
        buttonDownload.setOnClickListener(btnListener);
        buttonPrint.setOnClickListener(btnListener);
        // Scrolling fades in the toolbar background; see scrollListener.
        nestedScroll.setOnScrollChangeListener(scrollListener);
        videoPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play overlay always streams; without login the same watchVideo(true) runs
                // from the login dialog once login succeeds.
                if(!isAuthed){

                    Runnable runOnAuth=new Runnable() {
                        @Override
                        public void run() {
                            watchVideo(true);
                        }
                    };
                    userAuth.loginDialog(runOnAuth);
                }
                else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            watchVideo(true);
                        }
                    }, 100);

                }

            }
        });
    }

    /**
     * The thumbnail bitmap passed by the caller is shown in both image views at once, before the
     * content row has loaded.
     */
    private void getExtras(){
        Intent intent = getIntent();
        Bitmap thumbBitmap = intent.getParcelableExtra("thbBitmap");
        bookImg.setImageBitmap(thumbBitmap);
        bannerImg.setImageBitmap(thumbBitmap);
        Bundle extras = intent.getExtras();
        contentID=extras.getInt("id");
        thbWidth=extras.getInt("wid");
        thbHeight=extras.getInt("hei");
        thumb_img=extras.getString("thumb_img");
        app_img=extras.getString("app_img");

    }
    private void setupToolbar(){
        setSupportActionBar(toolbar);
        final ActionBar actionBar=getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("LandaRa");
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
        }
        // The toolbar starts fully transparent; scrolling raises its alpha.
        toolbar.getBackground().setAlpha(0);
    }
    private void runAfter(){

    }

    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        public void onScrollChange(NestedScrollView v, int x, int y, int ox, int oy) {
            // Alpha follows the scroll offset up to 255: y=100 gives alpha 100 and y=600 gives
            // 255.
            toolbar.getBackground().setAlpha(y<255?y:255);
        }
    };

    private void readContent(){
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... arg) {
                ContentRepository contentRepository=new ContentRepository(getApplication());
                Content content=contentRepository.getContent(contentID);
                processContent(content);
                return(null);
            }
        }.execute();
    }

    private void itemDims(){

        sizeLayout();

    }
    /**
     * Banner and button heights are set as dp values (400 and 38, or 700 and 60 on large and
     * xlarge screens) and converted to pixels by PxDimParams at the end. The icon sizes are
     * multiplied by density directly. The banner layout keeps a 16:9 ratio in portrait and 16:7 in
     * landscape.
     */
    private void sizeLayout(){
        ViewGroup.LayoutParams bookImgParams=bookImg.getLayoutParams();
        ViewGroup.LayoutParams bookDownParams=buttonDownload.getLayoutParams();
        ViewGroup.LayoutParams bookPrintParams=buttonPrint.getLayoutParams();

        bookImgParams.width=thbWidth;
        bookImgParams.height=thbHeight;
        Log.d(TAG, "sizeLayout: "+thbWidth+" "+thbHeight);
        Log.d(TAG, "sizeLayout: "+bookImg.getLayoutParams().height);
        ViewGroup.LayoutParams bannerImgParams=bannerImg.getLayoutParams();
        int screenSize = getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        float scaleFactor = mContext.getResources().getDisplayMetrics().density;
        bannerImgParams.height=400;
        bookDownParams.height=38;
        int orientation = getApplicationContext().getResources().getConfiguration().orientation;
        ConstraintSet constraintSet=new ConstraintSet();
        constraintSet.clone(constraintLayout);


        if(orientation==Configuration.ORIENTATION_PORTRAIT){
            constraintSet.setDimensionRatio(R.id.imageBannerLayout,"H,16:9");
        }
        else {
            constraintSet.setDimensionRatio(R.id.imageBannerLayout,"H,16:7");
        }
        constraintSet.applyTo(constraintLayout);

        ViewGroup.LayoutParams lockParams=lockImage.getLayoutParams();
        ViewGroup.LayoutParams videoPlayParams=videoPlayBtn.getLayoutParams();
        ViewGroup.LayoutParams wishListParams=wishListBtn.getLayoutParams();
        ViewGroup.LayoutParams typeRatingParams=fabTypeRatingView.getLayoutParams();
        ViewGroup.LayoutParams viewsParams=fabViewsView.getLayoutParams();
        ViewGroup.LayoutParams ageParams=fabAgeView.getLayoutParams();
        ViewGroup.LayoutParams similarParams=fabSimilarView.getLayoutParams();

        // Only large and xlarge screens have a case; other sizes keep the defaults set above.
        switch (screenSize){
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                bannerImgParams.height=700;
                bookDownParams.height=60;
                videoPlayParams.width=(int)(80*scaleFactor);
                lockParams.width=lockParams.height=(int)(35*scaleFactor);
                moreDataView.setPadding(7,0,0,0);
                contentTitleView.setPadding(7,0,0,0);
                wishListParams.height=wishListParams.width=(int)(48*scaleFactor);
                typeRatingParams.width=typeRatingParams.height=(int)(60*scaleFactor);
                viewsParams.width=viewsParams.height=(int)(60*scaleFactor);
                ageParams.width=ageParams.height=(int)(60*scaleFactor);
                similarParams.width=similarParams.height=(int)(60*scaleFactor);

        }

        // Only the converted heights are copied back; the widths pass through unused.
        PxDimParams pxBannerDims=new PxDimParams(bannerImgParams.width,bannerImgParams.height,getApplicationContext());
        PxDimParams pxDownloadDims=new PxDimParams(bookDownParams.width,bookDownParams.height,getApplicationContext());
        bannerImgParams.height=pxBannerDims.height;
        bookDownParams.height=pxDownloadDims.height;
        bookPrintParams.height=pxDownloadDims.height;
    }
    /**
     * Converts dp to pixels, rounding to nearest with +0.5: 38 dp at density 2.625 gives 99.75 +
     * 0.5 = 100.25, which becomes 100 px.
     */
    class PxDimParams extends ViewGroup.LayoutParams{
        public PxDimParams(int width, int height,Context context) {
            super(width, height);
            float density =  context.getResources().getDisplayMetrics().density;
            this.width = (int) (width * density + 0.5f);
            this.height = (int) (height * density + 0.5f);
        }
    }
    /**
     * The detail bitmap is the placeholder while Picasso loads the URL; on error it is put back if
     * present. Both paths set the padlock from content.isFree(), so content must be set first,
     * which processContent does before any load. The optional runnables run after success or
     * error.
     */
    private void loadImgInto(String imgUrl, ImageView toView, Runnable runnable,Runnable onError) {
        Log.d(TAG, "loadImgInto: downloading file "+imgUrl);
        BitmapDrawable img = new BitmapDrawable(getResources(),detailBitmap);
        Picasso.get().load(imgUrl).placeholder(img).into(toView, new com.squareup.picasso.Callback() {

            @Override
            public void onSuccess() {
                if(!content.isFree()){
                    lockImage.setVisibility(View.VISIBLE);
                }
                else {
                    lockImage.setVisibility(View.INVISIBLE);
                }
                Log.d(TAG, "onSuccess: downloading file");
                if(runnable!=null){
                    runnable.run();
                }
            }

            @Override
            public void onError(Exception e) {
                Log.d(TAG, "onError: downloading file");
                if(detailBitmap!=null){
                    toView.setImageBitmap(detailBitmap);
                }
                if(!content.isFree()){
                    lockImage.setVisibility(View.VISIBLE);
                }
                else {
                    lockImage.setVisibility(View.INVISIBLE);
                }

                if(onError!=null){
                    onError.run();
                }
            }
        });
    }


    private void loadImgInto2(String imgUrl, ImageView toView) {
    }

    /**
     * Runs once because of contentProcessed; it sets the content field, fills the text and badge
     * views, loads images and starts observing items in the same category for the similar list.
     */
    private void processContent(Content content) {

        if(contentProcessed){
            return;
        }
        contentProcessed=true;
        this.content=content;
        Log.d(TAG, "processContent: "+content.clean_title+" "+content.rating+" xxxxx "+content.content_type);
        progressDialog.setTitle(content.clean_title);
        String rating=content.rating==null?"0":content.rating;
        fabTypeRatingView.setRating(rating);
        categoryheadingText.setText(content.getCategory());
        // Watch content hides the print button and shows the play overlay; other types do the
        // reverse.
        if(content.content_type.equals("watch")){
            buttonPrint.setVisibility(View.GONE);
            videoPlayBtn.setVisibility(View.VISIBLE);
        }
        else {
            buttonPrint.setVisibility(View.VISIBLE);
            videoPlayBtn.setVisibility(View.GONE);

        }


        if(detailBitmap!=null){
            bookImg.setImageBitmap(detailBitmap);
            bannerImg.setImageBitmap(detailBitmap);
        }
        Runnable hideBannerProgress=new Runnable() {
            @Override
            public void run() {
                progressBanner.setVisibility(View.INVISIBLE);
            }
        };
        // The book image always uses thumb_img; the banner uses app_img when set and otherwise
        // thumb_img. The same runnable is passed for success and error, so the banner spinner
        // hides either way, but it stays if both URLs are null.
        if(thumb_img!=null){
            loadImgInto(thumb_img,bookImg,null,null);
            if(app_img==null){
                loadImgInto(thumb_img,bannerImg,hideBannerProgress,hideBannerProgress);
            }
        }
        if(app_img!=null){
            loadImgInto(app_img,bannerImg,hideBannerProgress,hideBannerProgress);
        }
        contentTitleView.setText( content.clean_title);
        moreDataView.setText(content.pubDate+"\n"+content.author);
        descTextView.setText(content.desc);
        // The age badge is drawn as a bitmap from the text "4+" at size 30.
        Bitmap ageBitmap = textAsBitmap("4+", 30, Color.WHITE);
        fabAgeView.setImageBitmap(ageBitmap);
        if(!content.isFree()){
            lockImage.setVisibility(View.VISIBLE);
        }
        else {
            lockImage.setVisibility(View.INVISIBLE);
        }
        //add items to the horizontal recycler view in item_details_page
        similarSectionItems = new ArrayList<>();
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        similarRecyclerView.setLayoutManager(horizontalLayoutManager);
        // cat_id is parsed as an Integer, so a value that is not a number makes this call throw.
        mContentViewModel.getCategoryContent(Integer.valueOf(content.cat_id)).observe(this, new Observer<List<Content>>() {
            @Override
            public void onChanged(@Nullable List<Content> contents) {
                Log.d(TAG, "onChanged:Similar "+contents.size()+"  "+thbWidth+"  "+thbHeight);
                // A list of zero or one items hides the section, since a single item leaves
                // nothing to show besides at most this one.
                if(contents==null||contents.size()<=1){
                    similarRecyclerView.setVisibility(View.INVISIBLE);
                    similarTitle.setVisibility(View.INVISIBLE);
                    return;
                }
                similarRecyclerView.setVisibility(View.VISIBLE);
                similarTitle.setVisibility(View.VISIBLE);
                similarSectionItems.clear();
                for (int i = 0; i < contents.size(); i++) {
                    Content similar=contents.get(i);
                    // skip the content shown on this page
                    if(content.id==similar.id){
                        continue;
                    }
                    SingleItemModel singleItem = new SingleItemModel(similar.title, "URL " + i,similar);
                    singleItem.setItemDimensions(thbWidth,thbHeight);
                    similarSectionItems.add(singleItem);
                }
                // A new adapter is built on every update, so the list always matches the latest
                // category query.
                similarRecyclerAdapter = new SectionListDataAdapter(similarSectionItems,mContext,"books");
                similarRecyclerView.setAdapter(similarRecyclerAdapter);
                similarRecyclerView.setHasFixedSize(true);
                similarRecyclerView.invalidate();
                // Resets the scroll, which also leaves the toolbar transparent until the next
                // scroll event.
                nestedScroll.scrollTo(0, 0);
            }
        });

    }

    /**
     * Adds 5 px of padding on each side: width is the measured text plus 10, height is ascent plus
     * descent plus 10, and the text is drawn at x 5 with its baseline 5 px below the ascent.
     */
    public static Bitmap textAsBitmap(String text, float textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 5.0f+5.0f); // round
        int height = (int) (baseline + paint.descent()+5.0f+5.0f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 5, baseline+5.0f, paint);
        return image;
    }

    /**
     * Receives the ContentStatusAsyncTask result and sends it through the same handler the
     * observer uses.
     */
    @Override
    public void processFinish(List<ContentStatus> contentStatuses) {
        handleContentStatus(contentStatuses);
    }

    /**
     * Queries only by contentID; userID is stored but unused, since handleContentStatus picks the
     * user's row itself.
     */
    private static class ContentStatusAsyncTask extends AsyncTask<Void, List<ContentStatus>, List<ContentStatus>> {
        public AsyncResponse delegate = null;
        private int contentID;
        private int userID;
        public ContentStatusAsyncTask(AsyncResponse delegate, int contentID, int userID){
            this.delegate = delegate;
            this.contentID=contentID;
            this.userID=userID;
        }
        @Override
        protected List<ContentStatus> doInBackground(Void... voids) {
            return mContentViewModel.getContentStatus(contentID);
        }
        @Override
        protected void onPostExecute(List<ContentStatus> contentStatuses) {
            // onPostExecute runs on the main thread, so the delegate can update views.
            delegate.processFinish(contentStatuses);
        }
    }



}
