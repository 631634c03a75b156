/*
 * Shows the app-update dialog, either forced or optional, and on confirm opens the download
 * address with an ACTION_VIEW intent. A static reference to the last dialog stops a second one
 * from opening while one is showing. Forced dialogs get no negative button and are marked not
 * cancelable.
 */
package com.calmeria.qwsh.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calmeria.qwsh.network.bean.UpdateInfo;
import com.calmeria.qwsh.ui.widget.CustomDialog;

public class ApkUtil {
    /**
     * 同一时间只弹一个升级框（每个打开的页面都会收到VersionUpdateEvent）
     */
    private static CustomDialog updateDialog;

    /**
     * 强制更新：不能取消，只有“立即更新”
     */
    public static void showUpdateDialogAuto(Activity activity, UpdateInfo info) {
        showUpdateDialog(activity, info, true);
    }

    /**
     * 可选更新：“立即更新”或“以后再说”
     */
    public static void showUpdateDialogOpt(Activity activity, UpdateInfo info) {
        showUpdateDialog(activity, info, false);
    }

    private static void showUpdateDialog(final Activity activity, final UpdateInfo info, boolean force) {
        // No dialog is shown for an activity that is finishing, nor while the previous dialog is
        // still showing.
        if (activity.isFinishing() || (updateDialog != null && updateDialog.isShowing())) {
            return;
        }
        // The title gets " V" plus the version number only when one is given; empty content falls
        // back to a default message.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity)
                .setTitle("发现新版本" + (TextUtils.isEmpty(info.versionNo) ? "" : " V" + info.versionNo))
                .setMessage(TextUtils.isEmpty(info.updateContent) ? "有新版本可以更新" : info.updateContent)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity, info.versionUrl);
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        updateDialog = builder.create();
        // Outside touches close only the optional dialog.
        updateDialog.setCanceledOnTouchOutside(!force);
        updateDialog.show();
    }

    /**
     * 用浏览器打开下载地址
     */
    private static void download(Activity activity, String versionUrl) {
        // Null becomes an empty string so Uri.parse gets a value; the check below then rejects it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionUrl == null ? "" : versionUrl));
        // Also rejects addresses that no installed app can open, so startActivity is never reached
        // without a handler.
        if (TextUtils.isEmpty(versionUrl) || intent.resolveActivity(activity.getPackageManager()) == null) {
            T.showShort("下载地址无效");
            return;
        }
        activity.startActivity(intent);
    }
}
