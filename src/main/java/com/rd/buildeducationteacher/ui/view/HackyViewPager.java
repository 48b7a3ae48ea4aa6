/*
 * The locked flag is checked on every touch event, so setLocked takes effect from the next event,
 * even in the middle of a gesture.
 */
package com.rd.buildeducationteacher.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that can be locked: locked, swipes do not change the page (setCurrentItem still
 * does).
 */
public class HackyViewPager extends ViewPager {
    private boolean locked;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, returns false without asking the ViewPager, so it never starts a drag and
        // the children keep the events.
        return !locked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked, the ViewPager's own drag handling is skipped entirely and the event is
        // reported as unhandled.
        return !locked && super.onTouchEvent(ev);
    }
}
