/*
 * Displays an HTML string passed in the intent under CONTENT, with the screen title taken from
 * TITLE. The HTML is rendered in a single-column WebView with scroll bars hidden.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.base.BaseTopActivity;

public class WanfaActivity extends BaseTopActivity {
    private WebView webView;
    /**
     * Intent extra keys that callers use to pass the HTML content and the title.
     */
    public static String CONTENT = "content";
    public static String TITLE = "title";

    private String wanfa_content;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wanfa);
        wanfa_content = getIntent().getStringExtra(CONTENT);
        title = getIntent().getStringExtra(TITLE);
        initTopBar(title);
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes pages opened from links load inside this view.
        webView.setWebViewClient(new WebViewClient());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The string is loaded directly as UTF-8 HTML with no base URL, so relative links in it
        // have nothing to resolve against.
        webView.loadDataWithBaseURL(null, wanfa_content, "text/html", "UTF-8", null);

    }

}
