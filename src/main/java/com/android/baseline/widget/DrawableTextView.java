/*
 * Each setter reads the current compound drawables and sets them again with one side replaced, so
 * the top, bottom and the other side icon stay in place.
 */
package com.android.baseline.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * 描述: 带图标的文本 — a TextView whose left or right icon can be swapped by resource id, keeping
 * its other compound drawables.
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableLeft(int resId) {
        // getCompoundDrawables returns left, top, right and bottom in that order; the
        // intrinsic-bounds setter sizes the new icon to its own width and height.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), resId), drawables[1], drawables[2], drawables[3]);
    }

    public void setDrawableRight(int resId) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], ContextCompat.getDrawable(getContext(), resId), drawables[3]);
    }
}
