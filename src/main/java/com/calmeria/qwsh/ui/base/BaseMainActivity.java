/*
 * Base activity for the app's screens. In onCreate it registers with EventBus, starts two
 * screen-state watchers, adds itself to the application's activity list through PcddApp, sets a
 * slide-in transition and initialises the immersion status bar. onDestroy unregisters from
 * EventBus and stops both watchers. onStop and onStart work with SecurityUtils to drive a gesture
 * lock: when the whole app process has left the foreground, a countdown starts; when the process
 * is back in front, the countdown stops and the lock is shown if its flag was set.
 * VersionUpdateEvent posts open an update dialog, and small helpers fill views by id.
 */
package com.calmeria.qwsh.ui.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.app.PcddApp;
import com.calmeria.qwsh.entity.VersionUpdateEvent;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.RetrofitHelper;
import com.calmeria.qwsh.network.bean.UpdateInfo;
import com.calmeria.qwsh.util.ApkUtil;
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

/**
 * desc   : activity基类
 */
public class BaseMainActivity extends FragmentActivity implements ScreenObserver.ScreenStateListener {

    /**
     * Registered with this activity as its listener, so the onScreenOn, onScreenOff and
     * onUserPresent overrides at the end of the class receive its callbacks.
     */
    private ScreenObserver sObserver;
    private MyBroadcastReceiver broadcastReceiver;
    /**
     * Always the same object as this; assigned in onCreate just before addActivity passes it to
     * the application.
     */
    private BaseMainActivity context;
    private boolean isCurrentRunningForeground;
    protected ImmersionBar mImmersionBar;
    private Retrofit retrofit;
    /**
     * Both this field and context are set only in onCreate, so addActivity, removeActivity and
     * removeALLActivity must not run before it.
     */
    private PcddApp application;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        retrofit = RetrofitHelper.getInstance().getRetrofit();

        // Needed for the @Subscribe onEvent handler to receive VersionUpdateEvent; it is balanced
        // by the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        sObserver = new ScreenObserver(this);
        sObserver.requestScreenStateUpdate(this);
        //注册广播
        broadcastReceiver = new MyBroadcastReceiver(this);
        // Of these four callbacks, only onScreenOff changes state: it raises the gesture-lock flag
        // that onStart checks when the app comes back to the foreground.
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
                // 黑屏后需要手势解锁
                SecurityUtils.setShowGuestureLock(true);
            }

            @Override
            public void onHomePressed() {
                Log.e("hq", "------home键");
            }
        });

        if (application == null) {
            application = (PcddApp) getApplication();
        }
        // Must be assigned before addActivity runs, because addActivity hands this field to the
        // application.
        context = this;

        // 添加Activity到堆栈
        addActivity();
        /**
         * 注册 Activity切换动画
         */
        overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_left_out);
        // A subclass that returns false leaves mImmersionBar null, which is why onDestroy checks
        // it before calling destroy.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }


    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
    }

    /**
     * 是否可以使用沉浸式
     * Is immersion bar enabled boolean.
     *
     * @return the boolean
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /***
     * 添加activity
     */
    public void addActivity() {
        // Delegates to the application, which holds the list of activities that removeALLActivity
        // acts on.
        application.addActivity_(context);
    }

    /**
     * 销毁activity
     */
    public void removeActivity() {
        application.removeActivity_(context);
    }

    /**
     * 销毁全部activity
     */
    public void removeALLActivity() {
        application.removeALLActivity_();
    }

    /**
     * Activity跳转动画
     */
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the reverse slide replaces the default exit animation
        // whenever any subclass finishes.
        overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels any gesture-lock countdown still pending from an earlier onStop.
        SecurityUtils.stopCountDown();

        if (sObserver != null) {
            sObserver.stopScreenStateUpdate();
        }
        if (broadcastReceiver != null) {
            broadcastReceiver.endObserver();
        }
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    /**
     * 更新版本提示
     *
     * @param event
     */
    @Subscribe
    public void onEvent(VersionUpdateEvent event) {
        boolean isShowVersion = UserInfoManager.getIsShowVersion();
        UpdateInfo updateInfo = event.updateInfo;
        // A status of 1 always shows the forced dialog, whatever the user's preference; any other
        // status shows the optional dialog only when isShowVersion is true.
        if (updateInfo.status == 1) {  // 提示强制更新
            ApkUtil.showUpdateDialogAuto(this, updateInfo);
        } else {
            if (isShowVersion) {    //开启提示才提示
                ApkUtil.showUpdateDialogOpt(this, updateInfo);
            }
        }
    }

    @Override
    protected void onStart() {
        // Evaluated before super.onStart. Returning from another app stops the background
        // countdown and, if the lock flag is set, shows the gesture lock with request code 1001.
        isCurrentRunningForeground =isRunningForeground();

        if (isCurrentRunningForeground) {
            Log.e("hq", "onStart>>>>>>>>>>>>>>>>>>>切到前台 activity process");
            SecurityUtils.stopCountDown();
            //如果需要显示手势锁屏
            if (SecurityUtils.getShowGuestureLock()) {
                SecurityUtils.showGestureLock(this, 1001);
            }
        }
        super.onStart();
    }


    @Override
    protected void onStop() {
        // When another activity of this app is in front, the process is still foreground, so no
        // countdown starts. The countdown with Constant.GUESTURE_LOCK_TIME begins only when no
        // foreground process matches this app.
        isCurrentRunningForeground =isRunningForeground();

        if (!isCurrentRunningForeground) {
            Log.e("hq", ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
            SecurityUtils.startCountDown(this, Constant.GUESTURE_LOCK_TIME);
        }
        super.onStop();
    }


    /**
     * 程序是否在前台运行
     *
     * @return
     */
    public boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        // 枚举进程
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            // A process counts only if it has foreground importance and its name equals this app's
            // process name; the first such match returns true.
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(getApplicationInfo().processName)) {
                    Log.d("hq", "EntryActivity isRunningForeGround");
                    return true;
                }
            }
        }
        Log.d("hq", "EntryActivity isRunningBackGround");
        return false;
    }

    public void setText(int viewId, String text) {
        // getView casts without a check, so an id that belongs to a non-TextView fails here with
        // ClassCastException, and an id that is not found gives null.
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

    public void setImageByURL(int viewId, String url) {
        ImageView iv = getView(viewId);
        Picasso.with(this).load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(iv);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Searches this activity's content view, so it only finds views once setContentView has
        // run.
        View view = findViewById(viewId);
        return (T) view;
    }

    /**
     * The three ScreenObserver callbacks only write to the log.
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
