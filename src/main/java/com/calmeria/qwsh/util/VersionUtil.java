/*
 * Asks the server for the newest Android version, sending the installed version code. A
 * VersionUpdateEvent is posted on EventBus only when the server's code parses to a larger integer.
 * Errors are only logged, and the start and completion callbacks do nothing, so a failed or empty
 * check makes no visible change.
 */
package com.calmeria.qwsh.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.calmeria.qwsh.entity.VersionUpdateEvent;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.UpdateInfo;
import com.calmeria.qwsh.network.request.VersionRequest;

import org.greenrobot.eventbus.EventBus;

public class VersionUtil {
    /**
     * 终端类型：Android
     */
    private static final String CLIENT_TYPE_ANDROID = "1";

    /**
     * 向服务器查询最新版本，比当前版本新时发出VersionUpdateEvent
     */
    public static void getVersionInfo(Context context) {
        final int currentCode = getVersionCode(context);
        VersionRequest req = new VersionRequest();
        req.clientType = CLIENT_TYPE_ANDROID;
        req.clientNo = String.valueOf(currentCode);
        HttpResultCallback<UpdateInfo> callback = new HttpResultCallback<UpdateInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("VersionUtil", "version check failed: " + e.getMessage());
            }

            @Override
            public void onNext(UpdateInfo info) {
                // Example: installed 12 and server " 13 ", which is trimmed to 13 and larger, so
                // the event is posted. A null or non-numeric code becomes 0 and never posts.
                if (info != null && parseCode(info.versionCode) > currentCode) {
                    EventBus.getDefault().post(new VersionUpdateEvent(info));
                }
            }
        };
        ApiInterface.version(req, new MySubcriber<>(context, callback, false, ""));
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any positive server code then looks
            // newer.
            return 0;
        }
    }

    private static int parseCode(String versionCode) {
        try {
            return Integer.parseInt(versionCode.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
