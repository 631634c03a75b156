/*
 * Shows the user's withdrawal records as a paged list with pull-down refresh and pull-up
 * load-more. init creates the views, registers the listener and starts an automatic refresh. Both
 * gestures call getWithdrawList with the shared pageNo, and its callback sets the load-more state
 * from the reply size and then fills or extends the adapter. A refresh sets pageNo to 1, a
 * load-more raises it, and a failure lowers it again so no page is skipped.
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
import com.calmeria.qwsh.network.bean.WithdrawRecordInfo;
import com.calmeria.qwsh.network.request.RechargeRecordRequest;
import com.calmeria.qwsh.ui.adapter.WithdrawListAdapter;
import com.calmeria.qwsh.ui.adapter.divider.DividerItemDecoration;
import com.calmeria.qwsh.ui.base.BaseFragment;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshView;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshViewFooter;
import com.calmeria.qwsh.util.NetWorkUtil;

import java.util.List;

/**
 * 提现记录Fragment
 */

@SuppressLint("ValidFragment")
public class WithdrawListFragment extends BaseFragment {
    private TextView tvEmpty;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private WithdrawListAdapter adapter;
    private View emptyView;
    /**
     * One-based page requested next; only page 1 replaces the adapter's rows.
     */
    private int pageNo = 1;
    /**
     * Page length sent with each request; a reply with fewer rows is treated as the last page.
     */
    private int pageSize = 20;
    private int type;

    public WithdrawListFragment(){}
    public WithdrawListFragment(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pointlist;
    }

    @Override
    protected void init(View rootView) {
        // Order matters: initListener needs the adapter and refresh view from initView, and the
        // auto refresh starts only after the listener that calls getWithdrawList is set.
        initView();
        initListener();
        xRefreshView.setAutoRefresh(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        adapter = new WithdrawListAdapter(activity, type);
        xRefreshView = getView(R.id.xrefreshview);
        recyclerView = getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Given to the refresh view as its empty state; tvEmpty is kept so onNext can fill in the
        // text when nothing comes back.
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
                // Resetting the completed flag re-enables load-more after a previous reply ended
                // the list, so refreshing starts paging over from page 1.
                pageNo = 1;
                xRefreshView.setLoadComplete(false);
                getWithdrawList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // pageNo goes up before the request and goes back down if the request fails.
                pageNo++;
                getWithdrawList();
            }
        });
    }

    private void getWithdrawList(){
        // The withdrawal query reuses the recharge record request class, so the paging values are
        // sent as strings such as "1" and "20".
        RechargeRecordRequest req = new RechargeRecordRequest();
        req.pageNo = "" + pageNo;
        req.pageSize = "" + pageSize;

        HttpResultCallback<List<WithdrawRecordInfo>> callback = new HttpResultCallback<List<WithdrawRecordInfo>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // Ends whichever of refresh or load-more is running, since this callback serves
                // both.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                xRefreshView.stopRefresh(false);
                xRefreshView.stopLoadMore();
                // For example, a failed load of page 2 returns pageNo to 1. On page 1 the guard
                // keeps it at 1, so a failed refresh cannot drop it to 0.
                if (pageNo > 1) {
                    pageNo--;
                }
                Toast.makeText(activity, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(List<WithdrawRecordInfo> withdrawRecordInfos) {
                // With pageSize 20: 0 rows ends the list and shows the empty text, 12 rows ends
                // load-more after this page, and 20 rows leaves more to load.
                if(withdrawRecordInfos.size() == 0) {
                    xRefreshView.stopRefresh();
                    xRefreshView.setLoadComplete(true);
                    tvEmpty.setText("暂无数据");
                }else if (withdrawRecordInfos.size() < pageSize) {
                    xRefreshView.setLoadComplete(true);
                }else if(withdrawRecordInfos.size() >= pageSize){
                    xRefreshView.setPullLoadEnable(true);
                    xRefreshView.stopLoadMore();
                    xRefreshView.setLoadComplete(false);
                }
                // Page 1 replaces the rows so a refresh discards stale entries; any higher page is
                // appended to the adapter's existing list.
                if (pageNo == 1) {
                    adapter.setData(withdrawRecordInfos);
                } else {
                    adapter.getData().addAll(withdrawRecordInfos);
                }
            }
        };

        MySubcriber subscriber = new MySubcriber<>(callback);
        ApiInterface.getWithdrawRecord(req, subscriber);
    }
}
