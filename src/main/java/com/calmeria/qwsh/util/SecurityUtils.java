/*
 * Tracks and shows the app's gesture lock. A single static CountDownTimer sets the shared
 * showGestureLock flag when it finishes, and callers read the flag through getShowGuestureLock.
 * showGestureLock then opens LockActivity when the user is logged in and a saved gesture answer is
 * enabled, unless LockActivity is already the top activity. Other helpers check screen and
 * keyguard state, send the user to login while clearing the task, and reset the stored gesture
 * settings.
 */
package com.calmeria.qwsh.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.calmeria.qwsh.MainActivity;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.ui.LockActivity;
import com.calmeria.qwsh.ui.LoginActivity;

import java.util.List;

public class SecurityUtils {
    /**
     * At most one timer exists: startCountDown ignores calls while one is set, and stopCountDown
     * cancels it and clears the field.
     */
    private static CountDownTimer mTimer = null;
    /**
     * Set by the timer's onFinish. It is cleared by showGestureLock for modes other than 1003, or
     * through setShowGuestureLock.
     */
    private static boolean showGestureLock = false;
    //判断是否锁屏
    public static boolean isScreenLocked(Context c){
        KeyguardManager mKeyguardManager = (KeyguardManager)c.getSystemService(Context.KEYGUARD_SERVICE);
        Log.e("hq","111111==="+mKeyguardManager.inKeyguardRestrictedInputMode());
        // Returns true while the keyguard restricts input.
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }
    public static void checkScreen(Context context){
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Only logs whether the screen is on; nothing is returned.
        boolean isScreenOn = pm.isScreenOn();
        if(isScreenOn){
            Log.e("hq", "onFinish>>>>>>>>>>>>>>>>>>>亮");
        }else{
            Log.e("hq","onFinish>>>>>>>>>>>>>>>>>>>暗");
        }
    }
    //倒计时
    public static void startCountDown(final Context context, long second) {
        // A running timer is not restarted, so a second call with a new duration has no effect
        // until stopCountDown is called.
        if (mTimer == null) {
            // Converts seconds to milliseconds and ticks once a second: 300 gives a 300,000 ms
            // timer.
            long time = second * 1000;
            mTimer = new CountDownTimer(time, 1000) {


                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    Log.e("hq", "onFinish>>>>>>>>>>>>>>>>>>>倒计时结束");
                    // The timer does not open the lock screen itself; it only raises the flag for
                    // callers to check.
                    showGestureLock = true;
                }
            };
            mTimer.start();
        }
    }
    public static void stopCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public static boolean getShowGuestureLock(){
        return showGestureLock;
    }
    public static void setShowGuestureLock(boolean guestureLock) {
        showGestureLock = guestureLock;
    }
    public static void offToLogon(Context context) {
        Intent it = new Intent(context, LoginActivity.class);
        // CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, which is added below.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空当前任务堆栈
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//跳转到一个现存的Activity，这个Activity上面的Activity全都会被finish掉（重新创建）
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在新的任务 堆栈开始一个activity
        // context must be an Activity, because it is cast to Activity and finished right after the
        // start.
        context.startActivity(it);
        ((Activity) context).finish();
    }

    public static void clearGestureLock(Context context){
        // Turns the lock off, empties the saved answer and sets the orbit option back to true.
        UserInfoManager.setIsOpenGestureLock(false);
        UserInfoManager.setGestureLockAns("");
        UserInfoManager.setIsOpenGestureOrbit(true);
    }

    public static void showGestureLock(Context context, int lockMode) {
        // Mode 1003 opens LockActivity only when a saved answer exists and the lock is on;
        // otherwise it opens MainActivity. This mode leaves showGestureLock untouched.
        if(lockMode == 1003){
            if (!UserInfoManager.isLogin(context)) {
                context.startActivity(new Intent(context, MainActivity.class));
            } else {
                String gestureLockAns = UserInfoManager.getGestureLockAns();
                if(!TextUtils.isEmpty(gestureLockAns)&&UserInfoManager.getIsOpenGestureLock()){//修改手势密码
                    Intent intent = new Intent(context, LockActivity.class);
                    intent.putExtra("LOCK_MODE", lockMode);
                    context.startActivity(intent);
                }else{//开启手势密码
                    context.startActivity(new Intent(context, MainActivity.class));
                }
            }
        }else{
            // Other modes clear the pending flag first, even when no lock screen ends up shown.
            showGestureLock = false;
            if (UserInfoManager.isLogin(context)){
                String gestureLockAns = UserInfoManager.getGestureLockAns();
                if(!TextUtils.isEmpty(gestureLockAns)&&UserInfoManager.getIsOpenGestureLock()){
                    // Avoids starting a second LockActivity when one is already the top activity.
                    if(!isForeground(context, LockActivity.class.getName())) {
                        Intent intent = new Intent(context, LockActivity.class);
                        intent.putExtra("LOCK_MODE", lockMode);
                        context.startActivity(intent);
                    }
                }
            }

        }
    }

    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top activity of the most recent task is compared.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }
        return false;
    }
    public static boolean isForeground(Activity activity) {
        // Checks whether this activity's own class is the top activity.
        return isForeground(activity, activity.getClass().getName());
    }
}
