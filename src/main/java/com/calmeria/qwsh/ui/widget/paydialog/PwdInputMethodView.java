/*
 * Builds a four-row, three-column keypad in code and passes each tapped key's label to the bound
 * PayPwdView through onKey. Each key view carries its label as its tag, so onClick needs no
 * lookup. The empty slot gets no listener and never reports. Taps only have an effect after
 * setPayPwdView has been called.
 */
package com.calmeria.qwsh.ui.widget.paydialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Numeric keypad (1-9, 0 and delete) that types into the PayPwdView bound to it.
 */
public class PwdInputMethodView extends LinearLayout implements View.OnClickListener {

    static final String KEY_DELETE = "删除";
    /**
     * Read row by row at index row * 3 + col, so it must hold exactly 12 entries; the empty string
     * at index 9 is the blank bottom-left cell.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", KEY_DELETE};

    private PayPwdView payPwdView;

    public PwdInputMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D8D8D8"));
        float density = getResources().getDisplayMetrics().density;
        // Half a dp, but at least 1px: at density 3.0 it is (int) 1.5 = 1, and at density 1.0 it
        // is max(1, 0) = 1.
        int gap = Math.max(1, (int) (density / 2));
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                String key = KEYS[row * 3 + col];
                TextView tvKey = new TextView(context);
                tvKey.setText(key);
                tvKey.setTag(key);
                tvKey.setGravity(Gravity.CENTER);
                tvKey.setTextColor(Color.BLACK);
                // Single-character labels, which are the digits, get the larger text and a white
                // background; the blank cell and the delete label take the other branch.
                tvKey.setTextSize(key.length() == 1 ? 22 : 16);
                tvKey.setBackgroundColor(key.length() == 1 ? Color.WHITE : Color.parseColor("#EEEEEE"));
                if (!key.isEmpty()) {
                    tvKey.setOnClickListener(this);
                }
                // Zero width with weight 1 splits each row evenly into three cells, each 52dp
                // high.
                LayoutParams lp = new LayoutParams(0, (int) (52 * density), 1);
                lp.setMargins(gap, gap, gap, gap);
                line.addView(tvKey, lp);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    void setPayPwdView(PayPwdView payPwdView) {
        this.payPwdView = payPwdView;
    }

    @Override
    public void onClick(View v) {
        // Taps made before setPayPwdView are dropped.
        if (payPwdView != null) {
            payPwdView.onKey((String) v.getTag());
        }
    }
}
