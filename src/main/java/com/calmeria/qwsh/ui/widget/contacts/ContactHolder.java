/*
 * Row holder for a contact entry that looks up the avatar, name and item container views once,
 * when the row is created.
 */
package com.calmeria.qwsh.ui.widget.contacts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeria.qwsh.R;

public class ContactHolder extends RecyclerView.ViewHolder {

    public ImageView iv_header;
    public TextView tv_name;
    public View llItem;

    public ContactHolder(View itemView) {
        super(itemView);
        iv_header = itemView.findViewById(R.id.iv_header);
        tv_name = itemView.findViewById(R.id.tv_name);
        llItem = itemView.findViewById(R.id.llItem);
    }
}
