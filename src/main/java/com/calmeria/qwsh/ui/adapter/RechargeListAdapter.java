/*
 * Shows recharge records as rows with an amount, a creation time and a status label. setData
 * copies the records into a list the adapter owns, and onBindViewHolder formats each row from it
 * by position. No click handling is attached to the rows.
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

public class RechargeListAdapter extends BaseRecyclerAdapter<RechargeListAdapter.CreateViewHolder> {
    /**
     * Owned by the adapter; setData clears and refills it, so the caller's list object is not
     * kept.
     */
    private List<RechargeRecordInfo> data = new ArrayList<>();
    private OnItemClick onItemClick;
    private Context context;
    private int status = 0;


    public RechargeListAdapter(Context context,int status) {
        this.context = context;
        this.status = status;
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
        // A holder made with isItem false has no child views looked up, so its fields stay null.
        return new CreateViewHolder(view, false);
    }

    @Override
    public CreateViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Rows use the item_point_list layout, inflated without attaching so the RecyclerView
        // attaches it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_list, parent, false);
        return new CreateViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(CreateViewHolder holder, final int position, boolean isItem) {
        final RechargeRecordInfo info = data.get(position);
        // The amount is stored in hundredths and divided by 100.0, e.g. a point of 5000 shows
        // "金额：50.0".
        holder.tvPoint.setText("金额："+info.point/100.0);
        holder.tvCreatTime.setText(DateUtil.getTime(info.createTime,0));
        // Status 0 shows the pending label and 1 the success label; every other value, including
        // negative ones, shows "未到账".
        if(info.status==0){
            holder.tvRechargeStatus.setText("待确认");
        }else if(info.status==1){
            holder.tvRechargeStatus.setText("成功");
        }else{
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

        private TextView tvPoint;
        private TextView tvCreatTime;

        private TextView tvRechargeStatus;

        /**
         * Fields are set only when isItem is true, so onBindViewHolder must only receive holders
         * made by onCreateViewHolder.
         */
        public CreateViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                tvPoint = itemView.findViewById(R.id.tvPoint);
                tvCreatTime = itemView.findViewById(R.id.tvCreatTime);

                tvRechargeStatus = itemView.findViewById(R.id.tvRechargeStatus);

            }
        }
    }
}
