/*
 * Circular gauge that fills a circle from the bottom with a sine-edged shape up to the progress
 * level and prints the percentage at its centre. onDraw rebuilds the wave path each time and clips
 * it to the circle, then draws the outline and the text unclipped.
 */
package com.calmeria.qwsh.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round gauge filled with a wave up to the progress (0..100), with the percentage in the middle.
 */
public class WaveProgressView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final Path wavePath = new Path();
    private int progress;

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        circlePaint.setColor(Color.parseColor("#FFB400"));
        wavePaint.setColor(Color.parseColor("#FFB400"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Shrinking the radius by the stroke width keeps the outline inside the view bounds.
        float radius = Math.min(cx, cy) - circlePaint.getStrokeWidth();
        float top = cy - radius;
        // The water line moves from the bottom at 0 to the top at 100. With radius 100 and
        // progress 25, it lies 150 px below the circle top.
        float level = top + 2 * radius * (100 - progress) / 100f;
        float amplitude = radius / 10;

        wavePath.reset();
        wavePath.moveTo(cx - radius, level);
        for (float x = 0; x <= 2 * radius; x += 4) {
            // The sine argument runs from 0 to 4π across the diameter, so the edge has two full
            // waves. It is sampled every 4 px, with an amplitude of a tenth of the radius.
            wavePath.lineTo(cx - radius + x, level + amplitude * (float) Math.sin(x / radius * 2 * Math.PI));
        }
        // Closing down to the bottom corners of the bounding square makes a filled shape, and the
        // circle clip removes the parts outside.
        wavePath.lineTo(cx + radius, cy + radius);
        wavePath.lineTo(cx - radius, cy + radius);
        wavePath.close();

        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, circlePaint);
        // Subtracting half of ascent plus descent centres the text vertically on cy, since ascent
        // is negative.
        canvas.drawText(progress + "%", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
