/*
 * Lays out a content child at the view's full width, with a right menu just beyond the right edge
 * and a left menu just before the left edge. A horizontal drag changes scrollX, which brings
 * either menu into view. onInterceptTouchEvent takes the gesture from the children only once the
 * finger has moved sideways past the touch slop. onTouchEvent then tracks the drag within the
 * menus' widths and snaps open or shut on release.
 */
package com.rd.buildeducationteacher.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row that slides open to show its actions. The first child is the row's content; the
 * second is the menu that a swipe to the left shows at the right edge; an optional third is the
 * menu that a swipe to the right shows at the left edge. Letting go past half a menu's width
 * leaves it open, otherwise the row closes.
 */
public class EasySwipeMenuLayout extends ViewGroup {
    /**
     * The flags are named for the swipe direction: canLeftSwipe allows the right-edge menu
     * (positive scroll), and canRightSwipe allows the left-edge menu (negative scroll).
     */
    private boolean canLeftSwipe = true;
    private boolean canRightSwipe = true;
    /**
     * The platform's minimum distance before a move counts as a drag.
     */
    private final int touchSlop;
    /**
     * The finger's x at ACTION_DOWN, used to measure the distance moved against touchSlop.
     */
    private float downX;
    /**
     * The finger's x at the previous event; each move scrolls by the change since then.
     */
    private float lastX;
    private boolean dragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
    }

    public void setCanRightSwipe(boolean canRightSwipe) {
        this.canRightSwipe = canRightSwipe;
    }

    /** Slides the row back to its content. */
    public void close() {
        // Jumps to scroll 0 at once, with no animation.
        scrollTo(0, 0);
    }

    /**
     * Returns null when the layout has no child at that index, and width() turns that into 0.
     */
    private View menu(int index) {
        return getChildCount() > index ? getChildAt(index) : null;
    }

    private int width(View v) {
        return v == null ? 0 : v.getMeasuredWidth();
    }

    /**
     * The content is measured at exactly the given width, and each menu at most that width, so a
     * menu keeps its own width. The layout's height is the tallest child, resolved against the
     * spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            child.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /**
     * Menus are placed outside the visible area: for w = 720 and a 150-wide right menu, it spans x
     * 720 to 870 and comes into view as scrollX grows to 150.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, w, h);
        }
        View right = menu(1);
        if (right != null) {
            right.layout(w, 0, w + width(right), h);
        }
        View left = menu(2);
        if (left != null) {
            left.layout(-width(left), 0, 0, h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both values are reset on DOWN so that a new gesture does not continue from the
                // last one's positions.
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is checked, so a vertical scroll never triggers the drag
                // and stays with the parent list.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Stops the parent list from taking over the gesture once the row starts
                    // sliding.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true steals the remaining events from the child, so they reach onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Claims the gesture when no child took the DOWN, so that the MOVE and UP events
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll: if lastX is 200 and the finger is now
                // at 180, the scroll rises by 20.
                int x = getScrollX() + (int) (lastX - ev.getX());
                lastX = ev.getX();
                int max = canLeftSwipe ? width(menu(1)) : 0;
                int min = canRightSwipe ? -width(menu(2)) : 0;
                // Clamped to [min, max]. With a 150-wide right menu and no left menu, x = 190
                // becomes 150 and x = -30 becomes 0. A disabled direction pins its limit to 0.
                scrollTo(Math.max(min, Math.min(max, x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int scroll = getScrollX();
                // Snaps by half the menu width: a 150-wide menu opens fully at scroll 80 (more
                // than 75) and closes at scroll 70.
                if (scroll > 0 && scroll > width(menu(1)) / 2) {
                    scrollTo(width(menu(1)), 0);
                } else if (scroll < 0 && -scroll > width(menu(2)) / 2) {
                    scrollTo(-width(menu(2)), 0);
                } else {
                    close();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
