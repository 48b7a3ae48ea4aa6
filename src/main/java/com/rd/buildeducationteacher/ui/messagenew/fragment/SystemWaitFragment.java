/*
 * Shows a paged, pull-to-refresh list of system notifications. A tap opens the screen that matches
 * the notification's type, and in edit mode the user can select entries to delete or mark
 * everything as read. Requests go out through MsgNewLogic and HomeLogic, and their results come
 * back as EventBus events on the main thread. The subscriber methods route those events to
 * handlers that rebuild the shared dataSource list and refresh the adapter. The refresh, load-more
 * and response paths all share pageIndex: it is reset to 1 before a full reload and stepped back
 * when a later page fails.
 */
package com.rd.buildeducationteacher.ui.messagenew.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.AttendLeaveEven;
import com.rd.buildeducationteacher.api.even.AuditEven;
import com.rd.buildeducationteacher.api.even.NotifyEven;
import com.rd.buildeducationteacher.basic.MyBaseFragment;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.logic.message.MsgNewLogic;
import com.rd.buildeducationteacher.model.ExtInforinfo;
import com.rd.buildeducationteacher.model.MessageRequestInfo;
import com.rd.buildeducationteacher.model.SystemNotifyInfo;
import com.rd.buildeducationteacher.module_habit.activity.HabitActivity;
import com.rd.buildeducationteacher.ui.attendnew.LeaveApprovalActivity;
import com.rd.buildeducationteacher.ui.classmoments.activity.ClassMomentsActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageActivityActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageApproveDetailActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageDetailActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageMyActivity;
import com.rd.buildeducationteacher.ui.messagenew.adapter.MessageSystemWaitAdapter;
import com.rd.buildeducationteacher.ui.payment.activity.PaymentActivity;
import com.rd.buildeducationteacher.util.ItemDecorationUtil;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemWaitFragment extends MyBaseFragment implements View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvWait;

    private MsgNewLogic msgLogic;
    private HomeLogic homeLogic;
    private MessageSystemWaitAdapter messageSystemWaitAdapter;

    private View actionView;
    private View emptyView;

    /**
     * When true, item taps toggle selection instead of navigating, and pull-to-refresh and
     * load-more are switched off; only setEditStatus changes it.
     */
    private boolean isEdit = false;

    /**
     * One-based page number sent with each list request; page 1 replaces the list contents, and
     * any higher page appends to them.
     */
    private int pageIndex = 1;

    /**
     * One list object shared with the adapter; response handlers change it in place and hand it
     * back to the adapter, and deletion reads its selection flags.
     */
    private List<SystemNotifyInfo> dataSource = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_system_wait, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be looked up before initView runs, because initRefreshView and
        // setSystemWaitAdapter use smartRefreshLayout and rvWait straight away.
        smartRefreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        rvWait = (RecyclerView) getView().findViewById(R.id.rv_wait);
        actionView = getView().findViewById(R.id.ll_action);
        emptyView = getView().findViewById(R.id.empty_view_rl);
        initView();
        initData();
    }


    /**
     * 初始化界面UI
     */
    public void initView() {
        // The check avoids registering twice, because EventBus throws if an already-registered
        // subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both logic objects are registered with the base fragment; their results arrive as
        // Message events handled by the subscriber methods below.
        msgLogic = (MsgNewLogic) registLogic(new MsgNewLogic(this, getActivity()));
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, getActivity()));
        ((TextView) getView().findViewById(R.id.tv_read)).setText("全部已读");
        getView().findViewById(R.id.tv_delete).setOnClickListener(this);
        getView().findViewById(R.id.tv_read).setOnClickListener(this);
        initRefreshView();
        setSystemWaitAdapter();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The progress indicator shown here is hidden in onDataEven when the list response
        // arrives, whether or not the response succeeded.
        showProgress(getString(R.string.loading_text));
        requestDataSource();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView, so the destroyed fragment no longer
        // receives events.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 下拉刷新
     */
    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is re-enabled here because getMessageListData turns it off after an
                // empty page, and only a refresh turns it back on.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page only advances when something is already loaded. For example, with 10
                // loaded items pageIndex 1 becomes 2 and page 2 is requested, but with no items
                // page 1 is requested again.
                if (dataSource.size() > 0) {
                    pageIndex = pageIndex + 1;
                }
                requestDataSource();
            }
        });
    }


    private void setSystemWaitAdapter() {
        // The adapter, divider, layout manager and click listener are set up once; later calls
        // only redraw the existing rows.
        if (messageSystemWaitAdapter == null) {
            messageSystemWaitAdapter = new MessageSystemWaitAdapter(getActivity(), dataSource, R.layout.adapter_message_system_wait);
            rvWait.addItemDecoration(ItemDecorationUtil.createVertical(getActivity(), ContextCompat.getColor(getActivity(), R.color.line_color), 1));
            rvWait.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvWait.setAdapter(messageSystemWaitAdapter);
            messageSystemWaitAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped entry is read from the adapter's own list at the given position.
                    SystemNotifyInfo systemNotifyInfo = messageSystemWaitAdapter.getDataSource().get(position);

                    if (isEdit) {
                        // In edit mode a tap flips the selected flag that deleteSystemWaitList
                        // later collects, then redraws so the row shows its new state.
                        systemNotifyInfo.setSelected(!systemNotifyInfo.isSelected());
                        messageSystemWaitAdapter.setDataSource(dataSource);
                        messageSystemWaitAdapter.notifyDataSetChanged();
                    } else {
                        // Outside edit mode the tap goes through the static openTarget, which
                        // needs only a Fragment to start the activity from.
                        openTarget(SystemWaitFragment.this, systemNotifyInfo);
                    }

                }
            });
        } else {
            messageSystemWaitAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Opens the screen that matches a system message's type (also used by the 全部 tab).
     */
    static void openTarget(Fragment fragment, SystemNotifyInfo systemNotifyInfo) {
        // Open the screen that matches the notification type
        switch (Integer.parseInt(systemNotifyInfo.getSystemNotiftyType())) {

            // Integer.parseInt throws before any case is reached if the type string is not
            // numeric; a numeric type with no matching case falls through the switch and opens
            // nothing.
            case 0:
                fragment.startActivity(new Intent(fragment.getActivity(), ClassMomentsActivity.class));
                break;

            // Types 1, 2 and 11 all open MessageDetailActivity with the detail URL but pass
            // notifyType 1, 3 and 4 respectively, and they do nothing when extInfor is null.
            case 1:
                if (systemNotifyInfo.getExtInfor() != null) {
                    fragment.startActivity(new Intent(fragment.getActivity(), MessageDetailActivity.class)
                            .putExtra("notifyType", 1)
                            .putExtra("notifyUrl", systemNotifyInfo.getExtInfor().getNotifyDetailUrl()));
                }
                break;
            case 2:
                if (systemNotifyInfo.getExtInfor() != null) {
                    fragment.startActivity(new Intent(fragment.getActivity(), MessageDetailActivity.class)
                            .putExtra("notifyType", 3)
                            .putExtra("notifyUrl", systemNotifyInfo.getExtInfor().getNotifyDetailUrl()));
                }
                break;
            case 3:
                if (systemNotifyInfo.getExtInfor() != null) {

                }
                break;
            case 4:
                fragment.startActivity(new Intent(fragment.getActivity(), PaymentActivity.class));
                break;
            // Types 5 and 10 share the approval detail screen, and the type extra tells them
            // apart: "1" for type 5 and "0" for type 10.
            case 5:
            case 10:
                // Any exception raised while building the intent or starting the activity is
                // printed and swallowed, so the tap does nothing instead of crashing.
                try {
                    ExtInforinfo notifyInfo = systemNotifyInfo.getExtInfor();

                    fragment.startActivity(new Intent(fragment.getActivity(), MessageApproveDetailActivity.class)
                            .putExtra("mNotifyInfo", notifyInfo)
                            .putExtra("type", systemNotifyInfo.getSystemNotiftyType().equals("5") ? "1" : "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 6:
                fragment.startActivity(new Intent(fragment.getActivity(), MessageMyActivity.class));
                break;
            case 7:
                fragment.startActivity(new Intent(fragment.getActivity(), HabitActivity.class));
                break;
            case 8:
                fragment.startActivity(new Intent(fragment.getActivity(), MessageActivityActivity.class));
                break;
            case 9:
                fragment.startActivity(new Intent(fragment.getActivity(), LeaveApprovalActivity.class).putExtra("leaveId", systemNotifyInfo.getExtInfor().getId()));
                break;
            case 11:
                if (systemNotifyInfo.getExtInfor() != null) {
                    fragment.startActivity(new Intent(fragment.getActivity(), MessageDetailActivity.class)
                            .putExtra("notifyType", 4)
                            .putExtra("notifyUrl", systemNotifyInfo.getExtInfor().getNotifyDetailUrl()));
                }
                break;

        }
    }

    /**
     * Switching mode updates the adapter, the action bar inside this fragment, and the
     * title_right_btn label in the host activity, so that activity must contain a Button with that
     * id.
     */
    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        actionView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (messageSystemWaitAdapter != null) {
            messageSystemWaitAdapter.setEditStatus(isEdit);
        }
        ((Button) getActivity().findViewById(R.id.title_right_btn)).setText(isEdit ? "取消" : "管理");

        // Leaving edit mode clears every selection flag so the next edit session starts empty;
        // refresh and load-more are blocked while editing, so the list cannot be replaced under a
        // pending selection.
        if (!isEdit) {
            for (SystemNotifyInfo systemNotifyInfo : dataSource) {
                systemNotifyInfo.setSelected(false);
            }
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setEnableRefresh(false);
        }
    }

    public boolean getEditStatus() {
        return isEdit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                deleteSystemWaitList();
                break;

            case R.id.tv_read:
                readAllSystemNotifyList();
                break;
        }
    }

    /**
     * 批量删除系统通知列表
     */
    public void deleteSystemWaitList() {
        // The ids are collected from every entry loaded so far, across all pages, whose selected
        // flag is set.
        ArrayList<String> arrSystemNotifyID = new ArrayList<>();
        for (SystemNotifyInfo systemNotifyInfo : dataSource) {
            if (systemNotifyInfo.isSelected()) {
                arrSystemNotifyID.add(systemNotifyInfo.getSystemNotifyID());
            }
        }
        // With nothing selected, a toast is shown and no request is sent.
        if (arrSystemNotifyID.size() <= 0) {
            showToast("请选择消息");
            return;
        }
        String userID = MyDroid.getsInstance().getUserInfo().getUserID();
        String uRole = MyDroid.getsInstance().getUserInfo().getuRole();
        MessageRequestInfo messageRequestInfo = new MessageRequestInfo();
        messageRequestInfo.setuRole(uRole);
        messageRequestInfo.setUserID(userID);
        messageRequestInfo.setIdList(arrSystemNotifyID);
        // The result comes back as a deleteSystemNofity message, which onDataEven passes to
        // responseDeleteSystemNotifyList.
        msgLogic.deleteSystemNofity(messageRequestInfo);
    }


    //全部已读
    private void readAllSystemNotifyList() {
        // The result comes back as a readAllSystemNotifyList message, handled in handleEvent.
        homeLogic.readAllSystemNotifyList();
    }


    //获取通知
    private void requestDataSource() {
        String userID = MyDroid.getsInstance().getUserInfo().getUserID();
        String userRole = MyDroid.getsInstance().getUserRole();
        // Each request asks for the current pageIndex with a fixed page size of 10.
        msgLogic.getSystemNotifyList(userID, userRole, String.valueOf(pageIndex), String.valueOf(10), "4");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // Events are dropped once the host activity is finishing, so handlers do not touch views
        // of a closing screen.
        if (getActivity().isFinishing()) {
            return;
        }
        switch (message.what) {
            //获取系统通知列表
            case R.id.getSystemNotifyList:
                // The progress indicator and both refresh animations are stopped before the
                // response is checked, so they end on failure too.
                hideProgress();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getMessageListData(message);
                break;
            case R.id.deleteSystemNofity:
                responseDeleteSystemNotifyList(message);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Message message) {
        switch (message.what) {
            case R.id.readAllSystemNotifyList:
                // After all messages are marked read, the fragment leaves edit mode, shows the
                // server's description, and posts NotifyEven(false) for other subscribers.
                InfoResult<String> resultReadAllSystemNotifyList = (InfoResult<String>) message.obj;
                setEditStatus(false);
                showToast(resultReadAllSystemNotifyList.getDesc());
                EventBus.getDefault().post(new NotifyEven(false));
                break;
        }
    }


    /**
     * 审批结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(AuditEven event) {
        // Only code 999 is acted on, and it reloads the first page through responseApprove; other
        // codes are ignored.
        if (event.getMessage() == null) {
            return;
        }
        switch (event.getMessage().what) {
            case 999:
                responseApprove(event.getMessage());
                break;
        }
    }


    /**
     * 假条审批结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(AttendLeaveEven event) {
        if (event == null) {
            return;
        }
        switch (event.getMessage().what) {
            case 999:
                // A leave-approval event with code 999 reloads the first page directly, without a
                // response check.
                pageIndex = 1;
                requestDataSource();
                break;
        }
    }


    /**
     * 审批结果回调
     */
    public void responseApprove(Message msg) {
        // Page 1 is requested again only when checkResponse accepts the message; otherwise the
        // list stays as it is.
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            pageIndex = 1;
            requestDataSource();
        }
    }


    /**
     * 删除消息回调
     */
    public void responseDeleteSystemNotifyList(Message msg) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            InfoResult<String> resultDeleteSystemNofity = (InfoResult<String>) msg.obj;
            // A successful delete leaves edit mode, which clears the selections, then reloads page
            // 1 so the removed entries disappear.
            setEditStatus(false);
            showToast(resultDeleteSystemNofity.getDesc());
            pageIndex = 1;
            requestDataSource();
        }
    }


    /**
     * 消息列表界面更新回调
     */
    public void getMessageListData(Message msg) {
        //获取消息界面消息
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            // On success the page is merged into dataSource; an empty or null page marks no more
            // data and disables load-more until the next pull-to-refresh.
            InfoResult<List<SystemNotifyInfo>> result = (InfoResult<List<SystemNotifyInfo>>) msg.obj;
            List<SystemNotifyInfo> systemNotifyInfos = result.getData();
            responseNotNull(systemNotifyInfos);
            if (systemNotifyInfos != null && systemNotifyInfos.size() > 0) {
                smartRefreshLayout.setNoMoreData(false);
            } else {
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.setEnableLoadMore(false);
            }
        } else if (pageIndex > 1) {
            // A failed later page steps pageIndex back so the next load-more asks for the same
            // page again; for example, if page 3 fails, pageIndex returns to 2 and the next
            // load-more requests 3.
            pageIndex = pageIndex - 1;
        }
    }


    private void responseNotNull(List<SystemNotifyInfo> systemNotifyInfo) {
        // Page 1 replaces the list contents, and any later page is appended to them.
        if (pageIndex == 1) {
            dataSource.clear();
        }
        if (systemNotifyInfo != null) {
            dataSource.addAll(systemNotifyInfo);
        }
        messageSystemWaitAdapter.setDataSource(dataSource);
        messageSystemWaitAdapter.notifyDataSetChanged();
        // The empty view is shown only when no entries are loaded at all; for example, an empty
        // page 3 after two full pages leaves 20 rows showing.
        emptyView.setVisibility(dataSource != null && dataSource.size() > 0 ? View.GONE : View.VISIBLE);
    }

}
