/*
 * Builder for the status bar look. with() wraps an Activity, statusBarDarkFont records the choice,
 * and init applies it to the window. destroy drops the Activity, so any later init does nothing.
 */
package com.calmeria.qwsh.util.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏样式：深色字体时状态栏为白底
 */
public class ImmersionBar {
    private Activity mActivity;
    private boolean mDarkFont;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mDarkFont = isDarkFont;
        return this;
    }

    public void init() {
        // 6.0以下不支持深色状态栏字体
        if (mActivity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = mActivity.getWindow();
        View decor = window.getDecorView();
        // Starts from the current flags so other system UI settings are kept, and only the
        // light-status-bar bit changes.
        int flags = decor.getSystemUiVisibility();
        if (mDarkFont) {
            // setStatusBarColor takes effect only when the window draws system bar backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing the bit leaves the status bar color as it was.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void destroy() {
        mActivity = null;
    }
}
