/*
 * Hosts three tabbed pages for one child's growth data: a record list, a height curve and a weight
 * curve. The child and the selected dossier ID come from the launching intent and are given to
 * each fragment before the pager is built. The title bar's right button opens
 * AddHeightDataActivity, and when it returns OK the record fragment reloads from the server. The
 * back button finishes with RESULT_OK.
 */
package com.rd.buildeducationteacher.ui.growthrecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.baseline.framework.ui.activity.BasicActivity;
import com.android.baseline.util.IntentUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.model.TabLayoutInfo;
import com.rd.buildeducationteacher.ui.center.adapter.FragmentViewPagerAdapter;
import com.rd.buildeducationteacher.ui.growthrecord.fragment.HeightFragment;
import com.rd.buildeducationteacher.ui.growthrecord.fragment.RecordFragment;
import com.rd.buildeducationteacher.ui.growthrecord.fragment.WeightFragment;
import com.rd.buildeducationteacher.ui.view.DefaultTransformer;
import com.rd.buildeducationteacher.ui.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HeightAndWeightActivity extends BasicActivity implements View.OnClickListener
{
    /**
     * Page indexes; they match the order of fragmentList and of the titles in menus.
     */
    private static final int TYPE_RECORD = 0;
    
    private static final int TYPE_HEIGHT = 1;
    
    private static final int TYPE_WEIGHT = 2;
    
    /**
     * 添加身高体重数据界面
     */
    private final int REQUEST_CODE_FOR_WEIGHT = 1;
    
    /**
     * Tab titles in page order: record list, height curve, weight curve.
     */
    private String[] menus = new String[] {"记录列表", "身高曲线", "体重曲线"};
    
    private SlidingTabLayout tabs;
    
    private HackyViewPager mViewPager;
    
    private List<Fragment> fragmentList;
    
    private List<TabLayoutInfo> mTabLayoutInfo = new ArrayList<>();
    
    private ChildInfo childInfo;
    
    private HeightFragment mHeightFragment;
    
    private RecordFragment mRecordFragment;
    
    private WeightFragment mWeightFragment;
    
    private String mCurrentSelectedDossierId;
    
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    
    private int currentFragmentFragNO = TYPE_RECORD;//默认显示
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height_weight_layout);
        // childInfo must be read before initView, because initViewPager puts it into the
        // fragments' arguments.
        childInfo = getIntent().getParcelableExtra("childInfo");
        initView();
    }
    
    private void initView()
    {
        // The title bar is set up before rightBtn, leftBtn and llLeft, which come from the base
        // activity, get their icon and listeners.
        setTitleBar(true, getResources().getString(R.string.height_weight), true);
        mCurrentSelectedDossierId = getIntent().getStringExtra("dossierId");
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.iv_write, 0, 0, 0);
        rightBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        llLeft.setOnClickListener(this);
        initViewPager();
    }
    
    private void initViewPager()
    {
        // One Bundle instance holding childInfo is set as the arguments of all three fragments.
        Bundle bundle = new Bundle();
        bundle.putParcelable("childInfo", childInfo);
        fragmentList = new ArrayList<>();
        //1.记录界面
        mRecordFragment = new RecordFragment();
        mRecordFragment.setArguments(bundle);
        mRecordFragment.setmCurrentSelectedDossierId(mCurrentSelectedDossierId);
        //2.身高界面
        mHeightFragment = new HeightFragment();
        mHeightFragment.setArguments(bundle);
        mHeightFragment.setmCurrentSelectedDossierId(mCurrentSelectedDossierId);
        //3.体重界面
        mWeightFragment = new WeightFragment();
        mWeightFragment.setArguments(bundle);
        mWeightFragment.setmCurrentSelectedDossierId(mCurrentSelectedDossierId);
        fragmentList.add(mRecordFragment);
        fragmentList.add(mHeightFragment);
        fragmentList.add(mWeightFragment);
        // The loop builds tab info for indexes 0 and 1. Each entry gets a 1-based section ID, so
        // index 0 becomes "1" with the record-list title.
        for (int i = 0; i < 2; i++)
        {
            TabLayoutInfo mTabLayoutInfoData = new TabLayoutInfo();
            mTabLayoutInfoData.setSectionID((i + 1) + "");
            switch (i)
            {
                case TYPE_RECORD:
                    mTabLayoutInfoData.setSectionName(menus[TYPE_RECORD]);
                    break;
                case TYPE_HEIGHT:
                    mTabLayoutInfoData.setSectionName(menus[TYPE_HEIGHT]);
                    break;
                case TYPE_WEIGHT:
                    mTabLayoutInfoData.setSectionName(menus[TYPE_WEIGHT]);
                    break;
            }
            mTabLayoutInfo.add(mTabLayoutInfoData);
        }
        tabs = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.viewpager);
        mViewPager.setPageTransformer(true, new DefaultTransformer());
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, mTabLayoutInfo);
        mViewPager.setAdapter(fragmentViewPagerAdapter);
        // Opens on the record list (index 0) with no scroll animation.
        mViewPager.setCurrentItem(currentFragmentFragNO, false);
        // A limit of 3 keeps all three pages alive when the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        // Tab titles are taken from the menus array passed here.
        tabs.setViewPager(mViewPager, menus);
        mViewPager.setLocked(true);
    }
    
    /**
     * Forwards a delete request for a dossier to the record page, if it exists.
     */
    public void showDeleteDialog(String currentSelectedDossierId)
    {
        if (mRecordFragment != null)
        {
            mRecordFragment.showDeleteDialog(currentSelectedDossierId);
        }
    }
    
    @Override
    public void onClick(View view)
    {
        if (view == null)
        {
            return;
        }
        switch (view.getId())
        {
            case R.id.title_left_btn:
                // Returns OK so the caller can react when this screen closes.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.title_right_btn:
                Bundle bundle = new Bundle();
                bundle.putParcelable("childInfo", childInfo);
                IntentUtil.startActivityForResult(this, AddHeightDataActivity.class, REQUEST_CODE_FOR_WEIGHT, bundle);
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            if (requestCode == REQUEST_CODE_FOR_WEIGHT)
            {
                if (mRecordFragment != null)
                {
                    // A new entry was added, so the record list requests its data from the server
                    // again.
                    mRecordFragment.getDataFromServer(true);
                }
            }
        }
    }
    
}
