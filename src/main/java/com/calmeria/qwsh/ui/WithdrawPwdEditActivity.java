/*
 * Changes the withdrawal password in three steps on the same keypad layout used for first-time
 * setup, with inputStage tracking which step a completed entry belongs to. In stage 1 the entry
 * goes to validPwd, and only a successful server reply moves on to stage 2, where the new password
 * is stored. Stage 3 confirms the new password before submit sends both old and new values. A
 * forgot-password row replaces this screen with ResetWithdrawPwdActivity.
 */
package com.calmeria.qwsh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.request.EditUserInfoRequest;
import com.calmeria.qwsh.network.request.ValidPwdRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.widget.paydialog.PayPwdView;
import com.calmeria.qwsh.ui.widget.paydialog.PwdInputMethodView;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;

/**
 * 修改提现密码
 */
public class WithdrawPwdEditActivity extends BaseTopActivity implements View.OnClickListener
{
    private PayPwdView.InputCallBack inputCallBack;
    private PayPwdView psw_input;

    /**
     * 1 = old password, 2 = new password, 3 = confirmation. The stage moves forward only in
     * validPwd's onNext and in the stage 2 branch.
     */
    private int inputStage = 1;
    private String firstPwd = "", oldPwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawpwd_first);
        init();
        getView(R.id.btnOK).setOnClickListener(this);
        // The shared layout's prompts are overwritten for the edit flow, and the forgot-password
        // row is made visible and clickable.
        setText(R.id.tvTitle, "请输入原密码");
        getView(R.id.tvPageTitle).setVisibility(View.VISIBLE);
        setText(R.id.tvPageTitle, "修改交易密码");
        getView(R.id.llForgetPwd).setVisibility(View.VISIBLE);
        getView(R.id.llForgetPwd).setOnClickListener(this);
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
                if (inputStage == 1)
                {
                    oldPwd = result;
                    // The stage is not advanced here. It stays at 1 until the server accepts the
                    // old password, so after a rejection the next entry is again treated as the
                    // old password.
                    validPwd();
                }
                else if (inputStage == 2)
                {
                    firstPwd = result;
                    psw_input.clearResult();
                    inputStage = 3;
                    setText(R.id.tvTitle, "请再次输入新的交易密码");
                }
                else
                {
                    // A mismatch only shows a toast and leaves inputStage at 3, so the next entry
                    // is compared with the same firstPwd.
                    if (firstPwd.equals(result))
                    {
                        submit();
                    }
                    else
                    {
                        T.showShort("两次密码输入不一致");
                    }
                }
            }
        });
        getView(R.id.ivBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llForgetPwd:
                startActivity(new Intent(this, ResetWithdrawPwdActivity.class));
                // Finishing after starting the reset screen means going back from that screen does
                // not return here.
                finish();
                break;
        }
    }

    private void submit()
    {
        EditUserInfoRequest req = new EditUserInfoRequest();
        req.withdrawPassword = firstPwd;
        // The old password checked in stage 1 is sent together with the new one.
        req.oldWithdrawPassword = oldPwd;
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
                Toast.makeText(WithdrawPwdEditActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String o)
            {
                UserInfoManager.setIsSetWithdrawpassword(1);
            }
        };
        MySubcriber<String> subscriber = new MySubcriber<>(this, callback, true, "设置中");
        ApiInterface.editUserInfo(req, subscriber);
    }

    /**
     * 验证原密码
     */
    private void validPwd()
    {
        ValidPwdRequest req = new ValidPwdRequest();
        req.withdrawalsPassword = oldPwd;
        HttpResultCallback<String> callback = new HttpResultCallback<String>()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {
                Toast.makeText(WithdrawPwdEditActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s)
            {
                // Advancing happens only here; onError just shows the error tip and leaves
                // inputStage at 1.
                psw_input.clearResult();
                inputStage = 2;
                setText(R.id.tvTitle, "请输入新的交易密码");
            }
        };
        MySubcriber<String> subscriber = new MySubcriber<>(this, callback, true, "验证中");
        ApiInterface.validPwd(req, subscriber);
    }
}
