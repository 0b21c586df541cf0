/*
 * Shows a remote classroom page inside an in-app WebView with JavaScript enabled, reusing the
 * privacy_policy layout for its WebView.
 */
package com.example.admin.tat.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.admin.tat.R;

public class LiveClasses extends Fragment {
    View myview;
    WebView webView;
    Context mcContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myview = inflater.inflate(R.layout.privacy_policy, container, false);
        mcContext = getActivity();
        webView = myview.findViewById(R.id.webView);


        //WebView navigation controls
        webView.setWebViewClient(new WebViewClient() {

            // Loads each followed link in this same WebView, so navigation stays inside the app
            // instead of opening an external browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("https://www.classroom.example");
        return myview;

    }
}
