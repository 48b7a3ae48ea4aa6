// Stand-in for SmartRefreshLayout 1.x (not served; 2.x has another package and API): a FrameLayout around one content view that runs refresh and load-more through its listeners, shows its header/footer while they run, and starts them from autoRefresh() or a pull past the content's top/bottom edge.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSetByHand;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private int[] primaryColors;

    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private int pulling; // 0 none, 1 down (refresh), -1 up (load more)

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---- listeners and switches

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Like the real layout, setting a load-more listener turns load-more on unless setEnableLoadMore was called. */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetByHand) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSetByHand = true;
        enableLoadMore = enabled;
        return this;
    }

    /** While true, load-more is not started. */
    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        // Unlike the real layout, this stub leaves the footer showing its loading text, so nothing
        // tells the user that no more data is left; the flag only keeps load-more from starting.
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        applyColors(header == null ? null : header.getView());
        applyColors(footer == null ? null : footer.getView());
        return this;
    }

    // ---- refresh and load-more

    /**
     * Starts a refresh at once: shows the header and calls the refresh listener with this layout.
     * Like the real layout it does nothing (and returns false) while refresh is disabled or a
     * refresh or load-more is still unfinished. Without a listener the refresh ends at once.
     */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        refreshing = true;
        show(header, true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // The header is hidden at once with no closing delay or animation, unlike the real layout.
        refreshing = false;
        show(header, false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        show(footer, false);
        return this;
    }

    private void startLoadMore() {
        if (!enableLoadMore || noMoreData || refreshing || loading) {
            return;
        }
        loading = true;
        show(footer, true);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    // ---- header, footer and content

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
                place(child, Gravity.TOP, false);
            } else if (footer == null && child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
                place(child, Gravity.BOTTOM, false);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header == null) {
            header = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            place(header.getView(), Gravity.TOP, true);
        }
        if (footer == null) {
            footer = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            place(footer.getView(), Gravity.BOTTOM, true);
        }
        show(header, refreshing);
        show(footer, loading);
    }

    private void place(View view, int gravity, boolean add) {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        if (add) {
            addView(view, lp);
        } else {
            view.setLayoutParams(lp);
        }
        applyColors(view);
        view.setVisibility(GONE);
    }

    private void applyColors(View view) {
        if (view == null || primaryColors == null || primaryColors.length == 0) {
            return;
        }
        view.setBackgroundColor(primaryColors[0]);
        if (primaryColors.length > 1 && view instanceof TextView) {
            ((TextView) view).setTextColor(primaryColors[1]);
        }
    }

    /**
     * Header and footer are only switched between visible and gone here; the real layout slides
     * them and the content along with the finger and animates them open and closed.
     */
    private static void show(Object part, boolean visible) {
        if (part instanceof RefreshHeader) {
            ((RefreshHeader) part).getView().setVisibility(visible ? VISIBLE : GONE);
        } else if (part instanceof RefreshFooter) {
            ((RefreshFooter) part).getView().setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /** The first child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    // ---- pull gesture: down past the content's top refreshes, up past its bottom loads more

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                pulling = pullDirection(ev.getY() - downY);
                break;
            default:
                break;
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    pulling = pullDirection(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (pulling > 0 && dy > triggerDistance) {
                    autoRefresh();
                } else if (pulling < 0 && -dy > triggerDistance) {
                    // In this stub, load-more starts only from a released upward pull; the real
                    // layout, by default, also starts it by itself when the content is scrolled to
                    // its end.
                    startLoadMore();
                }
                pulling = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = 0;
                return true;
            default:
                return true;
        }
    }

    private int pullDirection(float dy) {
        View content = content();
        if (refreshing || loading || !isEnabled()) {
            return 0;
        }
        if (dy > touchSlop && enableRefresh && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (-dy > touchSlop && enableLoadMore && !noMoreData && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }
}
