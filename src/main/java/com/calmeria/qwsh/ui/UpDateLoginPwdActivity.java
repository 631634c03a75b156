/*
 * Changes the login password. The form is checked locally, then the old and new passwords are sent
 * through editUserInfo. After success, the new password is stored with UserInfoManager and the
 * screen closes.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.UserInfo;
import com.calmeria.qwsh.network.request.EditUserInfoRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.util.T;

public class UpDateLoginPwdActivity extends BaseTopActivity implements View.OnClickListener {
    private EditText edOldPwd;
    private EditText edNewPwd1;
    private EditText edNewPwd2;

    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_login_pwd);
        init();
    }

    private void init() {
        initTopBar("修改登录密码");
        edOldPwd = getView(R.id.edOldPwd);
        edNewPwd1 = getView(R.id.edNewPwd1);
        edNewPwd2 = getView(R.id.edNewPwd2);
        getView(R.id.btnOK).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                // The checks run in order and only the first failure is reported: old password
                // present, then new password length, then matching confirmation.
                if (TextUtils.isEmpty(edOldPwd.getText().toString())) {
                    T.showShort("请输入原密码");
                } else if (TextUtils.isEmpty(edNewPwd1.getText().toString()) || edNewPwd1.getText().toString().length() < 6) {
                    T.showShort("请输入6~12位新密码");
                } else {
                    // The confirmation must equal the new password exactly; it is compared only
                    // after the length check passes.
                    if (!edNewPwd1.getText().toString().equals(edNewPwd2.getText().toString())) {
                        T.showShort("确认密码不一致");
                    } else {
                        submit();
                    }
                }
                break;
        }
    }

    public void submit() {

        // Declared final so the callback can still read req.password once the request finishes.
        final EditUserInfoRequest req = new EditUserInfoRequest();
        req.oldPassword = edOldPwd.getText().toString();
        req.password = edNewPwd1.getText().toString();

        HttpResultCallback<String> callback = new HttpResultCallback<String>() {

            @Override
            public void onStart() {

            }

            // Success is handled here rather than in onNext, whose string is ignored. The new
            // password is saved locally before the screen closes.
            @Override
            public void onCompleted() {
                T.showShort("设置成功");
                UserInfoManager.setUserPwd(UpDateLoginPwdActivity.this, req.password);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // On error the screen stays open with the user's input intact, so the user can try
                // again.
                T.showNetworkError(e);
            }

            @Override
            public void onNext(String s) {

            }
        };
        MySubcriber<String> s = new MySubcriber<String>(this, callback, true, "设置中");
        ApiInterface.editUserInfo(req, s);
    }
}
