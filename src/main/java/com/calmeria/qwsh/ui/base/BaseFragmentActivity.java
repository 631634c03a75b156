/*
 * Acts as a base activity: onCreate registers it with EventBus, the two screen-state observers and
 * the application's activity list, and onDestroy undoes each of these. Screen-off sets the
 * gesture-lock flag. onStop starts a lock countdown once the app process is no longer in the
 * foreground, and onStart, on return to the foreground, cancels the countdown and shows the
 * gesture lock if the flag is set. A LoginExpireEvent shows one shared, non-cancelable dialog that
 * leads to LoginActivity, and a VersionUpdateEvent shows an update dialog.
 */
package com.calmeria.qwsh.ui.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.app.PcddApp;
import com.calmeria.qwsh.entity.LoginExpireEvent;
import com.calmeria.qwsh.entity.VersionUpdateEvent;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.RetrofitHelper;
import com.calmeria.qwsh.network.bean.UpdateInfo;
import com.calmeria.qwsh.ui.LoginActivity;
import com.calmeria.qwsh.util.ApkUtil;
import com.calmeria.qwsh.util.CommonUtil;
import com.calmeria.qwsh.util.Constant;
import com.calmeria.qwsh.util.MyBroadcastReceiver;
import com.calmeria.qwsh.util.ScreenObserver;
import com.calmeria.qwsh.util.SecurityUtils;
import com.calmeria.qwsh.util.immersionbar.ImmersionBar;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

