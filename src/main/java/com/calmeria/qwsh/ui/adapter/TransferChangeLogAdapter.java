/*
 * Shows point-transfer log entries in a RecyclerView built on the xrefreshview
 * BaseRecyclerAdapter. onCreateViewHolder inflates item_transfer_log and wires its four TextViews.
 * getViewHolder wraps a given view with isItem false, so that holder's text fields stay null. The
 * adapter keeps the caller's list itself rather than a copy, so setData swaps that reference and
 * redraws every row.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.bean.NoticeInfo;
import com.calmeria.qwsh.network.bean.TransferLogInfo;
import com.calmeria.qwsh.ui.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;
import com.calmeria.qwsh.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class TransferChangeLogAdapter extends BaseRecyclerAdapter<TransferChangeLogAdapter.TransferLogAdapterViewHolder> {
    private List<TransferLogInfo.Info> datas;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public TransferChangeLogAdapter(List<TransferLogInfo.Info> datas, Context context) {
        this.datas = new ArrayList<>();
        // The field ends up pointing at the caller's list, so later changes to that list show up
        // here after the next notify.
        this.datas = datas;
        this.context = context;
    }

    public void setData(List<TransferLogInfo.Info> list) {
        this.datas = list;
        notifyDataSetChanged();
    }

    public List<TransferLogInfo.Info> getDatas() {
        return datas;
    }


    @Override
    public TransferLogAdapterViewHolder getViewHolder(View view) {
        return new TransferLogAdapterViewHolder(view, false);
    }

    @Override
    public TransferLogAdapterViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_log, parent, false);
        return new TransferLogAdapterViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(TransferLogAdapterViewHolder holder, final int position, boolean isItem) {
        // An empty list skips binding altogether. A null list yields no rows because
        // getAdapterItemCount reports zero.
        if (datas.size() > 0) {
            final TransferLogInfo.Info info = datas.get(position);
            // Without an account name only the id is shown. Otherwise the account sits above the
            // id, so account "abc" with id 12 shows "abc" and then "(12)" on the next line.
            if (TextUtils.isEmpty(info.otherUserAccount)) {
                holder.tvFrom.setText("" + info.otherUserId);
            } else {
                holder.tvFrom.setText(info.otherUserAccount + "\n" + "(" + info.otherUserId + ")");
            }
            holder.tvCreatTime.setText(DateUtil.getTime(info.createTime, 0));
            // Points are stored in hundredths and shown as a double, so 1250 shows "12.5" and 1200
            // shows "12.0".
            holder.tvPoint.setText("" + info.point / 100.0);
            holder.tvPointDetail.setText(info.pointDesc);
        }

    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty here, which keeps onBindViewHolder from being called on it.
        return datas == null ? 0 : datas.size();
    }

    public class TransferLogAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCreatTime, tvPoint, tvPointDetail, tvFrom;

        /**
         * Views are looked up only when isItem is true, so holders made in getViewHolder have null
         * fields.
         */
        public TransferLogAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                tvCreatTime = itemView.findViewById(R.id.tvCreatTime);
                tvFrom = itemView.findViewById(R.id.tvFrom);
                tvPoint = itemView.findViewById(R.id.tvPoint);
                tvPointDetail = itemView.findViewById(R.id.tvPointDetail);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(NoticeInfo info);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
