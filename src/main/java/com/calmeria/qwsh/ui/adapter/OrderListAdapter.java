/*
 * Shows a list of orders in a RecyclerView, where the status given to the constructor picks the
 * label, the extra text and the click action for every row. setData copies the caller's orders
 * into a list the adapter owns, and onBindViewHolder reads rows from it by position. With status 0
 * the row button opens OrderDetailActivity carrying the whole order. With status 4 the button
 * sends an unfreeze request; on success the listener is told first, then the row is removed and
 * the list redrawn. Status 3 shows a completed total but its button does nothing on tap, and any
 * other status leaves the row text as the layout or a recycled row had it.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.OrderInfoQiang;
import com.calmeria.qwsh.network.request.UnfreezeRequest;
import com.calmeria.qwsh.ui.OrderDetailActivity;
import com.calmeria.qwsh.ui.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;
import com.calmeria.qwsh.util.Constant;
import com.calmeria.qwsh.util.DateUtil;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseRecyclerAdapter<OrderListAdapter.CreateViewHolder> {
    /**
     * Owned by the adapter; setData replaces its contents rather than the reference, so later
     * changes to the caller's list object do not reach it.
     */
    private List<OrderInfoQiang> data = new ArrayList<>();
    private OnItemClick onItemClick;
    private Context context;
    /**
     * Fixed for the adapter's life and read both when binding and when the button is tapped.
     */
    private int status = 0;
    /**
     * Called with the position before that row is removed, so a listener reading getData() at that
     * position still finds the unfrozen order.
     */
    private OnJieDongListener onJieDongListener;


    public OrderListAdapter(Context context, int status) {
        this.context = context;
        this.status = status;
    }

    /**
     * Clears first, so the call replaces the list rather than appending; a null argument throws in
     * addAll.
     */
    public void setData(List<OrderInfoQiang> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public List<OrderInfoQiang> getData() {
        return data;
    }

    @Override
    public CreateViewHolder getViewHolder(View view) {
        return new CreateViewHolder(view, false);
    }

    @Override
    public CreateViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Passing the parent with attachToRoot false applies the layout params of item_order_list
        // while leaving attachment to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
        return new CreateViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(CreateViewHolder holder, final int position, boolean isItem) {
        // The order and position are final so the click listener made below keeps the values of
        // this binding.
        final OrderInfoQiang info = data.get(position);
        holder.tvOrderNo.setText(info.orderNo);
        holder.tvCreatTime.setText(DateUtil.getTime(info.createTime, 0));

        if (status == 4) {
            holder.button.setText("解冻");

            // Dividing by 100.0 gives a decimal result, e.g. a price of 1250 shows "冻结：12.5".
            holder.tvDongJiePoint.setText("冻结：" + info.price / 100.0);
            holder.tvDongJiePoint.setVisibility(View.VISIBLE);
        } else if (status == 0) {
            holder.tvDongJiePoint.setVisibility(View.GONE);
            holder.button.setText("去处理");
        } else if (status == 3) {
            holder.tvDongJiePoint.setVisibility(View.GONE);
            // Adds price and fanyong before dividing, e.g. 1000 and 50 show "已完成：10.5".
            holder.button.setText("已完成：" + (info.price + info.fanyong) / 100.0);
        }


        // A new listener is set on every bind, replacing the one left by the holder's previous
        // row.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (status) {
                    case 0:
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The order is passed to the detail screen as a Serializable extra under
                        // Constant.KEY_ORDER_INFO.
                        bundle.putSerializable(Constant.KEY_ORDER_INFO, info);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case 4:
                        orderUnfreeze(info.id, position);
                        break;
                }


            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnJieDongClick(OnJieDongListener onJieDongListener) {
        this.onJieDongListener = onJieDongListener;
    }

    public interface OnItemClick {
        void onItemClick(OrderInfoQiang orderInfo);
    }

    public interface OnJieDongListener {
        void onJieDong(int position);
    }

    public class CreateViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOrderNo;
        private TextView tvCreatTime;
        private TextView tvDongJiePoint;
        private TextView button;

        private LinearLayout llItemCreate;

        public CreateViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                tvCreatTime = itemView.findViewById(R.id.tvCreatTime);
                tvOrderNo = itemView.findViewById(R.id.tvOrderNo);
                tvDongJiePoint = itemView.findViewById(R.id.tvDongJiePoint);
                button = itemView.findViewById(R.id.button);

            }
        }
    }

    /**
     * Sends one unfreeze request for orderId; position is the one captured at bind time and is
     * only used when the response arrives.
     */
    private void orderUnfreeze(int orderId, final int position) {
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
                // On failure only a toast is shown, and the row stays in the list.
                Toast.makeText(context, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {
                if (onJieDongListener != null) {
                    onJieDongListener.onJieDong(position);
                }
                // Removes the row at the bind-time position, then redraws the whole list instead
                // of animating one removal.
                data.remove(position);
                OrderListAdapter.this.notifyDataSetChanged();
                T.showShort("解冻成功");
            }
        };

        MySubcriber<String> s = new MySubcriber<String>(context, callback, true, "");
        ApiInterface.orderUnfreeze(req, s);
    }
}
