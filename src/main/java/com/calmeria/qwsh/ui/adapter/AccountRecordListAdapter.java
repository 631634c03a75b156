/*
 * Shows a list of account records in a RecyclerView built on the refresh-view BaseRecyclerAdapter.
 * Callers pass a list to setData, which copies it into the adapter's own list and redraws. The
 * base class asks getAdapterItemCount for the row count, and onBindViewHolder fills each row's
 * time, description and point amount from the record at that position.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.bean.AccountRecordInfo;
import com.calmeria.qwsh.ui.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;
import com.calmeria.qwsh.util.DateUtil;
import com.calmeria.qwsh.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountRecordListAdapter extends BaseRecyclerAdapter<AccountRecordListAdapter.CreateViewHolder> {

    /**
     * The adapter owns this list: setData replaces its contents rather than the reference, so
     * later changes to the caller's list do not change the rows.
     */
    private List<AccountRecordInfo> data = new ArrayList<>();

    private Context context;

    public AccountRecordListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears before copying so rows are never duplicated across calls; passing null makes addAll
     * throw a NullPointerException.
     */
    public void setData(List<AccountRecordInfo> list){
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; edits made through it change what is bound but trigger no
     * redraw by themselves.
     */
    public List<AccountRecordInfo> getData(){
        return data;
    }

    public class CreateViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout llItem;
        private TextView tvAccountTime;
        private TextView tvAccountDesc;
        private TextView tvAccount;
        private TextView tvPoint;

        /**
         * The view lookups run only when isItem is true, so holders made with false, as
         * getViewHolder does, have every view field null.
         */
        public CreateViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                llItem = itemView.findViewById(R.id.llItem);
                tvAccountTime = itemView.findViewById(R.id.tvAccountTime);
                tvAccountDesc= itemView.findViewById(R.id.tvAccountDesc);
                tvAccount = itemView.findViewById(R.id.tvAccount);
                tvPoint= itemView.findViewById(R.id.tvPoint);
            }

        }
    }

    /**
     * Maps a record type code to its display label by exact string match; null or any unlisted
     * code gives the empty string.
     */
    private String getPayDetail(String type) {
        String ds = "";
        if ("recharge".equals(type)) {
            ds = "充值";
        } else if ("withdraw".equals(type)) {
            ds = "提现";
        }else if("redpackage_create".equals(type)) {
            ds = "发红包";
        }else if("redpackage_create_fuli".equals(type)) {
            ds = "发红包福利";
        }else if("redpackage_create_daili_fuli".equals(type)) {
            ds = "发红包代理福利";
        } else if("redpackage_create_refund".equals(type)) {
            ds = "发红包退款";
        } else if("redpackage_create_poison".equals(type)) {
            ds = "发红包雷点金额";
        }else if("redpackage_take_ensure".equals(type)) {
            ds = "保证金";
        }else if("redpackage_take".equals(type)) {
            ds = "抢红包";
        }else if("redpackage_take_reward".equals(type)) {
            ds = "特殊金额奖励";
        }else if("redpackage_take_daili_fuli".equals(type)) {
            ds = "抢红包代理福利";
        }else if("redpackage_take_ensure_refund".equals(type)) {
            ds = " 退保证金";
        }
        return ds;
    }

    @Override
    public CreateViewHolder getViewHolder(View view) {
        return new CreateViewHolder(view, false);
    }

    @Override
    public CreateViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_record, parent, false);
        return new CreateViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(CreateViewHolder holder, int position, boolean isItem) {
        AccountRecordInfo item = data.get(position);
        holder.tvAccountTime.setText(DateUtil.getTime(item.createTime, 0));
        holder.tvAccountDesc.setText(item.payTypeDesc);

        // Divides by 100.0 so the result is floating point before NumberUtils formats it, e.g. a
        // point of 12345 becomes 123.45; the empty-string prefix turns the returned value into
        // text.
        holder.tvPoint.setText("" + NumberUtils.getTwoPoint(item.point / 100.0d));
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }
}
