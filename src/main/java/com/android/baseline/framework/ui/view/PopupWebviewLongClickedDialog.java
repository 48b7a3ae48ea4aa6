/*
 * Bottom menu with three choices: save picture, read the QR code, and cancel. The base constructor
 * sets the layout before this constructor looks up its rows. Each choice dismisses the dialog
 * before calling back, so a listener that opens another screen does so after the menu has closed.
 * Cancel only closes the menu.
 */
package com.android.baseline.framework.ui.view;

import android.content.Context;
import android.view.View;

import com.android.baseline.R;

/**
 * 描述: 网页图片长按菜单 — the bottom menu of a long press on a web page picture: save the picture,
 * read the QR code in it, or cancel. Each choice closes the menu first.
 */
public class PopupWebviewLongClickedDialog extends PopupBottomCancelBase {
    /**
     * The listener may be null or set at any time after construction, because the click handlers
     * read it when a click happens.
     */
    private PopupWebviewLongClickedListener popupWebviewLongClickedListener;

    public PopupWebviewLongClickedDialog(Context context, int themeResId) {
        // super has already called setContentView(getLayoutId()), so the ids below resolve; a
        // layout without one of them would make findViewById return null here.
        super(context, themeResId);
        findViewById(R.id.tv_save_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Without a listener, the tap only closes the menu.
                if (popupWebviewLongClickedListener != null) {
                    popupWebviewLongClickedListener.SavepicResultListener();
                }
            }
        });
        findViewById(R.id.tv_rcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (popupWebviewLongClickedListener != null) {
                    popupWebviewLongClickedListener.RcodeResultListener();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_webview_long_clicked;
    }

    public void setPopupWebviewLongClickedListener(PopupWebviewLongClickedListener popupWebviewLongClickedListener) {
        this.popupWebviewLongClickedListener = popupWebviewLongClickedListener;
    }

    public interface PopupWebviewLongClickedListener {
        /** 保存图片 */
        void SavepicResultListener();

        /** 识别图中二维码 */
        void RcodeResultListener();
    }
}
