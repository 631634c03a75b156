package com.calmeria.qwsh.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

public class ViewUtil {

    public static int Dip2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 输入为空时提示tip并返回true
     */
    public static boolean checkEditEmpty(EditText editText, String tip) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            T.showShort(tip);
            return true;
        }
        return false;
    }
}
