/*
 * Puts a divider of size pixels under each row of a RecyclerView except the last. getItemOffsets
 * reserves the gap and onDraw paints it in the paint's colour. Both use the same test, so the
 * painted strips fill exactly the gaps that were reserved.
 */
package com.rd.buildeducationteacher.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers for vertical lists: a gap of size pixels below every row but the last, painted in color.
 */
public class ItemDecorationUtil extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    /**
     * Private, so instances come from createVertical.
     */
    private ItemDecorationUtil(int color, int size) {
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public static ItemDecorationUtil createVertical(Context context, final int color, final int size) {
        return new ItemDecorationUtil(color, size);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows with no adapter position, and the last item, get no gap. With 5 items, positions 0
        // to 3 get size pixels below them and position 4 gets none.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Dividers span the list's width minus its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Same rule as getItemOffsets, so no strip is painted where no gap was reserved.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The reserved gap begins below the child's bottom margin, so the strip starts there.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + size, paint);
        }
    }
}
