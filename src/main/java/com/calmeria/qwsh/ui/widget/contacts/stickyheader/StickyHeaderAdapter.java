/*
 * Adapter contract for sticky headers: a header id per position, with the constant NO_HEADER set
 * to -1, plus creating and binding header view holders.
 */
package com.calmeria.qwsh.ui.widget.contacts.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    long NO_HEADER = -1L;

    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
