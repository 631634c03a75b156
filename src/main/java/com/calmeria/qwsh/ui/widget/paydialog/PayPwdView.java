/*
 * Draws a bordered strip of six cells with a dot for each digit typed so far. Keys arrive through
 * onKey, which is called from within this package once setInputMethodView has given the keypad
 * this view. onKey edits the buffer, redraws, and calls the callback when the sixth digit lands.
 * The buffer is not cleared on completion; clearResult empties it for a new attempt.
 */
package com.calmeria.qwsh.ui.widget.paydialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Six boxes for the six-digit password typed on a PwdInputMethodView; reports the password once
 * the sixth digit is in.
 */
public class PayPwdView extends View {

    private static final int PWD_LENGTH = 6;

    /**
     * Typed digits, from 0 to 6 characters long.
     */
    private final StringBuilder result = new StringBuilder();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private InputCallBack inputCallBack;

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setColor(Color.BLACK);
    }

    public void setInputMethodView(PwdInputMethodView inputMethodView) {
        inputMethodView.setPayPwdView(this);
    }

    public void setInputCallBack(InputCallBack callBack) {
        this.inputCallBack = callBack;
    }

    public void clearResult() {
        result.setLength(0);
        invalidate();
    }

    void onKey(String key) {
        if (PwdInputMethodView.KEY_DELETE.equals(key)) {
            if (result.length() > 0) {
                result.deleteCharAt(result.length() - 1);
            }
        } else if (result.length() < PWD_LENGTH && key.length() == 1 && Character.isDigit(key.charAt(0))) {
            result.append(key);
            invalidate();
            if (result.length() == PWD_LENGTH && inputCallBack != null) {
                inputCallBack.onInputFinish(result.toString());
            }
            // Returns here because invalidate has already run for this key.
            return;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / PWD_LENGTH;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderPaint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the outer border fully inside the view.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRect(rect, borderPaint);
        float cell = rect.width() / PWD_LENGTH;
        for (int i = 1; i < PWD_LENGTH; i++) {
            canvas.drawLine(rect.left + cell * i, rect.top, rect.left + cell * i, rect.bottom, borderPaint);
        }
        // The dot radius is a sixth of the smaller cell side, about 10 px for 60 px cells, and dot
        // i sits at the centre of cell i.
        float radius = Math.min(cell, rect.height()) / 6;
        for (int i = 0; i < result.length(); i++) {
            canvas.drawCircle(rect.left + cell * (i + 0.5f), rect.centerY(), radius, dotPaint);
        }
    }

    public interface InputCallBack {
        void onInputFinish(String result);
    }
}
