/*
 * Shows a fixed list of bank names and, when one is tapped, passes that name together with the
 * card number received from the previous screen to BindBankThirdActivity, then closes itself.
 */
package com.calmeria.qwsh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.adapter.BankListAdapter;
import com.calmeria.qwsh.ui.base.BaseTopActivity;

/**
 * 绑定银行卡
 */

public class BindBankSecondActivity extends BaseTopActivity {
    /**
     * Item order here is both the order shown in the list and the order the click handler indexes
     * into.
     */
    private String[] bankList = {"中国银行","中国工商银行","中国农业银行","中国建设银行","中国邮政储蓄银行","中国民生银行","中国平安银行","中国光大银行","招商银行","交通银行","华夏银行","兴业银行","中信银行","上海浦东发展银行","广发银行股份有限公司"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_second);
        init();
    }

    private void init() {
        initTopBar("选择银行");

        ListView listView = getView(R.id.listView);
        BankListAdapter adapter = new BankListAdapter(bankList, this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same array handed to the adapter, so the array and the
                // adapter must stay in step.
                String selectBank = bankList[position];
                String bankNum = getIntent().getExtras().getString("bankNum");
                Intent intent = new Intent(BindBankSecondActivity.this, BindBankThirdActivity.class);
                intent.putExtra("bankName",selectBank);
                intent.putExtra("bankNum",bankNum);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so leaving the next screen
                // skips the bank list.
                finish();
            }
        });
    }
}
