/*
 * Shows a paged list of to-do operation tasks in a pull-to-refresh RecyclerView and lets the user
 * pick several of them and submit them as handled. Requests go through AllTaskLogic, each tagged
 * with a resource id. Replies arrive as EventBus Messages in onDataEven, which dispatches on that
 * id. Every request sends the shared state: pageIndex plus the filter strings (dates, search text,
 * labels). Every reload trigger except load-more resets pageIndex to 1 first. dataSource is the
 * same list the adapter draws, so it is only cleared when a page-1 reply arrives.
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
import com.rd.buildeducationteacher.ui.operatetask.OperateTaskDetailsActivity;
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
 * Acts as its own item-click and button-click listener, so onItemClick and onClick are invoked by
 * the adapter and by the deal button.
 */
public class OperateToDoTaskFragment extends MyBaseFragment implements OperateTaskAdapter.OnItemClickListener, View.OnClickListener {
    private OperateTaskAdapter operateTaskAdapter;
    private RecyclerView rvAll;
    /**
     * When true, tapping a row toggles its selection instead of opening details, and the bottom
     * action bar is visible.
     */
    private boolean isEdit = false;
    private View actionView;
    private AllTaskLogic allTaskLogic;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page number sent as a string; responseNotNull treats 1 as "replace the list" and
     * higher values as "append".
     */
    private int pageIndex = 1;
    /**
     * Sent with every request and never reassigned in this class.
     */
    private String tabFlag = "1";
    /**
     * Authority scope filled in by initData; stays empty if none of the three authority checks
     * pass.
     */
    private String flag = "";
    private String schoolId = "";
    private String startDateStr = "";
    private String endDateStr = "";
    private String selectdeCompanyLabel = "";
    private String selectdeSchoolLabel = "";
    private String selectdePositionLabel = "";
    private String searchContent = "";
    private View emptyView;
    /**
     * Handed to the adapter at construction, so clearing or adding here reaches the screen after
     * notifyDataSetChanged.
     */
    private List<OperateTaskInfo.TaskInfo> dataSource = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_todo, container, false);
    }

    /**
     * Page size sent with each request, so each page asks for 10 rows.
     */
    int totalPageSize = 10;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before initView because initRefreshView, setTaskAllAdapter and
        // setListener dereference them.
        smartRefreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        rvAll = getView().findViewById(R.id.rv_all);
        actionView = getView().findViewById(R.id.ll_action);
        emptyView = getView().findViewById(R.id.empty_view_rl);
        initView();
        initData();
    }

    public void initView() {
        // The logic must exist before initData, which issues the first request. The isRegistered
        // guard avoids registering this subscriber twice if initView runs again.
        allTaskLogic = (AllTaskLogic) registLogic(new AllTaskLogic(this, getActivity()));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshView();
        setTaskAllAdapter();
        setListener();
    }

    private void initData() {
        showProgress(getString(R.string.loading_text));
        // Checked from widest to narrowest, so a user with several authorities gets the broadest
        // scope. Only the campus scope also sends a schoolId.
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_deal_task://完成待办
                dealTasksList();
                break;
        }
    }


    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is re-enabled because an earlier empty page may have switched it off.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With an empty list, load-more re-requests the current page instead of skipping
                // ahead; for example, pageIndex stays 1.
                if (dataSource.size() > 0) {
                    pageIndex += 1;
                }
                requestDataSource();
            }
        });
    }

    private void setTaskAllAdapter() {
        // The adapter is created once. The 12dp transparent divider, layout manager and listener
        // are attached only when the RecyclerView does not already hold this adapter; otherwise
        // the existing rows are just redrawn.
        if (operateTaskAdapter == null || rvAll.getAdapter() != operateTaskAdapter) {
            if (operateTaskAdapter == null) {
                operateTaskAdapter = new OperateTaskAdapter(getActivity(), dataSource, 1);
            }
            rvAll.addItemDecoration(ItemDecorationUtil.createVertical(getActivity(), ContextCompat.getColor(getActivity(), R.color.transparent), DisplayUtil.dip2px(getActivity(), 12)));
            rvAll.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvAll.setAdapter(operateTaskAdapter);
            operateTaskAdapter.setOnItemClickListener(this);

        } else {
            operateTaskAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(int position) {
        // Reads the row from the adapter's own list by position, which is the same list as
        // dataSource.
        OperateTaskInfo.TaskInfo taskInfo = (OperateTaskInfo.TaskInfo) operateTaskAdapter.getDataSource().get(position);
        if (isEdit) {
            taskInfo.setSelected(!taskInfo.isSelected());
            // The toggle changes the object inside dataSource, and the update plus notify redraw
            // its checked state.
            operateTaskAdapter.updateData(dataSource);
            operateTaskAdapter.notifyDataSetChanged();
        } else {
            OperateTaskDetailsActivity.start(getActivity(), taskInfo.getId());
        }
    }

    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        // The action bar holding the deal button is shown only in edit mode.
        actionView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (operateTaskAdapter != null) {
            operateTaskAdapter.setEditStatus(isEdit);
        }
        // Assumes the host activity's layout contains title_right_second_btn; its icon switches
        // between close and edit.
        Button item = getActivity().findViewById(R.id.title_right_second_btn);
        if (this.isEdit) {
            item.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_close, 0, 0, 0);
        } else {
            item.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_edit, 0, 0, 0);
        }
        // Leaving edit mode clears every selection, so the next edit session starts with nothing
        // picked.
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
            Intent intent = new Intent(getActivity(),
                    MyOrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            startActivityForResult(intent, Constants.ADDPARENTREQUESCODE);
        }
    }


    /**
     * Gathers the ids of selected rows into the request; with nothing selected it shows a toast
     * and sends nothing.
     */
    private void dealTasksList() {
        ArrayList<String> list = new ArrayList<>();
        StringBuilder itemIdTemp = new StringBuilder();

        for (OperateTaskInfo.TaskInfo taskInfo : dataSource) {
            if (taskInfo.isSelected()) {
                list.add(taskInfo.getId().toString());
                itemIdTemp.append(taskInfo.getId()).append(",");
            }
        }
        if (list.size() <= 0) {
            showToast("请选择需要处理的任务");
            return;
        }
        String itemId = itemIdTemp.substring(0, itemIdTemp.length() - 1);
        TaskRequest taskRequest = new TaskRequest();
        taskRequest.setIds(list);
        showProgress("加载中");
        allTaskLogic.dealTasksNotify(taskRequest, 0);
    }


    private void requestDataSource() {
        initTestData();
        // The id R.id.getOperateToDoTaskList comes back as message.what, which onDataEven uses to
        // route the reply to getMessageListData.
        allTaskLogic.getOperateTaskList(String.valueOf(pageIndex), String.valueOf(totalPageSize), flag, schoolId, tabFlag, startDateStr, endDateStr, searchContent, selectdeCompanyLabel, selectdeSchoolLabel, selectdePositionLabel, R.id.getOperateToDoTaskList);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // Replies that arrive while the host activity is finishing are dropped so views are not
        // touched.
        if (getActivity().isFinishing()) {
            return;
        }
        switch (message.what) {
            case R.id.getOperateToDoTaskList:
                hideProgress();
                // Both refresh and load-more animations are stopped, whichever gesture started the
                // request.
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
    public void taskSearchEvent(TaskSearchEvent taskSearchEvent) {
        // A search replaces the text and label filters and restarts at page 1; the date range from
        // refreshDataByDate is kept.
        pageIndex = 1;
        searchContent = taskSearchEvent.getSearchContent();
        selectdeCompanyLabel = taskSearchEvent.getCompanyLabel();
        selectdeSchoolLabel = taskSearchEvent.getSchoolLabel();
        selectdePositionLabel = taskSearchEvent.getPositionLabel();
        requestDataSource();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(AttendLeaveEven event) {
        // Only a message whose what equals 999 triggers a page-1 reload; other values are ignored.
        if (event != null && event.getMessage().what == 999) {
            pageIndex = 1;
            requestDataSource();
        }
    }


    public void responseDealTasksNotifyList(Message message) {
        // On success the fragment leaves edit mode, shows the server's description text and
        // reloads from page 1 so handled tasks drop out.
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult str = (InfoResult) message.obj;
            setEditStatus(false);
            showToast(str.getDesc());
            pageIndex = 1;
            requestDataSource();
        }
    }


    public void getMessageListData(Message message) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult str = (InfoResult) message.obj;
            OperateTaskInfo messageInfo = (OperateTaskInfo) str.getData();
            responseNotNull(((OperateTaskInfo) str.getData()).getRecords(), messageInfo);
        } else if (pageIndex > 1) {
            pageIndex -= 1;
        }
    }


    private void responseNotNull(List<OperateTaskInfo.TaskInfo> taskInfoList, OperateTaskInfo messageInfo) {
        // A page-1 reply replaces the list; a later page is appended to what is already shown.
        if (pageIndex == 1) {
            dataSource.clear();
        }
        if (taskInfoList != null) {
            dataSource.addAll(taskInfoList);
        }
        operateTaskAdapter.updateData(dataSource);
        operateTaskAdapter.notifyDataSetChanged();

        // An empty page means the end of the list, so load-more is switched off. A page with rows,
        // pull-to-refresh and refreshDataByDate switch it back on.
        if (taskInfoList != null && taskInfoList.size() > 0) {
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // The empty view reflects the whole merged list, not just the last page.
        emptyView.setVisibility(dataSource != null && dataSource.size() > 0 ? View.GONE : View.VISIBLE);
    }


    private void initTestData() {
    }


    /**
     * The date range is stored and sent with every later request, including those from search and
     * update events.
     */
    public void refreshDataByDate(String startDate, String endDate) {
        this.startDateStr = startDate;
        this.endDateStr = endDate;
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        requestDataSource();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operateTaskListUpdate(OperateNoticeUpdateEvent operateNoticeUpdateEvent) {
        // Reloads from page 1 only when the event says an update is needed.
        if (operateNoticeUpdateEvent != null) {
            if (operateNoticeUpdateEvent.isNeedUpdate()) {
                pageIndex = 1;
                requestDataSource();
            }
        }
    }
}
