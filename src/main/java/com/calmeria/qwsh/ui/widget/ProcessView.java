/*
 * Horizontal progress bar that draws a full rounded grey track and lays a rounded fill over it,
 * with the fill's width following the clamped progress.
 */
package com.calmeria.qwsh.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded horizontal bar filled to the given fraction (0..1).
 */
public class ProcessView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public ProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        fillPaint.setColor(Color.parseColor("#FFB400"));
    }

    public void setProgress(float percent) {
        // Out-of-range input is clamped: 1.5 becomes 1 and -0.2 becomes 0.
        progress = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Reuses the track rect with only its right edge moved. At width 200 and progress 0.3 the
        // fill spans 0 to 60, with the same corner radius of half the height.
        rect.right = getWidth() * progress;
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
    }
}
