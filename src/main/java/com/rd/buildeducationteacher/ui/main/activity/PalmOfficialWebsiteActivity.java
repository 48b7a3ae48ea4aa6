/*
 * Shows a screen of swipeable content pages under a sliding tab strip, and the integer intent
 * extra "type" chooses the title and where the tabs come from. afterSetContentView registers a
 * HomeLogic, reads type, builds the pager in initView and then calls initData. For type 1 a single
 * local tab is added, while types 0 and 22 request section lists through requestData. Results come
 * back in onResponse, which refills tabLayoutInfos, rebuilds the tab titles and notifies the
 * adapter. tabLayoutInfos is the one piece of state shared by the adapter, getTabText and the
 * response handler.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.BasicActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.model.TabLayoutInfo;
import com.rd.buildeducationteacher.ui.main.adapter.HomePagerAdapter;
import com.rd.buildeducationteacher.ui.view.DefaultTransformer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PalmOfficialWebsiteActivity extends BasicActivity implements OnItemClickListener {

    //tab选项卡
    public SlidingTabLayout tabs;
    private ViewPager mViewPager;
    private HomePagerAdapter pagerAdapter;
    /**
     * This list is never reassigned. initData and onResponse change its contents and then call
     * notifyDataSetChanged on the adapter that was built with it.
     */
    private List<TabLayoutInfo> tabLayoutInfos = new ArrayList<>();

    /**
     * Read from the "type" extra, defaulting to 0. Only 0, 1 and 22 get a title, and only 0 and 22
     * issue a request; any other value gets neither.
     */
    private int type;


    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palm_official_layout);
    }

    private HomeLogic homeLogic;

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
        // HomeLogic is built with this activity, and its results are handled in onResponse, keyed
        // by msg.what.
        homeLogic = (HomeLogic) this.registLogic(new HomeLogic(this, this));

        // This must be read before initView, because the pager adapter is constructed with type.
        type = getIntent().getIntExtra("type", 0);
        initView();

        if (type == 0) {
            setTitleBar(true, "集团官网", false);
        } else if (type == 1) {
            setTitleBar(true, "校园动态", false);
            // Campus news always has exactly one tab, so the strip is hidden from the start.
            tabs.setVisibility(View.GONE);
        } else if (type == 22) {
            setTitleBar(true, "健康课堂", false);
        }

        initData();
    }

    public void initView() {
        emptyView = findViewById(R.id.empty_view_ll);
        emptyView.setVisibility(View.GONE);

        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.vPager);

        // The adapter gets the still-empty list here, and pages appear only after the list is
        // filled and the adapter notified.
        pagerAdapter = new HomePagerAdapter(this.getSupportFragmentManager(), tabLayoutInfos, type);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setPageTransformer(true, new DefaultTransformer());
        mViewPager.setOffscreenPageLimit(1);

    }

    /**
     * Builds one title per entry, in list order. Type 22 uses the course column name and every
     * other type uses the section name; for example, three sections give a three-element array.
     */
    private String[] getTabText() {
        String[] tabText = new String[tabLayoutInfos.size()];
        for (int i = 0; i < tabLayoutInfos.size(); i++) {
            if (type == 22) {
                tabText[i] = tabLayoutInfos.get(i).getCourseColumnName();
            } else {
                tabText[i] = tabLayoutInfos.get(i).getSectionName();
            }

        }
        return tabText;
    }

    public void initData() {
        // If no user is logged in, nothing is loaded and the pager stays empty.
        if (!MyDroid.getsInstance().isLogined()) {
            return;
        }

        showProgress(getString(R.string.loading_text));

        // No network call is made here. A single placeholder tab with section ID "0" and an empty
        // name is added locally, then the progress dialog is closed.
        if (type == 1) {
            //校园动态 就一个tab
            TabLayoutInfo tabLayoutInfo = new TabLayoutInfo();
            tabLayoutInfo.setSectionID("0");
            tabLayoutInfo.setSectionName("");
            tabLayoutInfos.add(tabLayoutInfo);
            pagerAdapter.notifyDataSetChanged();
            hideProgress();
        } else {
            requestData(false);
        }

    }

    /**
     * System-level users request with an empty class ID, and other users send their current class
     * ID. If a non-system user has no current class, the progress dialog is hidden and no request
     * is sent. The flag is passed through to HomeLogic unchanged.
     */
    private void requestData(boolean showProgress) {
        if (MyDroid.getsInstance().isSystemLevelUser()) {
            showProgress(getString(R.string.loading_text));
            if (type == 0) {
                homeLogic.getOfficialWebsiteSectionList("", showProgress);
            }

            if (type == 22) {
                homeLogic.getHealthCourseSectionList("", showProgress);
            }

        } else {
            ClassInfo classInfo = MyDroid.getsInstance().getCurrentClassInfo();
            if (classInfo == null) {
                hideProgress();
                return;
            }
            String classId = classInfo.getClassID();
            showProgress(getString(R.string.loading_text));
            if (type == 0) {
                homeLogic.getOfficialWebsiteSectionList(classId, showProgress);
            }

            if (type == 22) {
                homeLogic.getHealthCourseSectionList(classId, showProgress);
            }

        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // Both section-list responses share one handler, since both return a list of
        // TabLayoutInfo.
        switch (msg.what) {
            case R.id.getOfficialWebsiteSectionList:
            case R.id.getHealthCourseSectionList:
                hideProgress();
                // On a failed response only the progress dialog is hidden, and the existing tabs
                // and list remain as they were.
                if (checkResponse(msg)) {
                    InfoResult getAlbumListInfoResult = (InfoResult) msg.obj;
                    if (getAlbumListInfoResult.getData() != null) {

                        tabLayoutInfos.clear();
                        // This raw cast assumes the data is a collection of TabLayoutInfo; a
                        // different element type would fail later, when getTabText reads the list.
                        tabLayoutInfos.addAll((Collection) getAlbumListInfoResult.getData());

                        // Titles are rebuilt only after the list is refilled, because getTabText
                        // reads the list's current contents.
                        tabs.setViewPager(mViewPager, getTabText());
                        // The strip shows only when there is a choice to make: one section hides
                        // it, two or more show it.
                        tabs.setVisibility(tabLayoutInfos.size() <= 1 ? View.GONE : View.VISIBLE);
                        pagerAdapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.GONE);
                    } else {
                        // Null data shows the empty view but leaves any previously loaded tabs in
                        // place.
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
