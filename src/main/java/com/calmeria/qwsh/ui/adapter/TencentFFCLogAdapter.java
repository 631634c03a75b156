/*
 * Binds each opening record to a row showing its choiceNo through a formatted HTML string and a
 * horizontal nested list of the codes split from openCode. It uses the base package's
 * BaseRecyclerAdapter: the constructor registers one layout for VIEW_TYPE_DEFAULT and onBind does
 * all per-row work.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.bean.RedpacketOpenInfo;
import com.calmeria.qwsh.ui.adapter.base.BaseRecyclerAdapter;
import com.calmeria.qwsh.ui.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TencentFFCLogAdapter extends BaseRecyclerAdapter<RedpacketOpenInfo.OpenTime> {


    public TencentFFCLogAdapter(Context context, List<RedpacketOpenInfo.OpenTime> data) {
        super(context, data);
        // Only the default view type is given a layout, so every row uses item_tencent_ffc_log.
        putItemLayoutId(VIEW_TYPE_DEFAULT, R.layout.item_tencent_ffc_log);
    }

    @Override
    public void onBind(ViewHolder holder, RedpacketOpenInfo.OpenTime item,
                       int position) {
        TextView tvNum = holder.getView(R.id.tvLotteryNum);
        // choiceNo is turned into a string, passed as the argument of the pre_game_num resource,
        // and the result is parsed as HTML so markup in that resource shows as styled text.
        tvNum.setText(Html.fromHtml(mContext.getString(R.string.pre_game_num, "" + item.choiceNo)));

        RecyclerView rvResult = holder.getView(R.id.rvResult);

        // split drops trailing empty strings, e.g. "3,5,8" gives three codes and "3,,8" gives "3",
        // "" and "8".
        String str[] = item.openCode.split(",");
        List<String> list = new ArrayList<>();
        for (String s : str) {
            list.add(s);
        }

        // A new horizontal layout manager and adapter are made on every bind, replacing those left
        // on a recycled row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置Recyclerview的布局方式为横向布局
        //给RecyclerView设置布局管理器
        rvResult.setLayoutManager(linearLayoutManager);
        TencntFFCResultAdapter adapter = new TencntFFCResultAdapter(mContext, list);
        rvResult.setAdapter(adapter);
    }


}
