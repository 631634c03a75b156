/*
 * Edits the nickname and signature. onCreate prefills both from the cached UserInfo, confirm
 * requires a nickname, and submit sends the trimmed values through modifyUserInfo. When the call
 * completes, the same values are written into the cached UserInfo before the screen closes, so
 * later reads of the cache see the change.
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
import com.calmeria.qwsh.network.request.ModifyUserInfoRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;
import com.calmeria.qwsh.util.ViewUtil;

/**
 * 个人资料: nickname and signature.
 */
public class EditPersonActivity extends BaseTopActivity implements View.OnClickListener {
    private EditText etNickName;
    private EditText etSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_person);
        initTopBar("个人资料");
        etNickName = getView(R.id.etNickName);
        etSign = getView(R.id.etSign);
        UserInfo userInfo = UserInfoManager.getUserInfo(this);
        etNickName.setText(userInfo.nickName);
        etSign.setText(userInfo.personalSign);
        getView(R.id.btnOK).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                // The signature may be left empty, in which case it is sent as an empty string.
                if (!ViewUtil.checkEditEmpty(etNickName, "请输入昵称")) {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        // final so the callback can copy the sent values into the cache.
        final ModifyUserInfoRequest req = new ModifyUserInfoRequest();
        req.nickName = etNickName.getText().toString().trim();
        req.personalSign = etSign.getText().toString().trim();
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {}

            @Override
            public void onCompleted() {
                T.showShort("修改成功");
                // The cache changes only on this completion path. On error, the cached nickname
                // and signature are left as they were.
                UserInfo userInfo = UserInfoManager.getUserInfo(EditPersonActivity.this);
                userInfo.nickName = req.nickName;
                userInfo.personalSign = req.personalSign;
                UserInfoManager.saveUserInfo(EditPersonActivity.this, userInfo);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // Errors only show a toast; the form keeps the edited text for another try.
                Toast.makeText(EditPersonActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {}
        };
        MySubcriber<String> s = new MySubcriber<>(this, callback, true, "保存中");
        ApiInterface.modifyUserInfo(req, s);
    }
}
