/*
 * Sends clicks on four text views to four activities, one per view, and places a MessageFragment
 * into flContent below them.
 */
package com.calmeria.qwsh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.fragment.MessageFragment;

/**
 * 助手: the agent's tools above the notices and messages.
 */
public class ZhuShouActivity extends BaseTopActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhushou);
        initTopBar("助手");
        // All four views share this activity as their listener, so onClick tells them apart by id.
        getView(R.id.tvDailiYongJin).setOnClickListener(this);
        getView(R.id.tvTransferLog).setOnClickListener(this);
        getView(R.id.tvCommRule).setOnClickListener(this);
        getView(R.id.tvUpdateDaili).setOnClickListener(this);
        // Replaced only on first creation; after recreation the restored MessageFragment stays and
        // no second instance is made.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.flContent, new MessageFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // The view id alone picks the target activity; any other id does nothing.
        switch (v.getId()) {
            case R.id.tvDailiYongJin:
                startActivity(new Intent(this, DailiYongJinLogActivity.class));
                break;
            case R.id.tvTransferLog:
                startActivity(new Intent(this, TransferChangeLogActivity.class));
                break;
            case R.id.tvCommRule:
                startActivity(new Intent(this, CommRuleActivity.class));
                break;
            case R.id.tvUpdateDaili:
                startActivity(new Intent(this, UpdateDailiActivity.class));
                break;
        }
    }
}
