/*
 * Drives the main screen: clicks on the radio-group tabs swap one of the fragment instances into a
 * single container, while a touch listener catches each tab's release first and, for a logged-out
 * user, opens the login screen instead. A Handler reloads the host list at creation and re-posts
 * PING_IP to repeat that every ten minutes until onDestroy removes it. LoginExpireEvent posts from
 * EventBus raise one shared non-cancellable dialog. onResume for a logged-out user, and successful
 * logout or personal-center results, send the user back to the first tab.
 */
package com.calmeria.qwsh;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calmeria.qwsh.entity.ChangeMainFragmentEvent;
import com.calmeria.qwsh.entity.LoginExpireEvent;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.bean.UserInfo;
import com.calmeria.qwsh.ui.LoginActivity;
import com.calmeria.qwsh.ui.base.BaseFragment;
import com.calmeria.qwsh.ui.base.BaseMainActivity;
import com.calmeria.qwsh.ui.fragment.HomeFragment;
import com.calmeria.qwsh.ui.fragment.KefuFragment;
import com.calmeria.qwsh.ui.fragment.MineFragment;
import com.calmeria.qwsh.ui.fragment.QiangDanFragment;
import com.calmeria.qwsh.ui.fragment.ShouDanFragment;
import com.calmeria.qwsh.util.HostUtil;
import com.calmeria.qwsh.util.T;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts the five tab fragments and gates every tab behind login; back must be pressed twice within
 * 1.5 seconds to close all activities.
 */
