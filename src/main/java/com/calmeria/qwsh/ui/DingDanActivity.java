/*
 * Shows a paged list of orders filtered by a status code taken from the launching intent, with a
 * title chosen by that code. The code is kept in type, handed to the adapter and sent as
 * req.status on every request. getOrderList is called only from the refresh and load-more
 * listeners, so nothing loads until the refresh listener runs; onCreate asks the view for an
 * automatic refresh. Replies replace the list for page 1 and append for later pages, and load-more
 * is switched on only after a full page arrives.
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
import com.calmeria.qwsh.network.bean.OrderInfoQiang;
import com.calmeria.qwsh.network.request.OrderListRequest;
import com.calmeria.qwsh.ui.adapter.OrderListAdapter;
import com.calmeria.qwsh.ui.adapter.divider.DividerItemDecoration;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshView;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshViewFooter;
import com.calmeria.qwsh.util.NetWorkUtil;

import java.util.List;

/**
 * 订单列表
 */

public class DingDanActivity extends BaseTopActivity implements View.OnClickListener {

    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private int pageNo = 1;
    private int pageSize = 20;
    private int type;//订单状态 待处理：0       已完成：3       冻结：4
    private View emptyView;
    private TextView tvEmpty;
    private OrderListAdapter orderListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan);
        // A missing extra defaults to 0, the pending-orders status.
        type = getIntent().getIntExtra("type", 0);
        init();
        initListener();
        xRefreshView.setAutoRefresh(true);

    }


    private void init() {
        // Only 0, 3 and 4 get a title; any other status skips initTopBar.
        if (type == 0) {
            initTopBar("待处理订单");
        } else if (type == 3) {
            initTopBar("已完成订单");
        }else if (type == 4) {
            initTopBar("冻结订单");
        }

        // The adapter receives the status code as well as the request.
        orderListAdapter = new OrderListAdapter(this, type);
        xRefreshView = getView(R.id.xrefreshview1);


        recyclerView = getView(R.id.recyclerView1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderListAdapter);


        // Inflated without a parent and handed to xRefreshView; its text is changed only when an
        // empty reply writes into tvEmpty.
        emptyView = View.inflate(this, R.layout.layout_list_empty, null);
        tvEmpty = emptyView.findViewById(R.id.tvEmpty);
        xRefreshView.setEmptyView(emptyView);

    }

    private void initListener() {

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // Pull-up loading starts disabled and is enabled in onNext only once a reply holds a full
        // page, so a short first page never offers load-more.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        orderListAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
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
                // A refresh restarts from page 1 and clears the completed state so that load-more
                // can be offered again.
                pageNo = 1;
                xRefreshView.setLoadComplete(false);
                getOrderList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request and rolled back on error.
                pageNo += 1;
                getOrderList();
            }
        });

        orderListAdapter.setOnJieDongClick(new OrderListAdapter.OnJieDongListener() {
            @Override
            public void onJieDong(int position) {

            }
        });

    }


    private void getOrderList() {
        OrderListRequest req = new OrderListRequest();
        req.pageNo = pageNo;
        req.pageSize = pageSize;
        req.status = type;

        HttpResultCallback<List<OrderInfoQiang>> callback = new HttpResultCallback<List<OrderInfoQiang>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // Only the refresh indicator is stopped on completion; the footer is stopped in
                // onError or when a full page arrives.
                xRefreshView.stopRefresh();
            }

            @Override
            public void onError(Throwable e) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Undoes the advance made by onLoadMore; page 1 is kept, so pageNo never drops
                // below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                Toast.makeText(DingDanActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(List<OrderInfoQiang> orderInfoQiangs) {
                // An empty reply stops the refresh, marks paging complete and shows the empty-list
                // text.
                if (orderInfoQiangs.size() == 0) {
                    xRefreshView.stopRefresh();
                    xRefreshView.setLoadComplete(true);
                    tvEmpty.setText("暂无数据");
                } else {
                    // With pageSize 20, a reply of 12 orders ends paging and disables pull-up; 20
                    // orders enable pull-up and keep loading open for the next page.
                    if (orderInfoQiangs.size() < pageSize) {
                        xRefreshView.setLoadComplete(true);
                        xRefreshView.setPullLoadEnable(false);
                    } else if (orderInfoQiangs.size() >= pageSize) {
                        xRefreshView.setPullLoadEnable(true);
                        xRefreshView.setPullLoadEnable(true);
                        xRefreshView.stopLoadMore();
                        xRefreshView.setLoadComplete(false);
                    }
                }

                // Page 1 replaces the adapter's data; later pages are added to the adapter's
                // existing list.
                if (pageNo == 1) {
                    orderListAdapter.setData(orderInfoQiangs);
                } else {
                    orderListAdapter.getData().addAll(orderInfoQiangs);
                }
            }
        };
        // The request goes out through ApiInterface, and its result comes back to the callback
        // above through this subscriber.
        MySubcriber<List<OrderInfoQiang>> s = new MySubcriber<>(this, callback, false, "");
        ApiInterface.getOrderList(req, s);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

}
