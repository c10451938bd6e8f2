/*
 * Shows one web page, given by the url extra, in a WebView under a toolbar titled by the title
 * extra. The page stays hidden while it loads and is revealed in onPageFinished only if no error
 * was reported. On an error, an alert offers to reload the same url or close the screen. loadUrl
 * resets the error flag and hides the view, so every attempt starts hidden.
 */
package com.landara.landara;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebActivity extends AppCompatActivity {

    protected WebView browser;
    protected String url, title;
    protected final String TAG = "GOOD";
    /**
     * Set by onReceivedError and cleared by each loadUrl; it keeps the view hidden if
     * onPageFinished follows a failed load.
     */
    protected boolean webError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        // Both extras default to null; with no url, no page is requested.
        url = bundle.getString("url", null);
        title = bundle.getString("title", null);
        Log.d("browser", "onCreate121212: " + url);

        if (title != null) {
            getSupportActionBar().setTitle(title);
        }

        browser = findViewById(R.id.browser);

        browser.setWebChromeClient(new WebChromeClient());
        browser.setWebViewClient(new WebViewClient());
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setDomStorageEnabled(true);
        browser.getSettings().setDatabaseEnabled(true);
        browser.getSettings().setAllowFileAccess(true);
        browser.getSettings().setAllowContentAccess(true);
        // Pages from file URLs may not read other files or other origins; these setters exist only
        // from API 16.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            browser.getSettings().setAllowFileAccessFromFileURLs(false);
            browser.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }


        // This client replaces the plain WebViewClient set above.
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished121212: ");
                if (!webError) browser.setVisibility(View.VISIBLE);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d(TAG, "onReceivedError121212: ");
                webError = true;
                // Errors from stopLoading are ignored so the dialog is still shown.
                try {
                    view.stopLoading();
                } catch (Exception se) {}

                // Going back leaves the last page that loaded, if any, behind the dialog.
                if (view.canGoBack()) {
                    view.goBack();
                }

                final AlertDialog alertDialog = new AlertDialog.Builder(
                        WebActivity.this).create();

                // Setting Dialog Title
                alertDialog.setTitle("Error");

                // Setting Dialog Message
                alertDialog.setMessage(Html.fromHtml("<font color='#333333'>Cannot connect to the MixaKid Server. Check your internet connection and try again.</font>"));

                // Setting Try Again Button
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Try Again", new DialogInterface.OnClickListener() {
                    // Try Again reloads the activity's original url, not the failing one, through
                    // loadUrl so the error flag resets.
                    public void onClick(DialogInterface dialog, int which) {
                        if (url != null) loadUrl(url);
                    }
                });

                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the whole screen.
                        finish();
                    }
                });

                alertDialog.show();

                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        if (url != null) loadUrl(url);

    }

    private void loadUrl(String thisUrl) {
        webError = false;
        browser.setVisibility(View.GONE);
        browser.loadUrl(thisUrl);
        
    }
}
