/*
 * Shows a paged list of target to-do tasks and lets the user select several of them and handle
 * them in one batch. Requests go through AllTaskLogic, and replies come back on the main thread as
 * EventBus messages, told apart by their what id. The filter fields are sent with every request:
 * role flag, school id, dates, search text and labels. Each path that changes them goes back to
 * page 1. onViewCreated must look up the views before initView wires the logic, bus, listeners and
 * adapter, and only then does initData pick the role and ask for the first page.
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
import com.rd.buildeducationteacher.api.even.OperateNoticeUpdateEvent;
import com.rd.buildeducationteacher.api.even.TaskSearchEvent;
import com.rd.buildeducationteacher.basic.MyBaseFragment;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.logic.operatealltask.AllTaskLogic;
import com.rd.buildeducationteacher.model.OperateTaskInfo;
import com.rd.buildeducationteacher.model.TaskRequest;
import com.rd.buildeducationteacher.ui.center.MyOrderDetailActivity;
import com.rd.buildeducationteacher.ui.operatetallask.adapter.OperateTaskAdapter;
import com.rd.buildeducationteacher.ui.operatetargettask.TargetTaskDetailsActivity;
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

public class TargetToDoTaskFragment extends MyBaseFragment implements OperateTaskAdapter.OnItemClickListener, View.OnClickListener {

    private AllTaskLogic allTaskLogic;
    private OperateTaskAdapter operateTaskAdapter;
    /**
     * When true, tapping a row toggles its selection instead of opening its details, and the batch
     * action bar is shown.
     */
    private boolean isEdit = false;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page number, sent as a string. Each reload path resets it to 1 so that
     * responseNotNull replaces the list instead of appending to it.
     */
    private int pageIndex = 1;
    private RecyclerView rvAll;
    private View actionView;
    private String tabFlag = "1";
    /**
     * Role scope sent with each list request. It stays empty if the user has none of the three
     * authorities checked in initData.
     */
    private String flag = "";
    private String schoolId = "";
    private String startDateStr = "";
    private String endDateStr = "";
    private String selectdeCompanyLabel = "";
    private String selectdeSchoolLabel = "";
    private String selectdePositionLabel = "";
    private String searchContent = "";
    /**
     * The same list instance is handed to the adapter, so edits made here are what the adapter
     * shows after a notify.
     */
    private List<OperateTaskInfo.TaskInfo> dataSource = new ArrayList<>();
    /**
     * Page size sent with each list request.
     */
    int totalPageSize = 10;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_todo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        rvAll = getView().findViewById(R.id.rv_all);
        actionView = getView().findViewById(R.id.ll_action);
        emptyView = getView().findViewById(R.id.empty_view_rl);
        initView();
        initData();
    }

    public void initView() {
        // The logic registered here sends both the list requests and the batch-handle request for
        // the rest of the fragment's life.
        allTaskLogic = (AllTaskLogic) registLogic(new AllTaskLogic(this, getActivity()));
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated initView call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshView();
        setTaskAllAdapter();
        setListener();
    }

    private void initData() {
        showProgress(getString(R.string.loading_text));
        // The checks run from widest to narrowest, and the first match wins. A user with both org
        // and school authority gets "headoffice" with an empty schoolId, because schoolId is only
        // filled for "campus".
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
        // Pairs with the register call in initView so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_deal_task:
                dealTasksList();
                break;
            default:
                break;
        }
    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh turns load-more back on, because responseNotNull turns it off
                // after an empty page.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number only moves forward when rows are already loaded. With an empty
                // list, a load-more asks for the current page again instead of skipping to page 2.
                if (dataSource.size() > 0) {
                    pageIndex++;
                }
                requestDataSource();
            }
        });
    }

    /**
     * The adapter is created once. Each new list view gets the spacing, layout manager and adapter.
     */
    private void setTaskAllAdapter() {
        if (operateTaskAdapter == null) {
            // The adapter keeps the dataSource reference passed here, and its click callback
            // routes back to onItemClick.
            operateTaskAdapter = new OperateTaskAdapter(getActivity(), dataSource, 3);
            operateTaskAdapter.setOnItemClickListener(this);
        } else {
            operateTaskAdapter.notifyDataSetChanged();
        }
        rvAll.addItemDecoration(ItemDecorationUtil.createVertical(getActivity(), ContextCompat.getColor(getActivity(), R.color.transparent), DisplayUtil.dip2px(getActivity(), 12)));
        rvAll.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAll.setAdapter(operateTaskAdapter);
    }

    @Override
    public void onItemClick(int position) {
        OperateTaskInfo.TaskInfo taskInfo = (OperateTaskInfo.TaskInfo) operateTaskAdapter.getDataSource().get(position);
        // In edit mode a tap only flips the flag on the task object and redraws. Outside edit mode
        // it opens the details screen for that task's id.
        if (isEdit) {
            taskInfo.setSelected(!taskInfo.isSelected());
            operateTaskAdapter.updateData(dataSource);
            operateTaskAdapter.notifyDataSetChanged();
        } else {
            TargetTaskDetailsActivity.start(getActivity(), taskInfo.getId());
        }
    }

    /**
     * Called from outside to switch modes. It reads the title button from the host activity, so
     * that activity's layout must contain title_right_second_btn. Leaving edit mode clears every
     * selection flag, so the next edit session starts with nothing chosen.
     */
    public void setEditStatus(boolean status) {
        isEdit = status;
        actionView.setVisibility(status ? View.VISIBLE : View.GONE);
        if (operateTaskAdapter != null) {
            operateTaskAdapter.setEditStatus(status);
        }
        Button rightSecond = getActivity().findViewById(R.id.title_right_second_btn);
        if (isEdit) {
            rightSecond.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_close, 0, 0, 0);
        } else {
            rightSecond.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_edit, 0, 0, 0);
        }
        if (!status) {
            for (OperateTaskInfo.TaskInfo taskInfo : dataSource) {
                taskInfo.setSelected(false);
            }
        }
    }

    public boolean getEditStatus() {
        return isEdit;
    }

    private void didSelectOrderMessage(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            Intent myIntent = new Intent(getActivity(), MyOrderDetailActivity.class);
            myIntent.putExtra("orderId", orderId);
            startActivityForResult(myIntent, Constants.ADDPARENTREQUESCODE);
        }
    }

    /**
     * Gathers the ids of all selected rows, in list order. With none selected it only shows a
     * toast asking the user to choose tasks, and it sends nothing.
     */
    private void dealTasksList() {
        ArrayList<String> ids = new ArrayList<>();
        StringBuilder selectedTypes = new StringBuilder();
        for (OperateTaskInfo.TaskInfo taskInfo : dataSource) {
            if (taskInfo.isSelected()) {
                ids.add(taskInfo.getId().toString());
                selectedTypes.append(taskInfo.getId()).append(",");
            }
        }
        if (ids.size() <= 0) {
            showToast("请选择需要处理的任务");
            return;
        } else {
            selectedTypes.substring(0, selectedTypes.length() - 1);
        }
        TaskRequest taskRequest = new TaskRequest();
        taskRequest.setIds(ids);
        showProgress("加载中");
        // The result comes back through onDataEven under R.id.dealTasksNotify.
        allTaskLogic.dealTasksNotify(taskRequest, 0);
    }

    private void requestDataSource() {
        initTestData();
        // Every filter field goes out with each request, and the reply is tagged with
        // R.id.getTargetToDoTaskList. For example, after two load-mores with no filters, this asks
        // for page "3" with size "10" and tab "1".
        allTaskLogic.getTargetTaskList(String.valueOf(pageIndex), String.valueOf(totalPageSize), flag, schoolId, tabFlag,
                startDateStr, endDateStr, searchContent, selectdeCompanyLabel, selectdeSchoolLabel, selectdePositionLabel,
                R.id.getTargetToDoTaskList);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // Replies are dropped once the host activity is finishing. For list replies, the refresh
        // and load-more animations are stopped before parsing, so they end even when the response
        // fails its check.
        if (!getActivity().isFinishing()) {
            switch (message.what) {
                case R.id.dealTasksNotify:
                    hideProgress();
                    responseDealTasksNotifyList(message);
                    break;
                case R.id.getTargetToDoTaskList:
                    hideProgress();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    getMessageListData(message);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void taskSearchEvent(TaskSearchEvent event) {
        // A new search restarts at page 1 and turns load-more back on. The date range set by
        // refreshDataByDate is kept.
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        searchContent = event.getSearchContent();
        selectdeCompanyLabel = event.getCompanyLabel();
        selectdeSchoolLabel = event.getSchoolLabel();
        selectdePositionLabel = event.getPositionLabel();
        requestDataSource();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(AttendLeaveEven event) {
        // Only a message whose what equals 999 reloads the list, and the current filters are kept.
        if (event != null && event.getMessage().what == 999) {
            pageIndex = 1;
            requestDataSource();
        }
    }

    public void responseDealTasksNotifyList(Message message) {
        // On a failed check nothing changes, so edit mode and the selections stay as they were and
        // the user can retry.
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult info = (InfoResult) message.obj;
            // Edit mode is left before the reload, so the selection flags are cleared before page
            // 1 replaces the rows.
            setEditStatus(false);
            showToast(info.getDesc());

            pageIndex = 1;
            requestDataSource();
        }
    }

    public void getMessageListData(Message message) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult info = (InfoResult) message.obj;
            OperateTaskInfo taskInfo = (OperateTaskInfo) info.getData();
            responseNotNull(((OperateTaskInfo) info.getData()).getRecords(), taskInfo);
        } else if (pageIndex > 1) {
            pageIndex--;
        }
    }


    /**
     * Page 1 replaces the list and later pages are appended. An empty page marks no more data and
     * turns load-more off. It stays off until a pull-to-refresh, a search or refreshDataByDate
     * turns it back on. The empty view follows the whole list, not just this page.
     */
    private void responseNotNull(List<OperateTaskInfo.TaskInfo> tempData, OperateTaskInfo taskInfo) {
        // For example, with pageIndex 1 and 4 returned rows, the list becomes exactly those 4.
        // With pageIndex 2 and 4 rows, they are appended after the earlier ones.
        if (pageIndex == 1) {
            dataSource.clear();
        }
        if (tempData != null) {
            dataSource.addAll(tempData);
        }
        operateTaskAdapter.updateData(dataSource);
        operateTaskAdapter.notifyDataSetChanged();
        if (tempData != null && tempData.size() > 0) {
            smartRefreshLayout.setNoMoreData(false);
        } else {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        emptyView.setVisibility((dataSource != null && dataSource.size() > 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * Called from outside with a new date range. It keeps the search text and labels, restarts at
     * page 1 and turns load-more back on.
     */
    public void refreshDataByDate(String startDate, String endDate) {
        startDateStr = startDate;
        endDateStr = endDate;
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        requestDataSource();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operateTaskListUpdate(OperateNoticeUpdateEvent event) {
        // Reloads page 1 with the current filters only when the event asks for an update.
        // Load-more is not turned back on here.
        if (event != null && event.isNeedUpdate()) {
            pageIndex = 1;
            requestDataSource();
        }
    }

    private void initTestData() {
    }

}
