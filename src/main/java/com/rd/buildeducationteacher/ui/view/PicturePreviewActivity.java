/*
 * actionStart packs the image list and start index into the Intent. onCreate reads them back into
 * images, which the pager adapter and the counter both read. Each page is a new PhotoView, loaded
 * with Glide and removed again when the pager destroys it.
 */
package com.rd.buildeducationteacher.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baseline.framework.ui.activity.BasicActivity;
import com.android.baseline.util.GlideUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.rd.buildeducationteacher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pictures full screen (a local path or a URL each), swiping between them, starting at the given
 * one; the counter shows "n/total". A tap on a picture closes the screen.
 */
public class PicturePreviewActivity extends BasicActivity {
    private static final String EXTRA_IMAGES = "imageList";
    private static final String EXTRA_POSITION = "position";

    private List<String> images;
    private TextView indicator;

    /**
     * A single image becomes a one-item list opened at index 0.
     */
    public static void actionStart(Context context, String imageUrl) {
        actionStart(context, Collections.singletonList(imageUrl), 0);
    }

    public static void actionStart(Context context, List<String> imageList, int position) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra accepts only that type.
        intent.putStringArrayListExtra(EXTRA_IMAGES, new ArrayList<>(imageList));
        intent.putExtra(EXTRA_POSITION, position);
        // Starting an activity from a context that is not an Activity requires a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // A missing extra becomes an empty list, so the pager has no pages and the counter stays
        // blank.
        if (images == null) {
            images = new ArrayList<>();
        }
        indicator = findViewById(R.id.tv_indicator);
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new PicturePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // No animation. ViewPager clamps an out-of-range index, so position 5 with 3 images opens
        // page 2.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0), false);
        // Set directly because onPageSelected does not fire when the pager is already on the
        // requested page, as it is for index 0.
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Shows a 1-based index: position 2 of 5 images shows "3/5".
        indicator.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    private class PicturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(PicturePreviewActivity.this);
            // Tapping any page finishes the activity.
            photoView.setOnClickListener(v -> finish());
            // The same default image serves as both the placeholder and the error image while the
            // path or URL loads.
            GlideUtil.glideLoaderNoScaleEnableGif(PicturePreviewActivity.this, images.get(position),
                    R.mipmap.image_default, R.mipmap.image_default, photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view created in instantiateItem; the PhotoView itself is the key object,
            // which isViewFromObject compares by identity.
            container.removeView((View) object);
        }
    }
}
