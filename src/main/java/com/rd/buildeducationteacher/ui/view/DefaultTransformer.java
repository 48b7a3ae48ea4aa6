package com.rd.buildeducationteacher.ui.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The plain slide between pages: each page keeps its full size and opacity while it moves.
 */
public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }
}
