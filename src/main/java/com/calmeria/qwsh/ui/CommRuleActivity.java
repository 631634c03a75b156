/*
 * Fetches commission rules once when the screen opens and shows them in a vertical RecyclerView
 * with dividers. The response carries four rule lists, and updateView joins them into one list for
 * a new CommRuleListAdapter.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.CommRuleInfo;
import com.calmeria.qwsh.network.bean.CommRuleItemInfo;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.ui.adapter.CommRuleListAdapter;
import com.calmeria.qwsh.ui.adapter.divider.DividerItemDecoration;
import com.calmeria.qwsh.ui.adapter.manager.FullyLinearLayoutManager;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.util.T;

import java.util.ArrayList;
import java.util.List;

public class CommRuleActivity extends BaseTopActivity {
    private CommRuleListAdapter adapter;
    private RecyclerView rvData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_rule);
        init();
        getCommRuleInfo();
    }

    private void init() {
        initTopBar("佣金规则");

        rvData = getView(R.id.rvData);
        // The layout manager and divider are set before any adapter exists; the adapter is
        // attached only after the network reply arrives.
        rvData.setLayoutManager(new FullyLinearLayoutManager(this));
        rvData.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    private void getCommRuleInfo(){
        HttpResultCallback<CommRuleInfo> callback = new HttpResultCallback<CommRuleInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure nothing is set on the RecyclerView, so it stays empty.
                T.showNetworkError(e);
            }

            @Override
            public void onNext(CommRuleInfo commRuleInfo) {
                updateView(commRuleInfo);
            }
        };

        MySubcriber s = new MySubcriber<>(this, callback,true,"加载数据");
        ApiInterface.getCommRuleInfo(new BaseRequest(),s);
    }

    private void updateView(CommRuleInfo data){
        // When all four lists are empty a toast is shown, but the code still falls through and
        // attaches an adapter with an empty list.
        if (data.type0.size() == 0 && data.type100.size() == 0 && data.type200.size() == 0 && data.type300.size() == 0){
            T.showShort("暂无数据");
        }

        // Lists are appended in the fixed order type0, type100, type200, type300; for example,
        // sizes 2, 0, 3, 1 give six rows, with the type200 rules at positions 2 to 4.
        List<CommRuleItemInfo> itemList = new ArrayList<>();
        itemList.addAll(data.type0);
        itemList.addAll(data.type100);
        itemList.addAll(data.type200);
        itemList.addAll(data.type300);

        // A fresh adapter replaces any earlier one on each call.
        adapter = new CommRuleListAdapter(this, itemList);
        rvData.setAdapter(adapter);
    }
}
