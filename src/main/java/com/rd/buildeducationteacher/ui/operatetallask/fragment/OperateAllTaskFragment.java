/*
 * Shows one tab of the operations-center task list as a paged, pull-to-refresh list, with an edit
 * mode for handling several tasks at once. onViewCreated finds the views. initView then registers
 * AllTaskLogic and EventBus and wires the listeners, and initData sets the scope from the user's
 * authority and asks for page 1. Each list request goes through requestDataSource with the current
 * page and filters. Its answer returns as an EventBus Message tagged R.id.getOperateAllTaskList
 * and flows through onDataEven, getMessageListData and responseNotNull. pageIndex, the filter
 * strings and dataSource are shared by every path, and the adapter renders dataSource itself.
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
 * 运营中心-所有通知
 */
public class OperateAllTaskFragment extends MyBaseFragment implements OperateTaskAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView rvAll;
    private SmartRefreshLayout smartRefreshLayout;
    private OperateTaskAdapter operateTaskAdapter;
    private AllTaskLogic allTaskLogic;
    private View actionView;
    /**
     * When true, tapping a row toggles its selection instead of opening its details, and the
     * action bar holding the handle button is shown.
     */
    private boolean isEdit = false;
    private View emptyView;
    /**
     * One-based page number of the latest request; pull-to-refresh, search, a date change and a
     * successful bulk handle all reset it to 1.
     */
    private int pageIndex = 1;

    /**
     * Fixed tab value passed as the tab argument of every list request from this fragment.
     */
    private String tabFlag="0";
    /**
     * Scope level sent with each request, set once in initData; it stays empty when the user has
     * none of the three authorities.
     */
    private String flag = "";
    private String schoolId = "";
    private String startDateStr = "";
    private String endDateStr = "";
    /**
     * These three labels and searchContent come from TaskSearchEvent and are replaced only by a
     * later search event.
     */
    private String selectdeCompanyLabel = "";
    private String selectdeSchoolLabel = "";
    private String selectdePositionLabel = "";
    private String searchContent = "";

    /**
     * The adapter was built over this same list, so page results are appended here and the adapter
     * is then told to redraw.
     */
    private List<OperateTaskInfo.TaskInfo> dataSource = new ArrayList<>();
    /**
     * Page size sent with every list request.
     */
    int totalPageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_todo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views must be found before initView, because its helpers use smartRefreshLayout,
        // rvAll and the deal button at once.
        smartRefreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        rvAll = getView().findViewById(R.id.rv_all);
        actionView = getView().findViewById(R.id.ll_action);
        emptyView = getView().findViewById(R.id.empty_view_rl);
        initView();
        initData();
    }

    public void initView() {
        allTaskLogic = (AllTaskLogic) registLogic(new AllTaskLogic(this, getActivity()));
        // The guard keeps a second onViewCreated on the same instance from registering twice,
        // which EventBus refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshView();
        setTaskAllAdapter();
        setListener();
    }


    /**
     * The authority checks run in order, so a user with head-office authority gets "headoffice"
     * even when also holding company or school authority. Only the campus scope sends a school id.
     * The progress shown here is hidden when the result Message arrives.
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
        // Pairs with the register in initView; the subscriber stays live until the fragment itself
        // is destroyed, not just its view.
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
                // Pull-to-refresh turns load more back on, because an empty page may have switched
                // it off, and restarts from page 1.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page only advances when rows are already loaded, so load more on an empty
                // list asks for page 1 again instead of skipping to page 2.
                if (dataSource.size() > 0) {
                    pageIndex++;
                }
                requestDataSource();
            }
        });
    }

    private void setTaskAllAdapter() {
        // Builds the adapter once. It attaches the adapter, layout manager and click listener only
        // when the RecyclerView doesn't already hold this adapter; otherwise it just redraws.
        if (operateTaskAdapter == null || rvAll.getAdapter() != operateTaskAdapter) {
            if (operateTaskAdapter == null) {
                operateTaskAdapter = new OperateTaskAdapter(getActivity(), dataSource,1);
            }
            // Runs once per view, so the 12dp transparent row spacing is never added twice.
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
        // The item comes from the adapter's list, which is dataSource, so toggling it here changes
        // the same object that dealTasksList later scans.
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
     * Called by the host. The title button is looked up in the activity's layout, so the host must
     * contain title_right_second_btn. Leaving edit mode clears every selection, so the next edit
     * session starts with nothing picked.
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
        // Collects the ids of the selected rows in list order; with none selected, a toast is
        // shown and nothing is sent.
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
        // The reply comes back tagged R.id.dealTasksNotify and is handled in
        // responseDealTasksNotifyList.
        allTaskLogic.dealTasksNotify(taskNotify, 0);
    }

    private void requestDataSource() {
        initTestData();

        // Sends the current page, page size, scope and every filter; the reply is matched back by
        // the R.id.getOperateAllTaskList tag in onDataEven.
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
                R.id.getOperateAllTaskList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Handling is skipped once the host activity is finishing, so no views are touched during
        // teardown.
        if (!getActivity().isFinishing()) {
        switch (msg.what) {
            // 获取任务列表
            case R.id.getOperateAllTaskList:
                hideProgress();
                // The same tag answers both pull-to-refresh and load more, so both indicators are
                // stopped whichever one started the request.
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
        // New search filters restart at page 1 with load more turned back on, while the date range
        // stays as it was.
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
        // Reloads page 1 only for this event's message code 999, and leaves load more as it is.
        if (even != null && even.getMessage().what == 999) {
            pageIndex = 1;
            requestDataSource();
        }
    }

    /**
     * 标记消息处理结果
     **/
    public void responseDealTasksNotifyList(Message msg) {
        // On success this leaves edit mode, which also clears the selections, shows the server's
        // description and reloads page 1. On failure the selection and edit mode stay as they
        // were.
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
        // On failure the page steps back, so the next load more retries the same page. For
        // example, a failed request for page 3 leaves pageIndex at 2, and the next load more asks
        // for 3 again. It never steps below 1.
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
        // Page 1 replaces the list and later pages append to it: page 1 with 10 rows, then page 2
        // with 4, gives 14 rows.
        if (pageIndex == 1) {
            dataSource.clear();
        }
        if (dataList != null) {
            dataSource.addAll(dataList);
        }
        operateTaskAdapter.updateData(dataSource);
        operateTaskAdapter.notifyDataSetChanged();
        // An empty or null page marks the end of the data and turns load more off until a refresh,
        // a search or a date change turns it back on.
        if (dataList != null && dataList.size() > 0) {
            smartRefreshLayout.setNoMoreData(false);
        } else {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // The empty view depends on the whole list, not the last page. An empty page 2 after 10
        // rows on page 1 keeps those rows shown and only stops paging.
        emptyView.setVisibility(dataSource != null && dataSource.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Called by the host with a new date range. It keeps the search filters and restarts from page
     * 1 with load more on.
     */
    public void refreshDataByDate(String startDate, String endDate) {
        this.startDateStr = startDate;
        this.endDateStr = endDate;
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        requestDataSource();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operateTaskListUpdate(OperateNoticeUpdateEvent event) {
        // Reloads page 1 only when the event asks for an update, and leaves load more as it is.
        if (event != null) {
            if (event.isNeedUpdate()) {
                pageIndex = 1;
                requestDataSource();
            }
        }
    }

    private void initTestData() {
    }
}
