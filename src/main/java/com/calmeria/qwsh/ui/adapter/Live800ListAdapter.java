/*
 * Shows customer-service chat addresses as numbered rows. Tapping a row opens WebLoadActivity with
 * that row's title and address, or shows a short notice when the address is null or zero-length.
 * setData copies the entries into an adapter-owned list, so later changes to the caller's list do
 * not alter the rows until setData runs again. orderUnfreeze sends an unfreeze request through
 * ApiInterface and reports failures as a toast.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.OrderInfoQiang;
import com.calmeria.qwsh.network.request.UnfreezeRequest;
import com.calmeria.qwsh.ui.WebLoadActivity;
import com.calmeria.qwsh.ui.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;

import java.util.ArrayList;
import java.util.List;

public class Live800ListAdapter extends BaseRecyclerAdapter<Live800ListAdapter.CreateViewHolder> {
    private List<String> data = new ArrayList<>();
    private Context context;

    public Live800ListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        // Clearing before addAll replaces the rows rather than appending. A null argument makes
        // addAll throw after the clear has already emptied the list.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    public List<String> getData() {
        return data;
    }

    @Override
    public CreateViewHolder getViewHolder(View view) {
        return new CreateViewHolder(view, false);
    }

    @Override
    public CreateViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live800_list, parent, false);
        return new CreateViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(CreateViewHolder holder, int position, boolean isItem) {
        // Each entry is the address passed to the chat screen as the "params_url" extra.
        final String info = data.get(position);
        // Rows are numbered from 1, so position 0 shows suffix 1. The same label is reused as the
        // chat screen's title extra.
        holder.tvKefu.setText("在线客服" + (position + 1));
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and zero-length alike, so in both cases the notice
                // is shown and no screen is started.
                if (TextUtils.isEmpty(info)) {
                    T.showShort("地址为空");
                } else {
                    Intent it = new Intent(context, WebLoadActivity.class);
                    it.putExtra("params_title", "在线客服" + (position + 1));
                    it.putExtra("params_url", info);
                    context.startActivity(it);
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    public class CreateViewHolder extends RecyclerView.ViewHolder {
        private TextView tvKefu;
        private Button btnLianxi;
        private LinearLayout llItem;

        public CreateViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
               tvKefu = itemView.findViewById(R.id.tvKefu);
               btnLianxi = itemView.findViewById(R.id.btnLianxi);
               llItem = itemView.findViewById(R.id.llItem);
            }
        }
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(OrderInfoQiang info);
    }

    /**
     * Builds an UnfreezeRequest carrying orderId and hands it to ApiInterface with a MySubcriber.
     * Only the error callback does anything, turning the throwable into a short toast via
     * NetWorkUtil, while start, completion and the returned string are ignored.
     */
    private void orderUnfreeze(int orderId) {
        UnfreezeRequest req = new UnfreezeRequest();
        req.orderId = orderId;

        HttpResultCallback<String> callback = new HttpResultCallback<String>() {

            @Override
            public void onStart() {
            }


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(context,  NetWorkUtil.getNetworkErrorTip(e),Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNext(String s) {

            }

        };

        MySubcriber<String> s = new MySubcriber<String>(context, callback,true,"");
        ApiInterface.orderUnfreeze(req, s);
    }
}
