/*
 * Full-screen WebView page whose source is fixed by the factory arguments: inline HTML when the
 * content is non-empty, otherwise the url. goBack lets the host send the back key through the page
 * history before it finishes the activity.
 */
package com.calmeria.qwsh.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calmeria.qwsh.R;

/**
 * Shows the HTML content when there is some, otherwise the url.
 */
public class WebLoadFragment extends Fragment {
    private WebView webView;

    /**
     * The values go into the arguments Bundle, so a fragment the system recreates still has them.
     * onCreateView reads the arguments without a null check, so the fragment is expected to be
     * built here.
     */
    public static WebLoadFragment getInstance(String url, String content) {
        WebLoadFragment fragment = new WebLoadFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_load, container, false);
        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of opening a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        String content = getArguments().getString("content");
        if (TextUtils.isEmpty(content)) {
            webView.loadUrl(getArguments().getString("url"));
        } else {
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
        return view;
    }

    /**
     * Back goes back in the page history first, then closes the host.
     */
    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }
}
