package com.calmeria.qwsh.ui.adapter.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Lets a wrap_content RecyclerView (in a dialog or a ScrollView) take the height of all its rows;
 * LinearLayoutManager measures every row itself when the RecyclerView wraps its content.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Only the constructor is added, so it keeps LinearLayoutManager's vertical default.
     */
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
