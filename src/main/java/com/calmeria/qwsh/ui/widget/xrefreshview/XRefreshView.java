/*
 * Wraps one content child, inserts a collapsible header above it, and turns vertical drags into
 * refresh and load-more requests for an XRefreshViewListener. Touches go through
 * onInterceptTouchEvent and onTouchEvent into startDrag, which commits a drag mode. Moves then
 * resize the header or shift the content, and a release either calls beginRefresh or
 * notifyLoadMore or puts the layout back. The flags refreshing, loading and loadComplete gate
 * every entry point, so a second refresh or a second load does not start while one is running.
 * Footer state and the empty view are kept in sync through the adapter found in a RecyclerView
 * inside the content.
 */
package com.calmeria.qwsh.ui.widget.xrefreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calmeria.qwsh.ui.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;

/**
 * Pull-down refresh and pull-up load-more around the single content view given in the layout.
 * The header is added above the content; the load-more footer is the adapter's custom load-more
 * view (a RecyclerView inside the content).
 */
public class XRefreshView extends LinearLayout {

    /**
     * Drag mode is none until startDrag commits a gesture, then down (header grows) or up (content
     * shifts up); every down, up and cancel resets it.
     */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final LinearLayout header;
    private final ProgressBar headerProgress;
    private final TextView headerHint;
    /**
     * Full header height of 60dp: it is the threshold a pull must reach, and the height the header
     * holds while refreshing.
     */
    private final int headerHeight;
    private final int touchSlop;

    private View content;
    private View emptyView;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter observedAdapter;
    private XRefreshViewListener listener;

    /**
     * Delay in ms before the header collapses after stopRefresh; 0 unless set.
     */
    private int pinnedTime;
    /**
     * When true, moves that are more horizontal than vertical are never taken as pulls, which
     * leaves them to the children.
     */
    private boolean moveForHorizontal;
    private boolean pullLoadEnable;
    private boolean autoLoadMore;
    /**
     * When false, a pull-up starts loading as soon as it passes the threshold instead of waiting
     * for release.
     */
    private boolean releaseToLoadMore;
    private boolean recyclerViewPullUp;
    /**
     * Lets the list still be pulled up after setLoadComplete(true), although no load starts.
     */
    private boolean pullUpWhenLoadCompleted;
    private boolean refreshing;
    private boolean loading;
    private boolean loadComplete;

    private float downX;
    private float downY;
    private int dragMode = DRAG_NONE;
    /**
     * Kept so that a new animation or a fresh drag can cancel one still running.
     */
    private ValueAnimator headerAnimator;

