/*
 * Makes views shake sideways: one translate animation, built once per helper, is started on every
 * view passed to shake, so all of them share the same animation instance.
 */
package com.calmeria.qwsh.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 输入错误时让控件左右抖动
 */
public class EditTextShakeHelper {
    private final Animation shakeAnimation;

    public EditTextShakeHelper(Context context) {
        // The shift is 10 dp in pixels, e.g. 30 px at density 3.
        float offset = 10 * context.getResources().getDisplayMetrics().density;
        shakeAnimation = new TranslateAnimation(0, offset, 0, 0);
        shakeAnimation.setDuration(400);
        // CycleInterpolator(4) swings the shift back and forth four times within the 400 ms and
        // ends at the start position.
        shakeAnimation.setInterpolator(new CycleInterpolator(4));
    }

    public void shake(View... views) {
        for (View view : views) {
            view.startAnimation(shakeAnimation);
        }
    }
}
