/*
 * Shows the activity_qiangdan layout. initTopBar sets the title first, then the rlTopBar view is
 * hidden.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.view.View;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.base.BaseTopActivity;

/**
 * 抢单
 */

public class QiangDanActivity extends BaseTopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangdan);
        init();
    }

    private void init() {
        initTopBar("抢单");
        getView(R.id.rlTopBar).setVisibility(View.GONE);

    }

}
