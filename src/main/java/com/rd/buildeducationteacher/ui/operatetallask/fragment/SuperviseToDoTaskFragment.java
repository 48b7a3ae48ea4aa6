/*
 * Shows a paged list of supervised to-do operation tasks for a head-office, company or campus user
 * and lets the user select several of them and submit them for handling. Every request goes
 * through AllTaskLogic, and its answer comes back as an EventBus Message whose what equals the
 * resource id passed with the request, so onDataEven routes list pages and handling results. The
 * query fields, pageIndex and dataSource are shared state: filters, date changes, refreshes and
 * update events rewrite them and then call requestDataSource. The adapter renders the same
 * dataSource list, and edit mode toggles a selected flag on its items that dealTasksList later
 * reads.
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
 * 校区、总公司级监管运营待处理任务
 */
public class SuperviseToDoTaskFragment extends MyBaseFragment implements OperateTaskAdapter.OnItemClickListener, View.OnClickListener {
    //View..........................
    private RecyclerView rvAll;
    /**
     * setEditStatus makes this visible only in edit mode; it holds the tv_deal_task button wired
     * in setListener.
     */
    private View actionView;//底部编辑布局
    //刷新加载更多
    private SmartRefreshLayout smartRefreshLayout;
    //Adpter
    private OperateTaskAdapter operateTaskAdapter;
    //Logic
    private AllTaskLogic allTaskLogic;
    private View emptyView;//空样式

    //数据源.........................
    private boolean isEdit = false;//true待处理任务才有编辑状态

    /**
     * One-based page number. Refresh, search, date change, handling success and update events
     * reset it to 1; a failed page later than 1 steps it back.
     */
    private int pageIndex = 1;

    //----查询参数---------------
    private String tabFlag = "1";
    /**
     * Set once in initData from the first matching permission and sent with every list request.
     */
    private String flag = "";//(权限级别)headoffice:总公司; company:分公司; campus:校区;
    private String schoolId = "";//(学校id);
    private String startDateStr = "";//切换日期的开始时间，为空则查询全部
    private String endDateStr = "";//切换日期的结束时间，为空则查询全部
    private String selectdeCompanyLabel = "";//所属公司筛选项
    private String selectdeSchoolLabel = "";//所属校区筛选项
    private String selectdePositionLabel = "";//所属职位筛选项
    private String searchContent = "";//搜索框关键字
    private String type = "";//任务分配类型  1（校区-自由任务）、2（分公司不定期任务）、3（总公司定期任务）
    private String status = "";//任务状态筛选项
    //----查询参数---------------

    private List<OperateTaskInfo.TaskInfo> dataSource = new ArrayList<>();
    /**
     * Page size sent with each request as the string "10".
     */
    int totalPageSize = 10;

    public SuperviseToDoTaskFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_todo, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        rvAll = (RecyclerView) getView().findViewById(R.id.rv_all);

