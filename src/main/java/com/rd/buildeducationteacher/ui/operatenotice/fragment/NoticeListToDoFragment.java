/*
 * Shows a paged list of operation notices fetched as unread and to-do. The teacher can open the
 * task linked to a notice, or mark notices read one at a time, by selection, or all at once.
 * Requests go through MsgOperateLogic, and their replies come back as EventBus Message events that
 * onDataEven handles on the main thread, switching on the message's what value. pageIndex and
 * dataSource are shared by refresh, load-more, filter changes and the read handlers, and each
 * successful read reply ends edit mode and reloads page 1. Edit mode is set by the host; it turns
 * taps into selection toggles and locks refresh and load-more until it ends.
 */
package com.rd.buildeducationteacher.ui.operatenotice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseFragment;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.logic.message.MsgOperateLogic;
import com.rd.buildeducationteacher.model.MessageRequestInfo;
import com.rd.buildeducationteacher.model.OperateNoticeInfo;
import com.rd.buildeducationteacher.ui.center.MyOrderDetailActivity;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.activity.InfectiousDiseaseDetailsActivity;
import com.rd.buildeducationteacher.ui.operatenotice.HighlightMsgActivity;
import com.rd.buildeducationteacher.ui.operatenotice.adapter.OperateNoticeAdapter;
import com.rd.buildeducationteacher.ui.operatetargettask.TargetTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetask.OperateTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetasksupervise.SuperviseTaskDetailActivity;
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

/**
 * Implements the adapter's item click for opening or selecting notices, and View.OnClickListener
 * for the two read buttons wired in setListener.
 */
public class NoticeListToDoFragment extends MyBaseFragment implements OperateNoticeAdapter.OnItemClickListener, View.OnClickListener {


    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvAll;
    private View emptyView;
    private View actionView;

    private MsgOperateLogic msgOperateLogic;
    private OperateNoticeAdapter operateNoticeAdapter;
    /**
     * True while the list is in selection mode; onItemClick reads it and only setEditStatus
     * changes it.
     */
    private boolean isEdit = false;
    /**
     * One-based page number sent with each request: load-more raises it, refresh, filter changes
     * and successful read replies reset it to 1, and a failed page request rolls it back.
     */
    private int pageIndex = 1;

    /**
     * isRead and isDone are never reassigned in this class, so every request asks for unread,
     * to-do notices and only the two filters below vary.
     */
    private String isRead = "0";  //  0-未读，1-已读，空-全部
    private String isDone = "0";  // 0-待办，1-已办
    /**
     * Set as a pair by setCurrentMsgType and passed unchanged to the list request;
     * remindMessageType may hold a comma-separated list such as "4,5".
     */
    private String remindMessageType = "";  //消息类型 1.任务提醒 2.超期未执行提醒3.督导评价提醒4.绿色行动5.机构管理消息6.超时反馈
    private String taskType = "";  //任务类型 1-目标任务 2-业务监测任务   空-消息提醒

    /**
     * Accumulates every page loaded since the last page-1 reload; the adapter gets this list after
     * each response, and the multi-read and edit-exit code walk it for selection flags.
     */
    private List<OperateNoticeInfo.ListDTO.NoticeInfo> dataSource = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notice_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view created by onCreateView, so these lookups only work from here
        // on; initView and initData rely on these fields already being set.
        smartRefreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        rvAll = getView().findViewById(R.id.rv_all);
        actionView = getView().findViewById(R.id.ll_action);
        emptyView = getView().findViewById(R.id.empty_view_rl);

