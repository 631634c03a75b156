/*
 * Shows a list of digit strings in a RecyclerView, one item per digit. Each item displays its
 * digit beside the Chinese place-value character picked by its position, with positions 0 to 3
 * running from ten-thousands down to tens.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.adapter.base.BaseRecyclerAdapter;
import com.calmeria.qwsh.ui.adapter.base.ViewHolder;

import java.util.List;

public class TencntFFCResultAdapter extends BaseRecyclerAdapter<String> {
    private Context mContext;

    public TencntFFCResultAdapter(Context context, List<String> data) {
        super(context, data);
        // One layout is registered, for the default view type, and onBind looks up its views by
        // id.
        putItemLayoutId(BaseRecyclerAdapter.VIEW_TYPE_DEFAULT, R.layout.item_tencent_ffc_result);
        mContext = context;
    }

    @Override
    public void onBind(ViewHolder holder, String t, int position) {
        TextView tvResult = holder.getView(R.id.tvNum1);
        TextView tvResultName = holder.getView(R.id.tvResultName);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llItem = holder.getView(R.id.llItem);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvResult.setText(t);
        // setMargins takes pixels, so each item gets 30 px of space on its right and the row stays
        // at its content's size.
        itemParams.setMargins(0, 0, 30, 0);
        // label the digit by its place value
        if (position == 0) {
            tvResultName.setText("万");

        } else if (position == 1) {
            tvResultName.setText("千");
        } else if (position == 2) {
            tvResultName.setText("百");
        } else if (position == 3) {
            tvResultName.setText("十");
        } else {
            // Position 4 and any later position all fall here, so a sixth digit at position 5 is
            // also labelled as units.
            tvResultName.setText("个");

        }

        // Setting new params on every bind replaces whatever size and margins the layout file gave
        // llItem.
        llItem.setLayoutParams(itemParams);
    }
}
