/*
 * Shows a paged, pull-to-refresh list of campus news items for the current class, and lets the
 * teacher like, collect and share each item. Requests go out through HomeLogic and
 * ClassMomentsLogic, and every reply comes back to onResponse, which switches on msg.what. A list
 * reply merges a page into the list, while a like or collect reply patches only the item at
 * mParentPosition. pageNo is shared by the refresh, load-more and event paths: it is reset to 1
 * for a fresh load and moves forward only after a non-empty page arrives. The adapter calls
 * collect, praise and transparent with the row position, and these store that position so the
 * later reply updates the same row.
 */
package com.rd.buildeducationteacher.ui.website;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.OfficialWebsiteEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.listener.OnArticletemClickListener;
import com.rd.buildeducationteacher.listener.callBack.OfficialWebsiteCallBack;
import com.rd.buildeducationteacher.logic.classmoments.ClassMomentsLogic;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.HomeListInfo;
import com.rd.buildeducationteacher.ui.growthrecord.dialog.ShareDialog;
import com.rd.buildeducationteacher.ui.main.activity.AdvertisementDetailActivity;
import com.rd.buildeducationteacher.ui.website.adapter.OfficialWebsiteAdapter;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OfficialWebsiteCallBack so that the adapter's like, collect and share buttons report
 * their row position to this screen.
 */
public class CampusDynamicsActivity extends AppBasicActivity implements View.OnClickListener, OfficialWebsiteCallBack {

