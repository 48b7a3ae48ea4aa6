package com.android.baseline.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.baseline.R;

/**
 * The pull-down header of RefreshScrollView: no height until pulled; it grows with the pull and
 * says whether letting go refreshes, then stays open while the refresh runs.
 */
public class HeadRefreshView extends LinearLayout {
    static final int STATE_PULL = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_REFRESHING = 2;
    private final TextView tvState;
    /** The height past which letting go refreshes, and the height shown while refreshing. */
    final int refreshHeight;

    public HeadRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
        tvState = new TextView(context);
        tvState.setTextColor(ContextCompat.getColor(context, R.color.main_label_color));
        addView(tvState);
        setState(STATE_PULL);
    }

    void setState(int state) {
        tvState.setText(state == STATE_REFRESHING ? "正在刷新..." : state == STATE_RELEASE ? "释放立即刷新" : "下拉刷新");
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(height, 0);
        setLayoutParams(lp);
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }
}
