package com.android.baseline.framework.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the pop-ups that rise from the bottom of the screen, full width. The constructor
 * already sets the content from getLayoutId, so subclasses may look their views up right after
 * super(...). Back and a tap outside close the pop-up.
 */
public abstract class PopupBottomCancelBase extends Dialog {

    public PopupBottomCancelBase(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The layout of the pop-up's content. */
    protected abstract int getLayoutId();
}
