package com.calmeria.qwsh.ui.widget.contact;

import android.view.View;

/**
 * The contact list's row holder: the same view cache as the other lists.
 */
public class ViewHolder extends com.calmeria.qwsh.ui.adapter.base.ViewHolder {

    /**
     * Adds nothing to the base holder; only the type and package differ.
     */
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
