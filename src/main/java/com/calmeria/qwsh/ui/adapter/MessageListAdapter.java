/*
 * Lists NoticeInfo messages, showing each title and a creation time formatted by DateUtil. A row
 * tap passes that row's notice to the registered OnItemClickListener. Both the constructor and
 * setData keep the caller's list object itself rather than a copy, so caller and adapter share one
 * list. A null list counts as zero items.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.bean.NoticeInfo;
import com.calmeria.qwsh.ui.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;
import com.calmeria.qwsh.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseRecyclerAdapter<MessageListAdapter.MessageListAdapterViewHolder> {

    private List<NoticeInfo> datas = new ArrayList<>();
    private Context context;
    private MessageListAdapter.OnItemClickListener onItemClickListener;

    public MessageListAdapter(List<NoticeInfo> datas, Context context) {
        // Replaces the default empty list with the caller's reference, so later edits by the
        // caller show once the adapter is notified.
        this.datas = datas;
        this.context = context;
    }

    public void setData(List<NoticeInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<NoticeInfo> getDatas() {
        return datas;
    }

    @Override
    public MessageListAdapterViewHolder getViewHolder(View view) {
        // Holders made here pass isItem false and keep every view field null, so binding must not
        // be done on them.
        return new MessageListAdapterViewHolder(view, false);
    }

    @Override
    public MessageListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message_list, parent, false);
        return new MessageListAdapterViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(final MessageListAdapterViewHolder holder, int position, boolean isItem) {
        final NoticeInfo info = datas.get(position);

        holder.tvTitle.setText(info.title);
        holder.tvCreatTime.setText(DateUtil.getTime(info.createTime, 2));
        if (info.status == 0) {
        } else if (info.status == 1) {
        }

        holder.llItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, not bind time, so one set after rows are bound
                // still receives taps. With none set, taps do nothing.
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(info);
                }
            }
        });
    }


    @Override
    public int getAdapterItemCount() {
        // The null check covers a null list stored by the constructor or by setData.
        return datas == null ? 0 : datas.size();
    }


    public class MessageListAdapterViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIsRead;
        public TextView tvTitle;
        public TextView tvCreatTime;
        public LinearLayout llItemLayout;

        public MessageListAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ivIsRead = itemView.findViewById(R.id.ivIsRead);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvCreatTime = itemView.findViewById(R.id.tvCreatTime);
                llItemLayout = itemView.findViewById(R.id.llItemLayout);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(NoticeInfo info);
    }


}