        initView();
        initData();
    }

    public void initView() {
        // registLogic ties the logic to this fragment so its replies reach onDataEven; the
        // isRegistered check stops a repeated initView from registering twice on EventBus.
        msgOperateLogic = (MsgOperateLogic) registLogic(new MsgOperateLogic(this, getActivity()));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initRefreshView();
        setTaskAllAdapter();
        setListener();
    }

    private void initTestData() {
    }

    private void initData() {
        // The list branch of onDataEven hides this spinner whether the request succeeds or fails.
        showProgress(getString(R.string.loading_text));
        requestDataSource();
    }

    private void setListener() {
        getView().findViewById(R.id.tv_read).setOnClickListener(this);
        getView().findViewById(R.id.tv_set_msg_read).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so a destroyed fragment stops receiving list and
        // read events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_read:
                setNoticeAllRead();
                break;
            case R.id.tv_set_msg_read:
                setMultiOperateNoticesRead();
                break;
        }
    }

    /**
     * 一键已读
     */
    private void setNoticeAllRead() {
        showProgress(getString(R.string.loading_text));
        // The reply is handled in onDataEven under R.id.setOperateNoticeAllRead, which hides this
        // spinner.
        msgOperateLogic.setOperateNoticeAllRead(0);
    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A filter that returned an empty page turns load-more off, so refresh turns it
                // back on before fetching page 1.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With an empty list the page is not advanced and the current page is asked for
                // again; after page 2 has loaded, pageIndex becomes 3.
                if (dataSource.size() > 0)
                    pageIndex++;
                requestDataSource();
            }
        });
    }

    private void setTaskAllAdapter() {
        // The adapter starts empty and only receives dataSource when a response arrives; a repeat
        // call just redraws instead of adding a second divider decoration.
        if (operateNoticeAdapter == null) {
            operateNoticeAdapter = new OperateNoticeAdapter(getActivity(), new ArrayList<>());
            rvAll.addItemDecoration(ItemDecorationUtil.createVertical(getActivity(),
                    ContextCompat.getColor(getActivity(), R.color.line_color), 1));
            rvAll.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvAll.setAdapter(operateNoticeAdapter);
            operateNoticeAdapter.setOnItemClickListener(this);
        } else {
            operateNoticeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the adapter's own list, which updateData fills from dataSource, so
        // both hold the same items in the same order.
        OperateNoticeInfo.ListDTO.NoticeInfo noticeInfo = (OperateNoticeInfo.ListDTO.NoticeInfo) operateNoticeAdapter.getDataSource().get(position);
        if (isEdit) {
            // In edit mode a tap only flips the selection flag; setMultiOperateNoticesRead later
            // collects the flagged items from dataSource.
            noticeInfo.setSelected(!noticeInfo.isSelected());
            operateNoticeAdapter.updateData(dataSource);
            operateNoticeAdapter.notifyDataSetChanged();
        } else {
            // This item is stored so that updateMsgRead can find the row once the server
            // confirms the single read.
            clickPosition = position;
            clickNotice = noticeInfo;
            // A notice whose task type is empty or not one of "1" to "4" opens nothing and is not
            // marked read.
            if (!TextUtils.isEmpty(noticeInfo.getTaskType().getValue())) {
                //消息关联任务类型 1-目标任务 2-业务监测任务  3-监督机构任务提醒 4-传染病上报
                switch (noticeInfo.getTaskType().getValue()) {
                    case "1":  //目标
                        TargetTaskDetailsActivity.start(getActivity(), noticeInfo.getTaskId());
                        setMsgRead(noticeInfo);
                        break;
                    case "2":
                        OperateTaskDetailsActivity.start(getActivity(), noticeInfo.getTaskId());
                        setMsgRead(noticeInfo);
                        break;
                    case "3":
                        //3-监督机构任务提醒
                        if ("4".equals(noticeInfo.getRemindMessageType().getValue())) {
                            startActivity(new Intent(getActivity(), HighlightMsgActivity.class).putExtra("msgId", noticeInfo.getTaskId().intValue()));
                        } else {
                            startActivity(new Intent(getActivity(), SuperviseTaskDetailActivity.class).putExtra("taskId", noticeInfo.getTaskId().intValue()));
                        }
                        setMsgRead(noticeInfo);
                        break;
                    case "4":  //传染病上报
                        InfectiousDiseaseDetailsActivity.startForResult(getActivity(), noticeInfo.getTaskId(), 0);
                        setMsgRead(noticeInfo);
                        break;
                }
            }
        }
    }

    private void setMsgRead(OperateNoticeInfo.ListDTO.NoticeInfo noticeInfo) {
        // Only a notice whose read flag is "0" sends a request, so reopening an already-read
        // notice sends nothing and no single-read reply follows.
        if ("0".equals(noticeInfo.getIsRead().getValue())) {
            msgOperateLogic.setOperateNoticeRead(0, noticeInfo.getId().toString());
        }
    }

    /**
     * This marks the item that was clicked, even if the list was reloaded or refreshed before the
     * response arrived.
     */
    private void updateMsgRead() {
        // clickNotice is set in onItemClick before any single-read request goes out, so a reply
        // always finds the notice of the last click; the flag is replaced by a new value object
        // holding "1".
        OperateNoticeInfo.ListDTO.NoticeInfo noticeInfo = clickNotice;
        OperateNoticeInfo.ListDTO.NoticeInfo.IsReadDTO readDTO = new OperateNoticeInfo.ListDTO.NoticeInfo.IsReadDTO();
        readDTO.setValue("1");
        noticeInfo.setIsRead(readDTO);
        operateNoticeAdapter.notifyDataSetChanged();
    }

    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        // The title bar button belongs to the host activity, so this lookup needs the fragment to
        // be attached.
        actionView.setVisibility(this.isEdit ? View.VISIBLE : View.GONE);
        if (operateNoticeAdapter != null) {
            operateNoticeAdapter.setEditStatus(this.isEdit);
        }

        Button btnRight = (Button) getActivity().findViewById(R.id.title_right_second_btn);
        if (this.isEdit) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_close, 0, 0, 0);
        } else {
            btnRight.setVisibility(View.GONE);
        }

        // Leaving edit mode clears every selection flag so the next session starts empty; during
        // edit, refresh and load-more stay off so the list cannot be replaced while items are
        // being chosen.
        if (!isEdit) {
            for (OperateNoticeInfo.ListDTO.NoticeInfo noticeInfo : dataSource)
                noticeInfo.setSelected(false);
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

    /**
     * 跳转到订单页面
     */
    private void didSelectOrderMessage(String orderId) {
        //跳转订单详情
        if (!TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            startActivityForResult(intent, Constants.ADDPARENTREQUESCODE);
        }
    }

    /**
     * 标记已读
     */
    private void setMultiOperateNoticesRead() {
        ArrayList<String> stringArrayList = new ArrayList<>();
        StringBuilder idListStr = new StringBuilder();
        for (OperateNoticeInfo.ListDTO.NoticeInfo noticesBean : dataSource) {
            if (noticesBean.isSelected()) {
                stringArrayList.add(noticesBean.getId().toString());
                idListStr.append(noticesBean.getId()).append(",");
            }
        }

        if (stringArrayList.size() <= 0) {
            showToast("请选择需要处理的消息");
            return;
        }

        // The builder ends with a comma, which is dropped here: selected ids 12 and 15 give
        // "12,15". The empty check above guarantees at least one id, so the length is never
        // negative.
        String idList = idListStr.substring(0, idListStr.length() - 1);

        String userId = MyDroid.getsInstance().getUserInfo().getUserID();
        String uRole = MyDroid.getsInstance().getUserInfo().getuRole();

        MessageRequestInfo info = new MessageRequestInfo();
        info.setuRole(uRole);
        info.setUserID(userId);
        info.setIdList(stringArrayList);
        showProgress(getString(R.string.loading_text));
        msgOperateLogic.setMultiOperateNoticesRead(0, idList);
    }


    /**
     * Always asks for 10 items of page pageIndex with the current read, done, remind-type and
     * task-type filters; the reply arrives as R.id.getOperateNoticeListByType.
     */
    private void requestDataSource() {
        msgOperateLogic.getOperateNoticeListByType(0, String.valueOf(pageIndex), String.valueOf(10),
                isRead, isDone, remindMessageType, taskType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Events that arrive while the host activity is finishing are dropped before any view is
        // touched.
        if (getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            case R.id.getOperateNoticeListByType:
                hideProgress();
                // Both the refresh and load-more animations are stopped, since the reply does not
                // say which gesture started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getMessageListData(msg);
                break;
            case R.id.setOperateNoticeRead:   // 单个已读，随后按多个已读处理
                // This branch has no break: after a successful check updates the clicked item, it
                // continues into the multi-read branch, which hides the spinner and, on success,
                // ends edit mode and reloads page 1.
                if (MethodUtil.getInstance(getActivity()).checkResponse(msg, null, null, false)) {
                    updateMsgRead();
                }
            case R.id.setMultiOperateNoticesRead:  // 多个已读
                hideProgress();
                responseMultiNoticeReadList(msg);
                break;
            case R.id.setOperateNoticeAllRead:  // 一键已读
                hideProgress();
                responseNoticeAllRead(msg);
                break;
        }
    }

    public void responseMultiNoticeReadList(Message msg) {
        // On success the list is fetched again from page 1 so it shows the server's read state; on
        // failure the list and edit mode stay as they are.
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            setEditStatus(false);
            pageIndex = 1;
            requestDataSource();
        }
    }

    public void responseNoticeAllRead(Message msg) {
        // Handled like a multi-read reply: edit mode ends and page 1 is fetched again.
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            setEditStatus(false);
            pageIndex = 1;
            requestDataSource();
        }
    }

    public void getMessageListData(Message msg) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            InfoResult infoResult = (InfoResult) msg.obj;
            OperateNoticeInfo listInfo = (OperateNoticeInfo) infoResult.getData();
            List<OperateNoticeInfo.ListDTO.NoticeInfo> noticesBeanList = listInfo.getList().getRecords();
            responseNotNull(noticesBeanList, listInfo);
        } else if (pageIndex > 1) {
            pageIndex--;
        }
    }


    private void responseNotNull(List<OperateNoticeInfo.ListDTO.NoticeInfo> noticesBeanList, OperateNoticeInfo listInfo) {
        // Page 1 replaces the list and later pages are appended to it.
        if (pageIndex == 1) {
            dataSource.clear();
        }
        dataSource.addAll(noticesBeanList);
        operateNoticeAdapter.updateData(dataSource);
        operateNoticeAdapter.notifyDataSetChanged();

        // An empty page marks the end: the footer shows no more data and load-more stays off until
        // a refresh or a filter change turns it on again.
        if (noticesBeanList != null
                && noticesBeanList.size() > 0) {
            smartRefreshLayout.setNoMoreData(false);
        } else {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // The empty view depends on the whole accumulated list, so an empty later page keeps the
        // earlier rows visible.
        emptyView.setVisibility((dataSource != null && dataSource.size() > 0) ? View.GONE : View.VISIBLE);
    }

    private int clickPosition = 0;
    private OperateNoticeInfo.ListDTO.NoticeInfo clickNotice;

    /**
     * Maps a filter key to a taskType and remindMessageType pair, then reloads from page 1 with
     * load-more on again. An unknown key keeps the previous pair but still reloads.
     */
    public void setCurrentMsgType(String msgType) {
        switch (msgType) {
            case "type_notice_select_all":  //类型
                taskType = "";
                remindMessageType = "";
                break;
            case "type_supervise_notice_task_hint":  //督导任务提醒
                taskType = "3";
                remindMessageType = "1";
                break;
            case "type_supervise_notice_supervise_hint":  //督导"督导评价提醒"
                taskType = "3";
                remindMessageType = "3";
                break;
            case "type_supervise_notice_out_time_hint":  //督导"超期未执行提醒"
                taskType = "3";
                remindMessageType = "2";
                break;
            case "type_supervise_notice_highlight_share":  //督导"亮点提醒"
                taskType = "3";
                // The comma-separated value is sent as it is, so one request covers both remind
                // types.
                remindMessageType = "4,5";
                break;

            case "type_operate_notice_task_hint":  //任务提醒
                taskType = "2";
                remindMessageType = "1";
                break;
            case "type_operate_notice_supervise_hint":  //督导"督导评价提醒"
                taskType = "2";
                remindMessageType = "3";
                break;
            case "type_operate_notice_out_time_hint":  //督导"超期未执行提醒"
                taskType = "2";
                remindMessageType = "2";
                break;
            case "type_operate_notice_out_time_feedback":  //超时反馈
                taskType = "2";
                remindMessageType = "6";
                break;


            case "type_target_notice_task_hint":  //任务提醒
                taskType = "1";
                remindMessageType = "1";
                break;
            case "type_target_notice_supervise_hint":  //督导"督导评价提醒"
                taskType = "1";
                remindMessageType = "3";
                break;
            case "type_target_notice_out_time_hint":  //督导"超期未执行提醒"
                taskType = "1";
                remindMessageType = "2";
                break;
            case "type_infectious_disease_notice_hublic":
                taskType = "4";
                remindMessageType = "7,8";
                break;
        }
        showProgress(getString(R.string.loading_text));
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        requestDataSource();
    }
}
