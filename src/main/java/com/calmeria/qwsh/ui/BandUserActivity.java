/*
 * Shows the name carried in the intent's BandUserInfo. On confirm it requires an account and a
 * password and sends them as a BandingRequest through bindAccount. The screen closes only when the
 * call completes; on failure a toast appears and the form stays open.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.BandUserInfo;
import com.calmeria.qwsh.network.request.BandingRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;
import com.calmeria.qwsh.util.ViewUtil;

/**
 * 绑定已有账号: binds the third-party login in "BandUserInfo" to an old account.
 */
public class BandUserActivity extends BaseTopActivity implements View.OnClickListener {
    private EditText etAccount;
    private EditText etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_user);
        initTopBar("绑定已有账号");
        // The extra may be missing; in that case tvBandName keeps whatever the layout sets.
        BandUserInfo bandInfo = (BandUserInfo) getIntent().getSerializableExtra("BandUserInfo");
        if (bandInfo != null) {
            setText(R.id.tvBandName, bandInfo.band_name);
        }
        etAccount = getView(R.id.etAccount);
        etPwd = getView(R.id.etPwd);
        getView(R.id.btnOK).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                // bind runs only when both checks return false. The password check is skipped when
                // the account check returns true.
                if (!ViewUtil.checkEditEmpty(etAccount, "请输入账号") && !ViewUtil.checkEditEmpty(etPwd, "请输入密码")) {
                    bind();
                }
                break;
        }
    }

    private void bind() {
        BandingRequest req = new BandingRequest();
        req.account = etAccount.getText().toString().trim();
        // Unlike the account, the password is not trimmed, so leading or trailing spaces stay part
        // of it.
        req.password = etPwd.getText().toString();
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {}

            @Override
            public void onCompleted() {
                T.showShort("绑定成功");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(BandUserActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {}
        };
        // onNext ignores the String data, and the screen acts on success only in onCompleted.
        MySubcriber<String> s = new MySubcriber<>(this, callback, true, "绑定中");
        ApiInterface.bindAccount(req, s);
    }
}
