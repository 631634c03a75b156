/*
 * Lists XiaxianInfo records for one level, given by type, as a paged list with pull-down refresh
 * and pull-up load-more. The constructor writes type to the arguments, and init reads it back
 * before the adapter and the request use it. A refresh resets pageNo to 1 and a load-more raises
 * it. getXiaXianList sends pageNo, pageSize and the level, and its callback uses the reply size to
 * decide whether more pages remain, replacing rows for page 1 and appending them otherwise. A
 * failed request lowers pageNo again and shows a toast.
 */
package com.calmeria.qwsh.ui.fragment;

import android.annotation.SuppressLint;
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
import com.calmeria.qwsh.network.bean.XiaxianInfo;
import com.calmeria.qwsh.network.request.XiaXianListRequest;
import com.calmeria.qwsh.ui.adapter.XiaXianListAdapter;
import com.calmeria.qwsh.ui.adapter.divider.DividerItemDecoration;
import com.calmeria.qwsh.ui.base.BaseFragment;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshView;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshViewFooter;
import com.calmeria.qwsh.util.NetWorkUtil;

import java.util.List;

/**
 * 下线列表Fragment，type为下线级别
 */

@SuppressLint("ValidFragment")
public class XiaXianListFragment extends BaseFragment {
    private TextView tvEmpty;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private XiaXianListAdapter adapter;
    private View emptyView;
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Level sent as req.level and passed to the adapter; init overwrites it from the arguments.
     */
    private int type;

    /**
     * Non-default constructor, hence the ValidFragment suppression; type selects the level to
     * load. It is kept in the arguments too, so a fragment the system restores loads the same level.
     */
    public XiaXianListFragment(){}
    public XiaXianListFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xiaxianlist;
    }

    @Override
    protected void init(View rootView) {
        // This must come before initView, which hands type to the adapter, and before any request
        // reads it as the level.
        type = getArguments().getInt("type");
        initView();
        initListener();
        xRefreshView.setAutoRefresh(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        adapter = new XiaXianListAdapter(activity, type);
        xRefreshView = getView(R.id.xrefreshview);
        recyclerView = getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        emptyView = View.inflate(activity, R.layout.layout_list_empty, null);
        tvEmpty = emptyView.findViewById(R.id.tvEmpty);
        // The inflated empty view becomes the refresh view's empty state; tvEmpty is kept so
        // onNext can set its text.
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
                // Clearing the completed flag lets a refresh start paging again after a short
                // reply had ended the list.
                pageNo = 1;
                xRefreshView.setLoadComplete(false);
                getXiaXianList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Advanced before the request and rolled back if it fails.
                pageNo++;
                getXiaXianList();
            }
        });
    }

    private void getXiaXianList(){
        XiaXianListRequest req = new XiaXianListRequest();
        // This request takes the paging values as ints, unlike the record requests, and adds the
        // level taken from type.
        req.pageNo = pageNo;
        req.pageSize = pageSize;
        req.level = type;

        HttpResultCallback<List<XiaxianInfo>> callback = new HttpResultCallback<List<XiaxianInfo>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // Stops both indicators because the same callback follows a refresh and a
                // load-more.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // For example, a failed load of page 2 returns pageNo to 1 so the next pull-up
                // retries page 2; a failed refresh stays at page 1.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                if (pageNo > 1) {
                    pageNo--;
                }
                Toast.makeText(activity, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(List<XiaxianInfo> infos) {

                // With pageSize 20, a reply of 0 rows shows the empty text and ends the list, 5
                // rows ends load-more after this page, and 20 rows keeps it open.
                if (infos.size() == 0) {
                    tvEmpty.setText("暂无数据");
                    xRefreshView.stopRefresh();
                    xRefreshView.setLoadComplete(true);
                }else if (infos.size() < pageSize) {
                    xRefreshView.setLoadComplete(true);
                }else if(infos.size() >= pageSize){
                    xRefreshView.stopLoadMore();
                    xRefreshView.setLoadComplete(false);
                }

                // A refresh reply replaces the adapter's rows; replies for later pages are
                // appended to the list the adapter already holds.
                if (pageNo == 1) {
                    adapter.setData(infos);
                } else {
                    adapter.getData().addAll(infos);
                }
            }
        };

        MySubcriber<List<XiaxianInfo>> subscriber = new MySubcriber<>(activity, callback, false, "");
        ApiInterface.getXiaXianList(req, subscriber);
    }

}
