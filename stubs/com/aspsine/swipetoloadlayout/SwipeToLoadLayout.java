/*
 * Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout, not served by any registry): a
 * layout around a scrolling list (its first child) that asks for a refresh when the list is pulled
 * down at its top, and for the next page when it is pulled up at its end. The listeners are the
 * app's own refresh interfaces in app.widget.refresh.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.widget.refresh.OnRefreshListener;
import app.widget.refresh.RefreshListener;

public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener onRefreshListener;
    private RefreshListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadMoreEnabled = true;
    private final int touchSlop;
    /** How far the list must be pulled to trigger, in pixels. */
    private final float triggerDistance;
    private float downY;
    private boolean dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(RefreshListener listener) {
        onLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** true starts a refresh (the listener is told, unless a load is already running); false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            this.refreshing = false;
        } else if (!this.refreshing && !loadingMore) {
            this.refreshing = true;
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        }
    }

    /** true starts loading the next page when load-more is enabled and nothing loads; false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        if (!loadingMore) {
            this.loadingMore = false;
        } else if (!this.loadingMore && !refreshing && loadMoreEnabled) {
            this.loadingMore = true;
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    private View target() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The pull that the list, at its top or end, cannot scroll itself: >0 down, <0 up, 0 none. */
    private int pullable(float dy) {
        View target = target();
        if (target == null || refreshing || loadingMore) {
            return 0;
        }
        if (dy > touchSlop && !target.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && loadMoreEnabled && !target.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = pullable(event.getY() - downY) != 0;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View target = target();
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (target != null && pullable(dy) != 0) {
                    target.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int pull = Math.abs(dy) / 2 >= triggerDistance ? pullable(dy) : 0;
                release(target);
                if (pull > 0) {
                    setRefreshing(true);
                } else if (pull < 0) {
                    setLoadingMore(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                release(target);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void release(View target) {
        dragging = false;
        if (target != null) {
            target.animate().translationY(0).start();
        }
    }
}
