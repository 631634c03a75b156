/*
 * Lists saved addresses, each row showing name, phone and a comma-joined address, with separate
 * callbacks for a row tap and an edit-icon tap. setData copies the entries into an adapter-owned
 * list. The public isSelect flag hides the edit icon on every row while it is true. Because the
 * flag is only read during binding, changing it shows only after rows are rebound, for example
 * through setData.
 */
package com.calmeria.qwsh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.bean.OrderIndexInfo;
import com.calmeria.qwsh.ui.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyAddressListAdapter extends BaseRecyclerAdapter<MyAddressListAdapter.CreateViewHolder> {
    private List<OrderIndexInfo.Addresses> data = new ArrayList<>();
    private Context context;
    private OnItemClick onItemClick;
    private OnItemClick onEditClick;
    public boolean isSelect =false;

    public MyAddressListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OrderIndexInfo.Addresses> data) {
        // A null argument makes addAll throw after the list has already been cleared.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public List<OrderIndexInfo.Addresses> getData() {
        return data;
    }

    @Override
    public CreateViewHolder getViewHolder(View view) {
        // Holders made here pass isItem false and keep all view fields null, so onBindViewHolder
        // must only receive holders from onCreateViewHolder.
        return new CreateViewHolder(view, false);
    }

    @Override
    public CreateViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_address, parent, false);
        return new CreateViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(CreateViewHolder holder, int position, boolean isItem) {
        final OrderIndexInfo.Addresses info = data.get(position);
        holder.tvName.setText(info.userName);
        holder.tvPhone.setText("电话："+ info.mobile);
        // For example, province A, city B, area C and detail D give A,B,C,D. String concatenation
        // renders a null part as the word null.
        holder.tvAddress.setText(info.province + "," + info.city + "," + info.area + "," + info.detail);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(info);
                }
            }
        });

        // Edit taps go to the callback stored by setOnEditClick, which uses the same OnItemClick
        // type as row taps.
        holder.ivEditInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditClick != null) {
                    onEditClick.onItemClick(info);
                }
            }
        });

        // Visibility is set in both branches because a recycled holder keeps whatever state its
        // previous bind left.
        if(isSelect){
            holder.ivEditInfo.setVisibility(View.GONE);
        }else{
            holder.ivEditInfo.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    public class CreateViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout llItem;
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvAddress;
        private ImageView ivEditInfo;

        public CreateViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                llItem = itemView.findViewById(R.id.llItem);
                tvName = itemView.findViewById(R.id.tvName);
                tvPhone = itemView.findViewById(R.id.tvPhone);
                tvAddress = itemView.findViewById(R.id.tvAddress);
                ivEditInfo = itemView.findViewById(R.id.ivEditInfo);
            }
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnEditClick(OnItemClick onItemClick) {
        this.onEditClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(OrderIndexInfo.Addresses info);
    }

    public interface OnEditClick {
        void onItemClick(OrderIndexInfo.Addresses info);
    }
}
