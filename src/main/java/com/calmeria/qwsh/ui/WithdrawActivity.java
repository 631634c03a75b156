/*
 * Lets the user request a cash withdrawal from their balance. onCreate wires the views and fetches
 * the fee rules from the server into tvRemind. onResume re-reads the cached user info each time
 * the screen shows and picks between the bank-card section with the withdraw button and a
 * bind-card button. Tapping withdraw opens a PayFragment that collects the password. Its
 * onInputFinish callback hands that password to withdraw, which sends the amount in hundredths
 * and, on completion, closes this screen and opens PointRecordActivity.
 */
package com.calmeria.qwsh.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.calmeria.qwsh.network.bean.WithdrawInfo;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.network.request.WithdrawRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.widget.paydialog.PayFragment;
import com.calmeria.qwsh.ui.widget.paydialog.PayPwdView;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;
import com.calmeria.qwsh.util.ViewUtil;

import java.math.BigDecimal;

/**
 * 申请提现页面
 */
public class WithdrawActivity extends BaseTopActivity implements View.OnClickListener, PayPwdView.InputCallBack
{
    private EditText edPwd, edFee;
    private PayFragment fragment;
    private TextView tvRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        init();
        loadWithdrawInfo();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        UserInfo userInfo = UserInfoManager.getUserInfo(this);
        // point is held in hundredths, so a point of 12345 is shown as 123.45.
        setText(R.id.tvBlance, "可提现余额" + userInfo.point / 100.0 + "，");
        String bankNo = UserInfoManager.getUserInfo(this).bankNo;
        // With no bank number saved, only the bind-card button is shown, so no withdrawal can be
        // started. Because this runs in onResume, returning from BindBankFirstActivity checks
        // again.
        if (TextUtils.isEmpty(bankNo))
        {
            getView(R.id.llBankInfo).setVisibility(View.GONE);
            getView(R.id.line).setVisibility(View.GONE);
            getView(R.id.btnWithdraw).setVisibility(View.GONE);
            getView(R.id.btnBindBank).setVisibility(View.VISIBLE);
        }
        else
        {
            getView(R.id.llBankInfo).setVisibility(View.VISIBLE);
            getView(R.id.line).setVisibility(View.VISIBLE);
            getView(R.id.btnWithdraw).setVisibility(View.VISIBLE);
            getView(R.id.btnBindBank).setVisibility(View.GONE);
            // Only the last four characters are shown, e.g. bankNo 6222001234 gives (1234）.
            // Numbers shorter than four are shown whole, which avoids a negative substring start.
            if (userInfo.bankNo.length() >= 4)
                setText(R.id.tvBankName, userInfo.bankName + "(" + userInfo.bankNo.substring(userInfo.bankNo.length() - 4, userInfo.bankNo.length()) + "）");
            else
                setText(R.id.tvBankName, userInfo.bankName + "(" + userInfo.bankNo + "）");
        }
    }

    public void init()
    {
        initTopBar("提现");
        edPwd = getView(R.id.edWithdrawPwd);
        edFee = getView(R.id.edWithdrawFee);
        getView(R.id.btnWithdraw).setOnClickListener(this);
        getView(R.id.btnBindBank).setOnClickListener(this);
        getView(R.id.tvWithdrawAll).setOnClickListener(this);
        tvRemind = getView(R.id.tvRemind);
    }

    private void loadWithdrawInfo()
    {
        HttpResultCallback<WithdrawInfo> callback = new HttpResultCallback<WithdrawInfo>()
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
                T.showNetworkError(e);
            }

            @Override
            public void onNext(WithdrawInfo info)
            {
                // With tixianFreeCount 3, count 1 and tixianBili 0.005, the text reads 3 free
                // withdrawals, a 0.5% fee beyond them and 2 remaining. The remaining figure is a
                // plain subtraction of the two counts.
                tvRemind.setText("当天免费提现" + info.tixianFreeCount + "次\n超过" + info.tixianFreeCount + "次，每次收取" + info.tixianBili * 100 + "%的手续费\n您当前还剩余" + (info.tixianFreeCount - info.count) + "次免费提现机会");
            }
        };
        MySubcriber<WithdrawInfo> subscriber = new MySubcriber<>(this, callback, true, "加载数据");
        ApiInterface.getWithdrawInfo(new BaseRequest(), subscriber);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnWithdraw:
                // When checkEditEmpty returns true the branch is empty and no dialog opens.
                // Otherwise the trimmed amount is shown in the dialog through the extra_content
                // argument.
                if (ViewUtil.checkEditEmpty(edFee, "请输入提现金额"))
                {
                }
                else
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_content", "提现：¥ " + edFee.getText().toString().trim());
                    fragment = new PayFragment();
                    fragment.setArguments(bundle);
                    // Registering this activity as the callback routes the entered password to
                    // onInputFinish and from there to withdraw.
                    fragment.setPaySuccessCallBack(WithdrawActivity.this);
                    fragment.show(getSupportFragmentManager(), "Pay");
                }
                break;
            case R.id.tvWithdrawAll:
                UserInfo userInfo = UserInfoManager.getUserInfo(this);
                // Fills the field with the whole balance in the same form as onResume, e.g. 12345
                // becomes 123.45, which withdraw turns back into 12345.
                edFee.setText(userInfo.point / 100.0 + "");
                break;
            case R.id.btnBindBank:
                startActivity(new Intent(this, BindBankFirstActivity.class));
                break;
        }
    }

    public void withdraw(String pwd)
    {
        // The amount is read again from edFee here. Text that is not a number makes the BigDecimal
        // constructor throw NumberFormatException.
        WithdrawRequest req = new WithdrawRequest();
        // Converts the typed amount back to hundredths exactly; anything beyond two decimals is
        // dropped, so 1.999 becomes 199.
        req.point = new BigDecimal(edFee.getText().toString().trim()).movePointRight(2).intValue() + "";
        req.withdrawalsPassword = pwd;
        HttpResultCallback<String> callback = new HttpResultCallback<String>()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onCompleted()
            {
                // Success is handled in onCompleted rather than onNext: a toast is shown, this
                // screen closes and the point record list opens.
                T.showShort("提现申请提交成功");
                finish();
                startActivity(new Intent(WithdrawActivity.this, PointRecordActivity.class));
            }

            @Override
            public void onError(Throwable e)
            {
                Toast.makeText(WithdrawActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String o)
            {
            }
        };
        MySubcriber<String> s = new MySubcriber<>(this, callback, true, "提交中");
        ApiInterface.withdraw(req, s);
    }

    @Override
    public void onInputFinish(String result)
    {
        // Called when the PayFragment reports that password entry is complete.
        withdraw(result);
    }
}
