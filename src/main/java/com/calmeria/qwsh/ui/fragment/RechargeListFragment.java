/*
 * Shows the user's recharge records as a paged vertical list with pull-down refresh and pull-up
 * load-more. init builds the views, registers the refresh listener and then starts an automatic
 * refresh. Every refresh or load-more goes through loadData, which sends the current pageNo and
 * pageSize and handles the reply in a callback. pageNo is the state the listener and the callback
 * share: a refresh sets it to 1, a load-more raises it, and a failed request lowers it again. The
 * size of each reply decides whether more pages may be loaded; page 1 replaces the list and later
 * pages are appended.
 */
package com.calmeria.qwsh.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.RechargeRecordInfo;
import com.calmeria.qwsh.network.request.RechargeRecordRequest;
import com.calmeria.qwsh.ui.adapter.RechargeListAdapter;
import com.calmeria.qwsh.ui.adapter.divider.DividerItemDecoration;
import com.calmeria.qwsh.ui.base.BaseFragment;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshView;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshViewFooter;
import com.calmeria.qwsh.util.NetWorkUtil;

import java.util.List;

/**
 * 充值记录Fragment
 */

@SuppressLint("ValidFragment")
public class RechargeListFragment extends BaseFragment {

    private TextView tvEmpty;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private RechargeListAdapter adapter;
    private View emptyView;
    /**
     * One-based page to request next; page 1 replaces the list instead of extending it.
     */
    private int pageNo = 1;
    /**
     * Rows per request, and also the cut-off for the last page: a shorter reply ends load-more.
     */
    private int pageSize = 20;
    private int type;

    public RechargeListFragment(){}
    public RechargeListFragment(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pointlist;
    }

    @Override
    protected void init(View rootView) {
        // initView must run first because initListener uses the adapter and refresh view it
        // creates; the auto refresh is started last, once the listener that loads page 1 is
        // registered.
        initView();
        initListener();
        xRefreshView.setAutoRefresh(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        adapter = new RechargeListAdapter(activity, type);
        xRefreshView = getView(R.id.xrefreshview);
        recyclerView = getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Inflated with no parent and handed to the refresh view; tvEmpty is kept so onNext can
        // set its text when a reply has no rows.
        emptyView = View.inflate(activity, R.layout.layout_list_empty, null);
        tvEmpty = emptyView.findViewById(R.id.tvEmpty);
        xRefreshView.setEmptyView(emptyView);
    }

    private void initListener() {
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(activity));

        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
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
                // Clearing the completed flag along with resetting the page lets a refresh reload
                // from the start even after an earlier short reply marked the list as finished.
                pageNo = 1;
                xRefreshView.setLoadComplete(false);
                loadData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request; on error it is rolled back, so the
                // next load-more asks for the same page again.
                pageNo++;
                loadData();
            }
        });
    }

    private void loadData(){
        RechargeRecordRequest req = new RechargeRecordRequest();
        // The request holds its paging fields as strings, so both ints are converted by
        // concatenation; for example, pageNo 3 is sent as "3".
        req.pageNo = "" + pageNo;
        req.pageSize = "" + pageSize;

        HttpResultCallback<List<RechargeRecordInfo>> callback = new HttpResultCallback<List<RechargeRecordInfo>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // Both indicators are stopped because one callback serves a refresh and a
                // load-more alike and does not know which started it.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                xRefreshView.stopRefresh(false);
                xRefreshView.stopLoadMore();
                // For example, a failed load of page 3 puts pageNo back to 2. A failed refresh
                // stays at 1, because the guard keeps the page from dropping below one.
                if (pageNo > 1) {
                    pageNo--;
                }
                Toast.makeText(activity, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(List<RechargeRecordInfo> rechargeRecordInfos) {
                // With pageSize 20, a reply of 0 rows finishes the list and sets the empty text, 1
                // to 19 rows marks this as the last page, and 20 rows keeps load-more open.
                if(rechargeRecordInfos.size() == 0) {
                    xRefreshView.stopRefresh();
                    xRefreshView.setLoadComplete(true);
                    tvEmpty.setText("暂无数据");
                }else if (rechargeRecordInfos.size() < pageSize) {
                    xRefreshView.setLoadComplete(true);
                }else if(rechargeRecordInfos.size() >= pageSize){
                    xRefreshView.setPullLoadEnable(true);
                    xRefreshView.stopLoadMore();
                    xRefreshView.setLoadComplete(false);
                }
                // A refresh replaces the adapter's rows so old records are dropped; later pages
                // are added to the list the adapter already holds.
                if (pageNo == 1) {
                    adapter.setData(rechargeRecordInfos);
                } else {
                    adapter.getData().addAll(rechargeRecordInfos);
                }
            }
        };

        MySubcriber subscriber = new MySubcriber<>(callback);
        ApiInterface.getRechargeRecord(req, subscriber);
    }
}
