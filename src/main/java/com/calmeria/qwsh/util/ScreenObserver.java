/*
 * Reports screen on, off and unlock to one listener. requestScreenStateUpdate registers a receiver
 * and at once reports the current on or off state. stopScreenStateUpdate unregisters it and drops
 * the listener. Unlike MyBroadcastReceiver there is no Home-key callback, but an initial state is
 * given at start.
 */
package com.calmeria.qwsh.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

/**
 * 监听屏幕亮、灭、解锁
 */
public class ScreenObserver {
    private Context mContext;
    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;

    public ScreenObserver(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    public void requestScreenStateUpdate(ScreenStateListener listener) {
        mScreenStateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
        // The listener must be non-null here, because the initial report calls it directly.
        firstGetScreenState();
    }

    /**
     * 注册时先报告一次当前屏幕状态
     */
    private void firstGetScreenState() {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // isInteractive took over from isScreenOn at API 20; both tell whether the device is awake
        // for interaction.
        boolean on = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? pm.isInteractive() : pm.isScreenOn();
        if (on) {
            mScreenStateListener.onScreenOn();
        } else {
            mScreenStateListener.onScreenOff();
        }
    }

    public void stopScreenStateUpdate() {
        // Must follow a matching requestScreenStateUpdate, since unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        mContext.unregisterReceiver(mScreenReceiver);
        mScreenStateListener = null;
    }

    /**
     * As an inner class it reads the observer's current listener, so broadcasts arriving after
     * stop find null and are dropped.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mScreenStateListener == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onUserPresent();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
