/*
 * Lays out labelled points in equal horizontal segments and colours every point with an index
 * below step as done. setPointStrings copies the labels and then sets step, which redraws; setStep
 * alone only recolours. The height defaults to 48 dp unless the layout fixes it exactly.
 */
package com.calmeria.qwsh.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal time line of labelled points; the first "step" points and the line up to them are
 * drawn as reached.
 */
public class TimeLineView extends View {

    private static final int COLOR_DONE = Color.parseColor("#FFB400");
    private static final int COLOR_TODO = Color.parseColor("#CCCCCC");

    /**
     * Own copy of the labels, so later changes to the caller's list do not affect drawing.
     */
    private final List<String> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int step;

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * density);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
        invalidate();
    }

    public void setPointStrings(List<String> points, int step) {
        this.points.clear();
        this.points.addAll(points);
        setStep(step);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (48 * density);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = points.size();
        if (n == 0) {
            return;
        }
        // Each point sits in the middle of its segment: at width 400 with four points, the centres
        // are at 50, 150, 250 and 350.
        float segment = getWidth() / (float) n;
        float cy = 10 * density;
        for (int i = 0; i < n; i++) {
            float cx = segment * (i + 0.5f);
            // A step of 0 marks nothing as done, and a step at or above the point count marks
            // every point.
            int color = i < step ? COLOR_DONE : COLOR_TODO;
            paint.setColor(color);
            if (i > 0) {
                // The connector into point i runs from the previous centre and takes point i's
                // colour. With step 2, the line to point 1 is done and the line to point 2 is not.
                canvas.drawLine(cx - segment, cy, cx, cy, paint);
            }
            canvas.drawCircle(cx, cy, 6 * density, paint);
            textPaint.setColor(i < step ? Color.parseColor("#333333") : COLOR_TODO);
            canvas.drawText(points.get(i), cx, cy + 26 * density, textPaint);
        }
    }
}
