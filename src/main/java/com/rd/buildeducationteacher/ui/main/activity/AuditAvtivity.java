/*
 * Hosts two AuditFragment pages, for notices and questionnaires, under a sliding tab strip, with a
 * title-bar filter menu that refreshes the visible page. afterSetContentView inflates the popup
 * content once, fills the two menu entries in initToobr and builds the pager in initView.
 * currentFragment follows the selected page, so a filter choice calls refreshData on that page
 * only. The pager's internal scroller is replaced through reflection to slow page changes and add
 * an overshoot.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baseline.framework.ui.activity.BasicActivity;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.flyco.tablayout.SlidingTabLayout;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.TabLayoutInfo;
import com.rd.buildeducationteacher.model.ToobarRightInfo;
import com.rd.buildeducationteacher.ui.center.adapter.FragmentViewPagerAdapter;
import com.rd.buildeducationteacher.ui.main.fragment.AuditFragment;
import com.rd.buildeducationteacher.ui.view.DefaultTransformer;
import com.rd.buildeducationteacher.ui.view.PopupWindowAddView;
import com.rd.buildeducationteacher.ui.view.ViewPagerScroller;
import com.rd.buildeducationteacher.util.MyUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AuditAvtivity extends BasicActivity {
    private View mAdd;
    private List<ToobarRightInfo> mToobarRightInfo = new ArrayList<>();
    private PopupWindowAddView mAddPopupWindow;
    /**
     * Stays "0" until a filter is picked; the first menu entry sets "1" and the second "2".
     */
    private String auditType = "0";
    @ViewInject(R.id.bg_view)
    private View bgView;
    private List<TabLayoutInfo> mTabLayoutInfo = new ArrayList<>();
    private List<Fragment> fragmentList;
    public SlidingTabLayout tabs;
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    private int currentFragmentFragNO = 0;
    private ViewPager mViewPager;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_layout);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
        setTitleBar(true, getResources().getString(R.string.audit_text), true);
        // Inflated once; every popup wraps this same view, so the list's item listener set below
        // serves every popup.
        mAdd = LayoutInflater.from(this).inflate(R.layout.popupwindow_add_layout, null, false);
        ListView listView = mAdd.findViewById(R.id.lv_add);
        setRightEditText(getResources().getString(R.string.screening_text));
        rightEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the entry order in initToobr; any other position would leave
                // auditType unchanged.
                if (position == 0) {
                    auditType = "1";
                } else if (position == 1) {
                    auditType = "2";
                }
                dismissPopupWindow();
                // The instanceof check also skips a null currentFragment.
                if (currentFragment instanceof AuditFragment){
                    ((AuditFragment) currentFragment).refreshData(auditType);
                }
            }
        });
        initToobr();
        initView();
    }

    public void initToobr() {
        ToobarRightInfo toobarRightInfo = new ToobarRightInfo();
        toobarRightInfo.setName("已审核");
        toobarRightInfo.setRes(R.mipmap.shenhe_saixuan_yishen);
        mToobarRightInfo.add(toobarRightInfo);

        ToobarRightInfo toobarRightInfo2 = new ToobarRightInfo();
        toobarRightInfo2.setName("未审核");
        toobarRightInfo2.setRes(R.mipmap.shenhe_saixuan_weishen);
        mToobarRightInfo.add(toobarRightInfo2);
    }

    public void showAddDialog() {
        // A new popup object is created on each tap but reuses the shared mAdd content view.
        mAddPopupWindow = new PopupWindowAddView(this, mAdd, mToobarRightInfo);
        mAddPopupWindow.setOutsideTouchable(true);
        mAddPopupWindow.setWidth(MyUtil.dip2px(this, 175));
        // The x offset, screen width less 185dp, is 10dp more than the popup's 175dp width and is
        // added to the anchor's left edge.
        mAddPopupWindow.showAsDropDown(rightEditBtn, MyUtil.getScreenWidth(AuditAvtivity.this) - MyUtil.dip2px(AuditAvtivity.this, 185), 0);
        // The dim overlay is toggled on showing and always hidden by the dismiss listener, so it
        // cannot outlive the popup.
        if (bgView.getVisibility() == View.VISIBLE) {
            bgView.setVisibility(View.GONE);
        } else {
            bgView.setVisibility(View.VISIBLE);
        }
        mAddPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgView.setVisibility(View.GONE);
            }
        });
    }

    private void dismissPopupWindow() {
        if (mAddPopupWindow != null && mAddPopupWindow.isShowing()) {
            mAddPopupWindow.dismiss();
        }
    }

    public void initView() {
        fragmentList = new ArrayList<>();
        // Fragment order must match mTabLayoutInfo order, because the adapter and the tab titles
        // both map by index.
        fragmentList.add(AuditFragment.newInstance("通知","0","0"));
        fragmentList.add(AuditFragment.newInstance("问卷","0","1"));
        TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
        tabLayoutInfo.setSectionID("1");
        tabLayoutInfo.setSectionName("通知");

        TabLayoutInfo tabLayoutInfo1 = new TabLayoutInfo();
        tabLayoutInfo1.setSectionID("2");
        tabLayoutInfo1.setSectionName("问卷");
        mTabLayoutInfo.add(tabLayoutInfo);
        mTabLayoutInfo.add(tabLayoutInfo1);
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.vPager);
        mViewPager.setPageTransformer(true, new DefaultTransformer());
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, mTabLayoutInfo);
        mViewPager.setAdapter(fragmentViewPagerAdapter);
        mViewPager.setCurrentItem(currentFragmentFragNO, false);
        currentFragment = fragmentList.get(currentFragmentFragNO);
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still kept alive.
        mViewPager.setOffscreenPageLimit(0);
        setViewPagerScrollSpeed(mViewPager, 1000);
        tabs.setViewPager(mViewPager, getTabText());
        // Only onPageSelected matters here; it keeps currentFragment in step with the page the
        // filter should refresh.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentFragmentFragNO = position;
                currentFragment = fragmentList.get(currentFragmentFragNO);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the tab titles in mTabLayoutInfo order, one per tab, for the sliding tab strip.
     */
    private String[] getTabText() {
        String[] strings = new String[mTabLayoutInfo.size()];
        for (int i = 0; i < mTabLayoutInfo.size(); i++) {
            strings[i] = mTabLayoutInfo.get(i).getSectionName();
        }
        return strings;
    }

    private void setViewPagerScrollSpeed(ViewPager viewpager, int speed) {
        try {
            // Reflection on ViewPager's private scroller field; if the field or access is missing
            // the error is printed and the default scroller stays.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // An overshoot tension of 0.6 makes pages slightly pass their target before settling.
            Interpolator interpolator = new OvershootInterpolator(.6f);
            ViewPagerScroller mScroller = new ViewPagerScroller(viewpager.getContext(), interpolator);
            scroller.set(viewpager, mScroller);
            // The speed argument, 1000 from initView, is passed to the new scroller once it is
            // installed.
            mScroller.setDuration(speed);
            //这样ViewPager的滚动速度就被改变了。
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