    @ViewInject(R.id.empty_view_rl)
    View emptyView;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.rv_campus_dynamics)
    RecyclerView rvCampusDynamics;

    private HomeLogic homeLogic;//首页相关
    private ClassMomentsLogic classMomentsLogic;//动态相关
    private OfficialWebsiteAdapter officialWebsiteAdapter;//适配器
    private int pageNo = 1;//页码
    /**
     * Row touched by the latest collect, praise or transparent call; onResponse reads it to know
     * which item a like or collect reply belongs to.
     */
    private int mParentPosition = 0;
    /**
     * Items accumulated across all loaded pages; the click handlers index into it by adapter
     * position, so it must stay in step with what the adapter shows.
     */
    private List<HomeListInfo> homeInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_campus_dynamics;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "校园动态", true);
        setRightText("草稿");
        // The title's right button opens the drafts screen through onClick.
        setRightListener(this);
        // Both logic objects deliver their replies back to this activity's onResponse.
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, this));
        classMomentsLogic = (ClassMomentsLogic) registLogic(new ClassMomentsLogic(this, this));

        initRefreshView();
        setOfficialWebsiteAdapter();
    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down starts again from page 1 and turns load-more back on, since an
                // earlier empty page may have switched it off.
                smartRefreshLayout.setEnableLoadMore(true);
                pageNo = 1;
                onRefreshData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more leaves pageNo unchanged because it already points past the last page
                // received; for example, after page 1 arrives pageNo is 2, so this asks for page
                // 2.
                onRefreshData();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right_btn) {
            Intent intent = new Intent(this, DynamicDraftsActivity.class);
            // Passing "1" here means the drafts screen takes its non-"22" branch, so it loads
            // article drafts.
            intent.putExtra("newsType", "1");
            startActivity(intent);
        }
    }

    /***
     * 初始数据
     */
    @Override
    protected void initData() {
        onRefreshData();
    }

    /***
     *  动态数据初始化
     */
    private void onRefreshData() {
        showProgress(getString(R.string.loading_text));
        // Asks for page pageNo with a page size of 10 for the current class; the reply arrives in
        // onResponse under getHandWebSiteInfoList.
        homeLogic.getHandWebSiteInfoList("1", "0", MyDroid.getsInstance().getCurrentClassInfo().getClassID(),
                String.valueOf(pageNo), String.valueOf(10), true);
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // The spinner is hidden for every reply, including ones this switch ignores.
        hideProgress();
        switch (msg.what) {
            case R.id.getHandWebSiteInfoList:
            // Both list replies share one handler, so either one ends the refresh and load-more
            // animations before the page is merged.
            case R.id.getHealthSchoolCourseList:
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getHandWebSiteInfoList(msg);
                break;
            case R.id.praiseToServer://点赞
                if (checkResponse(msg)) {
                    // The like is patched locally instead of reloading the list: with favourNum
                    // "5", a successful reply sets the status to "1" and the count to "6".
                    officialWebsiteAdapter.getDataSource().get(mParentPosition).setFavourStatus("1");  //刷新完后要将他的点赞状态改为已赞
                    String praiseNum = String.valueOf(Integer.parseInt(officialWebsiteAdapter.getDataSource().get(mParentPosition).getFavourNum()) + 1);  //点赞数加1
                    officialWebsiteAdapter.getDataSource().get(mParentPosition).setFavourNum(praiseNum);
                    officialWebsiteAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.cancelPraiseToServer://取消点赞
                if (checkResponse(msg)) {
                    // This mirrors the like case: a count of "6" becomes "5" and the status goes
                    // back to "0".
                    officialWebsiteAdapter.getDataSource().get(mParentPosition).setFavourStatus("0");
                    String praiseNum = String.valueOf(Integer.parseInt(officialWebsiteAdapter.getDataSource().get(mParentPosition).getFavourNum()) - 1);
                    officialWebsiteAdapter.getDataSource().get(mParentPosition).setFavourNum(praiseNum);
                    officialWebsiteAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.addCollection://收藏
                if (checkResponse(msg)) {
                    // Only the flag changes here; no collection count is kept on this screen.
                    officialWebsiteAdapter.getDataSource().get(mParentPosition).setCollectionStatus("1");
                    officialWebsiteAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.cancelCollection://取消收藏
                if (checkResponse(msg)) {
                    officialWebsiteAdapter.getDataSource().get(mParentPosition).setCollectionStatus("0");
                    officialWebsiteAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.refreshCampusDynamicsInfoList:
                // Reloads from page 1 but, unlike pull-to-refresh, leaves the load-more setting as
                // it was.
                pageNo = 1;
                onRefreshData();
                break;
            default:
                break;
        }
    }


    /***
     * 设置适配器
     */
    private void setOfficialWebsiteAdapter() {
        // The adapter is built once; any later call only redraws it with the current data.
        if (officialWebsiteAdapter == null) {
            // The adapter starts with an empty list, and getHandWebSiteInfoList hands it
            // homeInfoList once data arrives.
            officialWebsiteAdapter = new OfficialWebsiteAdapter(this, new ArrayList<HomeListInfo>(), R.layout.adapter_official_website);
            rvCampusDynamics.setLayoutManager(new LinearLayoutManager(this));
            rvCampusDynamics.setAdapter(officialWebsiteAdapter);
            officialWebsiteAdapter.setOfficialWebsiteCallBack(this);
            officialWebsiteAdapter.setOnArticletemClickListener(new OnArticletemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    startActivity(new Intent(CampusDynamicsActivity.this, OfficialWebsiteDetailActivity.class)
                            .putExtra("HomeListInfo", (Serializable) homeInfoList.get(position)));
                }

                @Override
                public void onAdvertisementClick(View view, int position) {
                    // Opens the advertisement screen only when the row carries ad data; otherwise
                    // the tap does nothing.
                    if (homeInfoList.get(position).getAdOutData() != null) {
                        startActivity(new Intent(CampusDynamicsActivity.this, AdvertisementDetailActivity.class)
                                .putExtra("Advertisement", homeInfoList.get(position).getAdOutData()));
                    }
                }
            });
        } else {
            officialWebsiteAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 获取动态列表
     */
    public void getHandWebSiteInfoList(Message msg) {
        // When checkResponse rejects the reply, both the list and pageNo stay as they were.
        if (checkResponse(msg)) {
            List<HomeListInfo> responseList = ((InfoResult<List<HomeListInfo>>) msg.obj).getData();
            // A null payload is treated as an empty page, which ends paging further down.
            if (responseList == null) {
                responseList = new ArrayList<>();
            }
            // Page 1 replaces the whole list, while later pages are appended to it.
            if (pageNo == 1) {
                homeInfoList.clear();
            }
            for (int i = 0; i < responseList.size(); i++) {
                HomeListInfo homeListData = responseList.get(i);
                // Items that have no type default to "1", the same value the share path sets.
                if (TextUtils.isEmpty(homeListData.getNewsType())) {
                    homeListData.setNewsType("1");
                }
            }
            homeInfoList.addAll(responseList);
            officialWebsiteAdapter.setDataSource(homeInfoList);
            officialWebsiteAdapter.notifyDataSetChanged();
            // An empty page turns load-more off instead of advancing. For example, pages of 10, 10
            // and then 0 items leave pageNo at 3 with load-more off.
            if (responseList != null && responseList.size() > 0) {
                pageNo++;
            } else {
                smartRefreshLayout.setEnableLoadMore(false);
            }
            // The empty view shows only when nothing at all has loaded, not when a later page
            // comes back empty.
            emptyView.setVisibility(homeInfoList.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /***
     * 收藏
     */
    @Override
    public void collect(int parentPosition) {
        mParentPosition = parentPosition;
        // The row is read from the adapter, not from homeInfoList.
        HomeListInfo homeListData = officialWebsiteAdapter.getItem(parentPosition);
        showProgress(getString(R.string.loading_text));
        // Status "1" means the item is already collected, so the tap removes it. A status other
        // than "0" or "1" sends no request.
        if ("1".equals(homeListData.getCollectionStatus())) {//取消收藏
            classMomentsLogic.cancelCollection(MyDroid.getsInstance().getUserInfo().getUserID(),
                    homeListData.getNewsID(), MyDroid.getsInstance().getUserInfo().getuRole(), "1");
        } else if ("0".equals(homeListData.getCollectionStatus())) {//添加收藏
            classMomentsLogic.addCollection(MyDroid.getsInstance().getUserInfo().getUserID(),
                    homeListData.getNewsID(), MyDroid.getsInstance().getUserInfo().getuRole(), "1");
        }
    }

    /***
     * 转发
     */
    @Override
    public void transparent(int parentPosition) {
        mParentPosition = parentPosition;
        HomeListInfo homeListData = officialWebsiteAdapter.getItem(parentPosition);
        // Sets the type to "1" on the item itself before handing it to the dialog.
        homeListData.setNewsType("1");
        ShareDialog shareDialog = new ShareDialog(this);
        // When the app is muted, the dialog built above is replaced by one made with the
        // two-argument constructor.
        if (MyDroid.getsInstance().isMuted()) {
            shareDialog = new ShareDialog(this, true);
        }
        shareDialog.setHomeListInfo(homeListData);
        shareDialog.setType("1");
        // The dialog window is sized to the screen width and pinned to the bottom before it is
        // shown.
        WindowManager.LayoutParams layoutParams = shareDialog.getWindow().getAttributes();
        layoutParams.width = MethodUtil.getScreenWidth(this);
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        shareDialog.show();
    }

    /***
     * 点赞
     */
    @Override
    public void praise(int parentPosition) {
        mParentPosition = parentPosition;
        HomeListInfo homeListData = officialWebsiteAdapter.getItem(parentPosition);
        showProgress(getString(R.string.loading_text));
        // Status "0" sends a like and "1" sends an unlike; the shown count changes only when the
        // reply succeeds.
        if ("0".equals(homeListData.getFavourStatus())) {//点赞
            classMomentsLogic.praiseToServer(MyDroid.getsInstance().getUserInfo().getUserID(),
                    homeListData.getNewsID(), MyDroid.getsInstance().getUserInfo().getuRole(), "1");
        } else if ("1".equals(homeListData.getFavourStatus())) {//取消点赞
            classMomentsLogic.cancelPraiseToServer(MyDroid.getsInstance().getUserInfo().getUserID(),
                    homeListData.getNewsID(), MyDroid.getsInstance().getUserInfo().getuRole(), "1");
        }
    }

    /***
     * 新动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(OfficialWebsiteEven officialWebsiteEven) {
        // Events are ignored once the screen is finishing, so no new request starts.
        if (isFinishing()) {
            return;
        }
        // Only msgWhat 999 triggers a reload, and it resets paging the same way a pull-down does.
        if (officialWebsiteEven.getMsgWhat() == 999) {
            smartRefreshLayout.setEnableLoadMore(true);
            pageNo = 1;
            onRefreshData();
        }
    }
}
