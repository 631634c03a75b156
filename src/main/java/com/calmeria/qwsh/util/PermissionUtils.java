/*
 * Opens this app's system detail settings page.
 */
package com.calmeria.qwsh.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionUtils {

    /**
     * 打开本应用的系统设置页，让用户手动开启权限
     */
    public static void toSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
