/*
 * Shows short toasts from anywhere using an application context that init must store first; until
 * then the context is null.
 */
package com.calmeria.qwsh.util;

import android.content.Context;
import android.widget.Toast;

public class T {
    private static Context context;

    public static void init(Context context) {
        // The application context outlives activities, so no screen is held here.
        T.context = context.getApplicationContext();
    }

    public static void showShort(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showNetworkError(Throwable e) {
        showShort(NetWorkUtil.getNetworkErrorTip(e));
    }
}
