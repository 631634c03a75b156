/*
 * Wallet screen that shows the user's point balance and links to recharge, withdrawal, records,
 * bank card and withdrawal-password screens. Each time it comes to the front, it reloads the user
 * info from the server and stores the result with UserInfoManager. The bank row and the withdrawal
 * screens are shown or opened depending on the user info held by UserInfoManager. The withdrawal
 * screens open only when CheckUtil.checkWithdrawPwd agrees.
 */
package com.calmeria.qwsh.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.UserInfo;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.util.CheckUtil;
import com.calmeria.qwsh.util.NetWorkUtil;

public class WalletActivity extends BaseTopActivity implements View.OnClickListener {


    private TextView tvMyPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallet);
        init();

    }

    @Override
    protected void onResume() {
        // Running the load here, rather than only in onCreate, refreshes the balance whenever the
        // user returns from recharge, withdrawal or binding screens.
        super.onResume();
        initData();

        // Visibility is decided from the stored user info right away, before the new load returns.
        // It therefore reflects what the previous successful load saved.
        String bankNo = UserInfoManager.getUserInfo(this).bankNo;
        if (TextUtils.isEmpty(bankNo)) {
            getView(R.id.tvBindBank).setVisibility(View.VISIBLE);
            getView(R.id.tvBankCount).setVisibility(View.GONE);
        } else {
            getView(R.id.tvBindBank).setVisibility(View.GONE);
            getView(R.id.tvBankCount).setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        loadUserInfo();
    }

    public void init() {
        initTopBar("我的钱包");
        tvMyPoint = getView(R.id.tvMyPoint);
        getView(R.id.tvRecharge).setOnClickListener(this);
        getView(R.id.tvWithdraw).setOnClickListener(this);
        getView(R.id.tvMingXi).setOnClickListener(this);
        getView(R.id.llMyPoint).setOnClickListener(this);
        getView(R.id.tvBindBank).setOnClickListener(this);
        getView(R.id.llBankInfo).setOnClickListener(this);
        getView(R.id.tvWithdrawPwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMyPoint:
                startActivity(new Intent(this, AccountRecordFilterActivity.class));
                break;
            case R.id.llBankInfo:
                // The bank info row opens the bank screen only when a card number is stored;
                // otherwise the tap does nothing.
                String bankNo = UserInfoManager.getUserInfo(this).bankNo;
                if (!TextUtils.isEmpty(bankNo)) {
                    startActivity(new Intent(this, MyBankActivity.class));
                }
                break;
            case R.id.tvBindBank:
                startActivity(new Intent(this, BindBankFirstActivity.class));
                break;
            case R.id.tvRecharge:
                startActivity(new Intent(this, RechargeFirstActivity.class));
                break;
            case R.id.tvWithdraw:
                // The withdrawal screen opens only when CheckUtil.checkWithdrawPwd returns true.
                if (CheckUtil.checkWithdrawPwd(this)) {
                    startActivity(new Intent(this, WithdrawActivity.class));
                }
                break;
            case R.id.tvMingXi:
                startActivity(new Intent(this, PointRecordActivity.class));
                break;
            case R.id.tvWithdrawPwd:
                UserInfo userInfo = UserInfoManager.getUserInfo(this);
                // Setting the withdrawal password requires a bound mobile number first. Without
                // one, a dialog's single button leads to the mobile binding screen.
                if (TextUtils.isEmpty(userInfo.mobile)) {
                    new AlertDialog.Builder(this).setMessage("为了您的安全，请先绑定手机").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(WalletActivity.this, BindMobileActivity.class));
                        }
                    }).show();
                } else {
                    if (CheckUtil.checkWithdrawPwd(this)) {
                        startActivity(new Intent(this, WithdrawPwdEditActivity.class));
                    }
                }
                break;
        }
    }


    public void loadUserInfo() {
        HttpResultCallback<UserInfo> callback = new HttpResultCallback<UserInfo>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(WalletActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserInfo userInfo) {
                // The point value is held in hundredths and shown divided by 100, e.g. 5000 is
                // shown as "50.0".
                tvMyPoint.setText(userInfo.point / 100.0 + "");
                // The saved copy is what onResume and the click handlers read for the bank number
                // and mobile number.
                UserInfoManager.saveUserInfo(WalletActivity.this, userInfo);
            }
        };
        MySubcriber<UserInfo> s = new MySubcriber<UserInfo>(this, callback, true, "加载中");
        ApiInterface.getUserInfo(new BaseRequest(), s);
    }
}
