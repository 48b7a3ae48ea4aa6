package com.rd.buildeducationteacher.ui.classmoments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridLayout;
import android.widget.TextView;

import com.rd.buildeducationteacher.listener.OnOperationListener;
import com.rd.buildeducationteacher.model.Emojicon;

import java.util.List;

/**
 * The message input's emoji box: a grid of emoji and a backspace tile, reported to the operation
 * listener.
 */
public class KJChatKeyboard extends GridLayout {
    private static final String[] EMOJI = {"😀", "😂", "😊", "😍", "👍", "👏", "🌹", "❤"};
    private View decorView;
    private OnOperationListener listener;

    public KJChatKeyboard(Context context) {
        this(context, null);
    }

    public KJChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(5);
        for (String value : EMOJI) {
            addTile(value, v -> {
                if (listener != null) {
                    Emojicon emoji = new Emojicon();
                    emoji.setValue(value);
                    listener.selectedEmoji(emoji);
                }
            });
        }
        addTile("删除", v -> {
            if (listener != null) {
                listener.selectedBackSpace(null);
            }
        });
    }

    private void addTile(String text, OnClickListener onClick) {
        TextView tile = new TextView(getContext());
        tile.setText(text);
        tile.setGravity(Gravity.CENTER);
        tile.setPadding(24, 24, 24, 24);
        tile.setOnClickListener(onClick);
        addView(tile);
    }

    /** The screen's root, whose window the soft keyboard belongs to. */
    public void setDecorView(View decorView) {
        this.decorView = decorView;
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    /** Picture faces (image paths): the box offers emoji only, so none are added. */
    public void setFaceData(List<String> faces) {
    }

    /** Hides the soft keyboard and this box. */
    public void hideSoft() {
        View view = decorView != null ? decorView : this;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        setVisibility(GONE);
    }
}
