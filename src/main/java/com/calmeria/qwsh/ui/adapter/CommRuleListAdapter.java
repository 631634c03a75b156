/*
 * Lists commission rule rows, each showing a type label and the start point, end point and ratio
 * of one CommRuleItemInfo.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.bean.CommRuleItemInfo;
import com.calmeria.qwsh.ui.adapter.base.BaseRecyclerAdapter;
import com.calmeria.qwsh.ui.adapter.base.ViewHolder;

import java.util.List;

public class CommRuleListAdapter extends BaseRecyclerAdapter<CommRuleItemInfo> {

    /**
     * Indexed by type / 100 with integer division, e.g. type 250 picks index 2; type 400 or
     * higher, or -100 or lower, throws ArrayIndexOutOfBoundsException.
     */
    private String[] types = {"a", "b", "c", "d"};

    public CommRuleListAdapter(Context context, List<CommRuleItemInfo> data) {
        super(context, data);
        putItemLayoutId(BaseRecyclerAdapter.VIEW_TYPE_DEFAULT, R.layout.item_comm_rule);
    }

    @Override
    public void onBind(ViewHolder holder, CommRuleItemInfo item, int position) {
        // the hundreds digit of the type selects the label
        holder.setText(R.id.tvItem1, types[item.type / 100]);
        holder.setText(R.id.tvItem2,"" + item.start_point);
        holder.setText(R.id.tvItem3,"" + item.end_point);
        holder.setText(R.id.tvItem4,"" + item.bili);
    }

}
