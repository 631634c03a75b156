/*
 * Shows the activity_qiangdan_list layout with its top-bar title set, then hides the rlTitle view.
 * Nothing is loaded here.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.view.View;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.base.BaseTopActivity;

/**
 * 收单列表
 */

public class QiangDanListActivity extends BaseTopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangdan_list);
        initTopBar("收单列表");
        getView(R.id.rlTitle).setVisibility(View.GONE);

    }

}
