/*
 * Shows the user's account records filtered by a start date and an end date, with pull-down
 * refresh. Both date fields are filled in init and edited through date picker dialogs; the search
 * button checks them and reloads page one. getPointChange builds the request from pageNo, pageSize
 * and the two date texts. Its callback replaces the adapter data on page one or appends to it on
 * later pages, and tells the refresh view whether more pages remain. A pull-down refresh calls
 * getPointChange again with the current pageNo.
 */
package com.calmeria.qwsh.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.AccountRecordInfo;
import com.calmeria.qwsh.network.request.AccountRecordRequest;
import com.calmeria.qwsh.ui.adapter.AccountRecordListAdapter;
import com.calmeria.qwsh.ui.adapter.divider.DividerItemDecoration;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshView;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshViewFooter;
import com.calmeria.qwsh.util.DateUtil;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;

import java.util.Calendar;
import java.util.List;

public class AccountRecordFilterActivity extends BaseTopActivity implements View.OnClickListener {
    private TextView tvStartTime;
    private TextView tvEndTime;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private AccountRecordListAdapter adapter;
    private View emptyView;
    private TextView tvEmpty;

    /**
     * pageNo decides in onNext whether results replace the list (page 1) or extend it; pageSize is
     * also the threshold for deciding whether the list is complete.
     */
    private int pageNo = 1, pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_record_filter);
        init();
        initListener();

        getPointChange();
    }

    private void init() {
        initTopBar("我的账单");
        tvStartTime = getView(R.id.tvStartTime);
        tvEndTime = getView(R.id.tvEndTime);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        getView(R.id.btnSearch).setOnClickListener(this);

        // Both date fields are filled before getPointChange runs in onCreate, so the first request
        // already carries these dates.
        tvStartTime.setText(DateUtil.getCurrDate());
        tvEndTime.setText(DateUtil.getCurrDate());

        xRefreshView = getView(R.id.xrefreshview);
        recyclerView = getView(R.id.recyclerView);
        adapter = new AccountRecordListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The empty view is handed to XRefreshView, and tvEmpty is kept so onNext can set its text
        // when a page comes back empty.
        emptyView = View.inflate(this, R.layout.layout_list_empty, null);
        tvEmpty = emptyView.findViewById(R.id.tvEmpty);
        xRefreshView.setEmptyView(emptyView);
    }

    private void initListener() {
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // Pull-up loading is turned off here and onLoadMore below has no body, so data reloads
        // through pull-down refresh and the search button.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);

        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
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
                // Refresh reruns the request with the current dates and pageNo, without resetting
                // pageNo.
                getPointChange();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvStartTime:
                showDateDlg(tvStartTime);
                break;
            case R.id.tvEndTime:
                showDateDlg(tvEndTime);
                break;
            case R.id.btnSearch:
                // The checks run only if at least one date is filled; with both fields empty, the
                // request is sent with empty date strings. When one date is set, both must be set.
                if (!TextUtils.isEmpty(tvStartTime.getText().toString()) || !TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
                        T.showShort("请选择开始时间");
                        return;
                    } else if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
                        T.showShort("请选择结束时间");
                        return;
                    } else if (DateUtil.compareDay(tvStartTime.getText().toString(), tvEndTime.getText().toString()) < 0) {
                        T.showShort("结束时间不能小于开始时间");
                        return;
                    }
                }
                // Resetting to page 1 makes onNext replace the adapter data instead of appending
                // to it.
                pageNo = 1;
                getPointChange();
                break;
        }
    }

    /**
     * The dialog opens on today's date rather than the date already shown, and writes the picked
     * date back into the same TextView that was passed in.
     */
    public void showDateDlg(final TextView textView) {
        Calendar c = Calendar.getInstance();

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePickerDialog gives monthOfYear zero-based (January is 0), and
                // DateUtil.getDate receives it unchanged.
                textView.setText(DateUtil.getDate(year, monthOfYear, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void getPointChange() {
        AccountRecordRequest req = new AccountRecordRequest();
        // Paging values are sent as strings; for example, pageNo 1 and pageSize 20 become "1" and
        // "20".
        req.pageNo = pageNo + "";
        req.pageSize = pageSize + "";
        req.startDate = tvStartTime.getText().toString();
        req.endDate = tvEndTime.getText().toString();
        req.isWithCount = 0;
        HttpResultCallback callback = new HttpResultCallback<List<AccountRecordInfo>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // stopRefresh is called on completion and on error, so the pull-down indicator is
                // dismissed whether the request ends normally or fails.
                xRefreshView.stopRefresh();
            }

            @Override
            public void onError(Throwable e) {
                xRefreshView.stopRefresh();
                Toast.makeText(AccountRecordFilterActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(List<AccountRecordInfo> accountRecordInfos) {
                // The result size compared with pageSize sets the load state. With pageSize 20, 0
                // items show the empty text and mark loading complete; 1 to 19 items mark it
                // complete; 20 or more stop load-more and leave it open.
                if (accountRecordInfos.size() == 0) {
                    tvEmpty.setText("暂无数据");
                    xRefreshView.stopRefresh();
                    xRefreshView.setLoadComplete(true);
                } else if (accountRecordInfos.size() < pageSize) {
                    xRefreshView.setLoadComplete(true);
                } else if (accountRecordInfos.size() >= pageSize) {
                    xRefreshView.stopLoadMore();
                    xRefreshView.setLoadComplete(false);
                }
                // Page 1 replaces the adapter data; later pages are added in place to the list
                // returned by getData.
                if (pageNo == 1) {
                    adapter.setData(accountRecordInfos);
                } else {
                    adapter.getData().addAll(accountRecordInfos);
                }
            }
        };
        MySubcriber<List<AccountRecordInfo>> s = new MySubcriber<List<AccountRecordInfo>>(this, callback, false, "");
        ApiInterface.getAccountRecord(req, s);
    }
}
