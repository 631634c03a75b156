/*
 * Lists the user's saved delivery addresses in a pull-to-refresh RecyclerView and opens
 * AddAddressActivity to add or edit one. getOrderIndex fetches an OrderIndexInfo and hands its
 * addresses field to MyAddressListAdapter. That fetch runs on every onResume and on each pull-down
 * refresh, so the list is redrawn after returning from the add or edit screen. Load-more is
 * switched off. init must run before initListener, because the listeners are attached to the
 * xRefreshView and adapter that init creates.
 */
package com.calmeria.qwsh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.OrderIndexInfo;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.ui.adapter.MyAddressListAdapter;
import com.calmeria.qwsh.ui.adapter.divider.DividerItemDecoration;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshView;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshViewFooter;
import com.calmeria.qwsh.util.Constant;
import com.calmeria.qwsh.util.NetWorkUtil;

public class MyAddressActivity extends BaseTopActivity implements View.OnClickListener {
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;

    /**
     * Created in init and used for the list, the load-more footer setup and the edit-click
     * handler. getOrderIndex replaces its data.
     */
    private MyAddressListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        init();
        initListener();
    }

    /**
     * Builds the adapter and finds the views. A vertical LinearLayoutManager with a matching
     * divider shows one address per row.
     */
    private void init() {
        adapter = new MyAddressListAdapter(MyAddressActivity.this);
        xRefreshView = getView(R.id.xrefreshview);
        recyclerView = getView(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also covers the first display, since onResume
        // follows onCreate. It also picks up changes made in AddAddressActivity.
        getOrderIndex();
    }

    private void initListener() {
        getView(R.id.btnOK).setOnClickListener(this);
        getView(R.id.ivBack).setOnClickListener(this);
        getView(R.id.tvAddAddress).setOnClickListener(this);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // Pull-up loading is off and onLoadMore is left empty. getOrderIndex sends a plain
        // BaseRequest with no paging values, so only pull-down refresh applies.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(MyAddressActivity.this));
        xRefreshView.enableReleaseToLoadMore(false);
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
                getOrderIndex();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });

        // Editing opens the same AddAddressActivity as adding. The tapped Addresses item goes in
        // the extras under KEY_EDIT_ADDRESS, and putSerializable requires that type to be
        // Serializable.
        adapter.setOnEditClick(new MyAddressListAdapter.OnItemClick() {
            @Override
            public void onItemClick(OrderIndexInfo.Addresses itemInfo) {
                Intent intent = new Intent(MyAddressActivity.this, AddAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constant.KEY_EDIT_ADDRESS, itemInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // btnOK has no statements or break of its own, so it falls through and opens the
        // add-address screen just as tvAddAddress does.
        switch (v.getId()) {
//选好完成
            case R.id.btnOK:
                //新增收货地址
            case R.id.tvAddAddress:
                startActivity(new Intent(MyAddressActivity.this, AddAddressActivity.class));
                break;
            case R.id.ivBack:
                hideKey();
                finish();
                break;
        }
    }

    private void getOrderIndex() {

        BaseRequest req = new BaseRequest();
        HttpResultCallback<OrderIndexInfo> callback = new HttpResultCallback<OrderIndexInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // Completion and error both stop the refresh header, so a pull-down does not stay
                // in its loading state whichever way the request ends.
                xRefreshView.stopRefresh();
            }

            @Override
            public void onError(Throwable e) {
                xRefreshView.stopRefresh();
                Toast.makeText(MyAddressActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(OrderIndexInfo orderIndexInfo) {
                // An empty list empties the adapter too, so removed addresses leave the screen.
                adapter.setData(orderIndexInfo.addresses);
            }
        };
        MySubcriber<OrderIndexInfo> subscriber = new MySubcriber<>(MyAddressActivity.this, callback, false, "");
        ApiInterface.getOrderIndex(req, subscriber);
    }
}
