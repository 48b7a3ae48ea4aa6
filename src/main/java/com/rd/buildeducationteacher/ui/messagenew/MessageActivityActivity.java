/*
 * Lists activity notices ten at a time with pull-to-refresh and load-more, opens a notice's detail
 * page on tap, and offers a manage mode for selecting and deleting notices. All requests go
 * through MsgLogic, and its replies arrive in onResponse, keyed by request id and routed to the
 * matching handler. initData marks all notices read and loads the first page. dataSource is the
 * single list shared by the adapter, the selection flags and the paging. Manage mode turns off
 * refresh and load-more so the list cannot change while items are selected.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.NotifyEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.message.MsgLogic;
import com.rd.buildeducationteacher.model.ActivityInfo;
import com.rd.buildeducationteacher.ui.messagenew.adapter.MessageActivityAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageActivityActivity extends AppBasicActivity implements View.OnClickListener {
    @ViewInject(R.id.rv_activity_notice)
    RecyclerView rvActivityNotice;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.empty_view_rl)
    View emptyView;
    @ViewInject(R.id.ll_action)
    View actionView;

    private MessageActivityAdapter messageActivityAdapter;
    private MsgLogic msgLogic;
    /**
     * True while manage mode is on; item taps then toggle selection instead of opening details.
     */
    private boolean isEdit = false;
    /**
     * Page number sent to the server, starting at 1; page 1 replaces the list and later pages
     * append to it.
     */
    private int pageIndex = 1;
    private List<ActivityInfo> dataSource = new ArrayList<>();
    /**
     * Set after a successful delete so the next list reply shows its description as a toast, then
     * cleared.
     */
    private boolean showDeleteToast = false;

    @Override
    protected void initView() {
        setTitleBar(true, "活动消息", true);
        msgLogic = (MsgLogic) registLogic(new MsgLogic(this, this));
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_read).setVisibility(View.GONE);
        setRightText("管理");
        setRightListener(this);
        setNoticeActivityAdapter();
        initRefreshView();
    }

    @Override
    protected void initData() {
        showProgress(getString(R.string.loading_text));
        setNoticeRead();
        requestDataSource();
    }

    /**
     * 活动消息全部已读
     */
    private void setNoticeRead() {
        String userID = MyDroid.getsInstance().getUserInfo().getUserID();
        String userRole = MyDroid.getsInstance().getUserRole();
        msgLogic.readActivityNotice(userID, userRole);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_btn:
                setEditStatus(!isEdit);
                break;
            case R.id.tv_delete:
                deleteActivityList();
                break;
        }
    }

    /**
     * 设置活动消息适配器
     */
    private void setNoticeActivityAdapter() {
        if (messageActivityAdapter == null) {
            messageActivityAdapter = new MessageActivityAdapter(this, dataSource, R.layout.adapter_notice_activity);
            rvActivityNotice.setLayoutManager(new LinearLayoutManager(this));
            rvActivityNotice.setAdapter(messageActivityAdapter);
            messageActivityAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ActivityInfo activityInfo = (ActivityInfo) messageActivityAdapter.getDataSource().get(position);
                    if (isEdit) {
                        // Flips the flag stored on the item itself; deleteActivityList later
                        // collects ids from these flags in dataSource.
                        activityInfo.setSelecteModel(!activityInfo.getIsSelecteModel());
                        messageActivityAdapter.setDataSource(dataSource);
                        messageActivityAdapter.notifyDataSetChanged();
                    } else {
                        // The detail screen receives the whole item plus its title, its detail URL
                        // and notifyType 2.
                        startActivity(new Intent(MessageActivityActivity.this, MessageDetailActivity.class)
                                .putExtra("activityInfo", activityInfo)
                                .putExtra("notifyTitle", ((ActivityInfo) messageActivityAdapter.getDataSource().get(position)).getTitle())
                                .putExtra("notifyType", 2).putExtra("notifyUrl", ((ActivityInfo) messageActivityAdapter.getDataSource().get(position)).getDetailUrl()));
                    }

                }
            });


        } else {
            messageActivityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh turns load-more back on, which an empty page or manage mode may have
                // turned off, and restarts from page 1.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With an empty list the page number stays the same, so load-more asks for the
                // current page again instead of skipping one.
                if (dataSource.size() > 0)
                    pageIndex++;
                requestDataSource();
            }
        });
    }

    /**
     * 设置编辑状态
     */
    public void setEditStatus(boolean editStatus) {
        // Entering manage mode disables both gestures; leaving it clears every selection flag so
        // no stale choice carries into the next session.
        isEdit = editStatus;
        setRightText(isEdit ? "取消" : "管理");
        actionView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (messageActivityAdapter != null)
            messageActivityAdapter.setEditStatus(editStatus);
        if (!isEdit) {
            for (ActivityInfo informInfo : dataSource) {
                informInfo.setSelecteModel(false);
            }
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setEnableRefresh(false);
        }
    }

    private void deleteActivityList() {
        List<String> deleteList = new ArrayList<>();
        for (ActivityInfo activityInfo : dataSource) {
            if (activityInfo.getIsSelecteModel())
                deleteList.add(activityInfo.getId());
        }
        // With nothing selected, no request is sent and a toast asks the user to choose a notice.
        if (deleteList.size() <= 0) {
            showToast("请选择通知");
            return;
        }
        String userID = MyDroid.getsInstance().getUserInfo().getUserID();
        String userRole = MyDroid.getsInstance().getUserInfo().getuRole();
        msgLogic.deleteNoticeActivityList(userID, userRole, deleteList);
        // After a successful delete, this progress is hidden by the reply to the follow-up list
        // request.
        showProgress(getString(R.string.loading_text));
    }

    private void requestDataSource() {
        String userID = MyDroid.getsInstance().getUserInfo().getUserID();
        String userRole = MyDroid.getsInstance().getUserRole();
        // Page size is fixed at 10.
        msgLogic.getNoticeActivityList(String.valueOf(pageIndex), String.valueOf(10), userID, userRole, true);
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.getNoticeActivityList:
                hideProgress();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // On a failed reply the page counter steps back. A failed load of page 3 returns
                // pageIndex to 2, so the next load-more asks for page 3 again. Page 1 is never
                // decremented.
                if (!checkResponse(msg) && pageIndex > 1)
                    pageIndex--;
                // Still called after a failure; if the result carries no data, the list is left as
                // it was.
                responseNoticeActivityList(msg);
                break;
            case R.id.deleteNoticeActivityList:
                responseDeleteActivityList(msg);
                break;
            case R.id.readActivityNotice:
                // The read reply only posts NotifyEven(false) and touches no list state.
                EventBus.getDefault().post(new NotifyEven(false));
                break;

        }
    }

    private void responseDeleteActivityList(Message msg) {
        if (checkResponse(msg)) {
            InfoResult infoResult = (InfoResult) msg.obj;
            // Walks a copy because removing from dataSource while indexing it would shift later
            // items and skip some. With A, B and C where A and B are selected, walking the copy
            // removes both.
            List<ActivityInfo> temp = new ArrayList<>();
            temp.clear();
            temp.addAll(dataSource);
            for (int i = 0; i < temp.size(); i++) {
                if (temp.get(i).getIsSelecteModel())
                    dataSource.remove(temp.get(i));
            }
            messageActivityAdapter.setDataSource(dataSource);
            messageActivityAdapter.notifyDataSetChanged();
            // Leaves manage mode, then reloads page 1 so the list matches the server after the
            // removal.
            setEditStatus(false);
            showDeleteToast = true;
            pageIndex = 1;
            requestDataSource();
        }
    }

    private void responseNoticeActivityList(Message msg) {
        InfoResult infoResult = (InfoResult) msg.obj;
        // The toast text comes from this list reply, not from the delete reply.
        if (showDeleteToast) {
            showToast(infoResult.getDesc());
            showDeleteToast = false;
        }
        if (infoResult.getData() != null) {
            List<ActivityInfo> temp = (List<ActivityInfo>) infoResult.getData();
            responseNotNull(temp);
            // An empty page marks the end: no more data, and load-more stays off until the next
            // refresh.
            if (temp == null || temp.size() <= 0) {
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.setEnableLoadMore(false);
            } else
                smartRefreshLayout.setNoMoreData(false);

        }
    }

    private void responseNotNull(List<ActivityInfo> temp) {
        // Page 1 replaces the list, so a refresh or a reload after a delete drops old entries;
        // pages above 1 append.
        if (pageIndex == 1) {
            dataSource.clear();
        }
        dataSource.addAll(temp);
        messageActivityAdapter.setDataSource(dataSource);
        messageActivityAdapter.notifyDataSetChanged();
        // The empty view appears whenever the combined list is empty, for example when page 1
        // returns no items.
        if (dataSource != null && dataSource.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else
            emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_activity;
    }
}
