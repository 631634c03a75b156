/*
 * Shows the activity_recharge_first layout, sets the top-bar title, then hides the tvTitle view.
 * The screen has no other logic.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.view.View;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.base.BaseTopActivity;

public class RechargeFirstActivity extends BaseTopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_first);
        initTopBar("充值");
        getView(R.id.tvTitle).setVisibility(View.GONE);
    }
}
