package com.android.baseline.widget.classmenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.baseline.R;
import com.android.baseline.widget.classmenu.model.ThemeDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab row over the class-circle feed on the home page: an optional "推荐" (recommended) tab,
 * then one tab per theme. Tapping a tab highlights it and reports it: the recommend tab as
 * (true, ""), a theme tab as (false, the theme's id).
 */
public class ClassTabView extends HorizontalScrollView {
    private final LinearLayout llTabs;
    private final TextView tvRecommend;
    private final List<TextView> themeTabs = new ArrayList<>();
    private OnHomeTabListener onHomeTabListener;

    public ClassTabView(Context context) {
        this(context, null);
    }

    public ClassTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        llTabs = new LinearLayout(context);
        llTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(llTabs);
        tvRecommend = newTab("推荐");
        tvRecommend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(tvRecommend);
                if (onHomeTabListener != null) {
                    onHomeTabListener.onTabSelected(true, "");
                }
            }
        });
        llTabs.addView(tvRecommend);
        select(tvRecommend);
    }

    private TextView newTab(String text) {
        TextView tv = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding / 2, padding, padding / 2);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setText(text);
        return tv;
    }

    private void select(TextView tab) {
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            TextView tv = (TextView) llTabs.getChildAt(i);
            tv.setSelected(tv == tab);
            tv.setTextColor(ContextCompat.getColor(getContext(), tv == tab ? R.color.theme_color : R.color.main_label_color));
        }
    }

    /** Shows or hides the recommend tab. */
    public void isShowRecommend(boolean show) {
        tvRecommend.setVisibility(show ? VISIBLE : GONE);
    }

    /** Replaces the theme tabs; a tab shows the theme's name (its label when it has no name). */
    public void setHomeTabLayout(List<ThemeDetail> themes) {
        for (TextView tv : themeTabs) {
            llTabs.removeView(tv);
        }
        themeTabs.clear();
        for (final ThemeDetail theme : themes) {
            final TextView tab = newTab(TextUtils.isEmpty(theme.getName()) ? theme.getLabel() : theme.getName());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(tab);
                    if (onHomeTabListener != null) {
                        onHomeTabListener.onTabSelected(false, theme.getId());
                    }
                }
            });
            themeTabs.add(tab);
            llTabs.addView(tab);
        }
        // the recommend tab keeps its highlight; new theme tabs start unselected
        select(tvRecommend.isSelected() ? tvRecommend : null);
    }

    public void setOnHomeTabListener(OnHomeTabListener onHomeTabListener) {
        this.onHomeTabListener = onHomeTabListener;
    }

    public interface OnHomeTabListener {
        void onTabSelected(boolean isRecommend, String tag);
    }
}
