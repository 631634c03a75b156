/*
 * Lists distribution records, one row per FenXiaoInfo, showing its creation time and three numeric
 * fields; the row layout is registered for the default view type in the constructor.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.bean.FenXiaoInfo;
import com.calmeria.qwsh.ui.adapter.base.BaseRecyclerAdapter;
import com.calmeria.qwsh.ui.adapter.base.ViewHolder;
import com.calmeria.qwsh.util.DateUtil;

import java.util.List;

/**
 * 分销记录
 */
public class FenXiaoListAdapter extends BaseRecyclerAdapter<FenXiaoInfo> {

    public FenXiaoListAdapter(Context context, List<FenXiaoInfo> data) {
        super(context, data);
        putItemLayoutId(BaseRecyclerAdapter.VIEW_TYPE_DEFAULT, R.layout.item_fenxiao);
    }

    @Override
    public void onBind(ViewHolder holder, FenXiaoInfo item, int position) {
        holder.setText(R.id.tvFenXiaoTime,DateUtil.getTime(item.create_time, 0));
        // The empty-string prefix converts each number to its plain decimal text, with no
        // formatting.
        holder.setText(R.id.tvPointNum,"" + (item.point_num));
        holder.setText(R.id.tvPoint,"" + (item.point));
        holder.setText(R.id.tvFenXiaoPoint,"" + (item.fenxiao_point));
    }

}
