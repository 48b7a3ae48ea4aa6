package com.rd.buildeducationteacher.listener;

import android.view.View;

/**
 * Hears taps in an article list: an article row, or the advertisement shown in a row.
 */
public interface OnArticletemClickListener {
    void onItemClick(View view, int position);

    void onAdvertisementClick(View view, int position);
}
