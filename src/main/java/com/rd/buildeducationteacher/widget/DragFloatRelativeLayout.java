package com.rd.buildeducationteacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 可拖动的悬浮按钮: a finger moved past the touch slop drags it about its parent (kept inside
 * the parent's bounds); a touch that does not move that far is a tap and reaches the click
 * listener.
 */
public class DragFloatRelativeLayout extends RelativeLayout {
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean isDrag;

    public DragFloatRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The whole button takes the touch, not the views inside it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downX = lastX = rawX;
                downY = lastY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDrag && Math.hypot(rawX - downX, rawY - downY) > touchSlop) {
                    isDrag = true;
                }
                if (isDrag) {
                    View parent = (View) getParent();
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + rawX - lastX)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + rawY - lastY)));
                }
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    // a drag is no tap: the press ends without a click
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        super.onTouchEvent(event);
        return true;
    }
}
