/*
 * Builds, through its Builder, a list decoration that reserves vertical gaps around rows in pixels
 * and paints them in one colour. The constructor converts the builder's dp sizes once.
 * getItemOffsets reserves each gap and onDraw fills the same gaps, so both must pick a row's
 * bottom gap by the same rule.
 */
package com.rd.buildeducationteacher.basic.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the rows of a vertical list, filled with one colour. Sizes are in dp: rectSpace
 * goes between rows; with includeTop the first row also gets topEdgeSpace above it, and with
 * includeBottom the last row gets bottomEdgeSpace below it (an edge space never set is
 * rectSpace).
 */
public class CommonDivider extends RecyclerView.ItemDecoration {
    private final int rectSpace;
    private final int topEdgeSpace;
    private final int bottomEdgeSpace;
    private final boolean includeTop;
    private final boolean includeBottom;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private CommonDivider(Builder builder) {
        float density = builder.context.getResources().getDisplayMetrics().density;
        rectSpace = Math.round(builder.rectSpace * density);
        // A negative edge space (the builder's default -1) counts as unset and falls back to
        // rectSpace; for example, rectSpace 1dp at density 3 rounds to 3px for all three sizes.
        topEdgeSpace = Math.round((builder.topEdgeSpace < 0 ? builder.rectSpace : builder.topEdgeSpace) * density);
        bottomEdgeSpace = Math.round((builder.bottomEdgeSpace < 0 ? builder.rectSpace : builder.bottomEdgeSpace) * density);
        includeTop = builder.includeTop;
        includeBottom = builder.includeBottom;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(builder.paintColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, reserves no gap.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // This is the adapter's item count, not the number of attached children, so the last row
        // is known even when it is scrolled off screen.
        int count = state.getItemCount();
        int top = position == 0 && includeTop ? topEdgeSpace : 0;
        // Rows other than the last get rectSpace below them; the last gets bottomEdgeSpace only
        // with includeBottom. With count 5, rows 0 to 3 get rectSpace and row 4 gets the edge gap
        // or 0.
        int bottom = position < count - 1 ? rectSpace : (includeBottom ? bottomEdgeSpace : 0);
        outRect.set(0, top, 0, bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A fully transparent colour skips drawing, but getItemOffsets still keeps the gaps
        // reserved.
        if (paint.getAlpha() == 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins and translationY are included so the painted gap moves with the row while it
            // animates.
            int childTop = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
            int childBottom = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            if (position == 0 && includeTop && topEdgeSpace > 0) {
                canvas.drawRect(left, childTop - topEdgeSpace, right, childTop, paint);
            }
            // This is the same rule as in getItemOffsets, so the paint covers exactly the reserved
            // space.
            int bottom = position < count - 1 ? rectSpace : (includeBottom ? bottomEdgeSpace : 0);
            if (bottom > 0) {
                canvas.drawRect(left, childBottom, right, childBottom + bottom, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults are a 1dp gap between rows, both edge spaces unset (-1, which means use
         * rectSpace), no edge gaps, and an opaque colour.
         */
        private float rectSpace = 1;
        private float topEdgeSpace = -1;
        private float bottomEdgeSpace = -1;
        private boolean includeTop;
        private boolean includeBottom;
        private int paintColor = 0xFFEEEEEE;

        public Builder(Context context) {
            this.context = context;
        }

        /** The gap between two rows, in dp. */
        public Builder setRectSpace(float rectSpace) {
            this.rectSpace = rectSpace;
            return this;
        }

        /** The gap above the first row, in dp; used with setIncludeTop(true). */
        public Builder setTopEdgeSpace(float topEdgeSpace) {
            this.topEdgeSpace = topEdgeSpace;
            return this;
        }

        /** The gap below the last row, in dp; used with setIncludeBottom(true). */
        public Builder setBottomEdgeSpace(float bottomEdgeSpace) {
            this.bottomEdgeSpace = bottomEdgeSpace;
            return this;
        }

        public Builder setIncludeTop(boolean includeTop) {
            this.includeTop = includeTop;
            return this;
        }

        public Builder setIncludeBottom(boolean includeBottom) {
            this.includeBottom = includeBottom;
            return this;
        }

        /** The colour the gaps are filled with. */
        public Builder setPaintColor(int paintColor) {
            this.paintColor = paintColor;
            return this;
        }

        public CommonDivider build() {
            return new CommonDivider(this);
        }
    }
}
