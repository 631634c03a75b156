/*
 * Small view helpers: dp-to-pixel conversion, an empty-input check that shows a toast, and a
 * 60-second countdown for a verification-code button.
 */
package com.calmeria.qwsh.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtil {

    public static int Dip2Px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 is 10.5,
        // which gives 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 输入为空时提示tip并返回true
     */
    public static boolean checkEditEmpty(EditText editText, String tip) {
        // Whitespace-only input counts as empty. The tip goes through T, so T.init must have run
        // first.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            T.showShort(tip);
            return true;
        }
        return false;
    }

    /**
     * After a code was sent the code button stays disabled for 60 s and shows the seconds left.
     */
    public static CountDownTimer startCodeCountDown(final TextView tvGetCode) {
        tvGetCode.setEnabled(false);
        // Returned so the caller can cancel it. Ticks show whole seconds left, truncated, e.g.
        // 59400 ms shows 59s.
        return new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        }.start();
    }
}
