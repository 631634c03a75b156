/*
 * Shows a paged list of commission records between a start and an end date, above two totals, and
 * lets the user switch the record type and the dates. Every change (refresh, load-more, date pick,
 * type switch) sets the shared pageNo and then calls getDailiYongJinList, which builds the request
 * from pageNo, pageSize, type and the text of the two date labels. The reply callback updates the
 * totals, decides whether more pages may be loaded, and replaces or extends the adapter's data
 * depending on whether pageNo is 1. initView must run before initListener, because the listeners
 * are attached to the views and window it creates.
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
import com.calmeria.qwsh.network.bean.DailiLogInfo;
import com.calmeria.qwsh.network.request.DailiLogRequest;
import com.calmeria.qwsh.ui.adapter.DailiYongJInListAdapter;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.widget.dialog.CreateTakeFuliWindow;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshView;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshViewFooter;
import com.calmeria.qwsh.util.DateUtil;
import com.calmeria.qwsh.util.NetWorkUtil;

import java.util.Calendar;

/**
 * 代理收益
 */

public class DailiYongJinLogActivity extends BaseTopActivity implements View.OnClickListener, CreateTakeFuliWindow.OnCreateClick, CreateTakeFuliWindow.OnTakeClick {

    /**
     * The text of these labels is the date range itself: each request reads startDate and endDate
     * straight from them, so whatever is shown is what is sent.
     */
    private TextView tvStartTime, tvEndTime;
    private CreateTakeFuliWindow createTakeFuliWindow;

