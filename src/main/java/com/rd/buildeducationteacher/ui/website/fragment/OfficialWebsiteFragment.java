/*
 * Shows a paged, pull-to-refresh list of HomeListInfo articles and lets the user collect, praise
 * or share each one. The "type" argument picks the request: type 22 loads a course list by
 * CourseColumnId, and any other type loads a website info list by SectionID. Server replies arrive
 * as EventBus Message events on the main thread and are routed by message.what. List replies
 * replace or extend the shared homeInfoList and advance pageNo. The collect and praise callbacks
 * store the tapped row in mParentPosition, so the later reply updates that row in place.
 */
package com.rd.buildeducationteacher.ui.website.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.OfficialWebsiteEven;
import com.rd.buildeducationteacher.basic.MyBaseFragment;
import com.rd.buildeducationteacher.listener.OnArticletemClickListener;
import com.rd.buildeducationteacher.listener.callBack.OfficialWebsiteCallBack;
import com.rd.buildeducationteacher.logic.classmoments.ClassMomentsLogic;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.HomeListInfo;
import com.rd.buildeducationteacher.ui.growthrecord.dialog.ShareDialog;
import com.rd.buildeducationteacher.ui.main.activity.AdvertisementDetailActivity;
import com.rd.buildeducationteacher.ui.website.OfficialWebsiteDetailActivity;
import com.rd.buildeducationteacher.ui.website.adapter.OfficialWebsiteAdapter;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfficialWebsiteFragment extends MyBaseFragment implements OfficialWebsiteCallBack {

    /**
     * Kept across view recreation so onCreateView can hand back the already inflated tree instead
     * of inflating again.
     */
    private View contentView;
    private HomeLogic homeLogic;
    private Integer type;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvOfficial;
    private OfficialWebsiteAdapter officialWebsiteAdapter;
    private int pageNo = 1;
    private int mParentPosition = 0;
    private ClassMomentsLogic classMomentsLogic;
    private List<HomeListInfo> homeInfoList = new ArrayList<>();
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A View can have only one parent, so a reused contentView is detached from its old
        // container before it is returned; adding it again while still attached would throw.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
            return contentView;
        }
        contentView = inflater.inflate(R.layout.fragment_official_website, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void initView() {
        // Bundle.getInt returns 0 when the key is absent, so a missing "type" falls through to the
        // website list branch in onRefreshData.
        type = getArguments().getInt("type");
        // Paired with the unregister in onDestroyView; both onDataEven overloads receive events
        // only between these two calls.
        EventBus.getDefault().register(this);
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, getActivity()));
        classMomentsLogic = (ClassMomentsLogic) registLogic(new ClassMomentsLogic(this, getActivity()));
        smartRefreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        rvOfficial = getView().findViewById(R.id.rv_official_website);
        emptyView = getView().findViewById(R.id.empty_view_rl);
        // The first request goes out before the adapter exists, but its reply is handled later in
        // onDataEven, which uses the adapter created in setOfficialWebsiteAdapter.
        initRefreshView();
        initData();
        setOfficialWebsiteAdapter();
    }


    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets to page 1, so the reply handler clears the list.
                // Load-more keeps pageNo, which the handler has already advanced past the last
                // page it received.
                pageNo = 1;
                onRefreshData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onRefreshData();
            }
        });
    }

    private void initData() {
        // Every Message event calls hideProgress, so this indicator closes when the first reply
        // arrives.
        showProgress(getString(R.string.loading_text));
        onRefreshData();
    }

    /**
     * 刷新数据
     */
    private void onRefreshData() {
        // The page size is fixed at 10, and the class ID is sent as an empty string when no user
        // is logged in.
        if (type == 22) {
            homeLogic.getHealthSchoolCourseList(String.valueOf(type), getArguments().getString("CourseColumnId"),
                    MyDroid.getsInstance().isLogined() ? MyDroid.getsInstance().getCurrentClassInfo().getClassID() : "", String.valueOf(pageNo), String.valueOf(10), true);
        } else {
            homeLogic.getHandWebSiteInfoList(String.valueOf(type), getArguments().getString("SectionID"),
                    MyDroid.getsInstance().isLogined() ? MyDroid.getsInstance().getCurrentClassInfo().getClassID() : "", String.valueOf(pageNo), String.valueOf(10), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // hideProgress runs before the switch, so it also runs for Message events whose what
        // matches no case here.
        hideProgress();
        if (getActivity().isFinishing())
            return;
        switch (message.what) {
            case R.id.getHealthSchoolCourseList:
            case R.id.getHandWebSiteInfoList:
                // Both finish calls run whichever gesture started the request, so the refresh
                // header and the load-more footer both stop.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getHandWebSiteInfoList(message);
                break;
            case R.id.addCollection://添加收藏
                if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
                    // mParentPosition was set by the collect callback, so only the row the user
                    // tapped has its status flipped.
                    officialWebsiteAdapter.getDataSource().get(mParentPosition).setCollectionStatus("1");
                    officialWebsiteAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.cancelCollection://取消收藏
                if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
                    officialWebsiteAdapter.getDataSource().get(mParentPosition).setCollectionStatus("0");
                    officialWebsiteAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.praiseToServer://赞
                if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
                    officialWebsiteAdapter.getDataSource().get(mParentPosition).setFavourStatus("1");
                    // The count is stored as text and adjusted locally instead of reloaded; for
                    // example, favourNum "5" becomes "6" here, and the cancel case below turns it
                    // back to "5".
                    String msg = String.valueOf(Integer.parseInt(officialWebsiteAdapter.getDataSource().get(mParentPosition).getFavourNum()) + 1);
                    officialWebsiteAdapter.getDataSource().get(mParentPosition).setFavourNum(msg);
                    officialWebsiteAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.cancelPraiseToServer://取消赞
                if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
                    officialWebsiteAdapter.getDataSource().get(mParentPosition).setFavourStatus("0");
                    String msg = String.valueOf(Integer.parseInt(officialWebsiteAdapter.getDataSource().get(mParentPosition).getFavourNum()) - 1);
                    officialWebsiteAdapter.getDataSource().get(mParentPosition).setFavourNum(msg);
                    officialWebsiteAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 设置Adapter
     */
    private void setOfficialWebsiteAdapter() {
        // The adapter starts with an empty list. Rows are bound later by getHandWebSiteInfoList
        // through setDataSource(homeInfoList), so the positions in the click listeners index the
        // same list.
        if (officialWebsiteAdapter == null) {
            officialWebsiteAdapter = new OfficialWebsiteAdapter(getActivity(), new ArrayList<>(), R.layout.adapter_official_website);
            rvOfficial.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvOfficial.setAdapter(officialWebsiteAdapter);
            officialWebsiteAdapter.setOfficialWebsiteCallBack(this);
            officialWebsiteAdapter.setOnArticletemClickListener(new OnArticletemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    startActivity(new Intent(getActivity(), OfficialWebsiteDetailActivity.class).putExtra("HomeListInfo", (Serializable) homeInfoList.get(position)));
                }

                @Override
                public void onAdvertisementClick(View v, int position) {
                    // Rows without advertisement data ignore advertisement clicks.
                    if (homeInfoList.get(position).getAdOutData() != null) {
                        startActivity(new Intent(getActivity(), AdvertisementDetailActivity.class).putExtra("Advertisement", homeInfoList.get(position).getAdOutData()));
                    }
                }
            });
        } else {
            officialWebsiteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 手机官网
     *
     * @param message
     */
    public void getHandWebSiteInfoList(Message message) {
        // When checkResponse rejects the reply, the list, pageNo and load-more state are left as
        // they were.
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult<List<HomeListInfo>> result = (InfoResult<List<HomeListInfo>>) message.obj;
            List<HomeListInfo> list = result.getData();
            // Trace: a refresh sets pageNo to 1 and a 10-item reply clears and refills the list,
            // then pageNo becomes 2. The next load-more requests page 2 and appends its items.
            if (pageNo == 1)
                homeInfoList.clear();
            if (list != null)
                homeInfoList.addAll(list);
            officialWebsiteAdapter.setDataSource(homeInfoList);
            officialWebsiteAdapter.notifyDataSetChanged();
            // An empty or null page leaves pageNo unchanged and turns load-more off until a later
            // non-empty reply turns it back on.
            if (list != null && list.size() > 0) {
                pageNo++;
                smartRefreshLayout.setNoMoreData(false);
                smartRefreshLayout.setEnableLoadMore(true);
            } else {
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.setEnableLoadMore(false);
            }
            // The empty placeholder depends on the total accumulated list, not on the last page,
            // so an empty later page keeps the earlier rows visible.
            emptyView.setVisibility(homeInfoList.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /* 动态收藏
     *
     * @param parentPosition
     */
    @Override
    public void collect(int parentPosition) {
        // The addCollection and cancelCollection replies in onDataEven update the row stored here.
        mParentPosition = parentPosition;
        HomeListInfo homeInfo = officialWebsiteAdapter.getItem(parentPosition);
        //如果是0 就是 添加收藏 否则是取消收藏
        showProgress(getString(R.string.loading_text));
        // Status "1" sends a cancel and "0" sends an add; any other value sends no request,
        // although progress has already been shown.
        if ("1".equals(homeInfo.getCollectionStatus())) {//是添加收藏状态 1
            classMomentsLogic.cancelCollection(MyDroid.getsInstance().getUserInfo().getUserID(), homeInfo.getNewsID(), MyDroid.getsInstance().getUserInfo().getuRole(), homeInfo.getNewsType());
        } else if ("0".equals(homeInfo.getCollectionStatus())) {
            classMomentsLogic.addCollection(MyDroid.getsInstance().getUserInfo().getUserID(), homeInfo.getNewsID(), MyDroid.getsInstance().getUserInfo().getuRole(), homeInfo.getNewsType());
        }
    }

    /**
     * 分享
     *
     * @param parentPosition
     */
    @Override
    public void transparent(int parentPosition) {
        // Stored for consistency with the other callbacks; sharing itself produces no Message
        // reply that reads it.
        mParentPosition = parentPosition;
        HomeListInfo homeListInfo = officialWebsiteAdapter.getItem(parentPosition);
        // The fragment's type is written into the item's newsType before the item is handed to the
        // dialog.
        homeListInfo.setNewsType(String.valueOf(type));
        ShareDialog shareDialog = new ShareDialog(getActivity());
        // When the app reports muted, the dialog is rebuilt with the two-argument constructor;
        // otherwise the one-argument instance is used.
        if (MyDroid.getsInstance().isMuted()) {
            shareDialog = new ShareDialog(getActivity(), true);
        }
        shareDialog.setHomeListInfo(homeListInfo);
        shareDialog.setType(String.valueOf(type));
        // The window is stretched to the full screen width and pinned to the bottom before show()
        // is called.
        shareDialog.getWindow().getAttributes().width = MethodUtil.getScreenWidth(getActivity());
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        shareDialog.show();
    }

    /**
     * 赞
     *
     * @param parentPosition
     */
    @Override
    public void praise(int parentPosition) {
        // The praiseToServer and cancelPraiseToServer replies adjust the status and count of this
        // row.
        mParentPosition = parentPosition;
        HomeListInfo homeInfo = officialWebsiteAdapter.getItem(parentPosition);
        showProgress(getString(R.string.loading_text));
        // Favour status "0" sends a praise and "1" sends a cancel, mirroring the collection flags
        // in collect.
        if ("0".equals(homeInfo.getFavourStatus())) {
            showProgress(getString(R.string.loading_text), true);
            classMomentsLogic.praiseToServer(MyDroid.getsInstance().getUserInfo().getUserID(), homeInfo.getNewsID(), MyDroid.getsInstance().getUserInfo().getuRole(), homeInfo.getNewsType());
        } else if ("1".equals(homeInfo.getFavourStatus())) {
            classMomentsLogic.cancelPraiseToServer(MyDroid.getsInstance().getUserInfo().getUserID(), homeInfo.getNewsID(), MyDroid.getsInstance().getUserInfo().getuRole(), homeInfo.getNewsType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(OfficialWebsiteEven even) {
        if (getActivity().isFinishing())
            return;
        // Only msgWhat 999 triggers a reload; it restarts from page 1, so the reply replaces the
        // whole list.
        if (even.getMsgWhat() == 999) {
            pageNo = 1;
            onRefreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both onDataEven handlers from touching views and adapter state after the view is
        // gone; initView registers again when the view is created anew.
        EventBus.getDefault().unregister(this);
    }
}
