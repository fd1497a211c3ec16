/*
 * Keeps one state field (None, Refreshing, Loading) that gates both actions, and the owner must
 * call finishRefresh or finishLoadMore to return to None. A drag starts a refresh and a scroll
 * starts a load only from None, while autoRefresh() starts from any state but Refreshing. The drag
 * is seen in onInterceptTouchEvent and the end of the list by a RecyclerView scroll listener added
 * in onFinishInflate, so only a first child that is a RecyclerView when inflated loads more by
 * scrolling.
 */
package com.yj.zbsdk.core.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.core.smartrefresh.api.RefreshKernel;
import com.yj.zbsdk.core.smartrefresh.api.RefreshLayout;
import com.yj.zbsdk.core.smartrefresh.constant.RefreshState;
import com.yj.zbsdk.core.smartrefresh.listener.OnLoadMoreListener;
import com.yj.zbsdk.core.smartrefresh.listener.OnRefreshListener;

/**
 * A layout around one scrolling child: pulling down at the top refreshes, scrolling a RecyclerView
 * to its end loads more, until finishLoadMoreWithNoMoreData().
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout, RefreshKernel {
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private float downY;
    /**
     * Four times the system touch slop, so a pull must be clearly longer than a tap: with a slop
     * of 8 px the drag needs more than 32 px.
     */
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public RefreshState getState() {
        return state;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is treated as the content.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    // dy > 0 is a scroll toward the end, and canScrollVertically(1) false means
                    // the end is reached; later scrolls do nothing until finishLoadMore returns
                    // the state to None.
                    if (dy > 0 && !rv.canScrollVertically(1)) loadMore();
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        // The down position is the origin for measuring how far later moves have dragged.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        // A refresh starts when the finger has moved down more than the slop since going down and
        // the content cannot scroll further up (or there is none); the event is not taken from the
        // child here, so the child still receives it.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && enableRefresh && state == RefreshState.None
                && ev.getY() - downY > touchSlop && (content == null || !content.canScrollVertically(-1))) {
            autoRefresh();
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void loadMore() {
        // Only one load at a time: the state must be None, more data not ruled out, and a listener
        // set; without a listener nothing changes.
        if (enableLoadMore && !noMoreData && state == RefreshState.None && loadMoreListener != null) {
            state = RefreshState.Loading;
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        // Delegates to the view's own nested-scrolling flag.
        setNestedScrollingEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Only leaves Refreshing; in any other state it does nothing, so a late finish does not
        // end a load in progress.
        if (state == RefreshState.Refreshing) state = RefreshState.None;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // Only leaves Loading; the success flag does not change the outcome.
        if (state == RefreshState.Loading) state = RefreshState.None;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        // The state returns to None first, then further loads are blocked until
        // setNoMoreData(false) or a refresh clears the flag.
        finishLoadMore(true);
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    /** Starts a refresh as if pulled: the listener is called and more data may be loaded again. */
    @Override
    public boolean autoRefresh() {
        // Unlike the drag path, this may start while a load is in progress, replacing Loading with
        // Refreshing.
        if (!enableRefresh || state == RefreshState.Refreshing) return false;
        state = RefreshState.Refreshing;
        noMoreData = false;
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    /** Asks for the next page as a scroll to the end does. */
    public boolean autoLoadMore() {
        loadMore();
        // True if this call started a load or one was already running; false when disabled, at the
        // end of data, refreshing or without a listener.
        return state == RefreshState.Loading;
    }
}