    private XRefreshView xRefreshView;
    private RecyclerView rvData;
    private DailiYongJInListAdapter adapter;
    /**
     * Shared by all the handlers below; while it is 1 the next reply replaces the list instead of
     * appending to it.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Sent as req.type; onCreateClick sets it to 0 and onTakeClick sets it to 1.
     */
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daili_yongjin_log);

        initView();
        initListener();

        // The first page loads with both dates set to the current date by initView.
        getDailiYongJinList();
    }

    private void initView() {
        tvStartTime = getView(R.id.tvStartTime);
        tvEndTime = getView(R.id.tvEndTime);

        // Both ends of the range start as the current date, so the first request covers only
        // today.
        tvStartTime.setText(DateUtil.getCurrDate());
        tvEndTime.setText(DateUtil.getCurrDate());

        createTakeFuliWindow = new CreateTakeFuliWindow(this);

        xRefreshView = getView(R.id.xrefreshview);
        rvData = getView(R.id.recyclerView);
        rvData.setHasFixedSize(true);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the first successful reply with pageNo 1 supplies the list through
        // setData.
        adapter = new DailiYongJInListAdapter(null, this);
        rvData.setAdapter(adapter);

    }

    private void initListener() {
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);

        getView(R.id.ivBack).setOnClickListener(this);
        getView(R.id.ivMenu).setOnClickListener(this);

        createTakeFuliWindow.setOnCreateClick(this);
        // Both choices in the window call back into this activity, which implements OnCreateClick
        // and OnTakeClick.
        createTakeFuliWindow.setOnTaketClick(this);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // Pull-up loading is on from the start here; the reply handler then sets the completed
        // state by page size.
        xRefreshView.setPullLoadEnable(true);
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
                pageNo = 1;
                // Clears any earlier completed state so that load-more works again after a
                // refresh.
                xRefreshView.setLoadComplete(false);
                getDailiYongJinList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request; on failure it is rolled back, so the
                // next load-more asks for the same page again.
                pageNo += 1;
                getDailiYongJinList();
            }
        });
    }

    private void getDailiYongJinList() {
        DailiLogRequest req = new DailiLogRequest();
        req.pageNo = pageNo;
        req.pageSize = pageSize;
        req.type = type;
        req.startDate = tvStartTime.getText().toString();
        req.endDate = tvEndTime.getText().toString();

        HttpResultCallback<DailiLogInfo> callback = new HttpResultCallback<DailiLogInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // Only the refresh indicator is stopped here; the load-more footer is stopped in
                // onError or when a full page arrives.
                xRefreshView.stopRefresh();
            }

            @Override
            public void onError(Throwable e) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Rolls back the page advanced by onLoadMore; page 1 is never decremented, so
                // pageNo stays at least 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                Toast.makeText(DailiYongJinLogActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(DailiLogInfo dailiLogInfo) {
                // Both totals are divided by 100 for display, e.g. 1234 is shown as 12.34.
                setText(R.id.tvCreateTotal, "发红包总收益：" + (dailiLogInfo.createDailiFuli / 100d));
                setText(R.id.tvTakeTotal, "抢红包总收益：" + (dailiLogInfo.takeDailiFuli / 100d));

                // Null or empty records mean there is nothing more to load, so load-more is marked
                // complete.
                if (dailiLogInfo.records == null || dailiLogInfo.records.size() == 0) {
                    xRefreshView.stopRefresh();
                    xRefreshView.setLoadComplete(true);
                } else {
                    // A short page ends paging: with pageSize 20, a reply of 7 records marks
                    // loading complete, while 20 records leaves load-more open for page pageNo +
                    // 1.
                    if (dailiLogInfo.records.size() < pageSize) {
                        xRefreshView.setLoadComplete(true);
                    } else if (dailiLogInfo.records.size() >= pageSize) {
                        xRefreshView.stopLoadMore();
                        xRefreshView.setLoadComplete(false);
                    }
                }
                // Page 1 replaces the whole list, so a refresh, date change or type switch drops
                // the old rows; later pages are appended, and a null list is skipped.
                if (pageNo == 1) {
                    adapter.setData(dailiLogInfo.records);
                } else if (dailiLogInfo.records != null) {
                    adapter.getDatas().addAll(dailiLogInfo.records);
                }


            }
        };

        // The request goes out through ApiInterface, and its result comes back to the callback
        // above through this subscriber.
        MySubcriber<DailiLogInfo> s = new MySubcriber<>(this, callback, false, "");
        ApiInterface.getDailiLogList(req, s);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvStartTime:
                showDateDlg(tvStartTime);
                // The dialog is non-blocking, so this request runs at once with the old date from
                // page 1; onDateSet then sends a second request from page 1 once a date is picked.
                pageNo = 1;
                getDailiYongJinList();
                break;
            case R.id.tvEndTime:
                // As for the start date: an immediate reload from page 1 with the current end
                // date, then another one after a date is picked.
                showDateDlg(tvEndTime);
                pageNo = 1;
                getDailiYongJinList();
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivMenu:
                // The window's two choices come back as onCreateClick or onTakeClick.
                createTakeFuliWindow.showAtBottom();
                break;
        }
    }

    /**
     * Opens a date picker preset to today, not to the label's current date; a chosen date is
     * written into the given label and the list reloads from page 1 with load-more reopened.
     */
    public void showDateDlg(final TextView textView) {
        //显示日期
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's monthOfYear is zero-based, as Android's DatePicker gives it, and is
                // passed to DateUtil.getDate unchanged.
                textView.setText(DateUtil.getDate(year, monthOfYear, dayOfMonth));
                pageNo = 1;
                xRefreshView.setLoadComplete(false);
                getDailiYongJinList();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onCreateClick(String title) {
        // Switching type starts again from page 1, so the new type's list replaces the old one.
        type = 0;
        setText(R.id.tvTitle, title);
        pageNo = 1;
        getDailiYongJinList();
    }

    @Override
    public void onTakeClick(String title) {
        // Same steps as onCreateClick but with type 1; the title passed in by the window is shown
        // in tvTitle.
        type = 1;
        setText(R.id.tvTitle, title);
        pageNo = 1;
        getDailiYongJinList();
    }

}
