/*
 * Keeps at most one progress dialog in a static field. Showing a new one first dismisses the old
 * one, and dismissing clears the field, so later calls do nothing until the next show.
 */
package com.calmeria.qwsh.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * 全局唯一的加载进度框
 */
public class ProgressDialogUtil {
    private static ProgressDialog progressDialog;

    public static void showProgressDlg(Context context, String message) {
        dismissProgressDlg();
        // The dialog needs a live Activity window. Otherwise nothing is shown, though any previous
        // dialog has already been dismissed.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        // A null or empty message falls back to the default loading text.
        progressDialog.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Acts only on the dialog currently held, so call it after showProgressDlg.
     */
    public static void setCancelable(boolean cancelable) {
        if (progressDialog != null) {
            progressDialog.setCancelable(cancelable);
        }
    }

    public static void dismissProgressDlg() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // 所在的Activity已销毁
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    public static void closeCustomProDialog() {
        dismissProgressDlg();
    }
}
