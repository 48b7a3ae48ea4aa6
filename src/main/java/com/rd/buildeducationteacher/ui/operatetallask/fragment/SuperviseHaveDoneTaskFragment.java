/*
 * Shows a paged list of supervised tasks fetched through AllTaskLogic, with pull-to-refresh,
 * load-more, filtering and a multi-select mode for marking tasks as handled. After the view is
 * created, initView registers the logic and EventBus and wires the list, then initData picks a
 * scope from the user's authority and requests page 1. Replies come back as EventBus messages on
 * the main thread and are routed by message.what. Page 1 replaces the shared dataSource list and
 * later pages append to it. Searches, date changes, reload events and a successful mark-as-handled
 * all restart from page 1.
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

public class SuperviseHaveDoneTaskFragment extends MyBaseFragment implements OperateTaskAdapter.OnItemClickListener, View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvAll;
    private View actionView, emptyView;
    private boolean isEdit = false;
    /**
     * The page number is 1-based. Load-more raises it, a failed list reply lowers it again, and
     * refreshes, searches, date changes and reload events reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * Fixed at "2" and sent unchanged with every list request.
     */
    private String tabFlag = "2";
    /**
     * flag and type keep their empty defaults when the user has none of the three authorities
     * checked in initData.
     */
    private String flag = "";
    private String schoolId = "";
    private String startDateStr = "";
    private String endDateStr = "";
    private String selectdeCompanyLabel = "";//集团的btn
    private String selectdeSchoolLabel = "";//校区的btn
    private String selectdePositionLabel = "";////岗位的btn
    private String searchContent = "";
    private AllTaskLogic allTaskLogic;
    private OperateTaskAdapter operateTaskAdapter;
    /**
     * The same list object is handed to the adapter at construction and in every updateData call,
     * so changing it here changes what the adapter holds.
     */
    private List<OperateTaskInfo.TaskInfo> dataSource = new ArrayList<>();
    /**
     * Page size sent with each request; it is not updated from the response.
     */
    int totalPageSize = 10;
    private String type = "";//	类型，1：校区，2：集团，3：总部
    private String status = "";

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
        allTaskLogic = registLogic(new AllTaskLogic(this, getActivity()));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshView();
        setTaskAllAdapter();
        setListener();

    }

    private void initData() {
        showProgress(getString(R.string.loading_text));
        // The checks run headquarters first, then company, then campus. A user with several
        // authorities therefore gets the widest scope, and only the narrower branches preset the
        // company or school labels.
        if (MyDroid.getsInstance().haveOrgAuth()) {//总部
            flag = "headoffice";
            type = "3";//	类型，1：校区，2：集团，3：总部
        } else if (MyDroid.getsInstance().haveCompanyAuth()) {//集团
            flag = "company";
            type = "2";//	类型，1：校区，2：集团，3：总部
            selectdeCompanyLabel = MyDroid.getsInstance().getCompanyId();
        } else if (MyDroid.getsInstance().haveSchoolAuth()) {//校区
            flag = "campus";
            type = "1";//	类型，1：校区，2：集团，3：总部
            schoolId = MyDroid.getsInstance().getSchoolId();
            selectdeSchoolLabel = MyDroid.getsInstance().getSchoolId();
        }
        // The progress shown above is hidden when the list reply reaches onDataEven.
        requestDataSource();
    }

    private void setListener() {
        getView().findViewById(R.id.tv_deal_task).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView, where the isRegistered check keeps a
        // second initView call from registering the fragment twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_deal_task://标记已处理
                dealTasksList();
                break;
        }
    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is switched back on here because an empty page turns it off in
                // responseNotNull.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page only advances when rows are already loaded. With an empty list,
                // load-more re-requests the current page; with 10 rows shown on page 1 it asks for
                // page 2.
                if (dataSource.size() > 0) {
                    pageIndex++;
                }
                requestDataSource();
            }
        });
    }

    private void setTaskAllAdapter() {
        // The adapter is created only once, and item spacing is set up once per list view; later
        // calls on the same view just redraw, so the decoration is never added twice.
        if (operateTaskAdapter == null || rvAll.getAdapter() != operateTaskAdapter) {
            if (operateTaskAdapter == null) {
                operateTaskAdapter = new OperateTaskAdapter(getActivity(), dataSource,2);
            }
            // Adds a transparent 12dp gap between rows.
            rvAll.addItemDecoration(ItemDecorationUtil.createVertical(getActivity(), ContextCompat.getColor(getActivity(), R.color.transparent), DisplayUtil.dip2px(getActivity(), 12)));
            rvAll.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvAll.setAdapter(operateTaskAdapter);
            operateTaskAdapter.setOnItemClickListener(this);
        } else {
            operateTaskAdapter.notifyDataSetChanged();
        }
    }

    //列表点击监听事件
    @Override
    public void onItemClick(int position) {
        // The task is read from the adapter's list, which is dataSource after any updateData call.
        OperateTaskInfo.TaskInfo task = operateTaskAdapter.getDataSource().get(position);
        // In edit mode a tap only toggles selection and redraws the list. Otherwise it opens the
        // detail screen with the task id converted to an int.
        if (isEdit) {
            task.setSelected(!task.isSelected());
            operateTaskAdapter.updateData(dataSource);
            operateTaskAdapter.notifyDataSetChanged();
        } else {//跳转任务详情
            startActivity(new Intent(getActivity(), SuperviseTaskDetailActivity.class).putExtra("taskId", task.getId().intValue()));
        }
    }

    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        // The action bar holding the mark-as-handled button is visible only in edit mode.
        actionView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (operateTaskAdapter != null) {
            operateTaskAdapter.setEditStatus(isEdit);
        }
        // This looks up the title button in the host activity's layout, so the activity must
        // contain title_right_second_btn.
        Button rightBtn = getActivity().findViewById(R.id.title_right_second_btn);
        if (isEdit) {
            rightBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_close, 0, 0, 0);
        } else {
            rightBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_edit, 0, 0, 0);
        }

        // Leaving edit mode clears every selection, so the next edit session starts with nothing
        // selected.
        if (!isEdit) {
            for (OperateTaskInfo.TaskInfo task : dataSource) {
                task.setSelected(false);
            }
        }
    }

    public boolean getEditStatus() {
        return isEdit;
    }


    private void didSelectOrderMessage(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            startActivityForResult(intent, Constants.ADDPARENTREQUESCODE);
        }
    }

    //标记已处理
    private void dealTasksList() {
        // Collects the ids of all selected rows as strings for the request.
        ArrayList<String> userIds = new ArrayList<>();
        StringBuilder stringBuffer = new StringBuilder();
        for (OperateTaskInfo.TaskInfo taskInfo : dataSource) {
            if (taskInfo.isSelected()) {
                userIds.add(taskInfo.getId().toString());
                stringBuffer.append(taskInfo.getId());
                stringBuffer.append(",");
            }
        }
        // If nothing is selected, a toast is shown and no request is sent.
        if (userIds.size() <= 0) {
            showToast("请选择需要处理的任务");
            return;
        }
        stringBuffer.substring(0, stringBuffer.length() - 1);
        TaskRequest taskRequest = new TaskRequest();
        taskRequest.setIds(userIds);
        showProgress("加载中");
        // The reply arrives in onDataEven under R.id.dealTasksNotify.
        allTaskLogic.dealTasksNotify(taskRequest, 0);

    }

    private void requestDataSource() {
        initTestData();
        // Every filter field is sent on each request, so a load-more keeps the current search,
        // labels and date range. The final id tags the reply message.
        allTaskLogic.getCompanySchoolSuperviseHaveDoneTaskList(String.valueOf(pageIndex), String.valueOf(totalPageSize), flag, schoolId, tabFlag, startDateStr, endDateStr, searchContent, selectdeCompanyLabel, selectdeSchoolLabel, selectdePositionLabel, type, status, R.id.getCompanySchoolSuperviseHaveDoneTaskList);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // Replies that arrive while the host activity is finishing are dropped.
        if (getActivity().isFinishing()) {
            return;
        }
        switch (message.what) {
            case R.id.getCompanySchoolSuperviseHaveDoneTaskList:
                hideProgress();
                // Both refresh and load-more are finished whichever one started the request, so
                // either spinner stops.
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
     * 搜索刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void taskSearchEvent(TaskSearchEvent event) {
        // A search restarts at page 1 and re-enables load-more. It overwrites the company and
        // school labels that initData may have preset from the user's own scope.
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        searchContent = event.getSearchContent();
        selectdeCompanyLabel = event.getCompanyLabel();
        selectdeSchoolLabel = event.getSchoolLabel();
        selectdePositionLabel = event.getPositionLabel();
        status = event.getTaskStatus();
        requestDataSource();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(AttendLeaveEven msgEven) {
        if (msgEven != null) {
            // Only message code 999 triggers a reload; any other event of this type is ignored.
            if (msgEven.getMessage().what == 999) {
                pageIndex = 1;
                requestDataSource();
            }
        }
    }

    //解析标记已处理接口
    public void responseDealTasksNotifyList(Message message) {
        // On success the fragment leaves edit mode, shows the server's description and reloads
        // from page 1 so handled tasks are refreshed.
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult infoResult = (InfoResult) message.obj;
            setEditStatus(false);
            showToast(infoResult.getDesc());
            pageIndex = 1;
            requestDataSource();
        }
    }

    /*
     * 解析督办已处理任务列表接口
     * **/
    public void getMessageListData(Message message) {
        // If the reply fails on a later page, the page number is rolled back so the next load-more
        // retries it. For example, a failure on page 3 sets it to 2, and the next load-more asks
        // for 3 again.
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult infoResult = (InfoResult) message.obj;
            OperateTaskInfo operateTaskInfo = (OperateTaskInfo) infoResult.getData();
            responseNotNull(((OperateTaskInfo) infoResult.getData()).getRecords(), operateTaskInfo);
        } else if (pageIndex > 1) {
            pageIndex--;
        }
    }

    private void responseNotNull(List<OperateTaskInfo.TaskInfo> tasks, OperateTaskInfo taskList) {
        // Page 1 replaces the list, while later pages are appended; a null record list adds
        // nothing.
        if (pageIndex == 1) {
            dataSource.clear();
        }
        if (tasks != null) {
            dataSource.addAll(tasks);
        }
        operateTaskAdapter.updateData(dataSource);
        operateTaskAdapter.notifyDataSetChanged();

        // A page with no rows ends paging and turns load-more off; only pull-to-refresh, a search
        // and refreshDataByDate turn it back on.
        if (null != tasks && tasks.size() > 0) {
            smartRefreshLayout.setNoMoreData(false);
        } else {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // The empty view depends on the whole merged list, so an empty later page still leaves
        // earlier rows visible.
        emptyView.setVisibility(dataSource != null && dataSource.size() > 0 ? View.GONE : View.VISIBLE);
    }


    public void refreshDataByDate(String startdate, String enddate) {
        // The new date range stays in effect for all later requests, including load-more and
        // searches, until this method is called again.
        startDateStr = startdate;
        endDateStr = enddate;
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        requestDataSource();
    }

    private void initTestData() {

    }

}