    /**
     * A changed item count can empty or fill the list, so each callback recomputes whether the
     * content or the empty view is shown.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    /**
     * Posted by stopRefresh and removed by beginRefresh and startDrag, so a stale collapse cannot
     * shrink the header during a new refresh or drag.
     */
    private final Runnable collapseHeader = new Runnable() {
        @Override
        public void run() {
            animateHeader(0);
        }
    };

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels, e.g. 180px at density 3.0.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(GONE);
        header.addView(headerProgress);
        headerHint = new TextView(context);
        headerHint.setTextColor(Color.GRAY);
        headerHint.setTextSize(14);
        headerHint.setPadding(headerHeight / 5, 0, 0, 0);
        header.addView(headerHint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child from the layout is the content; it must be read before the header is
        // inserted, because index 0 is the header afterwards.
        content = getChildAt(0);
        // The header starts at height 0, hidden, and grows only through setHeaderHeight.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        recyclerView = findRecyclerView(content);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // Fires only on a downward scroll (dy > 0) that reaches the end;
                    // notifyLoadMore drops repeat calls while loading.
                    if (autoLoadMore && dy > 0 && !rv.canScrollVertically(1)) {
                        notifyLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Returns the view itself, or the first RecyclerView in depth-first child order, or null if
     * there is none.
     */
    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setPinnedTime(int ms) {
        pinnedTime = ms;
    }

    public void setMoveForHorizontal(boolean b) {
        moveForHorizontal = b;
    }

    /**
     * The footer follows this only if the RecyclerView already holds a BaseRecyclerAdapter, so
     * call it after the adapter is set.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        BaseRecyclerAdapter<?> adapter = adapter();
        if (adapter != null) {
            adapter.enableFooter(enable);
        }
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void enableReleaseToLoadMore(boolean enable) {
        releaseToLoadMore = enable;
    }

    public void enableRecyclerViewPullUp(boolean enable) {
        recyclerViewPullUp = enable;
    }

    public void enablePullUpWhenLoadCompleted(boolean enable) {
        pullUpWhenLoadCompleted = enable;
    }

    /**
     * Added next to the internal auto-load listener, not in its place; ignored when no
     * RecyclerView was found.
     */
    public void setOnRecyclerViewScrollListener(RecyclerView.OnScrollListener l) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(l);
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener l) {
        listener = l;
    }

    /**
     * Starts a refresh once the view has been attached, so listeners set later in the same setup
     * are the ones called.
     */
    public void setAutoRefresh(boolean auto) {
        if (auto) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    /**
     * A refresh started from code reports isPullDown false to the listener.
     */
    public void startRefresh() {
        beginRefresh(false);
    }

    /**
     * The empty view is added as the last child, below the content, and starts hidden until
     * updateEmptyView finds no items.
     */
    public void setEmptyView(View emptyView) {
        if (this.emptyView != null) {
            removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Called so the data observer is registered, since updateEmptyView needs observedAdapter.
        adapter();
        updateEmptyView();
    }

    /**
     * true also clears loading, so a load in flight counts as finished; false reopens
     * notifyLoadMore and sets the footer back to normal.
     */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        if (complete) {
            loading = false;
        }
        setFooterState(complete ? XRefreshViewFooter.STATE_COMPLETE : XRefreshViewFooter.STATE_NORMAL);
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    /**
     * Ignored unless a refresh is running; the header keeps showing the result text for pinnedTime
     * ms, then collapseHeader animates it to 0.
     */
    public void stopRefresh(boolean success) {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        headerProgress.setVisibility(GONE);
        headerHint.setText(success ? "刷新成功" : "刷新失败");
        postDelayed(collapseHeader, pinnedTime);
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    /**
     * loadComplete takes precedence over success: once set, the footer shows complete either way.
     */
    public void stopLoadMore(boolean success) {
        loading = false;
        setFooterState(loadComplete ? XRefreshViewFooter.STATE_COMPLETE
                : success ? XRefreshViewFooter.STATE_NORMAL : XRefreshViewFooter.STATE_ERROR);
    }

    /**
     * Repeat calls do nothing until stopRefresh. A pending collapse is cancelled so it cannot
     * shrink the header mid-refresh, and the header animates to full height.
     */
    private void beginRefresh(boolean isPullDown) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        removeCallbacks(collapseHeader);
        headerProgress.setVisibility(VISIBLE);
        headerHint.setText("正在刷新...");
        animateHeader(headerHeight);
        if (listener != null) {
            listener.onRefresh(isPullDown);
        }
    }

    /**
     * Package-private so the footer's click can call it. It returns early when load-more is off, a
     * load or refresh is running, or all data is loaded; this view always passes isSilence false.
     */
    void notifyLoadMore() {
        if (!pullLoadEnable || loading || refreshing || loadComplete) {
            return;
        }
        loading = true;
        setFooterState(XRefreshViewFooter.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    /**
     * Each call re-syncs the observer: if the RecyclerView's adapter has changed, the observer
     * moves from the old adapter to the new one. Any adapter type is observed, but only a
     * BaseRecyclerAdapter is returned; otherwise the result is null.
     */
    private BaseRecyclerAdapter<?> adapter() {
        RecyclerView.Adapter current = recyclerView == null ? null : recyclerView.getAdapter();
        if (current != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            observedAdapter = current;
            if (current != null) {
                current.registerAdapterDataObserver(dataObserver);
            }
        }
        return current instanceof BaseRecyclerAdapter ? (BaseRecyclerAdapter<?>) current : null;
    }

    /**
     * Does nothing unless the adapter's custom load-more view is an XRefreshViewFooter.
     */
    private void setFooterState(int state) {
        BaseRecyclerAdapter<?> adapter = adapter();
        View footer = adapter == null ? null : adapter.getCustomLoadMoreView();
        if (footer instanceof XRefreshViewFooter) {
            ((XRefreshViewFooter) footer).setState(state);
        }
    }

    private void updateEmptyView() {
        if (emptyView == null || observedAdapter == null) {
            return;
        }
        // For a BaseRecyclerAdapter the footer row is not counted, so a list holding only the
        // footer still counts as empty.
        int count = observedAdapter instanceof BaseRecyclerAdapter
                ? ((BaseRecyclerAdapter<?>) observedAdapter).getAdapterItemCount() : observedAdapter.getItemCount();
        content.setVisibility(count == 0 ? GONE : VISIBLE);
        emptyView.setVisibility(count == 0 ? VISIBLE : GONE);
    }

    /**
     * The view on screen: the empty view when it is visible, otherwise the content.
     */
    private View target() {
        return emptyView != null && emptyView.getVisibility() == VISIBLE ? emptyView : content;
    }

    /**
     * Checks the nested RecyclerView as well, because the content may be a wrapper that cannot
     * scroll while the list inside it can.
     */
    private boolean canChildScrollUp() {
        View target = target();
        return target.canScrollVertically(-1)
                || (target == content && recyclerView != null && recyclerView.canScrollVertically(-1));
    }

    /**
     * Every condition must hold: load-more and pull-up enabled, nothing running, content shown
     * with its list at the bottom, and either more data or pull-up allowed after completion.
     */
    private boolean canPullUp() {
        return pullLoadEnable && recyclerViewPullUp && !refreshing && !loading
                && target() == content && recyclerView != null && !recyclerView.canScrollVertically(1)
                && (!loadComplete || pullUpWhenLoadCompleted);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    /**
     * Starts from the header's current height, so an interrupted animation carries on from where
     * it stopped; runs 200 ms.
     */
    private void animateHeader(int to) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        headerAnimator = ValueAnimator.ofInt(header.getLayoutParams().height, to);
        headerAnimator.setDuration(200);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.start();
    }

    /**
     * Decides from the move so far whether this gesture pulls the header down or the list up.
     */
    private boolean startDrag(MotionEvent ev) {
        // Once a mode is chosen, the rest of the gesture keeps it.
        if (dragMode != DRAG_NONE) {
            return true;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Moves under the touch slop, and mostly sideways moves when moveForHorizontal is set,
        // leave the gesture undecided and let children keep it.
        if (Math.abs(dy) < touchSlop || (moveForHorizontal && Math.abs(dx) > Math.abs(dy))) {
            return false;
        }
        // A pull-down cancels any collapse animation or pending collapse, so the drag controls the
        // header from its current height; the spinner stays hidden until release.
        if (dy > 0 && !refreshing && !canChildScrollUp()) {
            if (headerAnimator != null) {
                headerAnimator.cancel();
            }
            removeCallbacks(collapseHeader);
            headerProgress.setVisibility(GONE);
            dragMode = DRAG_DOWN;
        } else if (dy < 0 && canPullUp()) {
            dragMode = DRAG_UP;
        } else {
            return false;
        }
        // downY moves to where the drag was recognised, so offsets start at 0 instead of jumping
        // by the slop.
        downY = ev.getY();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each new gesture starts undecided; both handlers reset because the down event
                // may reach either one.
                dragMode = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = DRAG_NONE;
                // Returning true on down keeps the rest of the gesture coming here when no child
                // consumes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Until a drag starts, moves are consumed but change nothing.
                if (!startDrag(ev)) {
                    return true;
                }
                // Halving adds resistance: reaching the 60dp threshold takes 120dp of finger
                // travel.
                float offset = (ev.getY() - downY) / 2;
                if (dragMode == DRAG_DOWN) {
                    // The header height follows the pull and is clamped at 0 when the finger goes
                    // back above its start.
                    setHeaderHeight((int) Math.max(0, offset));
                    headerHint.setText(offset >= headerHeight ? "松开刷新" : "下拉刷新");
                } else {
                    // The content only ever moves up, never below its rest position.
                    offset = Math.min(0, offset);
                    content.setTranslationY(offset);
                    boolean ready = -offset >= headerHeight;
                    // Without release-to-load, crossing the threshold loads at once and ends the
                    // drag, and the content snaps back; otherwise the footer only switches between
                    // ready and normal.
                    if (ready && !releaseToLoadMore && !loadComplete) {
                        content.setTranslationY(0);
                        dragMode = DRAG_NONE;
                        notifyLoadMore();
                    } else if (!loadComplete) {
                        setFooterState(ready ? XRefreshViewFooter.STATE_READY : XRefreshViewFooter.STATE_NORMAL);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel counts as a lift without release, so the header collapses and no load
                // starts.
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (dragMode == DRAG_DOWN) {
                    // A refresh starts only if the header reached full height, and beginRefresh's
                    // animation holds it there.
                    if (release && header.getLayoutParams().height >= headerHeight) {
                        beginRefresh(true);
                    } else {
                        animateHeader(0);
                    }
                } else if (dragMode == DRAG_UP) {
                    // Readiness is read from the translation before the translation is reset.
                    boolean ready = -content.getTranslationY() >= headerHeight;
                    content.setTranslationY(0);
                    if (!loadComplete) {
                        setFooterState(XRefreshViewFooter.STATE_NORMAL);
                        if (release && ready) {
                            notifyLoadMore();
                        }
                    }
                }
                dragMode = DRAG_NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * isPullDown is true only for a refresh started by releasing a pull.
     */
    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    /**
     * Empty base so callers override only the callbacks they need.
     */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
