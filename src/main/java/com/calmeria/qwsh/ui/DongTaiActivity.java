/*
 * Screen that sets the activity_dongtai layout and then, through init, titles its top bar 动态; it
 * has no other behaviour.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.base.BaseTopActivity;

/**
 * 动态
 */

public class DongTaiActivity extends BaseTopActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dongtai);
        init();
    }

    private void init() {
        initTopBar("动态");
    }
}
