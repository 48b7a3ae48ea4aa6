package com.android.baseline.framework.ui.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 描述: 弹出窗
 * A PopupWindow around a content view that closes on a touch outside it or on back.
 */
public class MPopView extends PopupWindow {

    public MPopView(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        // A background is what lets a PopupWindow hear touches outside it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }
}
