/*
 * Login screen: checks that both fields are filled, then sends a LoginRequest through
 * ApiInterface.login wrapped in a MySubcriber. On success the callback writes the token, the
 * entered password, the user info and the logged-in flag to UserInfoManager, then closes the
 * screen. Network errors are shown with T.showNetworkError and leave the screen open.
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
import com.calmeria.qwsh.network.request.LoginRequest;
import com.calmeria.qwsh.ui.base.BaseFragmentActivity1;
import com.calmeria.qwsh.util.T;

/**
 * 登录
 */
public class LoginActivity extends BaseFragmentActivity1 implements View.OnClickListener {
    private EditText edAccount;
    private EditText edPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setText(R.id.tvTitle, "登录");
        edAccount = getView(R.id.edAccount);
        edPwd = getView(R.id.edPwd);
        getView(R.id.ivBack).setOnClickListener(this);
        getView(R.id.btnLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnLogin:
                // The account is trimmed both for this check and when sent. The password is
                // neither checked nor sent trimmed, so spaces in it count.
                if (TextUtils.isEmpty(edAccount.getText().toString().trim())) {
                    T.showShort("请输入账号");
                } else if (TextUtils.isEmpty(edPwd.getText().toString())) {
                    T.showShort("请输入密码");
                } else {
                    hideKey();
                    login();
                }
                break;
        }
    }

    private void login() {
        // Declared final so the anonymous callback can still read req.password after the response
        // arrives.
        final LoginRequest req = new LoginRequest();
        req.account = edAccount.getText().toString().trim();
        req.password = edPwd.getText().toString();
        HttpResultCallback<UserInfo> callback = new HttpResultCallback<UserInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                T.showNetworkError(e);
            }

            @Override
            public void onNext(UserInfo userInfo) {
                // All four values are stored before finish. The password saved is the one in the
                // request, not a fresh read of the field.
                UserInfoManager.setToken(LoginActivity.this, userInfo.accesstoken);
                UserInfoManager.setUserPwd(LoginActivity.this, req.password);
                UserInfoManager.saveUserInfo(LoginActivity.this, userInfo);
                UserInfoManager.setLoginStatus(LoginActivity.this, true);
                T.showShort("登录成功");
                finish();
            }
        };
        MySubcriber<UserInfo> s = new MySubcriber<>(this, callback, true, "登录中");
        ApiInterface.login(req, s);
    }
}
