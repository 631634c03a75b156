/*
 * Shows a paged list of transfers in one direction between two dates, with in and out totals, and
 * reloads it whenever the dates, the direction, a pull-down refresh or a pull-up load changes what
 * is wanted. The fields pageNo, type and the text of the two date views are the shared state: each
 * trigger updates them first, then calls getTransferLog, which reads them into a request. The
 * result arrives asynchronously in the callback, which either replaces the list (page 1) or
 * appends to it. The callback also marks the refresh view as complete or not, which controls
 * further pull-up loads.
 */
package com.calmeria.qwsh.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.TransferLogInfo;
import com.calmeria.qwsh.network.request.TransferLogRequest;
import com.calmeria.qwsh.ui.adapter.TransferChangeLogAdapter;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.widget.dialog.TransferInOutWindow;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshView;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshViewFooter;
import com.calmeria.qwsh.util.DateUtil;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;

import java.util.Calendar;

public class TransferChangeLogActivity extends BaseTopActivity implements View.OnClickListener, TransferInOutWindow.OnZhuanChuClick, TransferInOutWindow.OnZhuanRuClick {
    /**
     * Bottom window offering the two directions; its choices call back into onZhuanRuClick and
     * onZhuanChuClick.
     */
    private TransferInOutWindow transferInOutWindow;
    /**
     * The text shown in these two views is exactly what getTransferLog sends as startDate and
     * endDate.
     */
    private TextView tvStartTime;
    private TextView tvEndTime;

    private XRefreshView xRefreshView;
    private RecyclerView rvData;
    private TransferChangeLogAdapter adapter;
    //当前页
    private int pageNo = 1;
    //一页大小
    private int pageSize = 20;
    private int type = 0;   //0:转入 1:转出


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_change_log);
        initView();
        initListener();
        getTransferLog();
    }


    private void initView() {
        tvStartTime = getView(R.id.tvStartTime);
        tvEndTime = getView(R.id.tvEndTime);
        // Both dates start at today, so the first load covers a single day.
        tvStartTime.setText(DateUtil.getCurrDate());
        tvEndTime.setText(DateUtil.getCurrDate());

        transferInOutWindow = new TransferInOutWindow(this);
        xRefreshView = getView(R.id.xrefreshview);

        rvData = getView(R.id.recyclerView);
        rvData.setHasFixedSize(true);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the first page's records are set through setData.
        adapter = new TransferChangeLogAdapter(null, this);
        rvData.setAdapter(adapter);
    }

    private void initListener() {
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        getView(R.id.ivBack).setOnClickListener(this);
        getView(R.id.ivMenu).setOnClickListener(this);
        transferInOutWindow.setOnZhuanRuClick(this);
        transferInOutWindow.setOnZhuanChuClick(this);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // Loading more is not triggered by scrolling alone; with release-to-load enabled, the user
        // must pull up and let go.
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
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
                // A refresh always restarts from page 1 and clears the completed state, so pull-up
                // loading works again after a previous end of data.
                pageNo = 1;
                xRefreshView.setLoadComplete(false);
                getTransferLog();

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page number is advanced before the request; a failed load steps it back, so
                // the next pull-up asks for the failed page again.
                pageNo = pageNo + 1;
                getTransferLog();

            }
        });
    }

    /**
     * Builds the request from the current page number, page size, direction and the two date
     * texts, then sends it. Callers must set pageNo before calling.
     */
    private void getTransferLog() {

        TransferLogRequest req = new TransferLogRequest();
        req.pageNo = pageNo;
        req.pageSize = pageSize;
        req.type = type;
        req.startDate = tvStartTime.getText().toString();
        req.endDate = tvEndTime.getText().toString();

        HttpResultCallback<TransferLogInfo> callback = new HttpResultCallback<TransferLogInfo>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                xRefreshView.stopRefresh();
            }

            @Override
            public void onError(Throwable e) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Page 1 is never stepped below, so a failed first load still leaves pageNo at 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                Toast.makeText(TransferChangeLogActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(TransferLogInfo info) {
                // Amounts arrive in hundredths and are shown divided by 100, e.g. 12345 is shown
                // as 123.45.
                setText(R.id.tvShouDaoTotal, "转入总金额：" + info.pointIn / 100.0);
                setText(R.id.tvZhuanRuTotal, "转出总金额：" + info.pointOut / 100.0);

                // The empty notice appears only for the first page; an empty later page just ends
                // loading quietly.
                if (pageNo == 1 && (info.records == null || info.records.size() == 0)) {
                    T.showShort("暂无数据");
                }
                //没有更多数据
                if (info.records == null || info.records.size() == 0) {
                    xRefreshView.stopRefresh();
                    xRefreshView.setLoadComplete(true);//没有数据的时，显示已完成
                } else if (info.records.size() < pageSize) {
                    xRefreshView.setLoadComplete(true);//没有数据的时，显示已完成
                } else if (info.records.size() >= pageSize) {
                    xRefreshView.stopLoadMore();
                    xRefreshView.setLoadComplete(false);
                }

                // Page 1 replaces the whole list, even with null when there are no records. Later
                // pages are appended to the adapter's list, and a null later page leaves it
                // unchanged.
                if (pageNo == 1) {
                    adapter.setData(info.records);
                } else if (info.records != null) {
                    adapter.getDatas().addAll(info.records);
                }
            }
        };
        MySubcriber<TransferLogInfo> s = new MySubcriber<TransferLogInfo>(this, callback, false, "");
        ApiInterface.getTransferLog(req, s);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvStartTime:
                // The dialog does not block, so this load runs with the old date from page 1;
                // onDateSet loads again once a date is picked.
                showDateDlg(tvStartTime);
                pageNo = 1;
                getTransferLog();
                break;
            case R.id.tvEndTime:
                showDateDlg(tvEndTime);
                pageNo = 1;
                getTransferLog();
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivMenu:
                transferInOutWindow.showAtBottom();
                break;
        }
    }


    /**
     * Opens a date picker set to today, not to the date already in the view. The picked date is
     * written into the given view. The month is passed on zero-based, as DatePicker reports it.
     */
    public void showDateDlg(final TextView textView) {
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                textView.setText(DateUtil.getDate(year, monthOfYear, dayOfMonth));
                // Picking a date restarts from page 1 and clears the completed state before
                // reloading.
                pageNo = 1;
                xRefreshView.setLoadComplete(false);
                getTransferLog();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Selecting inward transfers sets type 0, shows the chosen title and reloads from page 1.
     * onZhuanChuClick does the same with type 1.
     */
    @Override
    public void onZhuanRuClick(String title) {
        type = 0;
        setText(R.id.tvTitle, title);
        pageNo = 1;
        getTransferLog();
    }

    @Override
    public void onZhuanChuClick(String title) {
        type = 1;
        setText(R.id.tvTitle, title);
        pageNo = 1;
        getTransferLog();
    }
}
