/*
 * Shows a spinner and a hint text for one of five states. XRefreshView sets the state after
 * finding the footer through BaseRecyclerAdapter.getCustomLoadMoreView. A click walks up the
 * parent chain to the nearest XRefreshView and calls notifyLoadMore, so a tap retries after an
 * error or loads in the normal state. notifyLoadMore ignores the tap while loading or refreshing,
 * after completion, or when load-more is off.
 */
package com.calmeria.qwsh.ui.widget.xrefreshview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more row at the end of the list; XRefreshView sets its state, a click asks it to load more.
 */
public class XRefreshViewFooter extends LinearLayout {

    /**
     * State codes passed to setState by XRefreshView; any other value falls to the default hint.
     */
    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_LOADING = 2;
    static final int STATE_COMPLETE = 3;
    static final int STATE_ERROR = 4;

    private final ProgressBar progressBar;
    private final TextView tvHint;

    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12dp of padding, used both above and below the row and between the spinner and the hint.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        tvHint = new TextView(context);
        tvHint.setTextColor(Color.GRAY);
        tvHint.setTextSize(14);
        tvHint.setPadding(pad, 0, 0, 0);
        addView(tvHint);
        // Set once here so the hint is filled before the footer is first shown.
        setState(STATE_NORMAL);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer sits in a RecyclerView row, so the XRefreshView is an ancestor
                // several levels up; the loop stops at the first match or at the top.
                for (ViewParent p = getParent(); p != null; p = p.getParent()) {
                    if (p instanceof XRefreshView) {
                        ((XRefreshView) p).notifyLoadMore();
                        return;
                    }
                }
            }
        });
    }

    void setState(int state) {
        // The spinner shows only in the loading state.
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        switch (state) {
            case STATE_READY:
                tvHint.setText("松开载入更多");
                break;
            case STATE_LOADING:
                tvHint.setText("正在加载...");
                break;
            case STATE_COMPLETE:
                tvHint.setText("没有更多数据了");
                break;
            case STATE_ERROR:
                tvHint.setText("加载失败，点击重试");
                break;
            default:
                tvHint.setText("查看更多");
                break;
        }
    }
}
