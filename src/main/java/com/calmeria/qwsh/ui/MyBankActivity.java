/*
 * Shows the user's bound bank card from the locally stored UserInfo, with the holder name and card
 * number partly masked. btnOK opens BindBankFirstActivity. The fields are filled in onResume
 * rather than onCreate, so they are redrawn after returning from the binding screen.
 */
package com.calmeria.qwsh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.bean.UserInfo;
import com.calmeria.qwsh.ui.base.BaseTopActivity;

/**
 * 我的银行卡
 */

public class MyBankActivity extends BaseTopActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    private void initView() {
        initTopBar("我的银行卡");

        UserInfo userInfo = UserInfoManager.getUserInfo(this);
        // Only the first character of the name is kept. A three-character name becomes that first
        // character followed by two asterisks.
        if (!TextUtils.isEmpty(userInfo.realName)) {
            StringBuffer sb = new StringBuffer();
            char temp;
            for (int i = 0; i < userInfo.realName.length(); i++) {
                temp = userInfo.realName.charAt(i);
                if (i == 0) {
                    sb.append(temp);
                } else {
                    sb.append("*");
                }
            }

            setText(R.id.edRealName, sb.toString());
        }
        if (!TextUtils.isEmpty(userInfo.bankNo)) {
            StringBuffer sb = new StringBuffer();
            char temp;
            for (int i = 0; i < userInfo.bankNo.length(); i++) {
                temp = userInfo.bankNo.charAt(i);
                // The first two and last two characters stay visible, so 6222001234 becomes
                // 62******34. A number of four characters or fewer has no index in the masked
                // range and is shown in full.
                if (i > 1 && i < userInfo.bankNo.length() - 2) {
                    sb.append("*");
                } else {
                    sb.append(temp);
                }
            }

            setText(R.id.edBankNo, sb.toString());
        }
        // Bank name and card address are set as they are, with no empty check and no masking,
        // unlike the two fields above.
        setText(R.id.edBankName, userInfo.bankName);
        setText(R.id.edBankAddr, userInfo.openCardAddress);

        getView(R.id.btnOK).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOK:
                // Opens BindBankFirstActivity to bind a card or change the bound one.
                startActivity(new Intent(this, BindBankFirstActivity.class));
                break;

        }
    }
}
