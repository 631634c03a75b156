/*
 * Edits five contact fields (QQ, WeChat, phone, Live800 and a notice text). They are prefilled
 * from values held by UserInfoManager and sent together through updateDailiInfo. The notice is
 * capped at 500 characters while typing, and a counter shows its length. A successful update shows
 * a message and closes the screen; a failure shows the error's message.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.request.UpdateDaliRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.util.T;

/**
 * 修改代理信息
 */

public class UpdateDailiActivity extends BaseTopActivity implements View.OnClickListener {
    private EditText etQQ;
    private EditText etWechat;
    private EditText etPhone;
    private EditText etLive800;
    private EditText etGongGao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_daili);
        initTopBar("修改代理信息");
        initView();
        initListener();
        initData();
    }

    private void initView() {
        etQQ = getView(R.id.etQQ);
        etWechat = getView(R.id.etWechat);
        etPhone = getView(R.id.etPhone);
        etLive800 = getView(R.id.etLive800);
        etGongGao = getView(R.id.etGongGao);
    }

    /**
     * Each field is filled only when its stored value is non-empty; otherwise it keeps whatever
     * the layout gives it.
     */
    private void initData() {
        String dailiGongGao = UserInfoManager.getDailiGongGao();
        if (!TextUtils.isEmpty(dailiGongGao)) {
            etGongGao.setText(dailiGongGao);
        }
        String dailiWechat = UserInfoManager.getDailiWechat();
        if (!TextUtils.isEmpty(dailiWechat)) {
            etWechat.setText(dailiWechat);
        }
        String dailiQQ = UserInfoManager.getDailiQQ();
        if (!TextUtils.isEmpty(dailiQQ)) {
            etQQ.setText(dailiQQ);
        }
        String dailiLive800 = UserInfoManager.getDailiLive800();
        if (!TextUtils.isEmpty(dailiLive800)) {
            etLive800.setText(dailiLive800);
        }
        String dailiPhone = UserInfoManager.getDailiPhone();
        if (!TextUtils.isEmpty(dailiPhone)) {
            etPhone.setText(dailiPhone);
        }
    }

    private void initListener() {
        getView(R.id.btnUpdate).setOnClickListener(this);
        etGongGao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The limit is checked on the trimmed text. Because the untrimmed text is at least
                // as long, cutting it to 500 characters and placing the cursor at 500 always stays
                // in range.
                if (charSequence.toString().trim().length() > 500) {
                    // Setting the text runs this listener again with 500 characters, which takes
                    // the else branch and updates the counter.
                    etGongGao.setText(charSequence.toString().substring(0, 500));
                    etGongGao.setSelection(500);
                    T.showShort("您最多能输入500个字");
                } else {
                    // The counter shows the untrimmed length, e.g. "120/500".
                    setText(R.id.tvGongGaoCount, charSequence.toString().length() + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnUpdate:
                String qq = etQQ.getText().toString().trim();
                String wechat = etWechat.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String live800 = etLive800.getText().toString().trim();
                String gonggao = etGongGao.getText().toString().trim();
                // Submission is refused only when all five fields are empty. One filled field is
                // enough, and the empty ones are still sent as empty strings.
                if (TextUtils.isEmpty(qq) && TextUtils.isEmpty(wechat) && TextUtils.isEmpty(phone) &&
                        TextUtils.isEmpty(live800) && TextUtils.isEmpty(gonggao)) {
                    T.showShort("请输入您要修改的内容");
                    return;
                }
                updateDailiInfo(qq, wechat, phone, live800, gonggao);
                break;
        }
    }

    private void updateDailiInfo(String qq, String wechat, String phone, String live800, String gonggao) {
        UpdateDaliRequest req = new UpdateDaliRequest();
        req.qq = qq;
        req.wechat = wechat;
        req.phone = phone;
        req.live800 = live800;
        // The notice text is sent in the request's infoDesc field.
        req.infoDesc = gonggao;

        HttpResultCallback<String> callback = new HttpResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The exception's message is shown as it is, without the network-error mapping
                // used elsewhere.
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                // Success is handled in onNext: a confirmation is shown and the screen closes.
                T.showShort("修改成功");
                finish();
            }
        };
        MySubcriber<String> s = new MySubcriber<String>(this, callback, true, "修改中");
        ApiInterface.updateDailiInfo(req, s);
    }
}
