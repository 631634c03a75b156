// Stand-in for the OpenInstall SDK com.fm.openinstall.OpenInstall (install attribution); reports empty install data.
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    public static void init(Context context) {
        // No attribution service to reach: nothing to set up.
    }

    public static void getInstall(final AppInstallAdapter listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always empty channel and data, unlike the OpenInstall SDK, which returns the
                // install's attributed values.
                listener.onInstall(new AppData("", ""));
            }
        });
    }
}
