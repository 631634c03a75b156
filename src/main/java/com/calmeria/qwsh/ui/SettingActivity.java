/*
 * Settings screen whose switches mirror flags in UserInfoManager. onResume reloads all five
 * switches from storage and shows the orbit and change-lock rows only while the gesture lock is
 * on. Plain switches write their new checked state back on click. The gesture-lock switch reverts
 * itself and opens LockActivity in mode 1000 when the lock is on, or LockSettingActivity when it
 * is off, and the change-lock row opens LockActivity in mode 1002. Logout calls the server and, on
 * completion, clears the stored user info and opens LoginActivity.
 */
package com.calmeria.qwsh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.util.T;

/**
 * 设置：声音、震动、版本提示、手势密码，退出登录
 */
public class SettingActivity extends BaseTopActivity implements View.OnClickListener {
    private CheckBox cbSound;
    private CheckBox cbShake;
    private CheckBox cbVersion;
    private CheckBox cbGestureLock;
    private CheckBox cbOrbit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initTopBar("设置");
        cbSound = getView(R.id.cbSound);
        cbShake = getView(R.id.cbShake);
        cbVersion = getView(R.id.cbVersion);
        cbGestureLock = getView(R.id.cbGestureLock);
        cbOrbit = getView(R.id.cbOrbit);
        cbSound.setOnClickListener(this);
        cbShake.setOnClickListener(this);
        cbVersion.setOnClickListener(this);
        cbGestureLock.setOnClickListener(this);
        cbOrbit.setOnClickListener(this);
        getView(R.id.llChangeLock).setOnClickListener(this);
        getView(R.id.btnLogout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock screens change the stored values, so the switches are read again on return.
        cbSound.setChecked(UserInfoManager.getIsOpenSound());
        cbShake.setChecked(UserInfoManager.getIsOpenShake());
        cbVersion.setChecked(UserInfoManager.getIsShowVersion());
        boolean lockOn = UserInfoManager.getIsOpenGestureLock();
        cbGestureLock.setChecked(lockOn);
        cbOrbit.setChecked(UserInfoManager.getIsOpenGestureOrbit());
        getView(R.id.llOrbit).setVisibility(lockOn ? View.VISIBLE : View.GONE);
        getView(R.id.llChangeLock).setVisibility(lockOn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbSound:
                // A CheckBox toggles itself before onClick runs, so isChecked already holds the
                // new value to store.
                UserInfoManager.setIsOpenSound(cbSound.isChecked());
                break;
            case R.id.cbShake:
                UserInfoManager.setIsOpenShake(cbShake.isChecked());
                break;
            case R.id.cbVersion:
                UserInfoManager.setIsShowVersion(cbVersion.isChecked());
                break;
            case R.id.cbOrbit:
                UserInfoManager.setIsOpenGestureOrbit(cbOrbit.isChecked());
                break;
            case R.id.cbGestureLock:
                // The switch shows the stored state until the lock screens have done their part.
                cbGestureLock.setChecked(!cbGestureLock.isChecked());
                // Branches on the stored flag, not the switch. When the lock is off,
                // LockSettingActivity turns it on only after two matching drawings, and onResume
                // then shows the new state.
                if (UserInfoManager.getIsOpenGestureLock()) {
                    startLock(1000);
                } else {
                    startActivity(new Intent(this, LockSettingActivity.class));
                }
                break;
            case R.id.llChangeLock:
                startLock(1002);
                break;
            case R.id.btnLogout:
                logout();
                break;
        }
    }

    /**
     * lockMode goes into the LOCK_MODE extra that LockActivity reads, where 1001 is used when the
     * extra is absent.
     */
    private void startLock(int lockMode) {
        Intent intent = new Intent(this, LockActivity.class);
        intent.putExtra("LOCK_MODE", lockMode);
        startActivity(intent);
    }

    private void logout() {
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // User info is cleared and the login screen opened only in onCompleted; on error
                // nothing is cleared and the network error is shown here.
                UserInfoManager.clearUserInfo(SettingActivity.this);
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                T.showNetworkError(e);
            }

            @Override
            public void onNext(String s) {
            }
        };
        MySubcriber<String> s = new MySubcriber<>(this, callback, true, "退出中");
        ApiInterface.logout(new BaseRequest(), s);
    }
}
