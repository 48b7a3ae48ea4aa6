/*
 * Shows a paged, pull-to-refresh list of target tasks for tab "2", with the same selection and
 * batch processing as the other tab fragment. requestDataSource sends the page, a page size of 10,
 * the authority scope and the filters to AllTaskLogic, tagging the request
 * R.id.getTargetHaveDoneTaskList. onDataEven receives the reply on the main thread, and
 * getMessageListData and responseNotNull then rebuild or extend dataSource. Pull-to-refresh,
 * search, date changes and a successful submission reset the page to 1 first. setEditStatus turns
 * taps into selection toggles and shows the action bar whose button sends the chosen ids.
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

public class TargetHaveDoneTaskFragment extends MyBaseFragment implements OperateTaskAdapter.OnItemClickListener, View.OnClickListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvAll;
    private OperateTaskAdapter operateTaskAdapter;
    /**
     * Decides whether onItemClick toggles selection or opens the task details.
     */
    private boolean isEdit = false;
    /**
     * Next page to request, starting at 1; a reply for page 1 replaces the list, any other page
     * appends to it.
     */
    private int pageIndex = 1;
    private View actionView,emptyView;
    private AllTaskLogic allTaskLogic;
    /**
     * Tab argument sent with every list request from this fragment.
     */
    private String tabFlag= "2";
    /**
     * Scope and school id chosen by initData; both remain empty when the user has none of the
     * checked authorities.
     */
    private String flag = "";
    private String schoolId = "";
    private String startDateStr = "";
    private String endDateStr = "";


    /**
     * Search filters from the last TaskSearchEvent, sent with every request until the next search
     * replaces them.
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
        smartRefreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        rvAll = getView().findViewById(R.id.rv_all);
        actionView = getView().findViewById(R.id.ll_action);
        emptyView = getView().findViewById(R.id.empty_view_rl);
        // initView comes first because initData's request needs the logic object, the adapter and
        // the EventBus subscription.
        initView();
        initData();
    }

    public void initView() {
        // This logic object sends both the list requests and the processing request.
        allTaskLogic = (AllTaskLogic) registLogic(new AllTaskLogic(this, getActivity()));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        initRefreshView();
        setTaskAllAdapter();
        setListener();

    }

    private void initData(){
        // Hidden by onDataEven once the list reply arrives.
        showProgress(getString(R.string.loading_text));

        // Only the first matching authority applies, and only the campus scope sends a school id.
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
        // Ends the subscription made in initView.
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
                // Pull-to-refresh turns load-more back on after an empty page had switched it off.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page only advances once something is loaded; on an empty list load-more
                // repeats the current page.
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

        // The adapter is created once over dataSource; later calls only redraw when it is already
        // attached.
        if (operateTaskAdapter == null || rvAll.getAdapter() != operateTaskAdapter) {
            if (operateTaskAdapter == null) {
                operateTaskAdapter = new OperateTaskAdapter(getActivity(), dataSource,3);
            }
            // A 12 dp transparent gap separates the rows.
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
            // Toggling the flag on the TaskInfo marks it for dealTasksList; the list is then
            // redrawn.
            taskInfo.setSelected(!taskInfo.isSelected());
            operateTaskAdapter.updateData(dataSource);
            operateTaskAdapter.notifyDataSetChanged();
        } else {
            TargetTaskDetailsActivity.start(getActivity(),taskInfo.getId());
        }
    }

    /**
     * Besides the flag, this updates the action bar, the adapter mode and the host activity's
     * second title button icon. Turning edit mode off also unselects every loaded task, so a later
     * submission starts empty.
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
        // Gathers the ids of selected tasks; only this list is put into the request.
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

        // An empty selection only shows a toast and sends nothing.
        if (ids.size() <= 0) {
            showToast("请选择需要处理的任务");
        } else {

            String strId = builderIds.substring(0, builderIds.length()-1);
            TaskRequest taskRequest = new TaskRequest();
            taskRequest.setIds(ids);
            showProgress("加载中");
            // The reply is tagged R.id.dealTasksNotify and handled by responseDealTasksNotifyList.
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
        // The tag R.id.getTargetHaveDoneTaskList lets onDataEven match this list's reply.
        allTaskLogic.getTargetTaskList(String.valueOf(pageIndex),String.valueOf(totalPageSize),flag,schoolId,tabFlag,startDateStr,endDateStr,searchContent,selectdeCompanyLabel,selectdeSchoolLabel,selectdePositionLabel,R.id.getTargetHaveDoneTaskList);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // Ignores replies once the host activity is finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        switch (message.what) {
            case R.id.dealTasksNotify: // 处理任务响应
                hideProgress();
                responseDealTasksNotifyList(message);
                break;
            case R.id.getTargetHaveDoneTaskList: // 目标任务列表响应
                hideProgress();
                // The same reply ends whichever indicator is running, refresh or load-more.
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
        // A search restarts from page 1 with load-more on and keeps the current dates.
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
        // Reloads page 1 only for a message whose what is 999, keeping all filters.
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
        // If the processing succeeds, edit mode ends, the server's text is shown and page 1 is
        // reloaded; on failure the selections stay.
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {

            InfoResult infoResult = (InfoResult) message.obj;
            setEditStatus(false);
            showToast(infoResult.getDesc());
            pageIndex = 1;
            requestDataSource();

        }
    }

    /**
     * All loaded pages in order; the adapter is refreshed from it after every list reply.
     */
    private List<OperateTaskInfo.TaskInfo> dataSource = new ArrayList<>();
    int totalPageSize = 10 ;

    /**
     * 获取目标任务消息
     *
     * @param message
     */
    public void getMessageListData(Message message) {
        // A failed reply for a later page lowers pageIndex, e.g. from 3 back to 2, so the next
        // load-more asks for page 3 again.
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult infoResult = (InfoResult) message.obj;
            OperateTaskInfo operateTaskInfo = (OperateTaskInfo) infoResult.getData();
            responseNotNull(((OperateTaskInfo) infoResult.getData()).getRecords(), operateTaskInfo);
        } else if (pageIndex > 1) {
            pageIndex--;
        }

    }
    /**
     * 刷新或追加列表数据
     *
     * @param records
     */
    private void responseNotNull(List<OperateTaskInfo.TaskInfo> records, OperateTaskInfo operateTaskInfo) {
        // With 10 rows loaded, a page 2 of 6 makes 16 rows; a page 1 reply would leave only its
        // own rows.
        if (pageIndex == 1) {
            dataSource.clear();
        }
        if (null != records) {
            dataSource.addAll(records);
        }
        operateTaskAdapter.updateData(dataSource);
        operateTaskAdapter.notifyDataSetChanged();

        // A null or empty page shows no-more-data and disables load-more until a refresh, a search
        // or a date change.
        if (null != records && records.size() > 0) {
            smartRefreshLayout.setNoMoreData(false);
        } else {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }

        // Shown only when no rows are loaded at all, not merely when the last page was empty.
        emptyView.setVisibility(null != dataSource && dataSource.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The new range is sent with every later request, restarting at page 1 with load-more on.
     */
    public void refreshDataByDate(String startDate,String endDate) {
        startDateStr = startDate;
        endDateStr = endDate;
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        requestDataSource();
    }

    private void initTestData() {

    }
}
