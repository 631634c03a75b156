/*
 * Collects the cardholder name and opening branch for a card whose bank name and number arrive as
 * intent extras, then asks for a password through a PayFragment dialog and sends everything to
 * ApiInterface.bindBank. The dialog reports the entered password back through onInputFinish, which
 * starts the request. When the request completes, the same values are copied into the stored
 * UserInfo and the screen closes.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.UserInfo;
import com.calmeria.qwsh.network.request.BindBankRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.widget.paydialog.PayFragment;
import com.calmeria.qwsh.ui.widget.paydialog.PayPwdView;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;
import com.calmeria.qwsh.util.ViewUtil;

/**
 * 验证银行卡信息
 */

public class BindBankThirdActivity extends BaseTopActivity implements View.OnClickListener, PayPwdView.InputCallBack {
    /**
     * Both fields start empty and are replaced only when the intent carries extras;
     * Bundle.getString yields null for an absent key.
     */
    private String bankName="";
    private String bankNum="";

    private EditText tvUserName;
    private EditText etKaihu;

    private PayFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_third);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
             bankName = bundle.getString("bankName");
             bankNum = bundle.getString("bankNum");
        }

        init();
        initListener();
    }

    private void init() {
        initTopBar("验证银行卡信息");

        setText(R.id.tvBank,bankName);
        setText(R.id.tvBankNum,bankNum);

        tvUserName = getView(R.id.tvUserName);
        etKaihu = getView(R.id.etKaihu);

    }

    private void initListener() {
        getView(R.id.btnOK).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnOK:
                // The dialog opens only when both checks return false; because of &&, the branch
                // check runs only after the name check has returned false.
                if (!ViewUtil.checkEditEmpty(tvUserName, "请填写持卡人姓名") &&
                        !ViewUtil.checkEditEmpty(etKaihu, "请填写开户行")){
                    Bundle bundle = new Bundle();
                    //校验密码
                    fragment = new PayFragment();
                    fragment.setArguments(bundle);
                    fragment.setPaySuccessCallBack(this);
                    fragment.show(getSupportFragmentManager(), "Pay");
                }
                break;

        }
    }

    @Override
    public void onInputFinish(String result) {
        // result is the password typed into the dialog, and it becomes the request's
        // withdrawalsPassword.
        bind(result);
    }

    private void bind(final String pwd) {
        final BindBankRequest req = new BindBankRequest();
        req.withdrawalsPassword = pwd;
        req.realName = tvUserName.getText().toString().trim();
        req.bankName = bankName;
        req.bankNo = bankNum;
        req.openCardAddress = etKaihu.getText().toString().trim();

        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {}

            @Override
            public void onCompleted() {
                // Success is handled here rather than in onNext, whose String payload is ignored;
                // the stored user info is updated from the request fields so it reflects the card
                // just bound.
                T.showShort("绑定成功");

                UserInfo userInfo = UserInfoManager.getUserInfo(BindBankThirdActivity.this);
                userInfo.realName = req.realName;
                userInfo.bankName = req.bankName;
                userInfo.bankNo = req.bankNo;
                userInfo.openCardAddress = req.openCardAddress;
                UserInfoManager.saveUserInfo(BindBankThirdActivity.this,userInfo);
                finish();
            }

            @Override
            public void onNext(String s) {}

            @Override
            public void onError(Throwable e) {
                Toast.makeText(BindBankThirdActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }
        };

        // The subscriber wraps the callback with this activity and a label shown while binding.
        MySubcriber s = new MySubcriber<>(this, callback,true,"绑定中");
        ApiInterface.bindBank(req,s);
    }
}
