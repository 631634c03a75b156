/*
 * Copies plain text to the system clipboard.
 */
package com.calmeria.qwsh.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class Utility {

    /**
     * 复制到剪贴板
     */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the text argument is what gets pasted.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
