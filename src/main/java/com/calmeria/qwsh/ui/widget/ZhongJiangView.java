package com.calmeria.qwsh.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Scrolling strip of winner lines, flipped the same way as the notice strip.
 */
public class ZhongJiangView extends NoticeView {

    public ZhongJiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Works like addNotices: it replaces the current lines, and a click reports the item's index.
     */
    public void addZhongJiang(List<String> items) {
        addNotices(items);
    }
}