public class BaseFragmentActivity extends FragmentActivity implements ScreenObserver.ScreenStateListener {
    /**
     * Always this activity once onCreate has run; used to add it to and remove it from the
     * application's list.
     */
    private BaseFragmentActivity context;
    private boolean isCurrentRunningForeground;
    private ScreenObserver sObserver;
    private MyBroadcastReceiver broadcastReceiver;
    /**
     * Created once in onCreate and reused for every login-expiry notice, so at most one is shown
     * at a time.
     */
    private AlertDialog dialog;
    private PcddApp application;
    private Retrofit retrofit;
    protected ImmersionBar mImmersionBar;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        retrofit = RetrofitHelper.getInstance().getRetrofit();
        // Unregistered in onDestroy. The @Subscribe methods below run on the posting thread, which
        // is EventBus's default, so events that touch the dialog must be posted from the main
        // thread.
        EventBus.getDefault().register(this);
        sObserver = new ScreenObserver(this);
        // Callbacks arrive at this class's onScreenOn, onScreenOff and onUserPresent, which only
        // log.
        sObserver.requestScreenStateUpdate(this);
        broadcastReceiver = new MyBroadcastReceiver(this);
        broadcastReceiver.startObserver(new MyBroadcastReceiver.ScreenStateListener() {
            @Override
            public void onUserPresent() {
                Log.e("hq", "------解锁");
            }

            @Override
            public void onScreenOn() {
                Log.e("hq", "------开屏");
            }

            @Override
            public void onScreenOff() {
                Log.e("hq", "------锁屏");
                // Marks that the gesture lock must be shown the next time onStart finds the app in
                // the foreground.
                SecurityUtils.setShowGuestureLock(true);
            }

            @Override
            public void onHomePressed() {
                Log.e("hq", "------home键");
            }
        });
        dialog = new AlertDialog.Builder(this).create();
        if (application == null) {
            application = (PcddApp) getApplication();
        }
        context = this;
        // Must come after the assignments of application and context above, because addActivity
        // dereferences both.
        addActivity();
        overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_left_out);
        // Subclasses can override isImmersionBarEnabled to skip this step, which leaves
        // mImmersionBar null; onDestroy checks for that.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);//状态栏字体为黑色
        mImmersionBar.init();
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public void addActivity() {
        application.addActivity_(context);
    }

    public void removeActivity() {
        application.removeActivity_(context);
    }

    public void removeALLActivity() {
        application.removeALLActivity_();
    }

    @Subscribe
    public void onEvent(LoginExpireEvent event) {
        // Repeated events are ignored while the dialog is showing; otherwise the content is
        // inflated again and replaces the previous view.
        if (!dialog.isShowing()) {
            View dialogView = View.inflate(this, R.layout.dlg_login_expire, null);
            TextView tvTip = (TextView) dialogView.findViewById(R.id.tvTip);
            TextView tvSure = (TextView) dialogView.findViewById(R.id.tvSure);
            dialog.setView(dialogView);
            tvTip.setText(event.tips);
            tvSure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(BaseFragmentActivity.this, LoginActivity.class));
                    dialog.dismiss();
                }
            });
            // Not cancelable, so the only way out is tvSure, which opens LoginActivity and then
            // dismisses the dialog.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the reverse slide pair replaces the default exit animation.
        overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SecurityUtils.stopCountDown();
        if (sObserver != null) {
            sObserver.stopScreenStateUpdate();
        }
        if (broadcastReceiver != null) {
            broadcastReceiver.endObserver();
        }
        CommonUtil.closeKeyBoard(this);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        removeActivity();
    }

    @Subscribe
    public void onEvent(VersionUpdateEvent event) {
        boolean isShowVersion = UserInfoManager.getIsShowVersion();
        UpdateInfo updateInfo = event.updateInfo;
        // Status 1 always shows the automatic update dialog; any other status shows the optional
        // dialog only when the user's show-version setting is true. updateInfo must not be null.
        if (updateInfo.status==1) {
            ApkUtil.showUpdateDialogAuto(this, updateInfo);
        } else {
            if (isShowVersion) {
                ApkUtil.showUpdateDialogOpt(this, updateInfo);
            }
        }
    }

    @Override
    protected void onStart() {
        // 判断是否处于前台
        isCurrentRunningForeground = isRunningForeground();
        // Runs before super.onStart. A return to the foreground cancels any pending lock
        // countdown, then opens the gesture lock with request code 1001 if the flag is set.
        if (isCurrentRunningForeground) {
            Log.e("hq", "onStart>>>>>>>>>>>>>>>>>>>切到前台 activity process");
            SecurityUtils.stopCountDown();
            if (SecurityUtils.getShowGuestureLock()) {
                SecurityUtils.showGestureLock(this, 1001);
            }
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // 判断是否处于后台
        isCurrentRunningForeground = isRunningForeground();

        // The Constant.GUESTURE_LOCK_TIME countdown starts only when no foreground process with
        // this app's process name is found.
        if (!isCurrentRunningForeground) {
            Log.e("hq", ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
            SecurityUtils.startCountDown(this, Constant.GUESTURE_LOCK_TIME);
        }
        super.onStop();
    }

    public boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        boolean isForeground = false;
        // Stops at the first process that is both at IMPORTANCE_FOREGROUND and named like this
        // application's process; if none matches, the result stays false.
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(getApplicationInfo().processName)) {
                    isForeground = true;
                    Log.d("hq", "EntryActivity isRunningForeGround");
                    break;
                }
            }
        }
        if (isForeground == false) {
            Log.d("hq", "EntryActivity isRunningBackGround");
        }

        return isForeground;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setText(int viewId, int textId) {
        TextView tv = getView(viewId);
        tv.setText(textId);
    }

    public void setImageResource(int viewId, int drawableId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(drawableId);
    }

    public void setImageBitmap(int viewId, Bitmap bm) {
        ImageView iv = getView(viewId);
        iv.setImageBitmap(bm);
    }

    /**
     * Disables Picasso's memory and network caches, so each call fetches the image again.
     */
    public void setImageByURL(int viewId, String url) {
        ImageView iv = getView(viewId);
        Picasso.with(this)
                .load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(iv);
    }

    /**
     * Searches this activity's view hierarchy with an unchecked cast, so a wrong target type fails
     * at the caller and a missing id yields null.
     */
    public <T extends View> T getView(int viewId) {
        View view = findViewById(viewId);
        return (T) view;
    }

    /**
     * ScreenObserver callbacks only log; the gesture-lock flag is set by the MyBroadcastReceiver
     * listener registered in onCreate.
     */
    @Override
    public void onScreenOn() {
        Log.e("hq", "屏幕亮");
    }

    @Override
    public void onScreenOff() {
        Log.e("hq", "屏幕灭");
    }

    @Override
    public void onUserPresent() {
        Log.e("hq", "屏幕解锁");
    }


}
