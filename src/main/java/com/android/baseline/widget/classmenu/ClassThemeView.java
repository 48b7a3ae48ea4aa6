/*
 * Fills the wrapping layout with one tag per theme name. Each setData call rebuilds the tags from
 * scratch.
 */
package com.android.baseline.widget.classmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.baseline.R;
import com.android.baseline.widget.AutoNextLineLinearLayout;

import java.util.List;

/**
 * The themes a class-circle post belongs to, as "#name#" tags that wrap onto new lines. Hidden
 * when the post has none.
 */
public class ClassThemeView extends AutoNextLineLinearLayout {

    public ClassThemeView(Context context) {
        super(context);
    }

    public ClassThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> themeNames) {
        // Clearing first keeps a reused view from piling new tags onto old ones; a null or empty
        // list leaves the view empty and hidden.
        removeAllViews();
        if (themeNames == null || themeNames.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 4dp in px; for example, density 2 gives 8 px vertical padding and 16 px on the right of
        // each tag.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (String name : themeNames) {
            TextView tv = new TextView(getContext());
            tv.setText("#" + name + "#");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_color));
            // There is no left padding, so the first tag in each row lines up with the view's
            // edge; the right padding spaces out neighbouring tags.
            tv.setPadding(0, padding, padding * 2, padding);
            addView(tv);
        }
    }
}
