/*
 * Shows a list of XiaxianInfo people in a RecyclerView built on the xrefreshview
 * BaseRecyclerAdapter, one row each with name, phone, creation time and direct-referral count.
 * setData copies the given items into the adapter's own list and refreshes every row.
 * onCreateViewHolder inflates item_xiaxian_list and wires the text fields, while getViewHolder
 * leaves them null. A private helper sends an unfreeze request for an order id through
 * ApiInterface and reports network failures with a toast.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.OrderInfoQiang;
import com.calmeria.qwsh.network.bean.XiaxianInfo;
import com.calmeria.qwsh.network.request.UnfreezeRequest;
import com.calmeria.qwsh.ui.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;
import com.calmeria.qwsh.util.DateUtil;
import com.calmeria.qwsh.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

public class XiaXianListAdapter extends BaseRecyclerAdapter<XiaXianListAdapter.CreateViewHolder> {
    private OnItemClick onItemClick;
    private List<XiaxianInfo> data = new ArrayList<>();
    private Context context;
    private int status;

    public XiaXianListAdapter(Context context, int status) {
        this.context = context;
        this.status = status;
    }

    public void setData(List<XiaxianInfo> data) {
        // Clearing first makes each call replace the rows rather than append. A null argument
        // clears them and then throws from addAll.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<XiaxianInfo> getData() {
        return data;
    }

    @Override
    public CreateViewHolder getViewHolder(View view) {
        return new CreateViewHolder(view, false);
    }

    @Override
    public CreateViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xiaxian_list, parent, false);
        return new CreateViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(CreateViewHolder holder, final int position, boolean isItem) {
        final XiaxianInfo info = data.get(position);

        if (TextUtils.isEmpty(info.name)) {

        }
        holder.tvName.setText(info.name);
        // An empty or null mobile shows the phone label with a not-yet-bound notice instead of a
        // number.
        if (TextUtils.isEmpty(info.mobile)) {
            holder.tvMobile.setText("电话：暂未绑定");
        } else {
            holder.tvMobile.setText("电话：" + info.mobile);
        }
        holder.tvCreatTime.setText("时间：" + DateUtil.getTime(info.createTime, 0));
        // The count is concatenated as a number, so 0 shows as the direct-referral label followed
        // by "0".
        holder.tvChildren.setText("直推：" + info.childrenCount);

    }


    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    public class CreateViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvMobile, tvCreatTime, tvChildren;

        /**
         * Only holders created with isItem true get their TextViews, so binding a holder from
         * getViewHolder would hit null fields.
         */
        public CreateViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                tvCreatTime = itemView.findViewById(R.id.tvCreatTime);
                tvName = itemView.findViewById(R.id.tvName);
                tvMobile = itemView.findViewById(R.id.tvMobile);
                tvChildren = itemView.findViewById(R.id.tvChildren);
            }
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(OrderInfoQiang info);
    }

    /**
     * 解冻
     */
    private void orderUnfreeze(final int orderId) {
        UnfreezeRequest unfreezeRequest = new UnfreezeRequest();
        unfreezeRequest.orderId = orderId;
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The toast text comes from NetWorkUtil.getNetworkErrorTip for the failure, shown
                // with the adapter's own context.
                Toast.makeText(context, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {

            }
        };
        // The subscriber is built with the adapter's context and the callback above, which
        // receives the request's start, result, error and completion.
        MySubcriber<String> subcriber = new MySubcriber<>(context, callback, true, "");
        ApiInterface.orderUnfreeze(unfreezeRequest, subcriber);

    }
}
