package com.android.baseline.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * 描述: 下拉刷新、上拉加载的滚动视图 — a scroll view whose content holds a HeadRefreshView at its
 * top and a FootLoadMoreView at its bottom. Pulling down at the top past the header's height and
 * letting go (or autoRefresh) asks the listener to refresh until refreshComplete; scrolling to the
 * bottom asks it for the next page until loadMoreComplete, and no more after loadMoreFull (until
 * the next refresh). A list inside (setContentView) scrolls with the page.
 */
public class RefreshScrollView extends NestedScrollView {
    private HeadRefreshView headView;
    private FootLoadMoreView footView;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadFull;
    private float downY = -1;

    public RefreshScrollView(Context context) {
        super(context);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshView(HeadRefreshView headView) {
        this.headView = headView;
        headView.setVisibleHeight(0);
    }

    public void setLoadMoreView(FootLoadMoreView footView) {
        this.footView = footView;
    }

    /** The list inside the page: it stops scrolling on its own, so the page scrolls as one. */
    public void setContentView(View contentView) {
        contentView.setNestedScrollingEnabled(false);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headView == null || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = ev.getRawY();
                }
                float dy = ev.getRawY() - downY;
                if (getScrollY() == 0 && dy > 0) {
                    int height = (int) (dy / 2);
                    headView.setVisibleHeight(height);
                    headView.setState(height >= headView.refreshHeight ? HeadRefreshView.STATE_RELEASE : HeadRefreshView.STATE_PULL);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (headView.getVisibleHeight() >= headView.refreshHeight) {
                    startRefresh();
                    return true;
                }
                if (headView.getVisibleHeight() > 0) {
                    headView.setVisibleHeight(0);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View content = getChildAt(0);
        if (content != null && t > oldt && content.getBottom() <= getHeight() + t) {
            loadMore();
        }
    }

    private void loadMore() {
        if (refreshing || loadingMore || loadFull || onRefreshListener == null) {
            return;
        }
        loadingMore = true;
        if (footView != null) {
            footView.setState(FootLoadMoreView.STATE_LOADING);
        }
        onRefreshListener.onLoadMore();
    }

    private void startRefresh() {
        refreshing = true;
        loadFull = false;
        if (headView != null) {
            headView.setVisibleHeight(headView.refreshHeight);
            headView.setState(HeadRefreshView.STATE_REFRESHING);
        }
        if (footView != null) {
            footView.setState(FootLoadMoreView.STATE_IDLE);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /** Scrolls to the top and refreshes as if pulled. */
    public void autoRefresh() {
        scrollTo(0, 0);
        startRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        if (headView != null) {
            headView.setVisibleHeight(0);
            headView.setState(HeadRefreshView.STATE_PULL);
        }
    }

    public void loadMoreComplete() {
        loadingMore = false;
        if (footView != null && !loadFull) {
            footView.setState(FootLoadMoreView.STATE_IDLE);
        }
    }

    /** Everything is shown: no more pages are asked for until the next refresh. */
    public void loadMoreFull() {
        loadFull = true;
        loadingMore = false;
        if (footView != null) {
            footView.setState(FootLoadMoreView.STATE_FULL);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
