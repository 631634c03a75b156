/*
 * Pages through the user's recharge records in a pull-to-refresh list, pageSize rows at a time. A
 * pull-down refresh resets pageNo to 1 and replaces the adapter data, while a pull-up load raises
 * pageNo and appends the returned rows. loadData reads pageNo when it builds the request and again
 * when the response arrives, so the listeners must set it before calling. The size of each
 * response decides whether more pages are offered, and an empty response sets the empty-view text.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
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
import com.calmeria.qwsh.ui.adapter.RechargeRecordListAdapter;
import com.calmeria.qwsh.ui.adapter.divider.DividerItemDecoration;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshView;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshViewFooter;
import com.calmeria.qwsh.util.NetWorkUtil;

import java.util.List;

/**
 * 充值记录
 */

public class RechargeRecordActivity extends BaseTopActivity {
    private TextView tvEmpty;
    private View emptyView;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;

    private RechargeRecordListAdapter adapter;
    /**
     * Page index counted from 1, shared by the listeners and the response callback. Error handling
     * keeps it at 1 or above.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        init();
        initListener();
        // onCreate never calls loadData itself. The first page is requested through the refresh
        // path instead.
        xRefreshView.setAutoRefresh(true);
    }

    private void init() {
        initTopBar("充值记录");
        adapter = new RechargeRecordListAdapter(RechargeRecordActivity.this);
        xRefreshView = getView(R.id.xrefreshview);
        recyclerView = getView(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        emptyView = View.inflate(this, R.layout.layout_list_empty, null);
        tvEmpty = emptyView.findViewById(R.id.tvEmpty);
        // The empty view is handed to xRefreshView. tvEmpty is kept so onNext can set its text
        // when a response comes back empty.
        xRefreshView.setEmptyView(emptyView);
    }

    private void initListener() {
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(RechargeRecordActivity.this));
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
                pageNo = 1;
                // Clearing the completed flag reopens pull-up loading after an earlier short page
                // had marked the end of the list.
                xRefreshView.setLoadComplete(false);
                loadData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page number is raised before the request; a failed load lowers it again.
                pageNo++;
                loadData();
            }
        });
    }

    public void loadData() {
        RechargeRecordRequest req = new RechargeRecordRequest();
        // Paging values are sent as strings, so page 2 goes out as "2".
        req.pageNo = "" + pageNo;
        req.pageSize = "" + pageSize;

        HttpResultCallback<List<RechargeRecordInfo>> callback = new HttpResultCallback<List<RechargeRecordInfo>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // Success stops both indicators, because the same callback serves refresh and
                // load-more.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                xRefreshView.stopRefresh(false);
                xRefreshView.stopLoadMore();
                // The guard keeps pageNo from dropping below 1 when a first-page refresh fails.
                if (pageNo > 1) {
                    pageNo--;
                }
                Toast.makeText(RechargeRecordActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(List<RechargeRecordInfo> rechargeRecordInfos) {
                // With pageSize 10, a response of 0 rows marks the list complete and sets the
                // empty text. A response of 1 to 9 rows marks it complete as the last page. A
                // response of 10 or more leaves pull-up loading open.
                if (rechargeRecordInfos.size() == 0) {
                    xRefreshView.stopRefresh();
                    xRefreshView.setLoadComplete(true);
                    tvEmpty.setText("暂无数据");
                } else if (rechargeRecordInfos.size() < pageSize) {
                    xRefreshView.setLoadComplete(true);
                } else if (rechargeRecordInfos.size() >= pageSize) {
                    xRefreshView.setPullLoadEnable(true);
                    xRefreshView.stopLoadMore();
                    xRefreshView.setLoadComplete(false);
                }
                // Page 1 replaces the data, and later pages are appended to the list that getData
                // returns. A first page of 10 rows and a second of 4 therefore leave 14 rows.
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
