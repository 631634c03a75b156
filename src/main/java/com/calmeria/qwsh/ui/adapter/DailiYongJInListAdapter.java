/*
 * Lists agent commission log entries, binding each DailiInfo's creation time, point amount and
 * point description into a row of the refresh-view BaseRecyclerAdapter. The list is shared with
 * callers rather than copied: the constructor and setData keep the given reference, and getDatas
 * hands it back.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.bean.DailiLogInfo;
import com.calmeria.qwsh.network.bean.NoticeInfo;
import com.calmeria.qwsh.ui.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;
import com.calmeria.qwsh.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class DailiYongJInListAdapter extends BaseRecyclerAdapter<DailiYongJInListAdapter.DailiYongJinListAdapterViewHolder>{

    private OnItemClickListener onItemClickListener;
    private List<DailiLogInfo.DailiInfo> datas = new ArrayList<>();
    private Context context;

    public DailiYongJInListAdapter(List<DailiLogInfo.DailiInfo> datas, Context context) {
        // Stores the caller's list itself, so later changes to it show up on the next bind;
        // getAdapterItemCount copes with a null list.
        this.datas = datas;
        this.context = context;
    }

    public void setData(List<DailiLogInfo.DailiInfo> list){
        // Replaces the reference instead of copying, then redraws everything.
        datas = list;
        notifyDataSetChanged();
    }

    public List<DailiLogInfo.DailiInfo> getDatas(){
        return datas;
    }

    public class DailiYongJinListAdapterViewHolder extends RecyclerView.ViewHolder {

        public TextView tvCreatTime;
        public TextView tvAccount;
        public TextView tvPoint;
        public TextView tvPointDetail;

        /**
         * The view lookups run only when isItem is true; holders from getViewHolder keep every
         * field null.
         */
        public DailiYongJinListAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                tvCreatTime = itemView.findViewById(R.id.tvCreatTime);
                tvAccount = itemView.findViewById(R.id.tvAccount);
                tvPoint = itemView.findViewById(R.id.tvPoint);
                tvPointDetail = itemView.findViewById(R.id.tvPointDetail);
            }
        }
    }

    @Override
    public DailiYongJinListAdapterViewHolder getViewHolder(View view) {
        return new DailiYongJinListAdapterViewHolder(view, false);
    }

    @Override
    public DailiYongJinListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daili_yongjin, parent, false);
        return new DailiYongJinListAdapterViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(DailiYongJinListAdapterViewHolder holder, int position, boolean isItem) {
        if (datas.size() > 0) {
            DailiLogInfo.DailiInfo dailiInfo = datas.get(position);
            holder.tvCreatTime.setText(DateUtil.getTime(dailiInfo.createTime, 0));
            // Divides by the literal 100. When point is an integer type this truncates, e.g. 12345
            // shows as 123, unlike the division by 100.0 in the account record list.
            holder.tvPoint.setText(""+dailiInfo.point/100);
            holder.tvPointDetail.setText(dailiInfo.pointDesc);
        }



    }

    @Override
    public int getAdapterItemCount() {
        // Returns 0 for a null list so the base class can still ask for the count.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Keeps one listener, which each call replaces.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(NoticeInfo noticeInfo);
    }
}
