/*
 * Provides a base activity with the same screen-observer, activity-list and gesture-lock lifecycle
 * as BaseFragmentActivity, but without EventBus subscriptions, slide transitions or closing the
 * keyboard in onDestroy. onCreate wires up the observers and adds the activity to the
 * application's list, and onDestroy releases them and removes it. onStart and onStop run the lock
 * countdown and the gesture-lock check around foreground changes. hideKey lets subclasses dismiss
 * the soft keyboard.
 */
package com.calmeria.qwsh.ui.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeria.qwsh.app.PcddApp;
import com.calmeria.qwsh.network.RetrofitHelper;
import com.calmeria.qwsh.util.Constant;
import com.calmeria.qwsh.util.MyBroadcastReceiver;
import com.calmeria.qwsh.util.ScreenObserver;
import com.calmeria.qwsh.util.SecurityUtils;
import com.calmeria.qwsh.util.immersionbar.ImmersionBar;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Retrofit;

public class BaseFragmentActivity1 extends FragmentActivity implements ScreenObserver.ScreenStateListener {
    private BaseFragmentActivity1 context;
    private boolean isCurrentRunningForeground;
    private ScreenObserver sObserver;
    private MyBroadcastReceiver broadcastReceiver;
    /**
     * Created in onCreate and dismissed in onDestroy if showing; nothing in this class shows it.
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
        sObserver = new ScreenObserver(this);
        sObserver.requestScreenStateUpdate(this);
        broadcastReceiver = new MyBroadcastReceiver(this);
        // Screen-off from this receiver is what arms the gesture lock; the other callbacks only
        // log.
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
        // Needs application and context to be assigned first, because addActivity uses both.
        addActivity();
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    //隐藏键盘
    protected  void hideKey() {
        // peekDecorView returns null until the window's decor exists; in that case there is
        // nothing to hide and the call does nothing.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Flags of 0 hide the keyboard whether it was shown explicitly or implicitly.
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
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


    @Override
    protected void onDestroy() {
        // The lock countdown is stopped on every destroy. removeActivity runs last, so the
        // activity stays in the application's list until the other cleanup is done.
        super.onDestroy();
        SecurityUtils.stopCountDown();
        if (sObserver != null) {
            sObserver.stopScreenStateUpdate();
        }
        if (broadcastReceiver != null) {
            broadcastReceiver.endObserver();
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        removeActivity();
    }


    @Override
    protected void onStart() {
        // 判断是否处于前台
        isCurrentRunningForeground = isRunningForeground();
        // Checked before super.onStart: when the process is in the foreground, any pending
        // countdown is cancelled and the gesture lock opens with request code 1001 if its flag is
        // set.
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

        // Starts the Constant.GUESTURE_LOCK_TIME countdown only when isRunningForeground finds no
        // foreground process named like this app.
        if (!isCurrentRunningForeground) {
            Log.e("hq", ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
            SecurityUtils.startCountDown(this, Constant.GUESTURE_LOCK_TIME);
        }
        super.onStop();
    }

    /**
     * Returns true on the first running process that is both at IMPORTANCE_FOREGROUND and named
     * like this application's process, and false if none matches.
     */
    public boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        boolean isForeground = false;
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
     * Both Picasso caches are bypassed, so every call loads the image from the URL again.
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
     * Looks in the activity's content hierarchy and casts unchecked; returns null when the id is
     * absent.
     */
    public <T extends View> T getView(int viewId) {
        View view = findViewById(viewId);
        return (T) view;
    }

    /**
     * These ScreenObserver callbacks only log.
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
