package com.calmeria.qwsh.ui.widget;

import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class AttachUtil {

    /**
     * ListView滚动到顶部
     */
    public static boolean isAdapterViewAttach(AbsListView listView) {
        // A missing or empty list counts as at the top, so callers treat it as free to pull.
        if (listView == null) {
            return true;
        }
        if (listView.getChildCount() <= 0) {
            return true;
        }
        // At the top only when the first row is the first visible one and its top is 0 or more.
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0;
    }

    /**
     * ScrollView滚动到顶部
     */
    public static boolean isScrollViewAttach(ScrollView scrollView) {
        if (scrollView == null) {
            return true;
        }
        return scrollView.getScrollY() <= 0;
    }
    
    /**
     * WebView滚动到顶部
     */
    @SuppressWarnings("deprecation")
    public static boolean isWebViewAttach(WebView webView) {
        if (webView == null) {
            return true;
        }
        return webView.getScrollY() <= 0;
    }
}