        actionView = getView().findViewById(R.id.ll_action);
        emptyView = getView().findViewById(R.id.empty_view_rl);
        // initView must run first, because initData sends a request through allTaskLogic and the
        // response path uses the adapter and refresh layout set up there.
        initView();
        initData();
    }

    public void initView() {
        // Every request in this fragment uses this logic object, and each passes a resource id
        // that onDataEven later switches on.
        allTaskLogic = (AllTaskLogic) registLogic(new AllTaskLogic(this, getActivity()));
        // The isRegistered check keeps a second call from registering twice, which EventBus
        // rejects. onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initRefreshView();

        setTaskAllAdapter();

        setListener();
    }

    private void initData() {
        // onDataEven hides this progress dialog when the list response arrives.
        showProgress(getString(R.string.loading_text));

        // Permissions are checked from head office down, so a user with several permissions gets
        // the highest level. For example, company permission alone gives flag "company", type "2"
        // and the user's company id as the company filter. If no permission matches, flag and type
        // stay empty and the request is still sent.
        if (MyDroid.getsInstance().haveOrgAuth()) {
            flag = "headoffice";// 总公司
            type = "3";//  总公司定期任务
        } else if (MyDroid.getsInstance().haveCompanyAuth()) {
            flag = "company";//公司-分公司
            type = "2";// 分公司不定期任务
            selectdeCompanyLabel = MyDroid.getsInstance().getCompanyId();
        } else if (MyDroid.getsInstance().haveSchoolAuth()) {
            flag = "campus";// 校区
            type = "1";// 校区-自由任务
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
        switch (v.getId()) {
            case R.id.tv_deal_task:
                //处理
                dealTasksList();
                break;
            default:
                break;
        }
    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // An empty page disables load-more in responseNotNull, so a pull-to-refresh turns
                // it back on before reloading page 1.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex advances only when something is already listed. With an empty list,
                // load-more asks for the current page again.
                if (dataSource.size() > 0) {
                    pageIndex++;
                }
                requestDataSource();
            }
        });
    }

    private void setTaskAllAdapter() {
        // The adapter is created once over the shared dataSource list. The decoration, layout
        // manager and listener are attached only while the adapter is not yet set on the
        // RecyclerView, so a repeated call just refreshes.
        if (operateTaskAdapter == null || rvAll.getAdapter() != operateTaskAdapter) {
            if (operateTaskAdapter == null) {
                operateTaskAdapter = new OperateTaskAdapter(getActivity(), dataSource, 2);
            }
            //打开分割线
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
        // The item is read from the adapter's list. In edit mode a tap flips its selected flag and
        // redraws; otherwise it opens the detail screen with the task id as an int extra.
        OperateTaskInfo.TaskInfo item = (OperateTaskInfo.TaskInfo) operateTaskAdapter.getDataSource().get(position);
        if (isEdit) {
            item.setSelected(!item.isSelected());
            //更新数据
            operateTaskAdapter.updateData(dataSource);
            operateTaskAdapter.notifyDataSetChanged();
        } else {
            startActivity(new Intent(getActivity(), SuperviseTaskDetailActivity.class)
                    .putExtra("taskId", item.getId().intValue()));
        }
    }

    /**
     * 对外提供设置编辑状态
     *
     * @param isEdit
     */
    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        actionView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (operateTaskAdapter != null) {
            operateTaskAdapter.setEditStatus(isEdit);
        }
        // This button belongs to the host activity, so the host layout must contain
        // title_right_second_btn. Its icon switches between close while editing and edit
        // otherwise.
        Button popBtn = (Button) getActivity().findViewById(R.id.title_right_second_btn);
        if (isEdit) {
            popBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_close, 0, 0, 0);
        } else {
            popBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_edit, 0, 0, 0);
        }
        if (!isEdit) {
            //不编辑后清除之前已选择的状态
            for (OperateTaskInfo.TaskInfo item : dataSource) {
                item.setSelected(false);
            }
        }
    }

    /**
     * @return true处于编辑状态，否则false
     */

    public boolean getEditStatus() {
        return isEdit;
    }

    /***
     * 跳转订单详情
     */
    private void didSelectOrderMessage(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            Intent intent;
            intent = new Intent(getActivity(), MyOrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            startActivityForResult(intent, Constants.ADDPARENTREQUESCODE);
        }
    }

    //监管处理任务
    private void dealTasksList() {
        ArrayList<String> tempList = new ArrayList<>();
        StringBuilder idsSb = new StringBuilder();
        for (OperateTaskInfo.TaskInfo item : dataSource) {
            if (item.isSelected()) {
                tempList.add(item.getId().toString());
                idsSb.append(item.getId()+",");
            }
        }
        // With nothing selected, the user sees a toast and no request is sent.
        if (tempList.size() <= 0) {
            showToast("请选择需要处理的任务");
            return;
        }
        String ids = idsSb.substring(0,idsSb.length()-1);
        TaskRequest param = new TaskRequest();
        param.setIds(tempList);
        showProgress("加载中");
        // The result returns through onDataEven under R.id.dealTasksNotify and is handled by
        // responseDealTasksNotifyList.
        allTaskLogic.dealTasksNotify(param, 0);
    }

    //请求待处理任务列表数据
    private void requestDataSource() {

        initTestData();
        // All paging values are sent as strings; for example, page 2 goes out as "2" with size
        // "10". The dates stay whatever refreshDataByDate last set.
        allTaskLogic.getCompanySchoolSuperviseTodoTaskList(String.valueOf(pageIndex), String.valueOf(totalPageSize), flag, schoolId, tabFlag, startDateStr, endDateStr, searchContent, selectdeCompanyLabel, selectdeSchoolLabel, selectdePositionLabel, type, status, R.id.getCompanySchoolSuperviseTodoTaskList);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // Events that arrive after the host activity has begun finishing are dropped.
        if (getActivity().isFinishing()) return;
        switch (message.what) {
            case R.id.dealTasksNotify:
                hideProgress();
                responseDealTasksNotifyList(message);
                break;
            case R.id.getCompanySchoolSuperviseTodoTaskList://运营获取待处理任务列表
                hideProgress();
                // Both finish calls are made because the request may have come from either a
                // pull-to-refresh or a load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getMessageListData(message);
                break;
        }
    }

    /**
     * 搜索处理
     *
     * @param event 搜索筛选条件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void taskSearchEvent(TaskSearchEvent event) {
        //关键字搜索
        smartRefreshLayout.setEnableLoadMore(true);
        // New filter values restart paging at page 1. The date range is not part of the event and
        // is kept as it was.
        pageIndex = 1;
        searchContent = event.getSearchContent();
        selectdeCompanyLabel = event.getCompanyLabel();
        selectdeSchoolLabel = event.getSchoolLabel();
        selectdePositionLabel = event.getPositionLabel();
        status = event.getTaskStatus();
        requestDataSource();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(AttendLeaveEven even) {
        if (even != null) {
            Message msg = even.getMessage();

            // Only a message whose what equals 999 reloads the list; other values are ignored.
            if (msg.what == 999) {
                pageIndex = 1;
                requestDataSource();
            }
        }
    }

    /**
     * 监管处理任务结果解析
     *
     * @param message
     */
    public void responseDealTasksNotifyList(Message message) {
        // On failure nothing changes and edit mode stays on. On success edit mode ends, which
        // clears all selections, the server description is shown and page 1 is fetched again.
        boolean isSuccess = MethodUtil.getInstance(getActivity()).checkResponse(message);
        if (isSuccess) {
            InfoResult infoResult = (InfoResult) message.obj;
            setEditStatus(false);
            showToast(infoResult.getDesc());
            pageIndex = 1;
            requestDataSource();
        }
    }

    /**
     * 待处理任务列表数据解析
     *
     * @param message
     */
    public void getMessageListData(Message message) {
        boolean isSuccess = MethodUtil.getInstance(getActivity()).checkResponse(message);
        if (isSuccess) {
            InfoResult infoResult = (InfoResult) message.obj;
            // The payload is cast to OperateTaskInfo, and its records list is the page's rows.
            OperateTaskInfo responseData = (OperateTaskInfo) infoResult.getData();

            responseNotNull(((OperateTaskInfo) infoResult.getData()).getRecords(), responseData);
        } else if (pageIndex > 1) {
            pageIndex--;
        }
    }

    private void responseNotNull(List<OperateTaskInfo.TaskInfo> data, OperateTaskInfo responseData) {

        // Page 1 replaces the list and later pages append to it. An empty or null page turns off
        // load-more, and only pull-to-refresh, a search or a date change turns it back on.
        if (pageIndex == 1) {
            dataSource.clear();
        }
        if (data != null) {
            dataSource.addAll(data);
        }
        // The adapter is handed the same accumulated list every time, not just the new page.
        operateTaskAdapter.updateData(dataSource);
        operateTaskAdapter.notifyDataSetChanged();
        if (data != null && data.size() > 0) {
            smartRefreshLayout.setNoMoreData(false);
        } else {
            //数据为空,提示没有更多数据
            smartRefreshLayout.setNoMoreData(true);
            //禁用加载更多
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // Visibility depends on the whole accumulated list, not on this page. For example, an
        // empty page 2 after ten rows keeps the empty view hidden but still disables load-more.
        emptyView.setVisibility(dataSource != null && dataSource.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 日期切换筛选
     *
     * @param startDateStr 开始时间
     * @param endDateStr   结束时间
     */
    public void refreshDataByDate(String startDateStr, String endDateStr) {
        // These dates stay in effect for every later request, including searches and refreshes,
        // until this method is called again.
        this.startDateStr = startDateStr;
        this.endDateStr = endDateStr;
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        requestDataSource();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operateTaskListUpdate(OperateNoticeUpdateEvent event) {
        //刷新待处理任务列表
        if (event != null && event.isNeedUpdate()) {
            // An update event that asks for it reloads from page 1 with the current filters.
            pageIndex = 1;
            requestDataSource();
        }
    }
    private void initTestData() {
    }
}
