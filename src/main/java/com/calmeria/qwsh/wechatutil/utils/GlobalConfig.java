package com.calmeria.qwsh.wechatutil.utils;

import android.content.Context;

/**
 * Application-wide context for the WeChat helpers.
 */
public class GlobalConfig {
    public static Context appContext;

    public static void setAppContext(Context context) {
        // Stored as given, not converted to the application context.
        appContext = context;
    }
}
