/*
 * Builds a horizontal bar of four equal-width text buttons: collect, forward, comment and praise.
 * items and views are parallel lists, matched by index. Each setter stores its state and calls
 * refresh, which redraws all four labels. A tap hands the listener the ActionItem at that index
 * and the index itself.
 */
package com.rd.buildeducationteacher.ui.view.praise;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rd.buildeducationteacher.ui.view.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar under a post: collect, forward, comment and praise (with the praise count). A tap
 * reports the tapped action and its place in the bar.
 */
public class PraiseCollectView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(ActionItem actionItem, int position);
    }

    /**
     * Index 0 is collect and index 3 is praise, and refresh depends on this order of adds.
     */
    private final List<ActionItem> items = new ArrayList<>();
    private final List<TextView> views = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    /**
     * This is shown after the praise label as given, with no formatting.
     */
    private String praiseNum = "0";
    private boolean praised;
    private boolean collected;

    public PraiseCollectView(Context context) {
        this(context, null);
    }

    public PraiseCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        items.add(new ActionItem(1, "收藏"));
        items.add(new ActionItem(2, "转发"));
        items.add(new ActionItem(3, "评论"));
        items.add(new ActionItem(4, "赞"));
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each click lambda keeps its own index.
            final int position = i;
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 16, 0, 16);
            view.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(items.get(position), position);
                }
            });
            // A width of 0 with weight 1 gives each of the four views a quarter of the bar.
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            views.add(view);
        }
        // Sets the first labels. Without this call the views would show no text until a setter
        // ran.
        refresh();
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setPraiseNum(String num) {
        this.praiseNum = num;
        refresh();
    }

    public void setPraiseStatus(boolean praised) {
        this.praised = praised;
        refresh();
    }

    public void setCollectStatus(boolean collected) {
        this.collected = collected;
        refresh();
    }

    /**
     * Every label is first reset to its title in dark gray, and then the collect and praise views
     * are overwritten from the current state. For example, praised true with praiseNum "12" shows
     * "已赞 12" in the praise colour.
     */
    private void refresh() {
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setText(items.get(i).mTitle);
            views.get(i).setTextColor(Color.DKGRAY);
        }
        views.get(0).setText(collected ? "已收藏" : "收藏");
        views.get(0).setTextColor(collected ? Color.rgb(0xFF, 0x98, 0x00) : Color.DKGRAY);
        // The praise view always carries the count, even when the post is not praised, e.g. "赞 0".
        views.get(3).setText((praised ? "已赞 " : "赞 ") + praiseNum);
        views.get(3).setTextColor(praised ? Color.rgb(0xE5, 0x39, 0x35) : Color.DKGRAY);
    }
}
