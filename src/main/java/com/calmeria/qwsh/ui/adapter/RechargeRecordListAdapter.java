/*
 * Shows recharge records as rows with the amount, the time and a status label, using the
 * item_recharge_record layout. setData copies the records into a list the adapter owns, and
 * onBindViewHolder fills one row at a time from it by position. No click handling is attached to
 * the rows.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.bean.OrderInfoQiang;
import com.calmeria.qwsh.network.bean.RechargeRecordInfo;
import com.calmeria.qwsh.ui.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;
import com.calmeria.qwsh.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordListAdapter extends BaseRecyclerAdapter<RechargeRecordListAdapter.CreateViewHolder> {
    /**
     * Owned by the adapter; setData clears and refills it rather than keeping the caller's list.
     */
    private List<RechargeRecordInfo> data = new ArrayList<>();
    private OnItemClick onItemClick;
    private Context context;
    private String[] status = new String[]{"待确认", "成功"};

    public RechargeRecordListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows and redraws the whole list; a null argument throws in addAll.
     */
    public void setData(List<RechargeRecordInfo> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public List<RechargeRecordInfo> getData() {
        return data;
    }

    @Override
    public CreateViewHolder getViewHolder(View view) {
        // A holder made with isItem false keeps null fields, since no child views are looked up.
        return new CreateViewHolder(view, false);
    }

    @Override
    public CreateViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_record, parent, false);
        return new CreateViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(CreateViewHolder holder, final int position, boolean isItem) {
        final RechargeRecordInfo item = data.get(position);
        // The amount is stored in hundredths and divided by 100.0 before concatenation, e.g. 1999
        // shows "19.99".
        holder.tvRechargeFee.setText("" + item.point / 100.0);
        // DateUtil.getTime formats createTime with the mode argument 0.
        holder.tvRechargeTime.setText(DateUtil.getTime(item.createTime, 0));
        // Only 0 and 1 have their own labels; any other status falls through to "未到账".
        if (item.status == 0) {
            holder.tvRechargeStatus.setText("待确认");
        } else if (item.status == 1) {
            holder.tvRechargeStatus.setText("成功");
        } else {
            holder.tvRechargeStatus.setText("未到账");
        }
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(OrderInfoQiang orderInfo);
    }

    public class CreateViewHolder extends RecyclerView.ViewHolder {

        private TextView tvRechargeFee;
        private TextView tvRechargeTime;
        private TextView tvRechargeStatus;
        public CreateViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Child views are found only for item holders, so only holders from onCreateViewHolder
            // may be bound.
            if (isItem) {
                tvRechargeFee = itemView.findViewById(R.id.tvRechargeFee);
                tvRechargeTime = itemView.findViewById(R.id.tvRechargeTime);
                tvRechargeStatus = itemView.findViewById(R.id.tvRechargeStatus);
            }
        }
    }
}
