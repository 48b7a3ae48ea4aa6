/*
 * Shows a swipeable onboarding pager of three images. The start button appears only on the last
 * page, and tapping it records that the guides were seen and opens login. The adapter gets its
 * page count from mGuideViews, which holds one inflated view per image. instantiateItem inflates a
 * fresh page and sets its image by position.
 */
package com.rd.buildeducationteacher.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseActicity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class GuidesActivity extends MyBaseActicity {

    private ViewPager mViewPager;

    private TextView startBtn;
    private ArrayList<View> mGuideViews = new ArrayList<>();
    /**
     * The array order is the page order. Its length sets the page count and which page shows the
     * button.
     */
    private Integer[] imgList = {R.mipmap.splash_teacher_1, R.mipmap.splash_teacher_2,
            R.mipmap.splash_teacher_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guides);
        initView();
        initData();
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        startBtn = (TextView) findViewById(R.id.guide_content_button);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLaunch();
            }
        });
    }

    private void initData() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // These views only fix the adapter's count. The pages actually shown are inflated in
        // instantiateItem.
        for (int i = 0; i < imgList.length; i++) {
            View gView = inflater.inflate(R.layout.layout_guide_content, null);
            mGuideViews.add(gView);
        }
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(mGuideViews, this);
        mViewPager.setAdapter(vpAdapter);
        mViewPager.setCurrentItem(0);
        // The listener is added after the first page is set, so the button's visibility on page 0
        // comes from the layout.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == imgList.length - 1) {
                    startBtn.setVisibility(View.VISIBLE);
                } else {
                    startBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 记录已看过引导页，然后进入登录页
     */
    private void startLaunch() {
        // The flag is saved first, so the next launch's splash goes straight to login. finish()
        // keeps the guides out of the back stack.
        MyDroid.getsInstance().saveGuidesSkip();
        Intent intent = new Intent();
        intent.setClass(GuidesActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
        System.gc();
    }


    class ViewPagerAdapter extends PagerAdapter {

        private List<View> mViews;
        private Context mContext;
        LayoutInflater mInflater;

        public ViewPagerAdapter(List<View> views, Context context) {
            mContext = context;
            mViews = views;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view itself, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call inflates a new page and picks its image by position, which must be within
            // imgList.
            View view = mInflater.inflate(R.layout.layout_guide_content, null);
            ImageView img = (ImageView) view.findViewById(R.id.img_bg);
            img.setImageResource(imgList[position]);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view as its key.
            return arg0 == arg1;
        }
    }
}
