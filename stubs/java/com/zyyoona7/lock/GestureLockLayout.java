// Stand-in for zyyoona7 GestureLock com.zyyoona7.lock.GestureLockLayout: an n x n dot pattern view that checks a drawn pattern against the answer.
package com.zyyoona7.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Dots lie in the centred square of side min(width, height), split into dotCount x dotCount cells;
 * dot i (0-based, row by row) sits at the centre of cell (i / dotCount, i % dotCount) and is hit
 * within a third of a cell. The answer is the string of the chosen dot indexes, e.g. "0124".
 */
public class GestureLockLayout extends View {
    public static final int VERIFY_MODE = 1;

    private int mode = VERIFY_MODE;
    private int dotCount = 3;
    private int tryTimes = 5;
    private String answer;
    private boolean showOrbit = true;
    private boolean touchable = true;
    private boolean finished;
    private boolean matched;
    private float fingerX, fingerY;
    private final List<Integer> chosen = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLockVerifyListener listener;

    /**
     * This stub is a single View that draws every dot itself, unlike the library's
     * GestureLockLayout, which is a RelativeLayout holding one child view per dot.
     */
    public GestureLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDotCount(int count) {
        dotCount = count;
        resetGesture();
    }

    public void setTryTimes(int times) {
        tryTimes = times;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setShowOrbit(boolean show) {
        showOrbit = show;
        invalidate();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void resetGesture() {
        chosen.clear();
        finished = false;
        invalidate();
    }

    public void setOnLockVerifyListener(OnLockVerifyListener l) {
        listener = l;
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / (float) dotCount;
    }

    private float centerX(int i) {
        return (getWidth() - cell() * dotCount) / 2 + cell() * (i % dotCount + 0.5f);
    }

    private float centerY(int i) {
        return (getHeight() - cell() * dotCount) / 2 + cell() * (i / dotCount + 0.5f);
    }

    private int dotAt(float x, float y) {
        for (int i = 0; i < dotCount * dotCount; i++) {
            if (Math.hypot(x - centerX(i), y - centerY(i)) < cell() / 3) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable || !isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetGesture();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: the first dot may be under the finger
            case MotionEvent.ACTION_MOVE:
                int dot = dotAt(fingerX, fingerY);
                if (dot >= 0 && !chosen.contains(dot)) {
                    chosen.add(dot);
                    if (listener != null) {
                        listener.onGestureSelected(dot);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!chosen.isEmpty()) {
                    finish();
                }
                break;
        }
        invalidate();
        return true;
    }

    private void finish() {
        finished = true;
        // Any mode other than VERIFY_MODE only ends the gesture here. The library's reset mode,
        // which records a new pattern and reports it to a reset listener, has nothing matching it
        // in this stub.
        if (mode != VERIFY_MODE) {
            return;
        }
        StringBuilder drawn = new StringBuilder();
        for (int dot : chosen) {
            drawn.append(dot);
        }
        matched = answer != null && answer.length() > 0 && answer.contentEquals(drawn);
        if (!matched) {
            tryTimes--;
        }
        if (listener != null) {
            listener.onGestureFinished(matched);
            if (!matched && tryTimes <= 0) {
                listener.onGestureTryTimesBoundary();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cell();
        int active = finished && !matched ? Color.parseColor("#F44336") : Color.parseColor("#2196F3");
        paint.setStrokeWidth(cell / 20);
        if (showOrbit && !chosen.isEmpty()) {
            paint.setColor(active);
            for (int i = 1; i < chosen.size(); i++) {
                canvas.drawLine(centerX(chosen.get(i - 1)), centerY(chosen.get(i - 1)),
                        centerX(chosen.get(i)), centerY(chosen.get(i)), paint);
            }
            if (!finished) {
                int last = chosen.get(chosen.size() - 1);
                canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
            }
        }
        for (int i = 0; i < dotCount * dotCount; i++) {
            boolean on = chosen.contains(i);
            paint.setColor(on ? active : Color.parseColor("#BDBDBD"));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX(i), centerY(i), cell / 4, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX(i), centerY(i), on ? cell / 10 : cell / 16, paint);
        }
    }

    public interface OnLockVerifyListener {
        void onGestureSelected(int id);

        void onGestureFinished(boolean isMatched);

        void onGestureTryTimesBoundary();
    }
}
