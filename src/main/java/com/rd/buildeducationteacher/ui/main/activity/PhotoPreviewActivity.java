/*
 * Shows a swipeable full-screen preview of the images passed in the "imgs" extra, starting at the
 * index given by the "postiton" extra. Each page is a zoomable PhotoView that is created on
 * demand, and the title bar's right button shows the current 1-based page number. Tapping
 * wan_cheng returns the same list under "photos" with RESULT_OK and closes the screen.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baseline.framework.ui.activity.BasicActivity;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.util.GlideUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.MediaBase;

import java.io.Serializable;
import java.util.List;

public class PhotoPreviewActivity extends BasicActivity {
    /**
     * The start index comes from the extra key "postiton", spelled exactly as callers must send
     * it, and defaults to 0.
     */
    private int positon;
    @ViewInject(R.id.wan_cheng)
    private TextView wan_cheng;

    @ViewInject(R.id.view_pager)
    private ViewPager viewpager;
    private List<MediaBase> imgs;

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_img_layout);
        positon = getIntent().getIntExtra("postiton", 0);
        // The list must be non-null, because getCount calls size on it as soon as the adapter is
        // attached.
        imgs = (List<MediaBase>) getIntent().getSerializableExtra("imgs");
        ScalePagerAdapter pagerAdapter = new ScalePagerAdapter();
        viewpager.setAdapter(pagerAdapter);
        // ViewPager clamps an out-of-range index to the last page.
        viewpager.setCurrentItem(positon);
        // rightBtn is not declared in this class. It shows the index plus one, so start index 2
        // displays "3".
        rightBtn.setText(viewpager.getCurrentItem() + 1 + "");
        wan_cheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                // The list goes back exactly as it arrived, since nothing on this screen changes
                // it.
                mIntent.putExtra("photos", (Serializable) imgs);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // This reads getCurrentItem rather than the position argument; after selection
                // both hold the same value.
                rightBtn.setText(viewpager.getCurrentItem() + 1 + "");
                rightBtn.setTextColor(getResources().getColor(R.color.black));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
        setTitleBar(true,"",true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * One PhotoView is built per page when the pager asks for it. That same view is returned as
     * the page key, which is why isViewFromObject compares by identity and destroyItem removes the
     * object directly.
     */
    private class ScalePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof PhotoView) {
                container.removeView((PhotoView) object);
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView scaleImageView = new PhotoView(PhotoPreviewActivity.this);

            String imgPath = imgs.get(position).getImageUrl();
            // An entry with an empty image URL yields a blank PhotoView, with no placeholder
            // loaded.
            if (!TextUtils.isEmpty(imgPath)) {
                // The same default image is used as both the loading placeholder and the error
                // image.
                GlideUtil.glideLoaderNoScaleEnableGif(PhotoPreviewActivity.this, imgPath, R.mipmap.image_default, R.mipmap.image_default, scaleImageView);
            }

            container.addView(scaleImageView);
            return scaleImageView;
        }
    }
}
