/*
 * Binds friend entries the same way as the plain friends list: an avatar loaded through
 * PicassoUtils, a name that falls back to the account when the nickname is null or empty, and a
 * row tap forwarded to the registered listener. setDatas stores the caller's list itself, so
 * changes made to it by the caller show after the next notify.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.bean.FriendsChildrenInfo;
import com.calmeria.qwsh.util.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFriendsHeaderAdapter extends RecyclerView.Adapter<MyFriendsHeaderAdapter.ViewHolder> {
    private List<FriendsChildrenInfo> datas = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemClickListener;

    public MyFriendsHeaderAdapter(Context context) {
        this.context = context;
    }

    public List<FriendsChildrenInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<FriendsChildrenInfo> datas) {
        // Because the reference is stored unchecked, a null argument makes getItemCount throw.
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent drops the item root's layout params, so the RecyclerView assigns default
        // ones.
        return new ViewHolder(View.inflate(context, R.layout.item_friend_children, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FriendsChildrenInfo info = datas.get(position);
        PicassoUtils.loadImageView(context, info.userPhoto, holder.iv_header);
        // For example, a null nickName with account set shows the account. Any non-empty nickName
        // is shown instead.
        if (TextUtils.isEmpty(info.nickName))
            holder.tv_name.setText(info.account);
        else
            holder.tv_name.setText(info.nickName);

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up when the row is tapped, so registering it after
                // binding still works. With none set, a tap is ignored.
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(info);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_header;
        public final TextView tv_name;
        public final LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_header = itemView.findViewById(R.id.iv_header);
            tv_name = itemView.findViewById(R.id.tv_name);
            llItem = itemView.findViewById(R.id.llItem);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(FriendsChildrenInfo info);
    }
}
