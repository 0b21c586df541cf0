/*
 * Shows a YouTube video by loading its embed page into a WebView built in code, with the window
 * marked secure against screenshots.
 */
package com.example.admin.tat.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays the YouTube video whose id comes in the "ids" extra, in YouTube's embedded player.
 */
public class YoutubeVideoPlay extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        WebView webView = new WebView(this);
        // The embedded player runs on JavaScript; autoplay=1 in the URL below asks it to start
        // playing once it has loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        setContentView(webView);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("ids") + "?autoplay=1");
    }
}
