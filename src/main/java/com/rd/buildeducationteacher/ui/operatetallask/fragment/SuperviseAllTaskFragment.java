/*
 * Shows a paged list of supervised tasks, lets the user select several and mark them as handled,
 * and reloads whenever filters or outside events change. onViewCreated binds the views, registers
 * the logic object and this fragment on EventBus, and then initData picks a query scope from the
 * user's authorities and requests page 1. Results come back as EventBus Messages whose what field
 * is the request id. onDataEven sends list results to getMessageListData, which replaces or
 * extends dataSource depending on pageIndex, and sends deal results to
 * responseDealTasksNotifyList. pageIndex, the filter strings and dataSource are shared by every
 * request path.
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

public class SuperviseAllTaskFragment extends MyBaseFragment implements OperateTaskAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * In edit mode a tap toggles an item's selection instead of opening its detail screen; it is
     * changed only through setEditStatus.
     */
    private boolean isEdit = false;
    /**
     * The page number is 1-based. Every reload path resets it to 1, and it is stepped back when a
     * later page fails to load.
     */
    private int pageIndex = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private AllTaskLogic allTaskLogic;
    private String tabFlag = "0";
    /**
     * initData fills flag and type from the user's highest authority; both stay empty if the user
     * has none of the three.
     */
    private String flag = "";
    private String schoolId = "";
    private String startDateStr = "";
    private String endDateStr = "";
    private String selectdeCompanyLabel = "";//公司标签
    private String selectdeSchoolLabel = "";//校园标签
    private String selectdePositionLabel = "";//职位标签
    private String searchContent = "";
    private String type = "";
    private String status = "";


    private List<OperateTaskInfo.TaskInfo> dataSource = new ArrayList<>();
    private RecyclerView rvAll;
    private OperateTaskAdapter operateTaskAdapter;
    private View actionView, emptyView;
    /**
     * Sent as the page size with every list request.
     */
    int totalPageSize = 10;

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
        // initView needs smartRefreshLayout and rvAll to be found before it runs, so these lookups
        // come first.
        initView();
        initData();
    }

    public void initView() {
        allTaskLogic = (AllTaskLogic) registLogic(new AllTaskLogic(this, getActivity()));
        // The check prevents registering twice when the view is recreated while the fragment is
        // still alive, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshView();
        setTaskAllAdapter();
        setListener();
    }

    private void initData() {
        showProgress(getString(R.string.loading_text));
        // Organisation authority wins over company, and company over school. A user with both
        // company and school authority gets flag "company" and type "2", and the school filters
        // stay empty.
        if (MyDroid.getsInstance().haveOrgAuth()) {
            flag = "headoffice";
            type = "3"; //总部
        } else if (MyDroid.getsInstance().haveCompanyAuth()) {
            flag = "company";
            type = "2";
            selectdeCompanyLabel = MyDroid.getsInstance().getCompanyId();
        } else if (MyDroid.getsInstance().haveSchoolAuth()) {
            flag = "campus";
            type = "1";
            schoolId = MyDroid.getsInstance().getSchoolId();
            selectdeSchoolLabel = MyDroid.getsInstance().getSchoolId();
        }
        requestDataSource();
    }


    private void setListener() {
        getView().findViewById(R.id.tv_deal_task).setOnClickListener(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_deal_task) {
            dealTasksList();
        }
    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is switched back on because an empty page turns it off in
                // responseNotNull.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page only advances while the list holds items; otherwise the current page is
                // requested again.
                if (dataSource.size() > 0) {
                    pageIndex++;
                }
                requestDataSource();
            }
        });
    }


    private void setTaskAllAdapter() {
        if (operateTaskAdapter == null) {
            // The adapter shares the dataSource list and is created once per fragment instance.
            operateTaskAdapter = new OperateTaskAdapter(getActivity(), dataSource, 2);
            operateTaskAdapter.setOnItemClickListener(this);
        }
        // Runs once per view, from onViewCreated, so the spacing is never added twice.
        rvAll.addItemDecoration(ItemDecorationUtil.createVertical(getActivity(),
                ContextCompat.getColor(getActivity(), R.color.transparent),
                DisplayUtil.dip2px(getActivity(), 12)));
        rvAll.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAll.setAdapter(operateTaskAdapter);
    }

    @Override
    public void onItemClick(int pos) {
        // The position indexes the adapter's own list, which updateData fills from dataSource.
        OperateTaskInfo.TaskInfo info = (OperateTaskInfo.TaskInfo) operateTaskAdapter.getDataSource().get(pos);
        if (isEdit) {
            // The flag is set on the shared item object, and dealTasksList reads it to build the
            // id list.
            info.setSelected(!info.isSelected());
            operateTaskAdapter.updateData(dataSource);
            operateTaskAdapter.notifyDataSetChanged();
        } else {
            // The detail screen receives the task id as an int under "taskId".
            startActivity(new Intent(getActivity(), SuperviseTaskDetailActivity.class).putExtra("taskId", info.getId().intValue()));
        }
    }


    public void setEditStatus(boolean editStatus) {
        this.isEdit = editStatus;
        actionView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (null != operateTaskAdapter) {
            operateTaskAdapter.setEditStatus(editStatus);
        }
        // The toggle button is looked up in the host activity's layout, so the host must contain
        // title_right_second_btn.
        Button rightSecondBtn = getActivity().findViewById(R.id.title_right_second_btn);
        if (isEdit) {
            rightSecondBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_close, 0, 0, 0);
        } else {
            rightSecondBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_edit, 0, 0, 0);
        }
        // Selections are cleared on leaving edit mode so that the next edit starts with nothing
        // selected.
        if (!editStatus) {
            for (OperateTaskInfo.TaskInfo nBean : dataSource) {
                nBean.setSelected(false);
            }
        }
    }

    public boolean getEditStatus() {
        return isEdit;
    }


    /**
     * Opens the order detail only for a non-empty id and waits for a result under
     * ADDPARENTREQUESCODE.
     */
    private void didSelectOrderMessage(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            startActivityForResult(intent, Constants.ADDPARENTREQUESCODE);
        }
    }


    /*完成任务*/
    private void dealTasksList() {
        // Collects the selected ids in list order; for example, selecting tasks 5 and 9 gives
        // ["5","9"]. If nothing is selected, a toast is shown and no request is sent.
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<String> ids = new ArrayList<>();
        for (OperateTaskInfo.TaskInfo TaskInfo : dataSource) {
            if (TaskInfo.isSelected()) {
                ids.add(TaskInfo.getId().toString());
                stringBuilder.append(TaskInfo.getId()).append(",");
            }
        }
        if (ids.size() <= 0) {
            showToast("请选择需要处理的任务");
            return;
        }
        stringBuilder.substring(0, stringBuilder.length() - 1);
        TaskRequest taskRequest = new TaskRequest();
        taskRequest.setIds(ids);
        showProgress("加载中");
        // The reply arrives in onDataEven as a Message whose what is dealTasksNotify.
        allTaskLogic.dealTasksNotify(taskRequest, 0);
    }


    private void requestDataSource() {
        initTestData();
        if (MyDroid.getsInstance().haveOrgAuth()) {
            // Organisation users query the organisation endpoint, and everyone else queries the
            // company/school one. The last argument is echoed back as Message.what.
            allTaskLogic.getOrgSuperviseAllTaskList(String.valueOf(pageIndex), String.valueOf(totalPageSize), flag, schoolId, tabFlag, startDateStr, endDateStr, searchContent, selectdeCompanyLabel, selectdeSchoolLabel, selectdePositionLabel, type, status, R.id.getOrgSuperviseAllTaskList);
        } else {
            allTaskLogic.getCompanySchoolSuperviseAllTaskList(String.valueOf(pageIndex), String.valueOf(totalPageSize), flag, schoolId, tabFlag, startDateStr, endDateStr, searchContent, selectdeCompanyLabel, selectdeSchoolLabel, selectdePositionLabel, type, status, R.id.getCompanySchoolSuperviseAllTaskList);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // Events are ignored once the host activity is finishing.
        if (getActivity().isFinishing()) return;
        switch (message.what) {
            case R.id.getCompanySchoolSuperviseAllTaskList:
            case R.id.getOrgSuperviseAllTaskList:
                hideProgress();
                // Both the refresh and the load-more indicators are closed, whichever gesture
                // started the request.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void taskSearchEvent(TaskSearchEvent event) {
        // A search replaces the company, school and position labels and the status with the
        // event's values, overwriting the labels initData took from the user's company or school.
        // Resetting to page 1 makes responseNotNull replace the list.
        pageIndex = 1;
        searchContent = event.getSearchContent();
        selectdeCompanyLabel = event.getCompanyLabel();
        selectdeSchoolLabel = event.getSchoolLabel();
        selectdePositionLabel = event.getPositionLabel();
        status = event.getTaskStatus();
        requestDataSource();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(AttendLeaveEven event) {
        // Only a message whose what is 999 triggers a reload.
        if (null != event && event.getMessage().what == 999) {
            pageIndex = 1;
            requestDataSource();
        }
    }

    public void responseDealTasksNotifyList(Message message) {
        // checkResponse decides success. On failure, edit mode and the selections stay as they
        // were.
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult infoResult = (InfoResult) message.obj;
            setEditStatus(false);
            showToast(infoResult.getDesc());
            pageIndex = 1;
            requestDataSource();
        }
    }

    public void getMessageListData(Message message) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult infoResult = (InfoResult) message.obj;
            OperateTaskInfo operateTaskInfo = (OperateTaskInfo) infoResult.getData();
            List<OperateTaskInfo.TaskInfo> msgList = ((OperateTaskInfo) infoResult.getData()).getRecords();
            responseNotNull(msgList, operateTaskInfo);
        } else if (pageIndex > 1) {
            pageIndex--;
        }
    }

    private void responseNotNull(List<OperateTaskInfo.TaskInfo> msgList, OperateTaskInfo info) {
        // Page 1 replaces the list, and later pages are appended to it.
        if (pageIndex == 1) {
            dataSource.clear();
        }
        if (msgList != null) {
            dataSource.addAll(msgList);
        }
        operateTaskAdapter.updateData(dataSource);
        operateTaskAdapter.notifyDataSetChanged();
        // An empty or null page marks the end and turns load-more off. Pull-to-refresh and
        // refreshDataByDate turn it back on, as does any later non-empty page.
        if (msgList != null && msgList.size() > 0) {
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // The empty view depends on the whole list, not just the last page, so a blank later page
        // leaves the earlier items visible.
        emptyView.setVisibility((dataSource != null && dataSource.size() > 0) ? View.GONE : View.VISIBLE);
    }


    /**
     * Called with a new date range. The other filters are kept, and loading restarts from page 1
     * with load-more switched back on.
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
        if (null != event && event.isNeedUpdate()) {
            pageIndex = 1;
            requestDataSource();
        }
    }


    private void initTestData() {
    }

}
