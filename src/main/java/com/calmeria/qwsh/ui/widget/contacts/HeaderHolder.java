/*
 * Row holder for a section header, caching its header TextView when the row is created.
 */
package com.calmeria.qwsh.ui.widget.contacts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calmeria.qwsh.R;

public class HeaderHolder extends RecyclerView.ViewHolder {

    public TextView tv_header;

    public HeaderHolder(View itemView) {
        super(itemView);
        tv_header = itemView.findViewById(R.id.tv_header);
    }
}
