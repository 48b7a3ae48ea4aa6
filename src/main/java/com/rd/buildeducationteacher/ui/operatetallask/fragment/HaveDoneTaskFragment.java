/*
 * Shows a paged, pull-to-refresh list of tasks fetched through AllTaskLogic with tab flag "2". In
 * edit mode, tapping a row toggles its selection and the selected rows can be submitted as one
 * batch; otherwise a tap opens a detail screen. requestDataSource sends each request, and the
 * replies arrive as EventBus Message posts that onDataEven routes by their what value. pageIndex
 * and dataSource hold the paging state: page 1 replaces the rows, later pages append, and a failed
 * later page rolls pageIndex back. Other events and refreshDataByDate restart from page 1 and keep
 * the date range and scope flags.
 */
package com.rd.buildeducationteacher.ui.operatetallask.fragment;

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
import com.rd.buildeducationteacher.api.even.AttendLeaveEven;
import com.rd.buildeducationteacher.api.even.AuditEven;
import com.rd.buildeducationteacher.api.even.NotifyEven;
import com.rd.buildeducationteacher.basic.MyBaseFragment;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.logic.operatealltask.AllTaskLogic;
import com.rd.buildeducationteacher.model.OperateTaskInfo;
import com.rd.buildeducationteacher.model.TaskRequest;
import com.rd.buildeducationteacher.ui.center.MyOrderDetailActivity;
import com.rd.buildeducationteacher.ui.operatetallask.adapter.OperateTaskAdapter;
import com.rd.buildeducationteacher.ui.operatetargettask.TargetTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetask.OperateTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetasksupervise.SuperviseTaskDetailActivity;
import com.rd.buildeducationteacher.util.ItemDecorationUtil;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HaveDoneTaskFragment extends MyBaseFragment implements OperateTaskAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView rvAll;
    private SmartRefreshLayout smartRefreshLayout;
    private AllTaskLogic allTaskLogic;
    /**
     * When true, a row tap toggles that row's selection instead of opening its detail screen.
     */
    private boolean isEdit = false;
    /**
     * One-based page sent with each request. Load-more raises it, a refresh or outside event
     * resets it to 1, and a failed reply for a later page lowers it again.
     */
    private int pageIndex = 1;
    private OperateTaskAdapter operateTaskAdapter;
    private View actionView;
    private View emptyView;
    /**
     * Sent unchanged with every list request.
     */
    private String tabFlag = "2";
    /**
     * Scope sent with each request, chosen once in initData from the user's authority. schoolId is
     * set only for the campus scope and stays empty otherwise.
     */
    private String flag = "";
    private String schoolId = "";

    /**
     * Both dates stay null until refreshDataByDate sets them, and are passed to the request as
     * they are.
     */
    private String startDateStr;
    private String endDateStr;

    /**
     * The adapter receives this list at construction and updateData is called with it later, so it
     * is cleared and refilled in place. Row selection is stored on the items themselves.
     */
    private List<OperateTaskInfo.TaskInfo> dataSource = new ArrayList<>();

    /**
     * Number of rows asked for per page.
     */
    int totalPageSize = 10;

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(R.layout.fragment_task_todo, paramViewGroup, false);
        return view;
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        smartRefreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        rvAll = getView().findViewById(R.id.rv_all);
        actionView = getView().findViewById(R.id.ll_action);
        emptyView = getView().findViewById(R.id.empty_view_rl);
        // initView must run first: requestDataSource uses allTaskLogic, and the reply handler
        // needs the adapter and the refresh layout.
        initView();
        initData();
    }

    public void initView() {
        allTaskLogic = (AllTaskLogic) registLogic(new AllTaskLogic(HaveDoneTaskFragment.this, getActivity()));
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshView();
        setTaskAllAdapter();
        setListener();
    }

    private void initData() {
        // This progress dialog is hidden in onDataEven once the list reply arrives.
        showProgress(getString(R.string.loading_text));
        // The first matching authority wins. A user with both org and school authority gets
        // "headoffice" and an empty schoolId. With none of the three, flag stays "".
        if (MyDroid.getsInstance().haveOrgAuth()) {
            flag = "headoffice";
        } else if (MyDroid.getsInstance().haveCompanyAuth()) {
            flag = "company";
        } else if (MyDroid.getsInstance().haveSchoolAuth()) {
            flag = "campus";
            schoolId = MyDroid.getsInstance().getSchoolId();
        }
        requestDataSource();
    }

    private void setListener() {
        getView().findViewById(R.id.tv_deal_task).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_deal_task:
                dealTasksList();
                break;
        }
    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is turned back on here because responseNotNull turns it off after an
                // empty page.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no rows loaded, load-more asks for the current page again instead of
                // skipping ahead. For example, an empty list at page 1 requests page 1 again.
                if (dataSource.size() > 0) {
                    pageIndex = pageIndex + 1;
                }
                requestDataSource();
            }
        });
    }

    private void setTaskAllAdapter() {
        // The adapter is created only once, and it and the decorations are attached once per view.
        // Later calls just redraw the rows from dataSource.
        if (operateTaskAdapter == null || rvAll.getAdapter() != operateTaskAdapter) {
            if (operateTaskAdapter == null) {
                operateTaskAdapter = new OperateTaskAdapter(getActivity(), dataSource, 0);
            }
            rvAll.addItemDecoration(ItemDecorationUtil.createVertical(getActivity(),
                    ContextCompat.getColor(getActivity(), R.color.transparent), DisplayUtil.dip2px(getActivity(), 12.0F)));
            rvAll.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvAll.setAdapter(operateTaskAdapter);
            operateTaskAdapter.setOnItemClickListener(this);
        } else {
            operateTaskAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(int position) {
        OperateTaskInfo.TaskInfo info = (OperateTaskInfo.TaskInfo) operateTaskAdapter.getDataSource().get(position);
        if (isEdit) {
            // The flag is flipped on the shared item, so dealTasksList sees the selection when it
            // scans dataSource.
            info.setSelected(!info.isSelected());
            operateTaskAdapter.updateData(dataSource);
            operateTaskAdapter.notifyDataSetChanged();
        } else {
            // A blank type, or any value other than "1" to "3", leaves the tap with no effect. The
            // supervise screen gets the id as the int extra "taskId"; the other two screens
            // receive it through their start helpers.
            if (!TextUtils.isEmpty(info.getType().getValue())) {
                // task type: "1" supervise, "2" operate, "3" target
                switch (info.getType().getValue()) {
                    case "1":
                        startActivity(new Intent(getActivity(), SuperviseTaskDetailActivity.class).putExtra("taskId", info.getId().intValue()));
                        break;
                    case "2":
                        OperateTaskDetailsActivity.start(getActivity(), info.getId());
                        break;
                    case "3":
                        TargetTaskDetailsActivity.start(getActivity(), info.getId());
                        break;

                }
            }
        }

    }

    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        // Edit mode shows the action area and switches the adapter's row display.
        actionView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (operateTaskAdapter != null) {
            operateTaskAdapter.setEditStatus(isEdit);
        }
        // The title button belongs to the host activity, so it is looked up there. Its icon shows
        // close while editing and edit otherwise.
        Button mTitle_right_second_btn = getActivity().findViewById(R.id.title_right_second_btn);
        if (this.isEdit) {
            mTitle_right_second_btn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_close, 0, 0, 0);
        } else {
            mTitle_right_second_btn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_edit, 0, 0, 0);
        }
        // Leaving edit mode clears every item's selection, so the next edit session starts with
        // nothing selected.
        if (!isEdit) {
            for (OperateTaskInfo.TaskInfo info : dataSource) {
                info.setSelected(false);
            }
        }
    }

    public boolean getEditStatus() {
        return isEdit;
    }


    private void didSelectOrderMessage(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
            intent.putExtra("orderId", orderId);/*传递订单详情需要的数据*/
            startActivityForResult(intent, Constants.ADDPARENTREQUESCODE);
        }
    }


    private void dealTasksList() {
        // Ids of the selected rows are collected in the same order as dataSource.
        ArrayList<String> ids = new ArrayList<>();
        StringBuilder idString_builder = new StringBuilder();
        for (OperateTaskInfo.TaskInfo info : dataSource) {
            if (info.isSelected()) {
                ids.add(info.getId().toString());
                idString_builder.append(info.getId()).append(",");
            }
        }

        // With nothing selected, a toast is shown and no request is sent.
        if (ids.size() <= 0) {
            showToast("请选择需要处理的任务");
            return;
        }

        // Drops the trailing comma. For example, selected ids 5 and 8 build "5,8," and become
        // "5,8".
        String idString = idString_builder.substring(0, idString_builder.length() - 1);

        TaskRequest request = new TaskRequest();
        request.setIds(ids);

        showProgress("加载中");
        // onDataEven handles the batch reply under R.id.dealTasksNotify + 2, which matches the 2
        // passed here.
        allTaskLogic.dealTasksNotify(request, 2);
    }

    private void requestDataSource() {
        // Each request carries the current page, the page size, the scope flag, the school id, the
        // tab flag and the optional dates. Its reply is tagged getHaveDoneTaskNotifyList.
        allTaskLogic.getTaskNotifyList(String.valueOf(pageIndex), String.valueOf(totalPageSize), flag, schoolId, tabFlag, startDateStr, endDateStr, R.id.getHaveDoneTaskNotifyList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // Replies that arrive while the host activity is finishing are dropped before any view is
        // touched.
        if (getActivity().isFinishing()) {
            return;
        }
        switch (message.what) {
            case R.id.dealTasksNotify + 2:
                hideProgress();
                responseDealTasksNotifyList(message);
                break;
            case R.id.getHaveDoneTaskNotifyList:
                hideProgress();
                // The refresh and load-more indicators are stopped before the reply is checked, so
                // they close on failure too.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getMessageListData(message);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Message message) {
        // Both this method and onDataEven subscribe to Message, so both receive every Message
        // post, and each switch acts only on its own ids.
        switch (message.what) {
            case R.id.readAllSystemNotifyList:
                InfoResult responseBean = (InfoResult) message.obj;
                setEditStatus(false);
                showToast(responseBean.getDesc());
                // After leaving edit mode, a NotifyEven(false) is posted for other subscribers.
                EventBus.getDefault().post(new NotifyEven(false));
                break;
            case R.id.notifyMarkReadedFromItem:
            case R.id.questionMarkReadedFromItem:
            case R.id.answerQuestion:
                // Each of these events reloads the list from page 1.
                pageIndex = 1;
                requestDataSource();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(AuditEven even) {
        if (even.getMessage() == null) {
            return;
        }
        switch ((even.getMessage()).what) {
            // An audit event with what 999 reloads the list only if responseApprove finds the
            // response valid.
            case 999:
                responseApprove(even.getMessage());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(AttendLeaveEven even) {
        if (even == null) {
            return;
        }

        switch (even.getMessage().what) {
            // A leave event with what 999 reloads from page 1 without checking the response.
            case 999:
                pageIndex = 1;
                requestDataSource();
                break;
        }
    }

    public void responseApprove(Message message) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            pageIndex = 1;
            requestDataSource();
        }
    }

    public void responseDealTasksNotifyList(Message message) {
        // On success, the fragment leaves edit mode, shows the server's message and reloads from
        // page 1. On failure, the list and the edit mode stay as they were.
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult responseBean = (InfoResult) message.obj;
            setEditStatus(false);
            showToast(responseBean.getDesc());
            pageIndex = 1;
            requestDataSource();
        }
    }

    public void getMessageListData(Message message) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult taskAllBean = (InfoResult) message.obj;
            OperateTaskInfo taskAllBean1 = (OperateTaskInfo) taskAllBean.getData();
            responseNotNull(((OperateTaskInfo) taskAllBean.getData()).getRecords(), taskAllBean1);
        } else if (pageIndex > 1) {
            pageIndex--;
        }

    }

    private void responseNotNull(List<OperateTaskInfo.TaskInfo> records, OperateTaskInfo taskAllBean1
    ) {
        // Page 1 replaces the current rows; any later page is appended to them.
        if (pageIndex == 1) {
            dataSource.clear();
        }
        if (records != null) {
            dataSource.addAll(records);
        }
        operateTaskAdapter.updateData(dataSource);
        operateTaskAdapter.notifyDataSetChanged();

        // A null or empty page marks the end of the data and turns load-more off until a refresh
        // or refreshDataByDate turns it back on.
        if (records != null && records.size() > 0) {
            smartRefreshLayout.setNoMoreData(false);
        } else {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // The empty view appears only when no rows at all are loaded, not when a later page comes
        // back empty.
        emptyView.setVisibility(dataSource != null && dataSource.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * A new date range restarts at page 1 and turns load-more back on. The old rows are replaced
     * only when the reply arrives.
     */
    public void refreshDataByDate(String startTime, String endTime) {
        startDateStr = startTime;
        endDateStr = endTime;
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        requestDataSource();
    }

    private void initTestData() {
    }

}
