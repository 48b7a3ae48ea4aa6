/*
 * Shows a centered message inside the page while loading or after a failure, and hides itself on
 * success. onLoading and onFailure both set the text and make the view visible, and onSuccess
 * hides it again.
 */
package com.android.baseline.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 描述: 页面内的加载提示 (加载中/失败文字)，成功后隐藏
 */
public class LoadingView extends FrameLayout {
    private final TextView text;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The view starts hidden, so nothing shows until onLoading or onFailure is called.
        setVisibility(GONE);
    }

    /**
     * The screen or fragment the view belongs to.
     */
    public void register(Object owner) {
    }

    public void onLoading(String msg, Object orimsg) {
        text.setText(msg);
        setVisibility(VISIBLE);
    }

    public void onSuccess() {
        // The last message stays in the text view and is only replaced by the next onLoading or
        // onFailure.
        setVisibility(GONE);
    }

    public void onFailure(String msg) {
        text.setText(msg);
        setVisibility(VISIBLE);
    }
}
