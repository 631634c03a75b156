/*
 * Shows customer-service contact details: a WeChat ID with a copy button, two lists filled from
 * the kefu_live800 and kefu_qq fields, and a tip line. Each resume asks the pull-to-refresh view
 * to refresh automatically, and its onRefresh listener calls getKefuInfo. The response handler
 * fills the WeChat row, both adapters and the tip. The completion and error callbacks stop the
 * refresh animation. The wechat field links the response handler to the copy button: the button
 * copies whatever the last successful response stored.
 */
package com.calmeria.qwsh.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.KefuInfo;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.ui.adapter.Live800ListAdapter;
import com.calmeria.qwsh.ui.adapter.QQKefuListAdapter;
import com.calmeria.qwsh.ui.adapter.divider.DividerItemDecoration;
import com.calmeria.qwsh.ui.base.BaseFragment;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshView;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;
import com.calmeria.qwsh.util.Utility;

public class KefuFragment extends BaseFragment implements View.OnClickListener{
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private Live800ListAdapter adapter;

    private RecyclerView recyclerViewQQ;
    private QQKefuListAdapter adapterQQ;
    /**
     * Starts as "" and is replaced on every non-null response, so pressing copy before any load
     * passes the initial value to Utility.copy.
     */
    private String wechat = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kefu;
    }

    @Override
    protected void init(View rootView) {
        //复制
        getView(R.id.btnCopyWechat).setOnClickListener(this);

        // Each list gets its own adapter, vertical LinearLayoutManager and divider, so the two
        // lists scroll and update independently.
        adapter = new Live800ListAdapter(activity);
        //下拉刷新view
        xRefreshView = getView(R.id.xrefreshview);
        recyclerView = getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapterQQ = new QQKefuListAdapter(activity);
        recyclerViewQQ = getView(R.id.recyclerViewQQ);
        LinearLayoutManager layoutManagerQQ = new LinearLayoutManager(activity);
        layoutManagerQQ.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewQQ.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        recyclerViewQQ.setLayoutManager(layoutManagerQQ);
        recyclerViewQQ.setAdapter(adapterQQ);

        // Must run after xRefreshView is looked up above, because initListener configures it and
        // registers listeners on it.
        initListener();
    }

    private void initListener(){
        // Load-more options are set here, but onLoadMore issues no request: the single kefu
        // request has no paging, so only a refresh fetches data.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        /** 设置不能自动加载更多 */
        xRefreshView.setAutoLoadMore(false);
        /** 不使用滑动时上拉加载更多，只使用在RecycleView滑动到底部自动加载更多*/
        xRefreshView.enableReleaseToLoadMore(false);
        /** 启用RecycleView滑动到底部自动加载更多*/
        xRefreshView.enableRecyclerViewPullUp(true);
        /**启用RecycleView加载完成后下一次还能在上拉时再重新显示加载更多界面*/
        xRefreshView.enablePullUpWhenLoadCompleted(true);

        xRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                //刷新
                xRefreshView.setLoadComplete(false);
                // Resets the load-complete state before each fetch, so the view is not left in a
                // completed state from an earlier round.
                getKefuInfo();
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the contact info is fetched again each time the fragment comes
        // back to the foreground, through onRefresh and getKefuInfo.
        xRefreshView.setAutoRefresh(true);
    }

    /**
     * 获取客服信息
     */
    private void getKefuInfo(){
        // A plain BaseRequest with no extra fields; the callback below is wrapped in a MySubcriber
        // and handed to ApiInterface.getKefuInfo.
        BaseRequest req = new BaseRequest();
        HttpResultCallback<KefuInfo> callback = new HttpResultCallback<KefuInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // The success path ends the refresh normally; onError instead calls
                // stopRefresh(false) and shows a network error tip as a toast.
                xRefreshView.stopRefresh();
            }

            @Override
            public void onError(Throwable e) {
                xRefreshView.stopRefresh(false);
                Toast.makeText(activity, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(KefuInfo kefuInfo) {
                // A null response leaves every view as it was from the previous load.
                if(kefuInfo != null){
                    wechat = kefuInfo.kefu_weixin;
                    // The label is set even when the ID is empty. TextUtils.isEmpty treats null
                    // and "" alike, and in that case it hides the whole WeChat row.
                    setText(R.id.tvWeChat, "客服微信：" + wechat);
                    if(TextUtils.isEmpty(wechat)){
                        getView(R.id.llWechat).setVisibility(View.GONE);
                    }else {
                        getView(R.id.llWechat).setVisibility(View.VISIBLE);
                    }
                    adapter.setData(kefuInfo.kefu_live800);
                    adapterQQ.setData(kefuInfo.kefu_qq);
                    // Only the first kefu_content entry is shown; a null or empty list keeps the
                    // previous tip text.
                    if(kefuInfo.kefu_content != null && kefuInfo.kefu_content.size() > 0){
                        setText(R.id.tvKefuTip, kefuInfo.kefu_content.get(0));
                    }
                }
            }
        };
        MySubcriber<KefuInfo> s = new MySubcriber<>(activity, callback, false, "");
        ApiInterface.getKefuInfo(req, s);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnCopyWechat:
                // Copies the current wechat value and always shows the "copied" toast, whatever
                // that value is.
                Utility.copy(activity, wechat);
                T.showShort("已复制");
                break;
        }
    }
}
