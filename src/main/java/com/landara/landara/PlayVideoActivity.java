/*
 * Full-screen video player for one content item, identified by the id extra. If a downloaded file
 * exists for that id, it is played. Otherwise, when the stream extra is true, the video's stream
 * URL is requested from the content API on an IO thread and played on the main thread once it
 * arrives. The request's Disposable is kept in streamRequest so that onDestroy can cancel it. With
 * neither a file nor the stream flag, nothing is played.
 */
package com.landara.landara;

import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import data.ContentRepository;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class PlayVideoActivity extends AppCompatActivity {

    private static final String TAG = "PlayVideoActivity";

    private VideoView video;
    private MediaController mediaController;
    private Integer contentID;
    private boolean stream;
    private String streamUrl, login_token;
    private ContentRepository contentRepository;
    private Disposable streamRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentRepository = new ContentRepository(this.getApplication());

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout container = findViewById(R.id.mycontrols);

        setContentView(R.layout.activity_play_video);
        // The launching intent must carry extras; a missing id reads as 0 and a missing token as
        // an empty string.
        Bundle bundle = getIntent().getExtras();
        contentID = bundle.getInt("id");
        stream = bundle.getBoolean("stream", false);
        streamUrl = bundle.getString("streamUrl");
        login_token = bundle.getString("login_token", "");

        // Downloaded videos live at <external files dir>/LandaRa/<id>/<id>.mp4, e.g. id 1000042
        // gives LandaRa/1000042/1000042.mp4.
        File videoFile = new File(this.getExternalFilesDir (null), "/LandaRa/"+contentID+"/"+contentID+".mp4");
        Log.d(TAG, "onCreate: " + videoFile.getAbsolutePath());

        video = findViewById(R.id.videoView);

        // The controller is anchored to the video so its playback bar overlays it.
        mediaController = new MediaController(this);
        mediaController.setMediaPlayer(video);
        mediaController.setAnchorView(video);

        video.setMediaController(mediaController);
        video.requestFocus();

        // a downloaded copy takes precedence over streaming
        if(videoFile.exists()) {
            video.setVideoPath(videoFile.getAbsolutePath());
            video.start();
            return;
        }

        if (stream) {
            JsonApiInterface apiService = ContentRepository.getRetrofitApiClient().create(JsonApiInterface.class);
            // Server video ids are the content id less 1000000, e.g. content 1000042 asks for
            // video 42; the null argument only selects this JSONRequest constructor.
            Single<JSONBook> response = apiService.getVideo(new JSONRequest("watch_video", login_token, null, contentID-1000000));
            // The request runs on an IO thread and its result is delivered on the main thread,
            // where the VideoView may be touched.
            response.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new SingleObserver<JSONBook>() {

                                @Override
                                public void onSubscribe(Disposable d) {
                                    streamRequest = d;
                                    Log.d(TAG, "onSubscribe: ggggggggggggg");
                                }

                                @Override
                                public void onSuccess(JSONBook response) {
                                    Log.d(TAG, "onSuccess:  ggggggg         " + response.stream_url + "   " + response.download_url);

                                    // A reply with no stream URL leaves the screen without video.
                                    if (response == null) return;
                                    if (response.stream_url == null) return;
                                    Uri vidUri = Uri.parse(response.stream_url);
                                    video.setVideoURI(vidUri);
                                    video.start();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Failures are only logged; no retry or message follows.
                                    Log.e(TAG, "onError: ggggggggggggg");
                                }
                            }
                    );
        }

    }

    /** A stream request still pending is dropped with the screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (streamRequest != null) {
            streamRequest.dispose();
        }
    }
}
