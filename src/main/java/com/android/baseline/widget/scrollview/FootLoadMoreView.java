/*
 * A footer that shows one of three texts chosen by setState. RefreshScrollView in the same package
 * calls setState; outside code cannot.
 */
package com.android.baseline.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.baseline.R;

/**
 * The footer of RefreshScrollView: "load more" at rest, "loading" while the next page loads,
 * "no more" once everything is shown.
 */
public class FootLoadMoreView extends LinearLayout {
    /**
     * The state values passed to setState.
     */
    static final int STATE_IDLE = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_FULL = 2;
    private final TextView tvState;

    public FootLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        tvState = new TextView(context);
        tvState.setTextColor(ContextCompat.getColor(context, R.color.main_label_color));
        addView(tvState);
        setState(STATE_IDLE);
    }

    void setState(int state) {
        // Any value other than STATE_LOADING or STATE_FULL shows the idle text.
        tvState.setText(state == STATE_LOADING ? "正在加载..." : state == STATE_FULL ? "没有更多了" : "上拉加载更多");
    }
}
