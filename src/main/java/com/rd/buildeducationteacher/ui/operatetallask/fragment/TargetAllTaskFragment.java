/*
 * Shows a paged, pull-to-refresh list of target tasks for tab "0" and lets the user select several
 * and send them for processing. Every load goes through requestDataSource, which passes the page
 * number, the page size of 10, the authority scope and all current filters to AllTaskLogic. The
 * reply arrives as an EventBus Message on the main thread, and onDataEven routes it through
 * getMessageListData to responseNotNull, which replaces or extends dataSource. Refresh, search,
 * date changes, outside update events and a successful batch submission all set pageIndex to 1
 * before requesting, so the next reply clears the list.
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

public class TargetAllTaskFragment extends MyBaseFragment implements OperateTaskAdapter.OnItemClickListener, View.OnClickListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvAll;
    private OperateTaskAdapter operateTaskAdapter;
    /**
     * When true, item taps flip a task's selection instead of opening its details; changed only
     * through setEditStatus.
     */
    private boolean isEdit = false;
    /**
     * One-based page to request next; responseNotNull clears dataSource only when this is 1, so
     * any full reload must reset it first.
     */
    private int pageIndex = 1;
    private View actionView,emptyView;
    private AllTaskLogic allTaskLogic;
    /**
     * Sent as the tab argument of every list request and never changed in this fragment.
     */
    private String tabFlag= "0";
    /**
     * flag and schoolId are set once by initData from the user's authority and stay empty if none
     * of the three checks passes.
     */
    private String flag = "";
    private String schoolId = "";
    private String startDateStr = "";
    private String endDateStr = "";


    /**
     * Filters set by taskSearchEvent and sent with every later request, so paging keeps the
     * current search.
     */
    private String selectdeCompanyLabel = "";
    private String selectdeSchoolLabel = "";
    private String selectdePositionLabel = "";
    private String searchContent = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_todo, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up before initView because the refresh listeners, the adapter
        // binding and setListener all use them.
        smartRefreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        rvAll = getView().findViewById(R.id.rv_all);
        actionView = getView().findViewById(R.id.ll_action);
        emptyView = getView().findViewById(R.id.empty_view_rl);
        // initView must run first: initData ends in requestDataSource, which needs allTaskLogic
        // and the EventBus subscription that initView sets up.
        initView();
        initData();
    }

    public void initView() {
        allTaskLogic = (AllTaskLogic) registLogic(new AllTaskLogic(this, getActivity()));
        // EventBus rejects registering the same subscriber twice, so the check guards a repeated
        // initView call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        initRefreshView();
        setTaskAllAdapter();
        setListener();

    }

    private void initData(){
        // This progress is hidden by onDataEven when the list reply arrives.
        showProgress(getString(R.string.loading_text));

        // The checks run from broadest scope down, so the first matching authority wins; only the
        // campus scope also sends a school id.
        if(MyDroid.getsInstance().haveOrgAuth()){
            flag = "headoffice";

        }else if(MyDroid.getsInstance().haveCompanyAuth()){
            flag = "company";

        }else if(MyDroid.getsInstance().haveSchoolAuth()){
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
        // Pairs with the registration in initView so no events reach this fragment after it is
        // destroyed.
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

    /**
     * 控制下拉更新，上啦加载
     */
    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-enables load-more, which responseNotNull turns off after an empty page.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With an empty list the page number stays put, so load-more asks for the same
                // page again; e.g. an empty page 1 is requested again as page 1 and its reply
                // clears before appending.
                if (dataSource.size() > 0) {
                    pageIndex++;
                }

                requestDataSource();
            }
        });
    }


    /**
     * 设置全部任务列表
     */
    private void setTaskAllAdapter() {

        // Binds the adapter only when it is missing or not yet attached; otherwise it just redraws
        // the existing rows.
        if (operateTaskAdapter == null || rvAll.getAdapter() != operateTaskAdapter) {
            if (operateTaskAdapter == null) {
                operateTaskAdapter = new OperateTaskAdapter(getActivity(), dataSource,3);
            }
            // Adds a transparent 12 dp vertical gap between rows.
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
        OperateTaskInfo.TaskInfo taskInfo = (OperateTaskInfo.TaskInfo) operateTaskAdapter.getDataSource().get(position);
        if (isEdit) {
            // The selection flag lives on the TaskInfo object itself, which dealTasksList later
            // scans.
            taskInfo.setSelected(!taskInfo.isSelected());
            operateTaskAdapter.updateData(dataSource);
            operateTaskAdapter.notifyDataSetChanged();
        } else {
            TargetTaskDetailsActivity.start(getActivity(),taskInfo.getId());
        }
    }

    /**
     * Shows or hides the action bar, passes the mode to the adapter and swaps the icon of the host
     * activity's second title button, which must exist. Leaving edit mode also clears the
     * selection flag on every loaded task.
     */
    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;

        actionView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (null != operateTaskAdapter)
            operateTaskAdapter.setEditStatus(isEdit);
        Button rightBtn = getActivity().findViewById(R.id.title_right_second_btn);
        if (this.isEdit) {
            rightBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_close, 0, 0, 0);
        } else {
            rightBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_edit, 0, 0, 0);
        }
        if(!isEdit){
            // 清除所有选中状态
            for (OperateTaskInfo.TaskInfo ma:dataSource
                 ) {
                ma.setSelected(false);
            }
        }
    }
    public boolean getEditStatus(){
        return isEdit;
    }

    private void didSelectOrderMessage(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            startActivityForResult(intent, Constants.ADDPARENTREQUESCODE);
        }
    }



    /**
     * 处理任务
     */
    private void dealTasksList() {
        // Collects the id of each selected task as a string; the ids list is what goes into the
        // request.
        ArrayList<String> ids = new ArrayList<>();
        //收集选中任务的id
        StringBuilder builderIds = new StringBuilder();
        for (OperateTaskInfo.TaskInfo mail : dataSource
                ) {
            if (mail.isSelected()) {
                ids.add(mail.getId().toString());
                builderIds.append(mail.getId()).append(",");
            }
        }

        // With nothing selected only a toast is shown and no request is sent.
        if (ids.size() <= 0) {
            showToast("请选择需要处理的任务");
        } else {

            String strId = builderIds.substring(0, builderIds.length()-1);
            TaskRequest taskRequest = new TaskRequest();
            taskRequest.setIds(ids);
            showProgress("加载中");
            // The reply comes back tagged R.id.dealTasksNotify and is handled in
            // responseDealTasksNotifyList.
            allTaskLogic.dealTasksNotify(taskRequest,0);
        }
    }


    /**
     * 获取目标任务列表
     * pageIndex 页码
     * pageSize 条数
     */
    private void requestDataSource() {

        initTestData();
        // R.id.getTargetAllTaskList tags the reply so onDataEven can tell it apart from the
        // processing reply.
        allTaskLogic.getTargetTaskList(String.valueOf(pageIndex),String.valueOf(totalPageSize),flag,schoolId,tabFlag,startDateStr,endDateStr,searchContent,selectdeCompanyLabel,selectdeSchoolLabel,selectdePositionLabel,R.id.getTargetAllTaskList);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // Replies arriving while the host activity is finishing are dropped.
        if (getActivity().isFinishing()) {
            return;
        }
        switch (message.what) {
            case R.id.dealTasksNotify: // 处理任务响应
                hideProgress();
                responseDealTasksNotifyList(message);
                break;
            case R.id.getTargetAllTaskList: // 目标任务列表响应
                hideProgress();
                // Both indicators are stopped because the same reply ends either a pull-to-refresh
                // or a load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getMessageListData(message);
                break;
            default:
                break;
        }

    }
    /**
     * 搜索条件
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void taskSearchEvent(TaskSearchEvent even) {
        // A new search restarts paging and re-enables load-more; the date range set by
        // refreshDataByDate is kept.
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        searchContent = even.getSearchContent();
        selectdeCompanyLabel = even.getCompanyLabel();
        selectdeSchoolLabel = even.getSchoolLabel();
        selectdePositionLabel = even.getPositionLabel();
        requestDataSource();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(AttendLeaveEven even) {
        // Only a message with what equal to 999 reloads page 1; all filters stay as they were.
        if (even != null && even.getMessage().what == 999) {
            pageIndex = 1;
            requestDataSource();
        }
    }
    /**
     * 处理任务响应
     *
     * @param message
     */
    public void responseDealTasksNotifyList(Message message) {
        // On success this leaves edit mode, which clears all selections, shows the server's
        // description and reloads page 1. On failure nothing changes and the selections remain.
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {

            InfoResult infoResult = (InfoResult) message.obj;
            setEditStatus(false);
            showToast(infoResult.getDesc());
            pageIndex = 1;
            requestDataSource();

        }
    }
    /**
     * Holds every page loaded so far, in order; totalPageSize is the page size sent with each
     * request.
     */
    private List<OperateTaskInfo.TaskInfo> dataSource = new ArrayList<>();
    int totalPageSize = 10 ;

    /**
     * 获取目标任务消息
     *
     * @param message
     */
    public void getMessageListData(Message message) {
        // On success the page's records go to responseNotNull. On failure a later page steps back:
        // load-more raises 2 to 3, page 3 fails, the index returns to 2.
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult infoResult = (InfoResult) message.obj;
            OperateTaskInfo operateTaskInfo = (OperateTaskInfo) infoResult.getData();
            responseNotNull(((OperateTaskInfo) infoResult.getData()).getRecords(), operateTaskInfo);
        } else if (pageIndex > 1) {
            // A failed page is requested again by the next load-more.
            pageIndex--;
        }

    }
    /**
     * 刷新或追加列表数据
     *
     * @param records
     */
    private void responseNotNull(List<OperateTaskInfo.TaskInfo> records, OperateTaskInfo operateTaskInfo) {
        // Page 1 replaces the list and later pages append; e.g. 10 records on page 1 then 4 on
        // page 2 give 14 rows.
        if (pageIndex == 1) {
            dataSource.clear();
        }
        if (null != records) {
            dataSource.addAll(records);
        }
        operateTaskAdapter.updateData(dataSource);
        operateTaskAdapter.notifyDataSetChanged();

        // A null or empty page ends paging. Load-more stays off until a refresh, a search or a date
        // change re-enables it.
        if (null != records && records.size() > 0) {
            smartRefreshLayout.setNoMoreData(false);
        } else {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }

        // The empty view depends on the whole list, not the last page: an empty page 2 after 10
        // rows keeps the list shown.
        emptyView.setVisibility(null != dataSource && dataSource.size() > 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * The dates are kept and sent with every later request, including searches and paging; this
     * also restarts at page 1 and re-enables load-more.
     */
    public void refreshDataByDate(String startDate,String endDate) {
        startDateStr = startDate;
        endDateStr = endDate;
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        requestDataSource();
    }

    /**
     * 任务列表更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operateTaskListUpdate(OperateNoticeUpdateEvent event) {
        // Reloads page 1 only when the event asks for it; unlike refresh, search and date changes,
        // it leaves load-more as it is.
        if (null != event && event.isNeedUpdate()) {
            pageIndex = 1;
            requestDataSource();
        }
    }

    private void initTestData() {

    }
}
