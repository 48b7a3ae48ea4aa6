/*
 * Shows a tabbed list of sections. It asks HomeLogic for the current class's section list, and
 * when the response arrives builds one OfficialWebsiteFragment per section inside a ViewPager,
 * with a SlidingTabLayout above it. The intent's type, read in initView before initData sends the
 * request, chooses the request, the fragment argument key, the tab labels and the title. Type 22
 * also adds a drafts button.
 */
package com.rd.buildeducationteacher.ui.website;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.flyco.tablayout.SlidingTabLayout;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.TabLayoutInfo;
import com.rd.buildeducationteacher.ui.website.adapter.OfficialPagerAdapter;
import com.rd.buildeducationteacher.ui.website.fragment.OfficialWebsiteFragment;

import java.util.ArrayList;
import java.util.List;

public class OfficialWebsiteActivity extends AppBasicActivity {

    private HomeLogic homeLogic;
    private OfficialPagerAdapter officialPagerAdapter;
    private List<TabLayoutInfo> tabInfoList = new ArrayList<>();
    /**
     * One fragment per tab, in the same order as tabInfoList.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @ViewInject(R.id.empty_view_rl)
    View emptyView;

    @ViewInject(R.id.tabs)
    SlidingTabLayout tabOfficial;

    @ViewInject(R.id.vPager)
    ViewPager vpOfficial;

    private int type; //22-健康课堂  其他-掌上官网

    @Override
    protected int getLayoutId() {
        return R.layout.activity_official_website;
    }

    @Override
    protected void initView() {

        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, this));
        // A missing extra gives 0, which takes the non-22 branches everywhere.
        type =  getIntent().getIntExtra("type", 0);
        if (type == 22){
            setTitleBar(true, "健康课堂", false);
            setCreateBtn();
        }else {
            setTitleBar(true, "掌上官网", false);
        }

    }

    @Override
    protected void initData() {
        showProgress(getString(R.string.loading_text));
        requestData();
    }

    private void requestData() {
        // A current class must already be set, since its ID is read without a null check and
        // scopes the request.
        String classId = MyDroid.getsInstance().getCurrentClassInfo().getClassID();
        if (type == 22){
            homeLogic.getHealthCourseSectionList(classId,true);
        }else {
            homeLogic.getOfficialWebsiteSectionList(classId,true);
        }
    }

    private void setCreateBtn() {
        setRightText("草稿");
        // Opens the drafts list with newsType "22", the same number this screen uses for its own
        // type.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OfficialWebsiteActivity.this,DynamicDraftsActivity.class);
                intent.putExtra("newsType","22");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResponse(Message msg) {
        // Both list responses are handled alike. Progress is hidden before checkResponse so the
        // indicator closes on error responses too.
        super.onResponse(msg);
        switch (msg.what){
            case R.id.getOfficialWebsiteSectionList:
            case R.id.getHealthCourseSectionList:
                hideProgress();
                if (checkResponse(msg)){
                    InfoResult<List<TabLayoutInfo>> info = (InfoResult<List<TabLayoutInfo>>)msg.obj;
                    // A null or empty list shows the empty view and leaves any existing tabs
                    // untouched.
                    if (info.getData() != null && info.getData().size() > 0){
                        emptyView.setVisibility(View.GONE);
                        tabInfoList.clear();
                        tabInfoList.addAll(info.getData());
                        if (tabInfoList.size() > 0){
                            setViewPager();
                        }
                    }else {
                        emptyView.setVisibility(View.VISIBLE);
                    }

                }
                break;
        }
    }

    private void setViewPager() {

        for (int i=0; i<tabInfoList.size(); i++){
            OfficialWebsiteFragment fragment = new OfficialWebsiteFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets the id under a key that depends on type, plus the type itself.
            if (type == 22){
                bundle.putString("CourseColumnId", tabInfoList.get(i).getCourseColumnId());
            }else {
                bundle.putString("SectionID", tabInfoList.get(i).getSectionID());
            }
            bundle.putInt("type",type);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        officialPagerAdapter = new OfficialPagerAdapter(getSupportFragmentManager(),fragmentList);
        vpOfficial.setAdapter(officialPagerAdapter);
        // Labels come from getTabText in the same order as fragmentList, so tab i shows fragment
        // i.
        tabOfficial.setViewPager(vpOfficial, getTabText());

    }

    /**
     * Builds one label per section, taking getCourseColumnName for type 22 and getSectionName
     * otherwise; two sections give a two-element array.
     */
    private String[] getTabText() {
        String [] tabText = new String[tabInfoList.size()];
        for (int i=0; i<tabInfoList.size(); i++){
            tabText[i] = type == 22 ? tabInfoList.get(i).getCourseColumnName():tabInfoList.get(i).getSectionName();
        }
        return tabText;
    }
}
