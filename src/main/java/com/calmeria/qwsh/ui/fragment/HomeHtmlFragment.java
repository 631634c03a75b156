/*
 * Fetches the banner list for one place and renders the first banner's HTML in a WebView. init
 * finds the WebView, enables JavaScript and starts the request. The callback then fills the page
 * on success, or shows a network error toast on failure. The place given to the constructor is the
 * only input and is copied into the request.
 */
package com.calmeria.qwsh.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.BannerInfo;
import com.calmeria.qwsh.network.request.BannerListRequest;
import com.calmeria.qwsh.ui.base.BaseFragment;
import com.calmeria.qwsh.util.NetWorkUtil;

import java.util.List;

/**
 * Shows the HTML content of the first banner of one place ("11".."14").
 */
@SuppressLint("ValidFragment")
public class HomeHtmlFragment extends BaseFragment {
    /**
     * Banner place sent with the request; it is kept only in this field, not in the fragment
     * arguments.
     */
    private String place;
    private WebView webView;

    public HomeHtmlFragment(String place) {
        this.place = place;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_load;
    }

    @Override
    protected void init(View rootView) {
        webView = getView(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        loadContent();
    }

    private void loadContent() {
        BannerListRequest req = new BannerListRequest();
        req.place = place;
        HttpResultCallback<List<BannerInfo>> callback = new HttpResultCallback<List<BannerInfo>>() {
            @Override
            public void onStart() {}

            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                Toast.makeText(activity, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(List<BannerInfo> data) {
                // An empty list shows a fixed placeholder message instead. Only the first banner's
                // content is used and any others are ignored.
                String html = data.isEmpty() ? "暂无内容" : data.get(0).content;
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }
        };
        MySubcriber<List<BannerInfo>> s = new MySubcriber<>(activity, callback, false, "");
        ApiInterface.getBannerList(req, s);
    }
}