public class MainActivity extends BaseMainActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Message code for the host refresh cycle; handleMessage reloads hosts and posts the same code
     * again.
     */
    public static final int PING_IP = 123;
    /**
     * Request code that onActivityResult answers by opening login and returning to the first tab.
     */
    public static final int REQ_PERSONAL_CENTER = 0x100;
    private RadioGroup rgTabs;
    private List<BaseFragment> fragments;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private RadioButton rbShouYe;

    protected View statusBarView;
    private AlertDialog dialog;
    /**
     * Static, so the flag outlives a single activity instance; it is set on the first back press
     * and cleared by a Timer thread 1500 ms later.
     */
    private static boolean isExit = false;

    private int curFragment = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PING_IP:
                    HostUtil.loadHost(MainActivity.this);
                    // Re-posting from inside the handler makes the refresh periodic: 10 * 60 *
                    // 1000 = 600000 ms, so ten minutes between reloads.
                    handler.sendEmptyMessageDelayed(PING_IP, 10 * 60 * 1000);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        statusBarView = getView(R.id.status_bar_view);
        UserInfo user = UserInfoManager.getUserInfo(this);
        if (user == null) {
            UserInfoManager.clearUserInfo(this);
        }
        rbShouYe = getView(R.id.rbShouYe);
        // One dialog instance is built here and reused by every LoginExpireEvent, which lets the
        // isShowing check suppress duplicates.
        dialog = new AlertDialog.Builder(MainActivity.this).create();
        initTabLayout();
        HostUtil.loadHost(this);
        handler.sendEmptyMessageDelayed(PING_IP, 10 * 60 * 1000);

        UserInfoManager.setIsShowVersion(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the radio button checked does not fire onClick, so the fragment is switched
        // explicitly first.
        if (!UserInfoManager.isLogin(this)) {
            changeFragment(0);
            rbShouYe.setChecked(true);
        }
    }

    //登录失效提示
    @Subscribe
    public void onEvent(LoginExpireEvent event) {
        // Events arriving while the dialog is already visible are dropped, so a burst of expiry
        // events shows one prompt.
        if (!dialog.isShowing()) {
            final View dialogView = View.inflate(this, R.layout.dlg_login_expire, null);
            TextView tvTip = dialogView.findViewById(R.id.tvTip);
            TextView tvSure = dialogView.findViewById(R.id.tvSure);
            dialog.setView(dialogView);
            tvTip.setText(event.tips);
            tvSure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    dialog.dismiss();
                }
            });
            // Non-cancellable, so back or an outside tap cannot close it, leaving the tvSure
            // button, which opens login, as the way out.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Subscribe
    public void onEvent(ChangeMainFragmentEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending PING_IP messages ends the ten-minute cycle; otherwise the handler would
        // keep firing and holding this activity after it is destroyed.
        handler.removeMessages(PING_IP);
    }

    private void initTabLayout() {
        rgTabs = getView(R.id.rgTabs);

        // List order must match the indexes used in onClick: 0 home, 1 QiangDan, 2 ShouDan, 3
        // Mine, 4 Kefu.
        fragments = new ArrayList<BaseFragment>();
        fragments.add(new HomeFragment());
        fragments.add(new QiangDanFragment());
        fragments.add(new ShouDanFragment());
        fragments.add(new MineFragment());
        fragments.add(new KefuFragment());

        // Touch listeners see ACTION_UP before the click is delivered, which lets onTouch block
        // tab changes for logged-out users.
        this.getView(R.id.rbShouYe).setOnTouchListener(this);
        this.getView(R.id.rbMine).setOnTouchListener(this);
        this.getView(R.id.rbQiangDan).setOnTouchListener(this);
        this.getView(R.id.rbShouDan).setOnTouchListener(this);
        this.getView(R.id.rbKefu).setOnTouchListener(this);

        this.getView(R.id.rbShouYe).setOnClickListener(this);
        this.getView(R.id.rbMine).setOnClickListener(this);
        this.getView(R.id.rbQiangDan).setOnClickListener(this);
        this.getView(R.id.rbShouDan).setOnClickListener(this);
        this.getView(R.id.rbKefu).setOnClickListener(this);
        changeFragment(0);
    }

    /**
     * Uses replace, so the container holds only the chosen fragment, and the same instance from
     * fragments is reused on each visit. The commit is asynchronous and applies on a later
     * main-thread pass.
     */
    private void changeFragment(int position) {
        this.curFragment = position;
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.realtabcontent, fragments.get(position)).commit();
    }

    @Override
    public void onBackPressed() {
        exitBy2Click();
    }

    /**
     * 双击退出程序
     */
    private void exitBy2Click() {
        // Example: a first press at 0 ms sets isExit and schedules the reset; a second press at
        // 900 ms finds it true and finishes all activities, while one at 2000 ms finds it cleared
        // and only shows the toast again.
        if (!isExit) {
            isExit = true;
            T.showShort("再按一次退出程序");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 1500); // 1.5秒后重置退出标志
        } else {
            removeALLActivity();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!UserInfoManager.isLogin(this)) {
                    // All five tab ids are listed, so even the home tab is blocked until login.
                    if (R.id.rbShouYe == v.getId() || R.id.rbQiangDan == v.getId() || R.id.rbShouDan == v.getId()
                            || R.id.rbKefu == v.getId() || R.id.rbMine == v.getId()) {
                        T.showShort("您当前未登录，请先登录");
                        startActivity(new Intent(this, LoginActivity.class));
                        // Returning true consumes the release, so the radio button neither checks
                        // nor clicks and the current fragment stays.
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are acted on; a cancelled logout or personal-center screen
        // leaves the current tab as is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MineFragment.REQ_LOGINOUT:
                    // performClick checks the home button and runs onClick, which shows fragment
                    // 0; it does not pass through onTouch, so the login gate is not applied.
                    this.getView(R.id.rbShouYe).performClick();
                    break;

                case REQ_PERSONAL_CENTER:
                    startActivity(new Intent(this, LoginActivity.class));
                    getView(R.id.rbShouYe).performClick();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rbShouYe:
                changeFragment(0);
                break;

            case R.id.rbQiangDan:
                changeFragment(1);
                break;

            case R.id.rbShouDan:
                changeFragment(2);
                break;

            case R.id.rbMine:
                changeFragment(3);
                break;

            case R.id.rbKefu:
                changeFragment(4);
                break;
        }
    }
}
