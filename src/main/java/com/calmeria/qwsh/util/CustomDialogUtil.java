/*
 * Builds, shows and returns a tips dialog with a single button, so callers can keep a reference or
 * dismiss it later.
 */
package com.calmeria.qwsh.util;

import android.content.Context;
import android.content.DialogInterface;

import com.calmeria.qwsh.ui.widget.CustomDialog;

public class CustomDialogUtil {

    /**
     * 显示只有一个“已阅读”按钮的提示框
     */
    public static CustomDialog showTipsDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("已阅读", okListener)
                .create();
        dialog.show();
        return dialog;
    }
}
