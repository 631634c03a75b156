/*
 * Shows a paged list of orders filtered by the status passed to the constructor, loaded from the
 * server through ApiInterface.getOrderList. A refresh or a return to the screen resets pageNo to
 * 1, and that page replaces the adapter's data. A load-more raises pageNo, and that page is
 * appended. The size of each response, compared with pageSize, decides whether pull-up loading
 * stays enabled. pageNo is one field shared by the listeners and the response callback, so the
 * callback reads whatever page number is current when the response arrives.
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
import com.calmeria.qwsh.network.bean.OrderInfoQiang;
import com.calmeria.qwsh.network.request.OrderListRequest;
import com.calmeria.qwsh.ui.adapter.OrderListAdapter;
import com.calmeria.qwsh.ui.adapter.divider.DividerItemDecoration;
import com.calmeria.qwsh.ui.base.BaseFragment;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshView;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshViewFooter;
import com.calmeria.qwsh.util.NetWorkUtil;

import java.util.List;

@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private XRefreshView xRefreshView;
    private OrderListAdapter orderListAdapter;
    /**
     * One-based page index sent with each request. It is never below 1, because the error path
     * only decrements it from 2 or more.
     */
    private int pageNo = 1;
    /**
     * Page size sent to the server. It is also the threshold for a full page, which decides
     * whether more pages are offered.
     */
    private int pageSize = 20;
    private View emptyView;
    private TextView tvEmpty;
    /**
     * Order status filter, sent as req.status and given to the adapter. The no-argument
     * constructor leaves it at 0.
     */
    private int type;

    public OrderListFragment(){}
    public OrderListFragment(int type){
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orderlist;
    }

    @Override
    protected void init(View rootView) {
        initView();
        initListener();
        // Asks the refresh view to refresh on its own at start. onResume also requests page 1
        // directly.
        xRefreshView.setAutoRefresh(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page, as a refresh does, so each order shows once on return.
        pageNo = 1;
        // Clears the "all loaded" state left by a short last page, so pull-up can work again once
        // a full page comes back.
        xRefreshView.setLoadComplete(false);
        getOrderList();
    }

    private void initView() {
        orderListAdapter = new OrderListAdapter(activity,type);
        xRefreshView = getView(R.id.xrefreshview1);
        recyclerView = getView(R.id.recyclerView1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderListAdapter);
        // Inflated once and handed to the refresh view. tvEmpty inside it gets its text only when
        // an empty page arrives.
        emptyView = View.inflate(activity, R.layout.layout_list_empty, null);
        tvEmpty = emptyView.findViewById(R.id.tvEmpty);
        xRefreshView.setEmptyView(emptyView);
    }

    private void initListener() {
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // Pull-up loading starts disabled and is switched on only when a response holds a full
        // page.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        orderListAdapter.setCustomLoadMoreView(new XRefreshViewFooter(activity));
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
                // A pull-down refresh always restarts from page 1, so the response replaces the
                // list instead of appending to it.
                pageNo = 1;
                xRefreshView.setLoadComplete(false);
                getOrderList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Advanced before the request, and rolled back on error, so a failed load-more
                // asks for that page again next time.
                pageNo ++;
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
                // Ends the pull-down animation once the request finishes.
                xRefreshView.stopRefresh();
            }

            @Override
            public void onError(Throwable e) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                if (pageNo > 1) {
                    pageNo--;
                }
                Toast.makeText(activity, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(List<OrderInfoQiang> orderInfoQiangs) {
                // An empty page ends loading and sets the empty text. On page 1 it also clears the
                // adapter, because setData below still runs with the empty list.
                if (orderInfoQiangs.size() == 0) {
                    xRefreshView.stopRefresh();
                    xRefreshView.setLoadComplete(true);
                    tvEmpty.setText("暂无数据");
                } else {
                    // With pageSize 20, a page of 12 items is the last one: pull-up is disabled
                    // and loading marked complete. A page of 20 keeps pull-up on, since more may
                    // follow.
                    if (orderInfoQiangs.size() < pageSize) {
                        xRefreshView.setPullLoadEnable(false);
                        xRefreshView.setLoadComplete(true);
                    } else if (orderInfoQiangs.size() >= pageSize) {
                        xRefreshView.setPullLoadEnable(true);
                        xRefreshView.stopLoadMore();
                        xRefreshView.setLoadComplete(false);
                    }
                }

                // Page 1 replaces the data. Later pages are added to the list the adapter returns
                // from getData.
                if (pageNo == 1) {
                    orderListAdapter.setData(orderInfoQiangs);
                } else {
                    orderListAdapter.getData().addAll(orderInfoQiangs);
                }
            }
        };

        MySubcriber<List<OrderInfoQiang>> s = new MySubcriber<>(activity, callback, false, "");
        ApiInterface.getOrderList(req, s);
    }
}
