/*
 * Shows the done-tasks tab of the operations-center list as a paged, pull-to-refresh list, with an
 * edit mode whose handle button sends the selected task ids to the server. After its views are
 * found, initView registers AllTaskLogic and EventBus and sets up the listeners and adapter, and
 * initData picks the scope and loads page 1. Requests leave through requestDataSource and their
 * replies arrive as EventBus Messages. List replies are tagged R.id.getOperateHaveDoneTaskList and
 * pass through getMessageListData into responseNotNull. The page counter, the filters and
 * dataSource, which is the list the adapter draws, are shared state that every path reads or
 * resets.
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
 * 运营中心-已办任务
 */
public class OperateHaveDoneTaskFragment extends MyBaseFragment implements OperateTaskAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView rvAll;
    private SmartRefreshLayout smartRefreshLayout;
    private OperateTaskAdapter operateTaskAdapter;
    private AllTaskLogic allTaskLogic;
    private View actionView;
    /**
     * Selects what a row tap does: toggle selection while true, open the task's details while
     * false.
     */
    private boolean isEdit = false;
    private View emptyView;
    /**
     * One-based page number; every event that changes the filters or the data resets it to 1
     * before requesting.
     */
    private int pageIndex = 1;

    /**
     * Fixed tab value passed as the tab argument of each list request from this fragment.
     */
    private String tabFlag="2";
    /**
     * Set once in initData from the user's authority; it stays empty, together with schoolId, when
     * no authority matches.
     */
    private String flag = "";
    private String schoolId = "";
    private String startDateStr = "";
    private String endDateStr = "";
    /**
     * Filter labels and search text taken from the latest TaskSearchEvent, sent unchanged with
     * every later request.
     */
    private String selectdeCompanyLabel = "";
    private String selectdeSchoolLabel = "";
    private String selectdePositionLabel = "";
    private String searchContent = "";


    /**
     * Owned here and drawn by the adapter, which was constructed over this very list.
     */
    private List<OperateTaskInfo.TaskInfo> dataSource = new ArrayList<>();
    /**
     * Rows asked for per page.
     */
    int totalPageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_todo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lookups come first, because initView's helpers immediately use smartRefreshLayout,
        // rvAll and the deal button.
        smartRefreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        rvAll = getView().findViewById(R.id.rv_all);
        actionView = getView().findViewById(R.id.ll_action);
        emptyView = getView().findViewById(R.id.empty_view_rl);
        initView();
        initData();
    }

    public void initView() {
        allTaskLogic = (AllTaskLogic) registLogic(new AllTaskLogic(this, getActivity()));
        // Without this check, a repeated onViewCreated on the same instance would make EventBus
        // throw on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshView();
        setTaskAllAdapter();
        setListener();
    }


    /**
     * Head-office authority wins over company, and company over school. Only the "campus" scope
     * also fills schoolId. The progress shown here is hidden when the list reply arrives.
     */
    private void initData() {
        showProgress(getString(R.string.loading_text));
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
        // Undoes the registration made in initView, so events keep arriving until the fragment
        // itself, not only its view, is destroyed.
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 and turns load more back on, since an earlier
                // empty page may have disabled it.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With nothing loaded the page stays put, so the request asks for the current page
                // instead of jumping ahead.
                if (dataSource.size() > 0) {
                    pageIndex++;
                }
                requestDataSource();
            }
        });
    }

    private void setTaskAllAdapter() {
        // The adapter is created only once, and is attached with its layout manager and listener
        // only when rvAll doesn't already hold it; otherwise only a redraw is needed.
        if (operateTaskAdapter == null || rvAll.getAdapter() != operateTaskAdapter) {
            if (operateTaskAdapter == null) {
                operateTaskAdapter = new OperateTaskAdapter(getActivity(), dataSource,1);
            }
            // Runs once per view, so the 12dp spacing decoration is never stacked.
            rvAll.addItemDecoration(ItemDecorationUtil.createVertical(getActivity(),
                    ContextCompat.getColor(getActivity(), R.color.transparent),
                    DisplayUtil.dip2px(getActivity(), 12)));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvAll.setLayoutManager(linearLayoutManager);
            rvAll.setAdapter(operateTaskAdapter);
            operateTaskAdapter.setOnItemClickListener(this);
        } else {
            operateTaskAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Reads the row from the adapter's list, the same object dataSource holds, so a toggle
        // here is seen by dealTasksList.
        OperateTaskInfo.TaskInfo item = (OperateTaskInfo.TaskInfo) operateTaskAdapter.getDataSource().get(position);
        if (isEdit) {
            item.setSelected(!item.isSelected());
            operateTaskAdapter.updateData(dataSource);
            operateTaskAdapter.notifyDataSetChanged();
        } else {
            OperateTaskDetailsActivity.start(getActivity(), item.getId());

        }
    }

    /**
     * Invoked by the host, which must have title_right_second_btn in its layout. The button icon
     * shows close during editing and edit otherwise. Turning edit mode off unselects every row.
     */
    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        actionView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (operateTaskAdapter != null) {
            operateTaskAdapter.setEditStatus(isEdit);
        }
        Button button = getActivity().findViewById(R.id.title_right_second_btn);
        if (this.isEdit) {
            button.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_close, 0, 0, 0);
        } else {
            button.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_edit, 0, 0, 0);
        }
        if (!isEdit) {
            for (OperateTaskInfo.TaskInfo item : dataSource) {
                item.setSelected(false);
            }
        }
    }

    public boolean getEditStatus() {
        return isEdit;
    }

    private void didSelectOrderMessage(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
            intent.putExtra("orderId", id);
            startActivityForResult(intent, Constants.ADDPARENTREQUESCODE);
        }
    }

    private void dealTasksList() {
        ArrayList<String> idList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // Gathers the ids of the selected rows; when none are selected, only a toast is shown and
        // no request goes out.
        for (OperateTaskInfo.TaskInfo item : dataSource) {
            if (item.isSelected()) {
                idList.add(item.getId().toString());
                builder.append(item.getId()).append(",");
            }
        }
        if (idList.size() <= 0) {
            showToast("请选择需要处理的任务");
            return;
        }
        String str = builder.substring(0, builder.length() - 1);
        TaskRequest taskNotify = new TaskRequest();
        taskNotify.setIds(idList);
        showProgress("加载中");
        // Its reply is tagged R.id.dealTasksNotify and reaches responseDealTasksNotifyList through
        // onDataEven.
        allTaskLogic.dealTasksNotify(taskNotify, 0);
    }

    private void requestDataSource() {
        initTestData();

        // Carries the page, page size, scope and all filters; the reply is recognised in
        // onDataEven by the R.id.getOperateHaveDoneTaskList tag.
        allTaskLogic.getOperateTaskList(String.valueOf(pageIndex),
                String.valueOf(totalPageSize),
                flag,
                schoolId,
                tabFlag,
                startDateStr,
                endDateStr,
                searchContent,
                selectdeCompanyLabel,
                selectdeSchoolLabel,
                selectdePositionLabel,
                R.id.getOperateHaveDoneTaskList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Nothing is handled while the host activity is finishing, so views aren't touched during
        // teardown.
        if (!getActivity().isFinishing()) {
        switch (msg.what) {
            // 获取任务列表
            case R.id.getOperateHaveDoneTaskList:
                hideProgress();
                // Refresh and load more share this tag, so both spinners are stopped regardless of
                // which one fired.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getMessageListData(msg);
                break;
            // 处理选中的任务
            case R.id.dealTasksNotify:
                hideProgress();
                responseDealTasksNotifyList(msg);
                break;
        }
    }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void taskSearchEvent(TaskSearchEvent event) {
        // Applies the new search filters from page 1 with load more enabled; the date range set
        // earlier is kept.
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        searchContent = event.getSearchContent();
        selectdeCompanyLabel = event.getCompanyLabel();
        selectdeSchoolLabel = event.getSchoolLabel();
        selectdePositionLabel = event.getPositionLabel();
        requestDataSource();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(AttendLeaveEven even) {
        // Only message code 999 triggers a reload of page 1; load more is not re-enabled here.
        if (even != null && even.getMessage().what == 999) {
            pageIndex = 1;
            requestDataSource();
        }
    }

    /**
     * 标记消息处理结果
     **/
    public void responseDealTasksNotifyList(Message msg) {
        // A successful reply exits edit mode, clearing the selections, shows the server's
        // description and reloads page 1; a failed one changes nothing.
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            InfoResult bean = (InfoResult) msg.obj;
            setEditStatus(false);
            showToast(bean.getDesc());
            pageIndex = 1;
            requestDataSource();
        }
    }

    /**
     * 任务列表
     **/
    public void getMessageListData(Message msg) {
        // A failed page rolls pageIndex back by one so the same page is asked for again. From page
        // 4 a failure leaves it at 3, and the next load more retries page 4. Page 1 stays at 1.
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            InfoResult bean = (InfoResult) msg.obj;
            OperateTaskInfo data = (OperateTaskInfo) bean.getData();
            List<OperateTaskInfo.TaskInfo> records = data.getRecords();
            responseNotNull(records, data);
        } else if (pageIndex > 1) {
            pageIndex--;
        }
    }

    private void responseNotNull(List<OperateTaskInfo.TaskInfo> dataList, OperateTaskInfo data) {
        // Page 1 clears the list before adding and later pages append, e.g. 10 rows then 6 rows
        // gives 16 rows shown.
        if (pageIndex == 1) {
            dataSource.clear();
        }
        if (dataList != null) {
            dataSource.addAll(dataList);
        }
        operateTaskAdapter.updateData(dataSource);
        operateTaskAdapter.notifyDataSetChanged();
        // An empty page stops paging until a refresh, a search or a date change turns load more back on.
        if (dataList != null && dataList.size() > 0) {
            smartRefreshLayout.setNoMoreData(false);
        } else {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // Driven by the whole list: after 10 rows on page 1, an empty page 2 leaves those rows
        // visible and only ends paging.
        emptyView.setVisibility(dataSource != null && dataSource.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Set by the host with a new date range; it keeps the search filters, turns load more back on
     * and reloads from page 1.
     */
    public void refreshDataByDate(String startDate, String endDate) {
        this.startDateStr = startDate;
        this.endDateStr = endDate;
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        requestDataSource();
    }

    private void initTestData() {
    }
}
