/*
 * Binds HostInfo entries into rows showing each entry's remark, its time in milliseconds or a
 * failure label when the time is -1, and a check mark taken from the entry's own selected flag.
 * The smallest non-failed time is computed once in the constructor and kept in min, so every row
 * whose time equals it gets the green flag icon.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.bean.HostInfo;
import com.calmeria.qwsh.ui.adapter.base.BaseRecyclerAdapter;
import com.calmeria.qwsh.ui.adapter.base.ViewHolder;

import java.util.List;

public class HostListAdapter extends BaseRecyclerAdapter<HostInfo> {
    public int selectedIndex = -1;

    public HostListAdapter(Context context, List<HostInfo> data) {
        super(context, data);
        putItemLayoutId(VIEW_TYPE_DEFAULT, R.layout.item_host_info);
        // Java runs the initializer of min before this body, even though the field is declared
        // further down. So this result is not overwritten by -1.
        min = getMin(data);
    }

    private long min = -1;

    @Override
    public void onBind(ViewHolder holder, HostInfo item, int position) {
        holder.setText(R.id.tvTitle, item.paramsRemarks);

        LinearLayout view = holder.getView(R.id.ll_body);
        ImageView ivFlag = holder.getView(R.id.ivFlag);
        // The -1 test keeps failed rows from getting the flag when every time is -1 and min is
        // therefore -1. Ties with min all get the flag.
        if (item.time == min && -1 != min) {
            ivFlag.setImageResource(R.drawable.icon_network_g);
        } else {
            ivFlag.setImageResource(R.drawable.icon_network_w);
        }
        if (-1 == item.time) {
            holder.setText(R.id.tvTime, "通道失败");
        } else {
            holder.setText(R.id.tvTime, item.time + "毫秒");
        }

        if (item.selected) {
            holder.getView(R.id.ivUnread).setBackgroundResource(R.drawable.icon_select);
        } else {
            holder.getView(R.id.ivUnread).setBackgroundResource(0);
        }

    }

    // Smallest time that is not -1 (failed), or -1 if there is none.
    private long getMin(List<HostInfo> list) {
        // Seeds minTime with the first non-failed time so a -1 seed is never compared as the smallest;
        // e.g. times -1, 80, 35 give 35.
        if (null != list && list.size() > 0) {
            long minTime = -1;
            for (HostInfo hi : list) {
                if (-1 != hi.time) {
                    minTime = hi.time;
                    break;
                }
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).time < minTime && -1 != list.get(i).time) {
                    minTime = list.get(i).time;
                }
            }
            return minTime;
        } else {
            return -1;
        }
    }
}
