/*
 * Dialog listing candidate request hosts. Choosing one highlights it and stores a fresh copy of
 * the saved ping list with only that entry marked selected. It then makes the entry's paramsValue
 * the current API host both in memory and in storage, calls RetrofitHelper.clearRetrofit and
 * closes. The close button only dismisses.
 */
package com.calmeria.qwsh.ui.widget.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.RetrofitHelper;
import com.calmeria.qwsh.network.bean.HostInfo;
import com.calmeria.qwsh.ui.adapter.HostListAdapter;
import com.calmeria.qwsh.ui.adapter.base.BaseRecyclerAdapter;
import com.calmeria.qwsh.ui.adapter.divider.DividerItemDecoration;
import com.calmeria.qwsh.ui.adapter.manager.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置请求域名
 *
 */
public class PingIpDlg extends CommonDialog implements View.OnClickListener, BaseRecyclerAdapter.OnRecyclerItemClickListener {
    /**
     * The hosts shown in the list; click positions index into it.
     */
    private List<HostInfo> data;

    private HostListAdapter hostListAdapter;

    private RecyclerView rvData;

    private Context mContext;

    public PingIpDlg(Context context, List<HostInfo> data) {
        super(context, R.layout.dlg_ping_ip, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.data = data;
        mContext = context;
    }

    @Override
    public void initDlgView() {
        getView(R.id.btnClose).setOnClickListener(this);

        rvData = (RecyclerView) getView(R.id.rvData);
        FullyLinearLayoutManager lm = new FullyLinearLayoutManager(context);
        rvData.setLayoutManager(lm);
        hostListAdapter = new HostListAdapter(context, data);
        rvData.setAdapter(hostListAdapter);

        rvData.addItemDecoration(new DividerItemDecoration(context, lm.getOrientation()));
        hostListAdapter.setOnRecyclerItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
        }
    }

    @Override
    public void onRecyclerItemClicked(BaseRecyclerAdapter adapter,
                                      View view, int position) {
        // Setting selectedIndex and then notifying the whole adapter redraws the highlight on the
        // new row.
        hostListAdapter.selectedIndex = position;
        hostListAdapter.notifyDataSetChanged();


        // position is also applied to this stored list, so it must be in the same order as data;
        // if it has fewer than position + 1 entries, none is marked selected.
        List<HostInfo> pingList = UserInfoManager.getPingList();
        List<HostInfo> newList = new ArrayList<HostInfo>();
        HostInfo info = null;
        for (int i = 0; i < pingList.size(); i++) {
            // New objects are built rather than changing flags on the stored ones. Example: three
            // entries with position 1 give flags false, true, false.
            info = new HostInfo();
            info.id = pingList.get(i).id;
            info.params_group = pingList.get(i).params_group;
            info.paramsKey = pingList.get(i).paramsKey;
            info.paramsRemarks = pingList.get(i).paramsRemarks;
            info.paramsValue = pingList.get(i).paramsValue;
            info.time = pingList.get(i).time;
            if (i == position) {
                info.selected = true;
            } else {
                info.selected = false;
            }
            newList.add(info);
        }
        UserInfoManager.setPingList(newList);

        // data.get(position) throws if position is out of range for data.
        ApiInterface.HOST = data.get(position).paramsValue;
        UserInfoManager.setHostIp(data.get(position).paramsValue);
        // Called after HOST changes, so whatever it resets afterwards sees the new host.
        RetrofitHelper.clearRetrofit();

        dismiss();
    }

}
