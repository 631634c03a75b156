/*
 * ViewFlipper that shows one notice title at a time, sliding each new one in from below while the
 * old one leaves upwards. addNotices replaces all children with one single-line TextView per
 * title, each tagged with its list index. onClick turns the tapped view's tag back into that index
 * for the listener. The constructor sets the interval and animations but does not start flipping.
 */
package com.calmeria.qwsh.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * One-line notice strip that scrolls its titles upwards; a click reports the index of the title.
 */
public class NoticeView extends ViewFlipper implements View.OnClickListener {

    private OnNoticeClickListener onNoticeClickListener;

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each title stays for 3000 ms, and each slide lasts 500 ms.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Offsets are fractions of the view's own height: (1, 0) enters from one height below, and (0,
     * -1) leaves one height upwards.
     */
    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void addNotices(List<String> notices) {
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(notices.get(i));
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(14);
            // A click reports the index, not the text, so duplicate titles still map to their own
            // positions.
            tv.setTag(i);
            tv.setOnClickListener(this);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
        this.onNoticeClickListener = onNoticeClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onNoticeClickListener != null) {
            onNoticeClickListener.onNoticeClick((Integer) v.getTag());
        }
    }

    public interface OnNoticeClickListener {
        void onNoticeClick(int position);
    }
}
