package com.example.admin.tat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView the question and answer layouts hold for MathJax-rendered text. The pages show their
 * math through the KaTeX MathView and keep this one hidden.
 */
public class MathJaxWebView extends WebView {

    public MathJaxWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
