/*
 * Callback for item clicks and long clicks, given parent, view, item and position; the long-click
 * method returns a boolean.
 */
package com.calmeria.qwsh.ui.widget.contact;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T o, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T o, int position);
}
