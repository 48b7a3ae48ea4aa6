/*
 * Shows a paged list of operate notices requested with fixed isRead and isDone filters of "1",
 * plus task and remind-type filters chosen through setCurrentMsgType. Tapping a notice opens a
 * detail screen chosen by its task type. In edit mode, a tap instead toggles selection so the
 * chosen notices, or all of them, can be marked read. Every request goes through MsgOperateLogic,
 * and each reply arrives over EventBus on the main thread as an android Message whose what is the
 * request's R.id plus 1. The reply handlers share pageIndex and dataSource: a page-1 reply
 * replaces the list and a later page is appended.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class NoticeListHaveDoneFragment extends MyBaseFragment implements OperateNoticeAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Created once in setTaskAllAdapter; after each list reply it is handed the whole accumulated
     * dataSource through updateData.
     */
    private OperateNoticeAdapter operateNoticeAdapter;
    /**
     * Registered through registLogic in initView before the first request; every call made on it
     * passes 1 as its first argument.
     */
    private MsgOperateLogic msgOperateLogic;
    /**
     * While true, an item tap toggles selection instead of opening a detail screen, and
     * pull-to-refresh and load-more are disabled.
     */
    private boolean isEdit = false;
    /**
     * One-based page number sent with a fixed page size of 10. It is reset to 1 by refresh, by a
     * filter change and by a successful read operation. It is raised by load-more only when the
     * list is non-empty, and lowered again when a reply for a page above 1 fails.
     */
    private int pageIndex = 1;
    /**
     * Neither isRead nor isDone is ever reassigned, so every list request carries "1" for both
     * filters.
     */
    private String isRead = "1";
    private String isDone = "1";
    /**
     * Set together with taskType by setCurrentMsgType; the all-types key leaves both empty, and
     * some keys give a comma list such as "7,8".
     */
    private String remindMessageType = "";
    private String taskType = "";
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds every page loaded so far; bulk read, the single-read update and leaving edit mode all
     * work on this list.
     */
    private List<OperateNoticeInfo.ListDTO.NoticeInfo> dataSource = new ArrayList<>();
    private RecyclerView rvAll;
    private View actionView;
    /**
     * Read back in updateMsgRead once the single-read reply succeeds, as an index into dataSource.
     */
    private int clickPosition = 0;//记录点击的消息

    /**
     * Made visible by responseNotNull when the accumulated list is empty after a reply.
     */
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notice_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These lookups must run before initView, because initRefreshView, setTaskAllAdapter and
        // initData use the fields they fill.
        smartRefreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        rvAll = getView().findViewById(R.id.rv_all);
        actionView = getView().findViewById(R.id.ll_action);
        emptyView = getView().findViewById(R.id.empty_view_rl);

        initView();
        initData();
    }

    /**
     * 初始化页面View
     */
    public void initView() {
        msgOperateLogic = (MsgOperateLogic) registLogic(new MsgOperateLogic(this, getActivity()));
        // The guard prevents a second EventBus registration, which would throw if the view is
        // recreated while this fragment instance stays registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshView();
        setTaskAllAdapter();
        setListener();
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        // The progress indicator is hidden when the list reply reaches onDataEven.
        showProgress(getString(R.string.loading_text));

        requestDataSource();
    }

    /**
     * 给控件设置事件监听
     */
    private void setListener() {
        getView().findViewById(R.id.tv_read).setOnClickListener(this);
        getView().findViewById(R.id.tv_set_msg_read).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_read:
                //设置全部已读
                setNoticeAllRead();
                break;
            case R.id.tv_set_msg_read:
                //设置选中消息已读
                setMultiOperateNoticesRead();
                break;
        }
    }

    /**
     * 设置消息全部已读
     */
    private void setNoticeAllRead() {
        showProgress(getString(R.string.loading_text));
        // The reply goes to responseNoticeAllRead, which leaves edit mode and reloads page 1.
        msgOperateLogic.setOperateNoticeAllRead(1);
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more is turned back on because responseNotNull switches it off after an
                // empty page.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With an empty list the page is not advanced. For example, after an empty first
                // page, load-more asks for page 1 again.
                if (dataSource.size() > 0) {
                    pageIndex++;
                }
                requestDataSource();
            }
        });
    }

    private void setTaskAllAdapter() {
        // The adapter is built and attached only once; later calls just redraw it.
        if (operateNoticeAdapter == null) {
            operateNoticeAdapter = new OperateNoticeAdapter(getActivity(), new ArrayList<>());
            rvAll.addItemDecoration(ItemDecorationUtil.createVertical(getActivity(), ContextCompat.getColor(getActivity(), R.color.line_color), 1));
            rvAll.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvAll.setAdapter(operateNoticeAdapter);
            operateNoticeAdapter.setOnItemClickListener(this);
        } else {
            operateNoticeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the adapter's own list, while updateMsgRead later applies the saved
        // position to dataSource.
        OperateNoticeInfo.ListDTO.NoticeInfo item = operateNoticeAdapter.getDataSource().get(position);
        if (isEdit) {
            // Only the selected flag changes here; setMultiOperateNoticesRead later collects the
            // flagged items from dataSource.
            item.setSelected(!item.isSelected());
            operateNoticeAdapter.updateData(dataSource);
            operateNoticeAdapter.notifyDataSetChanged();
        } else {
            clickPosition = position;
            // An empty task type opens nothing and leaves the notice unread.
            if(!TextUtils.isEmpty(item.getTaskType().getValue())){
                // Task type "1" opens target task details and "2" opens operate task details. Type
                // "3" opens the highlight screen when the remind type is "4" and supervise details
                // otherwise, and type "4" opens infectious disease details. Each of these then
                // asks for the notice to be marked read; any other value does nothing.
                switch (item.getTaskType().getValue()) {
                    case "1":
                        TargetTaskDetailsActivity.start(getActivity(),item.getTaskId());
                        setMsgRead(item);
                        break;
                    case "2":
                        OperateTaskDetailsActivity.start(getActivity(),item.getTaskId());
                        setMsgRead(item);
                        break;
                    case "3":
                        if ("4".equals(item.getRemindMessageType().getValue())) {
                            // The task id is passed as an int extra, under "msgId" here and
                            // "taskId" for supervise details.
                            startActivity(new Intent(getActivity(), HighlightMsgActivity.class).putExtra("msgId", item.getTaskId().intValue()));
                        } else {
                            startActivity(new Intent(getActivity(), SuperviseTaskDetailActivity.class).putExtra("taskId",item.getTaskId().intValue()));
                        }
                        setMsgRead(item);
                        break;
                    case "4":
                        // The result request is started on the host activity with request code 0,
                        // so any result goes to the activity rather than this fragment.
                        InfectiousDiseaseDetailsActivity.startForResult(getActivity(), item.getTaskId(), 0);
                        setMsgRead(item);
                        break;
                }
            }

        }
    }

    /**
     * 设置消息已读
     */
    private void setMsgRead(OperateNoticeInfo.ListDTO.NoticeInfo noticeInfo) {
        // A request is sent only for a notice whose read value is "0", so taps on notices already
        // read make no network call.
        if ("0".equals(noticeInfo.getIsRead().getValue())) {
            msgOperateLogic.setOperateNoticeRead(1, noticeInfo.getId().toString());
        }
    }

    /**
     * 更新消息已读状态
     */
    private void updateMsgRead() {
        OperateNoticeInfo.ListDTO.NoticeInfo noticeInfo = dataSource.get(clickPosition);
        // A fresh read object with value "1" replaces the item's old one, so the row redraws as
        // read without reloading the list.
        OperateNoticeInfo.ListDTO.NoticeInfo.IsReadDTO isReadDTO = new OperateNoticeInfo.ListDTO.NoticeInfo.IsReadDTO();
        isReadDTO.setValue("1");
        noticeInfo.setIsRead(isReadDTO);
        operateNoticeAdapter.notifyDataSetChanged();
    }

    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        // The action bar that holds the read buttons is shown only in edit mode.
        actionView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (null != operateNoticeAdapter) {
            operateNoticeAdapter.setEditStatus(isEdit);
        }
        // The host activity's layout must contain title_right_second_btn; it shows a close icon
        // only while editing.
        Button title_right_second_btn = getActivity().findViewById(R.id.title_right_second_btn);
        if (this.isEdit) {
            title_right_second_btn.setVisibility(View.VISIBLE);
            title_right_second_btn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_close, 0, 0, 0);
        } else {
            title_right_second_btn.setVisibility(View.GONE);
        }

        // Leaving edit mode clears every selection and re-enables refresh and load-more.
        if (!isEdit) {
            for (OperateNoticeInfo.ListDTO.NoticeInfo noticeInfo : dataSource) {
                noticeInfo.setSelected(false);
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

    /**
     * 订单消息跳转
     */
    private void didSelectOrderMessage(String orderID) {
        // Nothing opens for an empty id; otherwise the order detail result returns here under
        // Constants.ADDPARENTREQUESCODE.
        if (!TextUtils.isEmpty(orderID)) {
            Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
            intent.putExtra("orderId", orderID);
            startActivityForResult(intent, Constants.ADDPARENTREQUESCODE);
        }
    }

    /**
     * 设置选中消息已读
     */
    private void setMultiOperateNoticesRead() {
        List<String> selectedMsgIds = new ArrayList<>();
        StringBuilder idStr = new StringBuilder();
        // Selected ids are gathered in order with a trailing comma; for example, ids 5 and 9 give
        // "5,9,".
        for (OperateNoticeInfo.ListDTO.NoticeInfo noticeInfo : dataSource) {
            if (noticeInfo.isSelected()) {
                selectedMsgIds.add(noticeInfo.getId().toString());
                idStr.append(noticeInfo.getId()).append(",");
            }
        }
        // With nothing selected, the user sees a toast and no request is sent.
        if (selectedMsgIds.size() <= 0) {
            showToast("请选择需要处理的消息");
            return;
        }
        // The trailing comma is dropped, turning "5,9," into "5,9"; at least one id is present at
        // this point.
        String ids = idStr.substring(0, idStr.length() - 1);
        String userId = MyDroid.getsInstance().getUserInfo().getUserID();
        String roleId = MyDroid.getsInstance().getUserInfo().getuRole();
        MessageRequestInfo messageRequestInfo = new MessageRequestInfo();
        messageRequestInfo.setuRole(roleId);
        messageRequestInfo.setUserID(userId);
        messageRequestInfo.setIdList(selectedMsgIds);
        showProgress(getString(R.string.loading_text));
        // Only the comma-joined id string is sent; the reply is handled by
        // responseMultiNoticeReadList.
        msgOperateLogic.setMultiOperateNoticesRead(1,ids);
    }


    /**
     * 从服务端获取消息数据
     */
    private void requestDataSource() {
        // Page size is fixed at 10, and all filter fields are sent as they currently stand.
        msgOperateLogic.getOperateNoticeListByType(1, String.valueOf(pageIndex), String.valueOf(10), isRead, isDone, remindMessageType, taskType);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Replies are ignored once the host activity is finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            case R.id.getOperateNoticeListByType + 1://获取消息列表
                hideProgress();
                // Both finish calls are made so whichever indicator is running stops, whether the
                // request came from refresh or load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getMessageListData(msg);
                break;
            case R.id.setOperateNoticeRead + 1://点击消息设置已读
                // On success the clicked notice is flipped to read locally.
                if (MethodUtil.getInstance(getActivity()).checkResponse(msg, null, null, false)) {
                    updateMsgRead();
                }
            case R.id.setMultiOperateNoticesRead + 1://设置多条已读
                hideProgress();
                responseMultiNoticeReadList(msg);
                break;
            case R.id.setOperateNoticeAllRead + 1://设置全部已读
                hideProgress();
                responseNoticeAllRead(msg);
                break;
        }
    }

    /**
     * 批量设置消息已读结果
     */
    public void responseMultiNoticeReadList(Message msg) {
        // On success, edit mode ends and the list reloads from page 1, so the new read states come
        // from the server.
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            setEditStatus(false);
            pageIndex = 1;
            requestDataSource();
        }
    }

    /**
     * 全部设置已读结果
     */
    public void responseNoticeAllRead(Message msg) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            setEditStatus(false);
            pageIndex = 1;
            requestDataSource();
        }
    }

    /**
     * 动态获取消息列表
     */
    public void getMessageListData(Message msg) {
        // On failure, a page above 1 is stepped back. For example, a failed page 3 resets
        // pageIndex to 2, so the next load-more asks for page 3 again.
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            InfoResult result = (InfoResult) msg.obj;
            OperateNoticeInfo operateNoticeInfo = (OperateNoticeInfo) result.getData();
            responseNotNull(operateNoticeInfo.getList().getRecords(), operateNoticeInfo);
        } else if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * 判断数据是否为空
     */
    private void responseNotNull(List<OperateNoticeInfo.ListDTO.NoticeInfo> data_list, OperateNoticeInfo operateNotice) {
        // A page-1 reply replaces the list, which also covers refresh and filter changes; any
        // other page is appended.
        if (pageIndex == 1) {
            dataSource.clear();
        }
        //更新列表数据
        if (null != data_list) {
            dataSource.addAll(data_list);
        }
        operateNoticeAdapter.updateData(dataSource);
        operateNoticeAdapter.notifyDataSetChanged();
        //判断分页有无下一页
        if (null != data_list && data_list.size() > 0) {
            smartRefreshLayout.setNoMoreData(false);
        } else {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // Visibility depends on the accumulated list, so an empty later page keeps earlier rows
        // showing.
        emptyView.setVisibility(dataSource == null || dataSource.size() <= 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps a filter key to a taskType and remindMessageType pair, then reloads from page 1 with
     * progress shown. An unknown key keeps the previous pair but still reloads.
     */
    public void setCurrentMsgType(String currentMsgType) {
        switch (currentMsgType) {
            case "type_notice_select_all":
                taskType = "";
                remindMessageType = "";
                break;
            case "type_operate_notice_task_hint":
                taskType = "2";
                remindMessageType = "1";
                break;
            case "type_operate_notice_supervise_hint":
                taskType = "2";
                remindMessageType = "3";
                break;
            case "type_operate_notice_out_time_hint":
                taskType = "2";
                remindMessageType = "2";
                break;
            case "type_operate_notice_out_time_feedback":
                taskType = "2";
                remindMessageType = "6";
                break;
            case "type_target_notice_task_hint":
                taskType = "1";
                remindMessageType = "1";
                break;
            case "type_target_notice_supervise_hint":
                taskType = "1";
                remindMessageType = "3";
                break;
            case "type_target_notice_out_time_hint":
                taskType = "1";
                remindMessageType = "2";
                break;
            case "type_supervise_notice_task_hint":
                taskType = "3";
                remindMessageType = "1";
                break;
            case "type_supervise_notice_supervise_hint":
                taskType = "3";
                remindMessageType = "3";
                break;
            case "type_supervise_notice_out_time_hint":
                taskType = "3";
                remindMessageType = "2";
                break;
            case "type_infectious_disease_notice_hublic":
                taskType = "4";
                remindMessageType = "7,8";
                break;
            case "type_supervise_notice_highlight_share":
                taskType = "3";
                remindMessageType = "4,5";
                break;
        }
        showProgress(getString(R.string.loading_text));
        // Load-more is re-enabled in case an earlier empty page had switched it off under the
        // previous filter.
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        requestDataSource();
    }

    private void initTestData() {
    }
}
