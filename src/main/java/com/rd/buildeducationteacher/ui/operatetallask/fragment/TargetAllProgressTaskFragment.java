/*
 * Shows a paged list of target-task progress entries and lets the user select several and submit
 * them as handled. Requests go through `AllTaskLogic`, and the replies come back as EventBus
 * `Message` events that `onDataEven` sends to the response methods. `taskShowLevel` picks the
 * source: "0" asks for the progress list with dates and search text, "1" and "2" ask for progress
 * info about `taskId`, and any other level shows the given task's child list without a request.
 * `responseNotNull` refills `dataSource`, the same list the adapter holds, and on page 1 may
 * rewrite `taskShowLevel` and `targetType` from the first item, which later steer `onItemClick`.
 * Refresh, search, date filtering, update events and a successful submit all restart at page 1.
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
import com.rd.buildeducationteacher.api.even.OperateNoticeUpdateEvent;
import com.rd.buildeducationteacher.api.even.TaskSearchEvent;
import com.rd.buildeducationteacher.basic.MyBaseFragment;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.logic.operatealltask.AllTaskLogic;
import com.rd.buildeducationteacher.model.OperateTaskInfo;
import com.rd.buildeducationteacher.model.TaskRequest;
import com.rd.buildeducationteacher.ui.center.MyOrderDetailActivity;
import com.rd.buildeducationteacher.ui.operatetallask.TargetTaskProgressActivity;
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

/**
 * 进展任务
 */
