/*
 * Step one of binding a card. Confirm requires a non-empty card number, then starts
 * BindBankSecondActivity with the trimmed number and finishes itself, so Back from step two does
 * not return here.
 */
package com.calmeria.qwsh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.util.ViewUtil;

/**
 * 绑定银行卡: step 1, the card number.
 */
public class BindBankFirstActivity extends BaseTopActivity implements View.OnClickListener {
    private EditText etBankNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_first);
        initTopBar("绑定银行卡");
        etBankNum = getView(R.id.etBankNum);
        getView(R.id.btnOK).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                if (!ViewUtil.checkEditEmpty(etBankNum, "请输入银行卡号")) {
                    Intent intent = new Intent(this, BindBankSecondActivity.class);
                    // The key "bankNum" must match what BindBankSecondActivity reads. The number
                    // is trimmed here but not checked in any other way.
                    intent.putExtra("bankNum", etBankNum.getText().toString().trim());
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
