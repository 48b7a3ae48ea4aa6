/*
 * The send button's handler reads the box, hands on the text, then closes the window. Showing it
 * sets the hint, focuses the box and raises the keyboard, and dismiss() always lowers the keyboard
 * first.
 */
package com.android.baseline.widget.comment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.android.baseline.R;

/**
 * 描述: 评论输入框 — a comment box that rises over the keyboard at the bottom of the screen. Send
 * passes the trimmed text to the listener, clears the box and closes it; empty text is not sent.
 */
public class CommentInputWindow extends PopupWindow {
    private final Context context;
    private final EditText etComment;
    private OnCommentInputListener onCommentInputListener;

    public CommentInputWindow(Context context) {
        // The last argument makes the window focusable, which the EditText needs so it can take
        // typing.
        super(LayoutInflater.from(context).inflate(R.layout.layout_comment_input_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        // A transparent background together with setOutsideTouchable lets a tap outside close the
        // window.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        // The window is resized above the soft keyboard instead of being covered by it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = getContentView();
        etComment = view.findViewById(R.id.et_comment);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etComment.getText().toString().trim();
                // Text that is empty or only spaces is ignored, and the window stays open with
                // what was typed.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (onCommentInputListener != null) {
                    onCommentInputListener.onSendBtnClicked(text);
                }
                // The box is emptied before closing so the next showing starts blank.
                etComment.setText("");
                dismiss();
            }
        });
    }

    public void showPopupWindow(View parent) {
        showPopupWindow(parent, context.getString(R.string.baseline_comment_hint));
    }

    /** hint is the box's prompt, e.g. "回复张三:". */
    public void showPopupWindow(View parent, String hint) {
        etComment.setHint(hint);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Focus must come before showSoftInput, which opens the keyboard for the view that has
        // focus.
        etComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etComment, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the box's window token before the window goes, so it does
        // not stay up; this also covers closing by an outside tap.
        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        super.dismiss();
    }

    public void setOnCommentInputListener(OnCommentInputListener onCommentInputListener) {
        this.onCommentInputListener = onCommentInputListener;
    }

    public interface OnCommentInputListener {
        void onSendBtnClicked(String text);
    }
}
