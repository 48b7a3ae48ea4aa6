/*
 * Lists the teacher's saved drafts page by page and opens each one, or a blank new draft, in
 * DynamicDraftsDetailActivity. The newsType extra picks the branch throughout. With "22" the
 * screen uses the school course list and the health course edit URL; with any other value it uses
 * the school article list and the article edit URL. pageNo is shared by pull-to-refresh, load-more
 * and the refresh reply. It is reset to 1 for a fresh load and moves forward only when a non-empty
 * page arrives. Replies reach onResponse, which finishes the refresh animations and merges the
 * page.
 */
package com.rd.buildeducationteacher.ui.website;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.HomeListInfo;
import com.rd.buildeducationteacher.ui.website.adapter.DynamicDraftsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 * 动态草稿
 */
public class DynamicDraftsActivity extends AppBasicActivity {
    @ViewInject(R.id.empty_view_rl)
    View emptyView;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.rv_dynamics_drafts)
    RecyclerView rvDynamicsDrafts;

    private HomeLogic homeLogic;//首页相关

    private DynamicDraftsAdapter dynamicDraftsAdapter;//适配器
    private int pageNo = 1;//页码
    /**
     * Read from the intent in initView; every branch below calls equals on it.
     */
    private String newsType;
    private List<HomeListInfo> homeInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_drafts;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "草稿", false);
        // This must be set before setCreateBtn and before any load, since both branch on it.
        newsType = getIntent().getStringExtra("newsType");
        setCreateBtn();
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, this));
        initRefreshView();
        setDynamicDraftsAdapter();
    }

    @Override
    protected void initData() {
        // Only this first load shows a spinner; pull-to-refresh and load-more rely on the layout's
        // own indicator.
        showProgress(getString(R.string.loading_text));
        pageNo = 1;
        onRefreshData();
    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Turns back on the load-more that an empty page switched off.
                smartRefreshLayout.setEnableLoadMore(true);
                pageNo = 1;
                onRefreshData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo already points at the next page to fetch.
                onRefreshData();
            }
        });
    }


    private void setDynamicDraftsAdapter() {
        if (dynamicDraftsAdapter == null) {
            dynamicDraftsAdapter = new DynamicDraftsAdapter(this, new ArrayList<HomeListInfo>(), R.layout.adapter_dynamic_drafts);
            rvDynamicsDrafts.setLayoutManager(new LinearLayoutManager(this));
            rvDynamicsDrafts.setAdapter(dynamicDraftsAdapter);
            dynamicDraftsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Passes the tapped item, the current type and isDraft=true to the detail
                    // screen.
                    startActivity(new Intent(DynamicDraftsActivity.this, DynamicDraftsDetailActivity.class)
                            .putExtra("HomeListInfo", (Serializable) homeInfoList.get(position))
                            .putExtra("newsType", newsType)
                            .putExtra("isDraft", true));
                }
            });
        } else {
            dynamicDraftsAdapter.notifyDataSetChanged();
        }
    }

    //创建按钮
    private void setCreateBtn() {
        // The add icon is shown only when the user has an edit URL for the chosen type.
        if (newsType.equals("22")) {
            if (!TextUtils.isEmpty(MyDroid.getsInstance().getUserInfo().getHealthCourseDetailEditUrl())) {
                setRightDrawable(R.mipmap.add_icon);
            }
        } else {
            if (!TextUtils.isEmpty(MyDroid.getsInstance().getUserInfo().getSchoolArticleEditUrl())) {
                setRightDrawable(R.mipmap.add_icon);
            }
        }
        // A new item with only the edit URL set is sent, and no isDraft extra goes with it, unlike
        // when an existing draft is opened.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeListInfo homeListInfo = new HomeListInfo();
                if (newsType.equals("22")) {
                    homeListInfo.setHealthCourseDetailEditUrl(MyDroid.getsInstance().getUserInfo().getHealthCourseDetailEditUrl());
                } else {
                    homeListInfo.setSchoolArticleEditUrl(MyDroid.getsInstance().getUserInfo().getSchoolArticleEditUrl());
                }
                startActivity(new Intent(DynamicDraftsActivity.this, DynamicDraftsDetailActivity.class)
                        .putExtra("newsType", String.valueOf(newsType))
                        .putExtra("HomeListInfo", homeListInfo));
            }
        });
    }

    /***
     * 刷新数据
     */
    private void onRefreshData() {
        if (newsType.equals("22")) {
            // No page size is passed here, unlike the campus list, which asks for 10.
            homeLogic.selectSchoolCourseEditedList(MyDroid.getsInstance().getCurrentClassInfo().getClassID(),
                    MyDroid.getsInstance().getUserInfo().getSchool().getSchoolID(), String.valueOf(pageNo));
        } else {
            homeLogic.selectSchoolArticleEditedList(MyDroid.getsInstance().getCurrentClassInfo().getClassID(),
                    MyDroid.getsInstance().getUserInfo().getSchool().getSchoolID(), String.valueOf(pageNo));
        }
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.selectSchoolArticleEditedList:
            case R.id.selectSchoolCourseEditedList:
                // The spinner is hidden only for list replies.
                hideProgress();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getSchoolArticleList(msg);
                break;
            // A refresh reply reloads from page 1 without showing a spinner.
            case R.id.refreshCampusDynamicsInfoList:
                pageNo = 1;
                onRefreshData();
                break;
            default:
                break;
        }
    }

    /***
     * 获取学校文章
     */
    public void getSchoolArticleList(Message msg) {
        if (checkResponse(msg)) {
            List<HomeListInfo> responseList = ((InfoResult<List<HomeListInfo>>) msg.obj).getData();
            // Page 1 replaces the list and later pages are appended; a null payload adds nothing.
            if (pageNo == 1) {
                homeInfoList.clear();
            }
            if (responseList != null) {
                homeInfoList.addAll(responseList);
            }
            dynamicDraftsAdapter.setDataSource(homeInfoList);
            dynamicDraftsAdapter.notifyDataSetChanged();
            // A null or empty page marks that there is no more data and turns load-more off. For
            // example, three non-empty pages followed by an empty one leave pageNo at 4.
            if (responseList != null && responseList.size() > 0) {
                pageNo++;
            } else {
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.setEnableLoadMore(false);
            }
            // The empty view depends on the whole list, so an empty later page keeps the earlier
            // drafts visible.
            emptyView.setVisibility(homeInfoList.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }
}
