/*
 * Shows withdrawal records in a RecyclerView built on the xrefreshview BaseRecyclerAdapter, one
 * row each with amount, creation time and status text. The adapter owns its list: setData copies
 * the given items into it, so later changes to the caller's list are not shown. onCreateViewHolder
 * inflates item_point_list and wires the text fields, while getViewHolder leaves them null.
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
import com.calmeria.qwsh.network.bean.WithdrawRecordInfo;
import com.calmeria.qwsh.ui.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;
import com.calmeria.qwsh.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class WithdrawListAdapter extends BaseRecyclerAdapter<WithdrawListAdapter.CreateViewHolder> {
    private OnItemClick onItemClick;
    /**
     * info.status indexes this array: 0 is pending, 1 success and 2 failure. Any other value
     * throws ArrayIndexOutOfBoundsException when the row is bound.
     */
    private String[] status = {"提现中", "成功", "失败"};
    private List<WithdrawRecordInfo> data = new ArrayList<>();
    private Context context;

    public WithdrawListAdapter(Context context, int stauts) {
        this.context = context;
    }

    public void setData(List<WithdrawRecordInfo> data) {
        // The old rows are cleared before the copy, so passing null clears the list and then
        // throws from addAll.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so changes made through it appear after the next notify.
     */
    public List<WithdrawRecordInfo> getData() {
        return data;
    }

    @Override
    public CreateViewHolder getViewHolder(View view) {
        return new CreateViewHolder(view, false);
    }

    @Override
    public CreateViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_list, parent, false);
        return new CreateViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(CreateViewHolder holder, final int position, boolean isItem) {
        final WithdrawRecordInfo info = data.get(position);
        // The fee is stored in hundredths, so 5000 shows as the amount prefix followed by "50.0".
        holder.tvPoint.setText("金额" + info.fee / 100.0);
        holder.tvCreatTime.setText(DateUtil.getTime(info.createTime, 0));
        holder.tvRechargeStatus.setText(status[info.status]);
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    public class CreateViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPoint, tvCreatTime, tvRechargeStatus;

        public CreateViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                tvPoint = itemView.findViewById(R.id.tvPoint);
                tvCreatTime = itemView.findViewById(R.id.tvCreatTime);
                tvRechargeStatus = itemView.findViewById(R.id.tvRechargeStatus);
            }
        }
    }

    public interface OnItemClick {
        void onItemClick(OrderInfoQiang info);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


}
