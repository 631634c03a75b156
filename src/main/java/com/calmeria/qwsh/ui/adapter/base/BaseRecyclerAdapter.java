/*
 * RecyclerView adapter base that maps view types to layout ids, inflates each row from that map
 * and passes binding to the subclass's onBind along with the item at that position. Each row gets
 * a click listener that reports to the optional OnRecyclerItemClickListener, using the holder's
 * position at the moment of the click.
 */
package com.calmeria.qwsh.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter over a data list: subclasses register their item layout with putItemLayoutId and
 * fill each row in onBind.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    public static final int VIEW_TYPE_DEFAULT = 0;

    protected Context mContext;
    protected List<T> mData;
    /**
     * Filled by putItemLayoutId. A view type with no entry makes get return 0, which inflate
     * cannot resolve, so every type in use must be registered first.
     */
    private SparseIntArray layoutIds = new SparseIntArray();
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClicked(BaseRecyclerAdapter adapter, View view, int position);
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    protected void putItemLayoutId(int viewType, int layoutResId) {
        layoutIds.put(viewType, layoutResId);
    }

    public abstract void onBind(ViewHolder holder, T item, int position);

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutIds.get(viewType), parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than at creation, because the holder is reused for
                // other positions; NO_POSITION, as during removal, is skipped.
                int position = holder.getAdapterPosition();
                if (onRecyclerItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onRecyclerItemClickListener.onRecyclerItemClicked(BaseRecyclerAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBind(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with a null mData.
        return mData == null ? 0 : mData.size();
    }
}
