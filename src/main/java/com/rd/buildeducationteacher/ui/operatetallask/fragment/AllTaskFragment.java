/*
 * Lists operation tasks in a paged pull-to-refresh RecyclerView. Tapping a task opens its detail
 * screen, while in edit mode the user can select several tasks and submit them to be handled.
 * Requests go through AllTaskLogic, and replies come back as EventBus Messages on the main thread,
 * told apart by message.what; the handlers stop the refresh animations and merge each page into
 * dataSource, which the adapter renders. pageIndex is shared by refresh, load-more, date filtering
 * and the event handlers, and any path that reloads from the top sets it to 1 before calling
 * requestDataSource. The authority level found in initData picks the scope flag, plus the school
 * id for campus users, that goes with every request.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.AttendLeaveEven;
import com.rd.buildeducationteacher.api.even.AuditEven;
import com.rd.buildeducationteacher.api.even.NotifyEven;
import com.rd.buildeducationteacher.api.even.OperateNoticeUpdateEvent;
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

/**
 * 综合任务
 */
public class AllTaskFragment extends MyBaseFragment implements OperateTaskAdapter.OnItemClickListener, View.OnClickListener {

    private View actionView;
    private SmartRefreshLayout smartRefreshLayout;
    private View emptyView;
    private RecyclerView rvAll; //所有
    /**
     * When true, a tap toggles a task's selection instead of opening it, and the action bar is
     * visible.
     */
    private boolean isEdit = false;

    /**
     * One-based page number. A value of 1 means the next list reply replaces dataSource instead of
     * appending to it.
     */
    private int pageIndex = 1;
    private String tabFlag = "0";
    /**
     * Stays empty if the user has none of the three authorities checked in initData.
     */
    private String flag = "";
    private String schoolId = "";
    /**
     * Date filter, null until refreshDataByDate sets it, and passed unchanged with every list
     * request.
     */
    private String startDateStr;
    private String endDateStr;


    private List<OperateTaskInfo.TaskInfo> dataSource = new ArrayList<>();
    private OperateTaskAdapter operateTaskAdapter;
    private AllTaskLogic allTaskLogic;

