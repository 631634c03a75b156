/*
 * Binds a phone number in two steps. tvGetCode requests an SMS code for the entered number and,
 * once the send succeeds, starts a countdown on that text view. btnOK then sends the number and
 * code through bindPhone. After a successful bind, the cached user info gets the new mobile before
 * the screen closes, and onDestroy cancels any running countdown.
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
import com.calmeria.qwsh.network.bean.UserInfo;
import com.calmeria.qwsh.network.request.BindMobileRequest;
import com.calmeria.qwsh.network.request.VCodeRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;
import com.calmeria.qwsh.util.ViewUtil;

/**
 * 绑定手机
 */
public class BindMobileActivity extends BaseTopActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    /**
     * Set only after a code has been sent; it stays null until then, which onDestroy checks.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        initTopBar("绑定手机");
        etPhone = getView(R.id.etPhone);
        etCode = getView(R.id.etCode);
        tvGetCode = getView(R.id.tvGetCode);
        tvGetCode.setOnClickListener(this);
        getView(R.id.btnOK).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read once for both buttons. Both require exactly 11 characters after trimming and check
        // only the length: "0123456789" (10 characters) fails, while any 11-character text passes.
        String phone = etPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tvGetCode:
                if (phone.length() != 11) {
                    T.showShort("请输入正确的手机号");
                } else {
                    getCode(phone);
                }
                break;
            case R.id.btnOK:
                if (phone.length() != 11) {
                    T.showShort("请输入正确的手机号");
                } else if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    T.showShort("请输入验证码");
                } else {
                    bind(phone);
                }
                break;
        }
    }

    private void getCode(String phone) {
        VCodeRequest req = new VCodeRequest();
        req.phone = phone;
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {}

            @Override
            public void onCompleted() {
                T.showShort("验证码已发送");
                // The countdown starts only on success, so a failed send leaves tvGetCode as it
                // was for another tap.
                timer = ViewUtil.startCodeCountDown(tvGetCode);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(BindMobileActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {}
        };
        MySubcriber<String> s = new MySubcriber<>(this, callback, true, "发送中");
        ApiInterface.getSms(req, s);
    }

    private void bind(String phone) {
        // final so the success callback can copy req.phone into the cached user info.
        final BindMobileRequest req = new BindMobileRequest();
        req.phone = phone;
        req.code = etCode.getText().toString().trim();
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {}

            @Override
            public void onCompleted() {
                T.showShort("绑定成功");
                // The withdraw gates read the cached mobile, so it is stored at once.
                UserInfo userInfo = UserInfoManager.getUserInfo(BindMobileActivity.this);
                // The phone is taken from the request, not read again from the field, so edits
                // made after pressing OK do not end up in the cache.
                userInfo.mobile = req.phone;
                UserInfoManager.saveUserInfo(BindMobileActivity.this, userInfo);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(BindMobileActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {}
        };
        MySubcriber<String> s = new MySubcriber<>(this, callback, true, "绑定中");
        ApiInterface.bindPhone(req, s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it does not keep updating tvGetCode after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
