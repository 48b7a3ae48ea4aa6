/*
 * A flow layout of TextView tags that wrap into rows. onMeasure styles each child with padding, a
 * default gray background and a click listener that reports the tag's text, then computes the
 * height from the row count. onLayout places children left to right with TEXT_MARGIN gaps and
 * starts a new row when the running x passes the width. Children must be TextViews, because the
 * click handler casts them.
 */
package com.rd.buildeducationteacher.ui.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rd.buildeducationteacher.R;

public class WrapTextView extends ViewGroup {
    private OnWrapViewClickListener mOnclickListener;
    /**
     * These dimensions are resolved from resources when the view is constructed.
     */
    private final int PADDING_HOR = (int)getResources().getDimension(R.dimen.login_register_10);
    private final int PADDING_VERTICAL = (int)getResources().getDimension(R.dimen.login_register_3);
    private final int SCREEN_MARGIN = (int)getResources().getDimension(R.dimen.login_register_8);
    private final int TEXT_MARGIN = (int)getResources().getDimension(R.dimen.login_register_12);

    public WrapTextView(Context context) {
        super(context);
    }

    public WrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(OnWrapViewClickListener listener) {
        mOnclickListener = listener;
    }

    public interface OnWrapViewClickListener {
        void onWrapViewItemClick(String text);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        int width = r - l;
        int currentX = SCREEN_MARGIN;
        // Rows count from 1. Row n's bottom is n*(TEXT_MARGIN + child height), so the current
        // child's height sets the row pitch. For example, with a margin of 20 and a height of 30,
        // row 1 spans 20–50 and row 2 spans 70–100.
        int currentY = 1;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int chiWidth = child.getMeasuredWidth();
            int chiHeight = child.getMeasuredHeight();

            // currentX is the right edge of the current child. With margins of 10 (screen) and 20
            // (text), width 300 and 100-wide tags, the edges are 130 and 250. The third tag
            // reaches 370, so it wraps to x 10–110 on row 2.
            currentX += TEXT_MARGIN + chiWidth;
            if (currentX > width) {
                currentY++;
                currentX = SCREEN_MARGIN + chiWidth;
            }

            int realHeight = currentY * (TEXT_MARGIN + chiHeight);
            if (i == 0) {
                // The first child's box runs from SCREEN_MARGIN to currentX, so it also covers the
                // TEXT_MARGIN added above.
                child.layout(SCREEN_MARGIN, realHeight - chiHeight, currentX, realHeight);
            } else {
                child.layout(currentX - chiWidth, realHeight - chiHeight, currentX, realHeight);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - SCREEN_MARGIN * 2;
        int childCount = getChildCount();
        int curX = 0,curY = 1;
        int height = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (i == 0){
                // The first tag gets no right padding; every other tag gets equal padding on both
                // sides.
                child.setPadding(PADDING_HOR, PADDING_VERTICAL, 0, PADDING_VERTICAL);
            } else {
                child.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR, PADDING_VERTICAL);
            }

            // A default background is applied only when none is set, so backgrounds set by the
            // caller are kept.
            if (child.getBackground() == null){
                child.setBackgroundResource(R.drawable.shape_textview_gray);
            }
            // The listener is replaced on every measure pass and reads the text at click time, so
            // later text changes are reported.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnclickListener != null) {
                        mOnclickListener.onWrapViewItemClick(((TextView)child).getText().toString());
                    }
                }
            });

            // measure(0,0) passes UNSPECIFIED specs, so each tag takes its natural size whatever
            // the parent's width.
            child.measure(0,0);
            int chiWidth = child.getMeasuredWidth();
            int chiHeight = child.getMeasuredHeight();
            //如果当前行超过宽度，就折断到下一行
            curX += TEXT_MARGIN + chiWidth;
            // The available width already excludes both screen margins. A wrapped row restarts at
            // the tag's width without a gap, and the height uses the last tag's height, so zero
            // children give a height of 0.
            if(curX + SCREEN_MARGIN > widthSize){
                curY++;
                curX = chiWidth;
            }
            height = curY * (TEXT_MARGIN + chiHeight);
        }

        // The width is the spec size minus both margins, whatever the spec mode.
        setMeasuredDimension(widthSize, height);
    }
}
