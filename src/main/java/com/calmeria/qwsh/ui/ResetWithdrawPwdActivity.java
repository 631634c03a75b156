/*
 * Resets the withdrawal password in two network calls. tvGetCode asks for an SMS code with a new
 * BaseRequest and, when that call completes, starts a countdown on the same view. btnOK checks
 * that a code was entered and that both password fields hold the same six characters, then sends
 * the password and the trimmed code in a FindWithdrawPasswordRequest. onNext records that a
 * withdrawal password is set and onCompleted closes the screen. Errors from either call appear as
 * a toast.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.network.request.FindWithdrawPasswordRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;
import com.calmeria.qwsh.util.ViewUtil;

/**
 * 找回交易密码: a code sent to the bound phone, then the new password.
 */
public class ResetWithdrawPwdActivity extends BaseTopActivity implements View.OnClickListener {
    private EditText etCode;
    private EditText etPwd1;
    private EditText etPwd2;
    private TextView tvGetCode;
    /**
     * Null until a code has been sent, which is why onDestroy checks it.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_withdraw_pwd);
        initTopBar("找回交易密码");
        etCode = getView(R.id.etCode);
        etPwd1 = getView(R.id.etPwd1);
        etPwd2 = getView(R.id.etPwd2);
        tvGetCode = getView(R.id.tvGetCode);
        tvGetCode.setOnClickListener(this);
        getView(R.id.btnOK).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.btnOK:
                // Only etPwd1's length is checked, and it counts any characters: "123456" with a
                // matching etPwd2 is submitted, "12345" fails the length rule, and "123456"
                // against "123457" fails the match.
                String pwd = etPwd1.getText().toString();
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    T.showShort("请输入验证码");
                } else if (pwd.length() != 6) {
                    T.showShort("请输入6位交易密码");
                } else if (!pwd.equals(etPwd2.getText().toString())) {
                    T.showShort("两次密码输入不一致");
                } else {
                    submit(pwd);
                }
                break;
        }
    }

    private void getCode() {
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {}

            @Override
            public void onCompleted() {
                T.showShort("验证码已发送");
                // The returned timer is kept so onDestroy can cancel it if the screen closes
                // during the countdown.
                timer = ViewUtil.startCodeCountDown(tvGetCode);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(ResetWithdrawPwdActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {}
        };
        MySubcriber<String> s = new MySubcriber<>(this, callback, true, "发送中");
        ApiInterface.getSmsWithdraw(new BaseRequest(), s);
    }

    private void submit(String pwd) {
        FindWithdrawPasswordRequest req = new FindWithdrawPasswordRequest();
        req.withdrawPassword = pwd;
        req.code = etCode.getText().toString().trim();
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {}

            @Override
            public void onCompleted() {
                T.showShort("设置成功");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(ResetWithdrawPwdActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {
                // The flag 1 is stored when the server delivers a value, before onCompleted closes
                // the screen.
                UserInfoManager.setIsSetWithdrawpassword(1);
            }
        };
        MySubcriber<String> s = new MySubcriber<>(this, callback, true, "设置中");
        ApiInterface.findWithdrawPwd(req, s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from updating tvGetCode after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
