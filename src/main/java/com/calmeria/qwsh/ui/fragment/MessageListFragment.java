/*
 * Pages through a notice or message list, with the kind chosen by the constructor's type (default
 * 2). A pull-down refresh resets pageNo to 1 and calls getMessageList; load more calls it with the
 * current pageNo. Each response is compared with pageSize to decide whether more pages may load.
 * Page 1 replaces the adapter data, later pages are appended, and pageNo is then incremented.
 * Tapping an item opens GongGaoActivity. For an item whose status is not 1, it also sends a detail
 * request, then marks the item as status 1 locally.
 */
package com.calmeria.qwsh.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.NoticeInfo;
import com.calmeria.qwsh.network.request.NoticeDetRequest;
import com.calmeria.qwsh.network.request.NoticeListRequest;
import com.calmeria.qwsh.ui.GongGaoActivity;
import com.calmeria.qwsh.ui.adapter.MessageListAdapter;
import com.calmeria.qwsh.ui.base.BaseFragment;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshView;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshViewFooter;
import com.calmeria.qwsh.util.NetWorkUtil;

import java.util.List;

/**
 * The type argument is kept only in a field, so a fragment the system rebuilds through the
 * no-argument constructor has type 2.
 */
@SuppressLint("ValidFragment")
public class MessageListFragment extends BaseFragment {

    private XRefreshView xRefreshView;
    private View emptyView;
    private TextView tvEmpty;
    private RecyclerView rvData;
    private MessageListAdapter adapter;

    /**
     * type goes into every request; pageNo is the next page to request, starting at 1; pageSize
     * (20) is also the threshold for "more pages exist".
     */
    private int type = 2;
    private int pageNo = 1;
    private int pageSize = 20;

    public MessageListFragment(){}
    public MessageListFragment(int type){
        this.type = type;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void init(View rootView) {
        xRefreshView = getView(R.id.refreshView);

        rvData = getView(R.id.rv);
        rvData.setHasFixedSize(true);
        rvData.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MessageListAdapter(null, getContext());
        rvData.setAdapter(adapter);

        // The refresh view shows this view when the list is empty; onNext changes tvEmpty's text
        // when a response has no rows.
        emptyView = View.inflate(activity, R.layout.layout_list_empty, null);
        tvEmpty = emptyView.findViewById(R.id.tvEmpty);
        xRefreshView.setEmptyView(emptyView);

        initListener();
        // Starts the first load as soon as the views and listeners are set up.
        xRefreshView.setAutoRefresh(true);
    }



    private void initListener(){
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // Load more starts disabled and is turned on only after a full page arrives in onNext.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(activity));
        /** 设置滑动时上拉加载更多 */
        xRefreshView.enableReleaseToLoadMore(true);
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
                pageNo = 1;
                xRefreshView.setLoadComplete(false);
                // Called after pageNo is reset to 1, so the response replaces the list instead of
                // appending to it.
                getMessageList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // pageNo already points at the next page after each successful load
                getMessageList();
            }
        });
    }

    /**
     * 获取公告/消息列表
     */
    public void getMessageList(){
        NoticeListRequest req = new NoticeListRequest();
        // Request fields are strings, so the int values are concatenated onto "".
        req.type = "" + type;
        req.pageNo = "" + pageNo;
        req.pageSize = "" + pageSize;

        HttpResultCallback<List<NoticeInfo>> callback = new HttpResultCallback<List<NoticeInfo>>() {
            @Override
            public void onStart() {}

            @Override
            public void onCompleted() {
                xRefreshView.stopRefresh();
            }

            @Override
            public void onError(Throwable e) {
                xRefreshView.stopRefresh(false);
                xRefreshView.stopLoadMore(false);
            }

            @Override
            public void onNext(List<NoticeInfo> noticeInfos) {
                // With pageSize 20: 0 rows marks loading complete and sets the empty text; 7 rows
                // disables load more and marks it complete; 20 rows enables load more and ends the
                // current load-more.
                if (noticeInfos.size() == 0) {
                    // 没有更多数据
                    xRefreshView.stopRefresh();
                    xRefreshView.setLoadComplete(true);
                    tvEmpty.setText("暂无消息");
                }else if (noticeInfos.size() < pageSize){
                    // 已加载全部
                    xRefreshView.setPullLoadEnable(false);
                    xRefreshView.setLoadComplete(true);
                }else if (noticeInfos.size() >= pageSize){
                    // 还有更多数据
                    xRefreshView.setPullLoadEnable(true);
                    xRefreshView.stopLoadMore();
                }

                // The first page replaces the data; later pages append to the adapter's own list.
                // pageNo is then incremented, so after a full page 1 it is 2 for the next load
                // more. An empty response advances it too.
                if (pageNo == 1) {
                    adapter.setData(noticeInfos);
                } else {
                    adapter.getDatas().addAll(noticeInfos);
                }
                adapter.notifyDataSetChanged();
                pageNo++;

                // The item listener is set again after every response.
                adapter.setOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(NoticeInfo info) {
                        //未读
                        if(1 != info.status){
                            getNoticeDetails(info.id);
                        }
                        Intent it = new Intent(activity, GongGaoActivity.class);
                        it.putExtra("params_title", info.title);
                        it.putExtra("content", info.content);
                        it.putExtra("createTime", info.createTime);
                        activity.startActivity(it);
                        // Updates the item in memory and redraws, so it shows as read without
                        // reloading the list.
                        info.status = 1;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        MySubcriber<List<NoticeInfo>> s = new MySubcriber<>(activity, callback, false, "");
        ApiInterface.getNoticeList(req, s);
    }

    /**
     * 获取公告/消息详情
     * @param noticeId
     */
    private void getNoticeDetails(int noticeId){
        NoticeDetRequest req = new NoticeDetRequest();
        // The id is sent as a string, like the list request's fields.
        req.noticeId = "" + noticeId;

        HttpResultCallback<NoticeInfo> callback = new HttpResultCallback<NoticeInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(activity, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(NoticeInfo s) {

            }
        };
        MySubcriber<NoticeInfo> s = new MySubcriber<>(activity, callback, false, "");
        ApiInterface.getNoticeDetails(req, s);
    }
}
