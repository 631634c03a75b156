/*
 * Binds friend entries for a list built on the contact CommonAdapter. Each row loads the user
 * photo into the header image, shows a name, and reports clicks on its item view to the listener
 * set through setOnItemClickListener.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.bean.FriendsChildrenInfo;
import com.calmeria.qwsh.ui.widget.contact.CommonAdapter;
import com.calmeria.qwsh.ui.widget.contact.ViewHolder;
import com.calmeria.qwsh.util.PicassoUtils;

import java.util.List;

public class FriendsAdapter extends CommonAdapter<FriendsChildrenInfo> {

    private MyFriendsAdapter.OnItemClickListener itemClickListener;
    private Context context;

    public FriendsAdapter(Context context, int layoutId, List<FriendsChildrenInfo> datas) {
        super(context, layoutId, datas);

        this.context = context;
    }
   @Override
    public void convert(ViewHolder holder, final FriendsChildrenInfo info) {

       ImageView ivHeader = holder.getView(R.id.iv_header);
       PicassoUtils.loadImageView(context, info.userPhoto, ivHeader);

       // Falls back to the account when the nickname is null or empty, since TextUtils.isEmpty is
       // true for both.
       if (TextUtils.isEmpty(info.nickName)){
           holder.setText(R.id.tv_name, info.account);
       }else{
           holder.setText(R.id.tv_name, info.nickName);
       }
       // A new listener is attached on each convert call and reads itemClickListener at click
       // time, so a listener set after binding still receives clicks.
       holder.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (itemClickListener != null) {
                   itemClickListener.onItemClick(info);
               }
           }
       });
    }

    public void setOnItemClickListener(MyFriendsAdapter.OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(FriendsChildrenInfo info);
    }
}
