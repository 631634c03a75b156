/*
 * Adds one optional footer row after the subclass's items, so subclasses describe only their items
 * through getAdapterItemCount and the three-argument create and bind methods. getItemCount,
 * getItemViewType and binding all go through hasFooter, so positions 0..n-1 are subclass items and
 * position n is the footer. enableFooter and setCustomLoadMoreView call notifyDataSetChanged so
 * the list reads the count again.
 */
package com.calmeria.qwsh.ui.widget.xrefreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView adapter whose last row is the load-more footer set by setCustomLoadMoreView; the
 * footer shows only while it is enabled and there are items.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the footer uses this type; every item row reports 0.
     */
    private static final int TYPE_FOOTER = -1000;

    private View customLoadMoreView;
    private boolean footerEnabled = true;

    /**
     * Wraps the footer view in a holder; called only for the footer row.
     */
    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    /**
     * Number of real items, not counting the footer.
     */
    public abstract int getAdapterItemCount();

    public void setCustomLoadMoreView(View footerView) {
        customLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    public void enableFooter(boolean enable) {
        if (footerEnabled != enable) {
            footerEnabled = enable;
            notifyDataSetChanged();
        }
    }

    private boolean hasFooter() {
        // An empty list shows no footer: 0 items give an item count of 0, while 5 items give 6,
        // with the footer at position 5.
        return customLoadMoreView != null && footerEnabled && getAdapterItemCount() > 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item row is type 0, so the subclass's onCreateViewHolder always receives viewType
        // 0.
        return hasFooter() && position == getAdapterItemCount() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The single footer view may still be attached from an earlier holder, and a view can
            // have only one parent, so it is detached first.
            if (customLoadMoreView.getParent() != null) {
                ((ViewGroup) customLoadMoreView.getParent()).removeView(customLoadMoreView);
            }
            // RecyclerView children need RecyclerView.LayoutParams; the footer spans the full
            // width and takes its own height.
            customLoadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return getViewHolder(customLoadMoreView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind.
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindViewHolder((VH) holder, position, true);
        }
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (hasFooter() ? 1 : 0);
    }
}
