package com.calmeria.qwsh.impl;

import android.content.Context;
import android.view.View;

import com.calmeria.qwsh.manager.UserInfoManager;

/**
 * Passes the click on to target only when the user is logged in; otherwise opens the login screen.
 */
public class OnLoginClickListener implements View.OnClickListener {
    private Context context;
    private View.OnClickListener target;

    public OnLoginClickListener(Context context, View.OnClickListener target) {
        this.context = context;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // When toLogin opens the login screen the click is dropped, not replayed after login.
        if (!UserInfoManager.toLogin(context)) {
            target.onClick(v);
        }
    }
}