public class TargetAllProgressTaskFragment extends MyBaseFragment implements OperateTaskAdapter.OnItemClickListener, View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvAll;
    private OperateTaskAdapter operateTaskAdapter;
    private View actionView;
    /**
     * When true, the action bar is visible and the adapter is in selection mode; only
     * `setEditStatus` changes it.
     */
    private boolean isEdit = false;
    /**
     * 1-based page number sent with each request. Load-more raises it, a failed reply lowers it
     * again, and every reload path sets it back to 1.
     */
    private int pageIndex = 1;
    private View emptyView;

    private AllTaskLogic allTaskLogic;

    private String tabFlag = "0";
    /**
     * Set once in `initData` from the user's authority; it stays empty if the user has none of the
     * three.
     */
    private String flag = ""; //headoffice:总部列表, company:公司列表, campus:校园列表
    /**
     * Filled only for campus users, otherwise sent empty.
     */
    private String schoolId = "";//校区id
    private String startDateStr = ""; //开始日期
    private String endDateStr = "";//结束日期
    private String selectdeCompanyLabel = "";//筛选条件--所属公司
    private String selectdeSchoolLabel = "";//筛选条件--所属校园
    private String selectdePositionLabel = "";//筛选条件--员工岗位
    private String searchContent = "";//筛选条件--搜索内容

    /**
     * This one list instance is handed to the adapter, and `responseNotNull` clears and refills it
     * in place, so selection flags set through the adapter are read back here by `dealTasksList`
     * and `setEditStatus`.
     */
    private List<OperateTaskInfo.TaskInfo> dataSource = new ArrayList<>();

    /**
     * The three values decide which request `requestDataSource` makes and, at other levels, which
     * child list is shown directly.
     */
    public TargetAllProgressTaskFragment(String taskShowLevel, String taskId, OperateTaskInfo.TaskInfo taskInfo) {
        this.taskShowLevel = taskShowLevel;
        this.taskId = taskId;
        this.taskInfo = taskInfo;
    }

    /**
     * Page size sent with every request, as a string.
     */
    int totalPageSize = 10;

    private String taskId = "";//目标任务Id
    private String taskShowLevel = "0";//任务显示级别：0：本期目标任务汇总列表 1：公司目标任务 2：校园目标任务  3.校园任务执行
    /**
     * Parent task whose child list is shown directly when the level is not "0", "1" or "2".
     */
    private OperateTaskInfo.TaskInfo taskInfo;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_task_todo, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        rvAll = (RecyclerView) getView().findViewById(R.id.rv_all);
        actionView = getView().findViewById(R.id.ll_action);
        emptyView = getView().findViewById(R.id.empty_view_rl);
        // Order matters: `initView` registers the logic and the EventBus subscriber before
        // `initData` sends the first request, so `allTaskLogic` is set and the reply has a
        // receiver.
        initView();
        initData();
    }

    public void initView() {
        allTaskLogic = (AllTaskLogic) registLogic(new AllTaskLogic(this, getActivity()));
        // EventBus throws if the same subscriber registers twice, so the check guards a second
        // `initView` call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshView();
        setTaskAllAdapter();
        setListener();
    }


    private void initData() {
        showProgress(getString(R.string.loading_text));

        // Authority is tested from broadest to narrowest, and the first match wins; a user with
        // org authority gets "headoffice" even if they also hold school authority.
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
        // Pairs with the registration in `initView`, so that events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_deal_task: {
                dealTasksList();
                break;
            }
            default:
                break;
        }
    }


    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // `responseNotNull` can disable load-more and mark no more data, so a
                // pull-to-refresh turns both back on before reloading page 1.
                smartRefreshLayout.setNoMoreData(false);
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances only when something is loaded; with an empty list the same
                // page is asked for again.
                if (dataSource.size() > 0) {
                    pageIndex++;
                }
                requestDataSource();
            }
        });
    }

    private void setTaskAllAdapter() {
        if (operateTaskAdapter == null || rvAll.getAdapter() == null) {
            // Built once per list view; later calls only refresh it, because the decoration and
            // layout manager must not be added twice.
            if (operateTaskAdapter == null) {
                operateTaskAdapter = new OperateTaskAdapter(getActivity(), dataSource, 4);
            }
            //添加自定义分割线
            int dividerSize = DisplayUtil.dip2px(getActivity(), 12);
            int color = ContextCompat.getColor(getActivity(), R.color.transparent);
            RecyclerView.ItemDecoration divider = ItemDecorationUtil.createVertical(getActivity(), color, dividerSize);
            rvAll.addItemDecoration(divider);
            //设置布局管理器
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvAll.setLayoutManager(linearLayoutManager);
            rvAll.setAdapter(operateTaskAdapter);

            operateTaskAdapter.setOnItemClickListener(this);
        } else {
            operateTaskAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onItemClick(int pos) {
        // `pos` indexes the adapter's list, which is `dataSource`.
        OperateTaskInfo.TaskInfo taskInfo = (OperateTaskInfo.TaskInfo) operateTaskAdapter.getDataSource().get(pos);
        Integer targetTaskId = taskInfo.getId();
        Intent intent = new Intent(getActivity(), TargetTaskProgressActivity.class);
        // A missing id is sent as an empty string.
        intent.putExtra("taskId", targetTaskId == null ? "" : targetTaskId.toString());
        //0.本期目标任务列表
        if ("0".equals(taskShowLevel)) {
            intent.putExtra("taskShowLevel", "1");
            startActivity(intent);
            //2.校园目标任务列表
        } else if ("2".equals(taskShowLevel)) {
            if ("3".equals(targetType)) {
                intent.putExtra("taskInfo", taskInfo);
                intent.putExtra("taskShowLevel", "3");
                startActivity(intent);
            } else if ("2".equals(targetType)) {
                TargetTaskDetailsActivity.start(getActivity(), targetTaskId);
            }
            //1.公司目标任务列表
        } else if ("1".equals(taskShowLevel)) {
            TargetTaskDetailsActivity.start(getActivity(), targetTaskId);
            //3.校园任务执行列表
        } else if ("3".equals(taskShowLevel)) {
            TargetTaskDetailsActivity.start(getActivity(), targetTaskId);
        }
    }

    /**
     * Shows or hides the action bar, switches the adapter's mode and swaps the title button icon
     * between close and edit. The host activity must contain `title_right_second_btn`. Leaving
     * edit mode clears every selection, so the next edit starts empty.
     */
    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        actionView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (operateTaskAdapter != null) {
            operateTaskAdapter.setEditStatus(isEdit);
        }
        if (this.isEdit) {
            Button titleRightSecondBtn = getActivity().findViewById(R.id.title_right_second_btn);
            titleRightSecondBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_close, 0, 0, 0);
        } else {
            Button titleRightSecondBtn = getActivity().findViewById(R.id.title_right_second_btn);
            titleRightSecondBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_edit, 0, 0, 0);
        }

        if (!isEdit) {
            for (OperateTaskInfo.TaskInfo taskInfo : dataSource) {
                taskInfo.setSelected(false);
            }
        }

    }

    public boolean getEditStatus() {
        return isEdit;
    }


    private void didSelectOrderMessage(String orderID) {
        if (!TextUtils.isEmpty(orderID)) {
            Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
            intent.putExtra("orderId", orderID);
            startActivityForResult(intent, Constants.ADDPARENTREQUESCODE);
        }
    }


    /**
     * Gathers the ids of the selected items in list order; each selected item needs a non-null id,
     * since its `toString` is taken.
     */
    private void dealTasksList() {
        ArrayList<String> taskArray = new ArrayList<>();
        StringBuilder taskIds = new StringBuilder();
        for (OperateTaskInfo.TaskInfo taskInfo : dataSource) {
            if (taskInfo.isSelected()) {
                taskArray.add(taskInfo.getId().toString());
                taskIds.append(taskInfo.getId());
                taskIds.append(",");
            }
        }

        // With nothing selected, a toast is shown and no request is sent.
        if (taskArray.size() <= 0) {
            showToast("请选择需要处理的任务");
            return;
        }

        String strTaskIds = taskIds.substring(0, taskIds.length() - 1);
        TaskRequest request = new TaskRequest();
        request.setIds(taskArray);
        showProgress("加载中");
        // The reply arrives as a `dealTasksNotify` message and is handled in
        // `responseDealTasksNotifyList`.
        allTaskLogic.dealTasksNotify(request, 0);

    }


    private void requestDataSource() {
        initTestData();
        if ("0".equals(taskShowLevel)) {
            // Only this request carries the date range and search text; each request replies under
            // its own message id.
            allTaskLogic.getTargetTaskProgressList(String.valueOf(pageIndex), String.valueOf(totalPageSize), flag,
                    schoolId, startDateStr, endDateStr, searchContent, R.id.getTargetTaskProgressList);
        } else if ("1".equals(taskShowLevel) || "2".equals(taskShowLevel)) {
            // Levels "1" and "2" page through progress info for the one task `taskId`.
            allTaskLogic.getTargetTaskProgressInfo(String.valueOf(pageIndex), String.valueOf(totalPageSize), flag,
                    schoolId, taskId, R.id.getTargetTaskProgressInfo);
        } else {
            // No server call here: the spinner and refresh are closed at once and the parent
            // task's children are shown. When `taskInfo` is null the list stays as it was.
            hideProgress();
            smartRefreshLayout.finishRefresh();
            if (taskInfo != null) {
                responseNotNull(taskInfo.getChildList());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {

        // Replies that arrive while the host activity is finishing are dropped.
        if (getActivity().isFinishing()) {
            return;
        }

        switch (message.what) {
            case R.id.dealTasksNotify: {
                hideProgress();
                responseDealTasksNotifyList(message);
                break;
            }
            case R.id.getTargetTaskProgressList:
            case R.id.getTargetTaskProgressInfo: {
                // every page of this fragment hears every reply: each takes the one its level asks for
                if (message.what == R.id.getTargetTaskProgressList ? !"0".equals(taskShowLevel) : !"1".equals(taskShowLevel) && !"2".equals(taskShowLevel)) {
                    break;
                }
                hideProgress();
                // Both are closed because the reply may answer either a refresh or a load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                responseTaskListData(message);
                break;
            }

            default:
                break;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void taskSearchEvent(TaskSearchEvent eventInfo) {
        // A new search restarts paging at 1 with load-more on. Of the stored filters, only
        // `searchContent` is passed to a request, and only at level "0".
        smartRefreshLayout.setNoMoreData(false);
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        searchContent = eventInfo.getSearchContent();
        selectdeCompanyLabel = eventInfo.getCompanyLabel();
        selectdeSchoolLabel = eventInfo.getSchoolLabel();
        selectdePositionLabel = eventInfo.getPositionLabel();
        requestDataSource();
    }


    public void responseDealTasksNotifyList(Message msg) {

        MethodUtil methodUtil = MethodUtil.getInstance(getActivity());
        // Only a reply that `MethodUtil` accepts leaves edit mode and reloads; otherwise nothing
        // changes.
        if (methodUtil.checkResponse(msg)) {
            InfoResult dealTasksNotifyList = (InfoResult) msg.obj;
            // Leaving edit mode also clears the selections before page 1 is fetched again.
            setEditStatus(false);
            showToast(dealTasksNotifyList.getDesc());
            pageIndex = 1;
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
            requestDataSource();
        }
    }

    //进展列表回复
    public void responseTaskListData(Message msg) {

        MethodUtil methodUtil = MethodUtil.getInstance(getActivity());
        if (methodUtil.checkResponse(msg)) {
            InfoResult taskAllInfo = (InfoResult) msg.obj;
            OperateTaskInfo taskCountAll = (OperateTaskInfo) taskAllInfo.getData();
            OperateTaskInfo taskFlow = (OperateTaskInfo) taskAllInfo.getData();
            // The records of the returned page are merged into the list by `responseNotNull`.
            responseNotNull(taskFlow.getRecords());
        } else if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * Rebuilds the list from one page of items. On page 1 it clears the list and, for levels other
     * than "0" and "3", takes the level from the first item's type: type "3" maps to level "2",
     * and any other non-null value becomes the level as it is; null from an empty page or an
     * untyped item keeps the current level.
     */
    private void responseNotNull(List<OperateTaskInfo.TaskInfo> list) {
        // Only page 1 resets the list and may change the level; later pages are appended.
        if (pageIndex == 1) {
            String localTaskType = null;
            if (!"0".equals(taskShowLevel)) {
                if ("3".equals(taskShowLevel)) {
                    operateTaskAdapter.setTaskShowLevel(taskShowLevel);
                } else {
                    //获取第一个Item
                    OperateTaskInfo.TaskInfo taskInfo = null;
                    if (list != null && !list.isEmpty()) {
                        taskInfo = list.get(0);
                    }
                    if (taskInfo != null && taskInfo.getType() != null) {
                        localTaskType = taskInfo.getType().getValue();
                    }

                    if ("3".equals(localTaskType)) {
                        taskShowLevel = "2";
                        operateTaskAdapter.setTaskShowLevel(taskShowLevel);
                    } else {
                        if (localTaskType != null) {
                            taskShowLevel = localTaskType;
                        }
                        operateTaskAdapter.setTaskShowLevel(taskShowLevel);
                    }
                }
            }
            // At levels "0" and "3", and when the first item has no type, `targetType` becomes
            // null.
            targetType = localTaskType;
            //第一页时清空数据源
            dataSource.clear();
        }
        //填充更新列表数据源
        if (list != null) {
            dataSource.addAll(list);
        }
        // The adapter receives the same list instance it already holds and is then told to redraw
        // everything.
        operateTaskAdapter.updateData(dataSource);
        operateTaskAdapter.notifyDataSetChanged();

        // Only level "0" pages further: a non-empty page keeps load-more open, and an empty page
        // ends it. Every other level is treated as one page, with load-more switched off after any
        // reply.
        if ("0".equals(taskShowLevel)) {
            if (list != null && list.size() > 0) {
                smartRefreshLayout.setNoMoreData(false);
            } else {
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }

        // The empty view appears whenever the combined list has no items, including after an empty
        // page 1.
        emptyView.setVisibility(dataSource != null && dataSource.size() > 0 ? View.GONE : View.VISIBLE);
    }

    //根据时间筛选
    public void refreshDataByDate(String startDateStr, String endDateStr) {
        this.startDateStr = startDateStr;
        this.endDateStr = endDateStr;
        smartRefreshLayout.setNoMoreData(false);
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        requestDataSource();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operateTaskListUpdate(OperateNoticeUpdateEvent event) {
        // Reloads page 1 only when the event asks for an update; a null or non-updating event is
        // ignored.
        if (event != null && event.isNeedUpdate()) {
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
            pageIndex = 1;
            requestDataSource();
        }
    }


    /**
     * Type value of the first item of the latest page 1, read by `onItemClick` at level "2".
     */
    private String targetType;

    private void initTestData() {
    }

}
