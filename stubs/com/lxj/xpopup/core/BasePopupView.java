// Stand-in for XPopup (com.lxj.xpopup, not served): a popup laid over the screen from its anchor's edge to the screen's edge (below the anchor, or above it for PopupPosition.Top); its layout sits against the anchor, a tap on the rest dismisses it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class BasePopupView extends FrameLayout {
    /** Holds the popup's layout. */
    protected FrameLayout attachPopupContainer;
    private View atView;
    private PopupPosition popupPosition = PopupPosition.Bottom;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> dismiss());
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the layout is inflated into attachPopupContainer. */
    protected void onCreate() {
    }

    /** Takes the builder's settings. */
    public void setUp(View atView, boolean hasShadowBg, PopupPosition popupPosition) {
        this.atView = atView;
        this.popupPosition = popupPosition;
        setBackgroundColor(hasShadowBg ? Color.parseColor("#7F000000") : Color.TRANSPARENT);
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            attachPopupContainer = new FrameLayout(getContext());
            attachPopupContainer.setClickable(true);
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), attachPopupContainer, true);
            onCreate();
        }
        ViewGroup root = activity().findViewById(android.R.id.content);
        boolean above = popupPosition == PopupPosition.Top;
        removeAllViews();
        addView(attachPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                above ? Gravity.BOTTOM : Gravity.TOP));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (atView != null) {
            int[] anchor = new int[2];
            int[] origin = new int[2];
            atView.getLocationInWindow(anchor);
            root.getLocationInWindow(origin);
            int top = anchor[1] - origin[1];
            if (above) {
                params.height = top;
            } else {
                params.topMargin = top + atView.getHeight();
            }
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        root.addView(this, params);
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
