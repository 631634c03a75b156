/*
 * Sets a first-time withdrawal password by asking for it twice on a PayPwdView driven by a
 * PwdInputMethodView. The isFirst flag and firstPwd carry the first entry over to the second
 * callback. A match triggers submit, which sends the password through editUserInfo, records in
 * UserInfoManager that a password now exists, and closes the screen.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.request.EditUserInfoRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.widget.paydialog.PayPwdView;
import com.calmeria.qwsh.ui.widget.paydialog.PwdInputMethodView;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;

/**
 * 设置提现密码
 */
public class WithdrawPwdCreateFirstActivity extends BaseTopActivity implements View.OnClickListener
{
    private PayPwdView.InputCallBack inputCallBack;
    private boolean isFirst = true;//首次设置密码
    /**
     * Starts empty and holds the first entry until the confirmation entry is compared against it.
     */
    private String firstPwd="";
    private PayPwdView psw_input;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawpwd_first);
        init();
        getView(R.id.btnOK).setOnClickListener(this);
    }

    private void init()
    {
        psw_input = findViewById(R.id.payPwdView);
        PwdInputMethodView inputMethodView = findViewById(R.id.inputMethodView);
        psw_input.setInputMethodView(inputMethodView);
        psw_input.setInputCallBack(new PayPwdView.InputCallBack()
        {
            @Override
            public void onInputFinish(String result)
            {
                // On the first completion the entry is stored, the boxes are cleared and the
                // prompt changes to ask for confirmation.
                if (isFirst)
                {
                    firstPwd = result;
                    psw_input.clearResult();
                    isFirst = false;
                    setText(R.id.tvTitle,"请再次输入交易密码");
                } else
                {
                    if(firstPwd.equals(result))
                    {
                        submit();
                    }else
                    {
                        // After a mismatch isFirst stays false and nothing is cleared here, so the
                        // next completed entry is again compared with the same firstPwd.
                        T.showShort("两次密码输入不一致");
                    }
                }
            }
        });
        getView(R.id.ivBack).setOnClickListener(this);
        getView(R.id.tvPageTitle).setVisibility(View.VISIBLE);
        setText(R.id.tvPageTitle, "设置交易密码");
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    private void submit()
    {
        EditUserInfoRequest req = new EditUserInfoRequest();
        // Only the confirmed password is sent, with no old password, since this is a first-time
        // setup.
        req.withdrawPassword = firstPwd;
        HttpResultCallback<String> callback = new HttpResultCallback<String>()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onCompleted()
            {
                T.showShort("设置成功");
                finish();
            }

            @Override
            public void onError(Throwable e)
            {
                Toast.makeText(WithdrawPwdCreateFirstActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String o)
            {
                // The flag is set when the server returns a value. onCompleted then shows the
                // toast and closes the screen.
                UserInfoManager.setIsSetWithdrawpassword(1);
            }
        };
        MySubcriber<String> subscriber=new MySubcriber<>(this,callback,true,"设置中");
        ApiInterface.editUserInfo(req,subscriber);
    }
}