    /**
     * Page size sent with each list request.
     */
    int totalPageSize = 10;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_todo, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        rvAll = (RecyclerView) getView().findViewById(R.id.rv_all);
        actionView = getView().findViewById(R.id.ll_action);
        emptyView = getView().findViewById(R.id.empty_view_rl);
        initView();
        initData();
    }

    public void initView() {
        // The logic object must exist before requestDataSource runs, which is why onViewCreated
        // calls initView before initData.
        allTaskLogic = (AllTaskLogic) registLogic(new AllTaskLogic(this, getActivity()));
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // initView call from failing.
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
        // This progress indicator is hidden when the list reply reaches onDataEven.
        showProgress(getString(R.string.loading_text));
        // The checks run from the widest scope down and the first match wins, so a user with
        // head-office authority never sends a school id.
        if (MyDroid.getsInstance().haveOrgAuth()) { //总部权限
            flag = "headoffice";
        } else if (MyDroid.getsInstance().haveCompanyAuth()) { //公司权限
            flag = "company";
        } else if (MyDroid.getsInstance().haveSchoolAuth()) { //校区权限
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
        // Undoes the registration from initView so events stop reaching the fragment once it is
        // destroyed.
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
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // An earlier empty page may have switched load-more off, so a refresh switches it
                // back on.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number advances only when rows are already shown; with an empty list,
                // load-more requests the current page again.
                if (dataSource.size() > 0) {
                    pageIndex++;
                }
                requestDataSource();
            }
        });
    }


    private void setTaskAllAdapter() {
        // The adapter is built once, and the decoration is set up once per view. Later calls only
        // redraw, so the divider is not added twice.
        if (operateTaskAdapter == null || rvAll.getAdapter() != operateTaskAdapter) {
            if (operateTaskAdapter == null) {
                operateTaskAdapter = new OperateTaskAdapter(getActivity(), dataSource, 0);
            }
            rvAll.addItemDecoration(ItemDecorationUtil.createVertical(getActivity(), ContextCompat.getColor(getActivity(), R.color.transparent), DisplayUtil.dip2px(getActivity(), 12f)));
            rvAll.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvAll.setAdapter(operateTaskAdapter);
            operateTaskAdapter.setOnItemClickListener(this);
        } else {
            operateTaskAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        OperateTaskInfo.TaskInfo bean = (OperateTaskInfo.TaskInfo) operateTaskAdapter.getDataSource().get(position);
        if (isEdit) {
            bean.setSelected(!bean.isSelected());
            operateTaskAdapter.updateData(dataSource);
            operateTaskAdapter.notifyDataSetChanged();
        } else {
            // The type value picks the detail screen. An empty value is ignored, and so is any
            // value other than 1, 2 or 3.
            String createType = bean.getType().getValue();
            if (TextUtils.isEmpty(createType)) {
                return;
            }
            switch (createType) {
                case "1": //督导任务
                    // The supervision screen takes the id as an int extra, while the other two
                    // screens receive the id through their own start methods.
                    startActivity(new Intent(getActivity(), SuperviseTaskDetailActivity.class).putExtra("taskId", bean.getId().intValue()));
                    break;
                case "2": //运营任务
                    OperateTaskDetailsActivity.start(getActivity(), bean.getId());
                    break;
                case "3": //运营高管任务
                    TargetTaskDetailsActivity.start(getActivity(), bean.getId());
                    break;
            }
        }
    }


    /**
     * Applies edit mode to the fragment, the adapter and the host activity's second title button,
     * whose icon becomes close while editing and edit otherwise. The host activity must contain
     * title_right_second_btn. Leaving edit mode clears every task's selected flag, so entering it
     * again starts with nothing selected.
     */
    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        actionView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (operateTaskAdapter != null) {
            operateTaskAdapter.setEditStatus(isEdit);
        }
        Button titleRightSecondBtn = (Button) getActivity().findViewById(R.id.title_right_second_btn);
        if (this.isEdit) {
            titleRightSecondBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_close, 0, 0, 0);
        } else {
            titleRightSecondBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_edit, 0, 0, 0);
        }

        if (!isEdit) {
            for (OperateTaskInfo.TaskInfo bean : dataSource) {
                bean.setSelected(false);
            }
        }
    }

    public boolean getEditStatus() {
        return this.isEdit;
    }


    /**
     * Opens the order detail screen for a non-empty order id and expects a result back under
     * ADDPARENTREQUESCODE.
     */
    private void didSelectOrderMessage(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Intent dintent = new Intent(getActivity(),
                MyOrderDetailActivity.class);
        dintent.putExtra("orderId", orderId);
        startActivityForResult(dintent, Constants.ADDPARENTREQUESCODE);
    }

    /**
     * Collects the ids of the selected tasks in list order and sends them to dealTasksNotify. With
     * nothing selected it shows a toast and sends nothing. The reply arrives as dealTasksNotify
     * and is handled in responseDealTasksNotifyList.
     */
    private void dealTasksList() {
        ArrayList<String> idsList = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (OperateTaskInfo.TaskInfo bean : dataSource) {
            if (bean.isSelected()) {
                idsList.add(bean.getId().toString());
                ids.append(bean.getId()).append(",");
            }
        }
        if (idsList.size() <= 0) {
            showToast("请选择需要处理的任务");
            return;
        }
        ids.substring(0, ids.length() - 1);
        TaskRequest taskRequest = new TaskRequest();
        taskRequest.setIds(idsList);
        showProgress("加载中");
        allTaskLogic.dealTasksNotify(taskRequest, 0);
    }

    /**
     * Sends the current page, page size, scope, school id, tab and date range. The reply comes
     * back as a Message whose what is getAllTaskNotifyList.
     */
    private void requestDataSource() {
        initTestData();
        allTaskLogic.getTaskNotifyList(String.valueOf(pageIndex), String.valueOf(totalPageSize), flag, schoolId, tabFlag, startDateStr, endDateStr, R.id.getAllTaskNotifyList);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(
            Message message) {
        // A reply can arrive while the activity is closing; such replies are dropped so no views
        // are touched.
        if (getActivity().isFinishing()) {
            return;
        }
        switch (message.what) {
            case R.id.getAllTaskNotifyList:
                hideProgress();
                // Both finish calls run on every list reply, so the animation stops whether a
                // refresh or a load-more started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getMessageListData(message);
                break;
            case R.id.dealTasksNotify:
                hideProgress();
                responseDealTasksNotifyList(message);
                break;
        }
    }


    /**
     * Marking all system notices read ends edit mode and posts NotifyEven(false) to other
     * subscribers. The item-level read and answer events reload the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Message message) {
        switch (message.what) {
            case R.id.readAllSystemNotifyList:
                InfoResult info = (InfoResult) message.obj;
                setEditStatus(false);
                showToast(info.getDesc());
                EventBus.getDefault().post(new NotifyEven(false));
                break;
            case R.id.questionMarkReadedFromItem:
            case R.id.answerQuestion:
            case R.id.notifyMarkReadedFromItem:
                pageIndex = 1;
                requestDataSource();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(AuditEven even) {
        // Audit events without a message are ignored. Only what 999 is acted on, and it reloads
        // from page 1 only if the response check passes.
        if (even.getMessage() == null) {
            return;
        }
        switch (even.getMessage().what) {
            case 999:
                responseApprove(even.getMessage());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(AttendLeaveEven even) {
        // A null event is ignored; what 999 reloads the list from page 1.
        if (even == null) {
            return;
        }
        switch (even.getMessage().what) {
            case 999:
                pageIndex = 1;
                requestDataSource();
                break;
        }
    }

    public void responseApprove(Message msg) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(
                msg)) {
            pageIndex = 1;
            requestDataSource();

        }
    }

    /**
     * On success it leaves edit mode, which clears the selections, shows the server's description
     * and reloads from page 1 so the handled tasks are shown in their new state.
     */
    public void responseDealTasksNotifyList(Message msg) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(
                msg)) {
            InfoResult info = (InfoResult) msg.obj;
            setEditStatus(false);
            showToast(info.getDesc());
            pageIndex = 1;
            requestDataSource();
        }
    }

    public void getMessageListData(Message msg) {
        // A failed reply rolls the page number back so the next load-more retries the same page.
        // For example, a failed request for page 3 sets pageIndex to 2, and the next load-more
        // asks for 3 again.
        if (!MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            if (pageIndex > 1) {
                pageIndex--;
            }
            return;
        }
        InfoResult infoResult = (InfoResult) msg.obj;
        OperateTaskInfo result = (OperateTaskInfo) infoResult.getData();
        List<OperateTaskInfo.TaskInfo> dataList = ((OperateTaskInfo) infoResult.getData()).getRecords();
        responseNotNull(dataList, result);
    }


    /**
     * Page 1 replaces the list and later pages are appended. A non-empty page keeps load-more on.
     * An empty or null page marks no more data and turns load-more off until a refresh or a date
     * change turns it back on. The empty view appears only when the whole list is empty: if page 2
     * returns nothing after a page 1 of 10 rows, the 10 rows stay and the empty view stays hidden.
     */
    private void responseNotNull(List<OperateTaskInfo.TaskInfo> dataList, OperateTaskInfo result) {
        if (pageIndex == 1) {
            dataSource.clear();
        }
        if (dataList != null) {
            dataSource.addAll(dataList);
        }
        operateTaskAdapter.updateData(dataSource);
        operateTaskAdapter.notifyDataSetChanged();
        if (dataList != null && dataList.size() > 0) {
            smartRefreshLayout.setNoMoreData(false);
        } else {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }

        emptyView.setVisibility(dataSource != null && dataSource.size() > 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * Stores the date filter used by all later requests, turns load-more back on in case an empty
     * result disabled it, and reloads from page 1.
     */
    public void refreshDataByDate(String startDateStr, String endDateStr) {
        this.startDateStr = startDateStr;
        this.endDateStr = endDateStr;
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        requestDataSource();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operateTaskListUpdate(OperateNoticeUpdateEvent event) {
        // Reloads from page 1 only when the event asks for an update.
        if (event == null) return;
        if (event.isNeedUpdate()) {
            pageIndex = 1;
            requestDataSource();
        }
    }
}
