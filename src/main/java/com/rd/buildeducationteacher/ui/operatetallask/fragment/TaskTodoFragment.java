/*
 * Shows a paged list of to-do tasks for the current user's level and lets the user open one or
 * select several and submit them together. Every reload goes through requestDataSource, which asks
 * AllTaskLogic for a page. The replies arrive as EventBus Message objects on the main thread, and
 * onDataEven routes them by their what value to getMessageListData and responseNotNull. dataSource
 * is shared with the adapter: refreshes replace its contents, load-more appends to it, and the
 * selection flags live on its items. initView must run before initData, because the first request
 * needs the logic object and the event subscription to already exist.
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
import com.rd.buildeducationteacher.api.even.AuditEven;
import com.rd.buildeducationteacher.api.even.NotifyEven;
import com.rd.buildeducationteacher.api.even.OperateNoticeUpdateEvent;
import com.rd.buildeducationteacher.basic.MyBaseFragment;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.logic.operatealltask.AllTaskLogic;
import com.rd.buildeducationteacher.model.OperateTaskInfo;
import com.rd.buildeducationteacher.model.TaskRequest;
import com.rd.buildeducationteacher.ui.center.MyOrderDetailActivity;
import com.rd.buildeducationteacher.ui.operatetallask.adapter.OperateTaskAdapter;
import com.rd.buildeducationteacher.ui.operatetargettask.TargetTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetask.OperateTaskDetailsActivity;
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
 * Serves as both the adapter's row-click listener and the click listener for the batch-handle
 * button in the action bar.
 */
public class TaskTodoFragment extends MyBaseFragment implements OperateTaskAdapter.OnItemClickListener, View.OnClickListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvAll;
    /**
     * While true, tapping a row toggles its selection instead of opening its details, and the
     * action bar with the handle button is visible.
     */
    private boolean isEdit = false;
    private AllTaskLogic allTaskLogic;
    /**
     * One-based page number. Refreshes and most events reset it to 1, load-more raises it, and a
     * failed page above 1 lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Sent with every list request and never reassigned in this class.
     */
    private String tabFlag = "1";
    private OperateTaskAdapter operateTaskAdapter;
    private View actionView;
    private View emptyView;
    /**
     * Org level chosen in initData. It stays empty when the user has none of the three authorities
     * checked there.
     */
    private String flag = "";
    private String startDateStr;
    private String endDateStr;
    /**
     * Only the campus branch of initData fills this in; the other levels send it empty.
     */
    private String schoolId = "";

    /**
     * Passed to the adapter's constructor, and later to updateData. Edit-mode selection is stored
     * on these items, so clearing the list also drops any selection.
     */
    private List<OperateTaskInfo.TaskInfo> dataSource = new ArrayList<>();
    /**
     * Page size sent with each list request. It equals the sum of the three per-type maxima below
     * (4 + 3 + 3 = 10).
     */
    int totalPageSize = 10;
    int superviseMaxPageSize = 4;
    int operateMaxPageSize = 3;
    int targetMaxPageSize = 3;

    /**
     * setPageSizeDefault resets these current sizes to their maxima on every reload from page 1.
     */
    private int supervisePageSize = superviseMaxPageSize;
    private int operatePageSize = operateMaxPageSize;
    private int targetPageSize = targetMaxPageSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_todo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is not null here because onCreateView has already returned the inflated
        // layout.
        smartRefreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        rvAll = (RecyclerView) getView().findViewById(R.id.rv_all);
        actionView = getView().findViewById(R.id.ll_action);
        emptyView = getView().findViewById(R.id.empty_view_rl);
        // initView creates the logic object and subscribes to EventBus before initData sends the
        // first request, so the reply has a receiver.
        initView();
        initData();
    }

    public void initView() {
        // The last argument of each request on this object, such as R.id.getToDoTaskNotifyList, is
        // the what value that onDataEven switches on.
        allTaskLogic = (AllTaskLogic) registLogic(new AllTaskLogic(this, getActivity()));
        // The check matters because EventBus throws if the same subscriber registers twice, for
        // example when the view is recreated while the fragment instance survives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshView();
        setTaskAllAdapter();
        setListener();
    }

    private void initData() {
        // This progress indicator is hidden in onDataEven when the list reply arrives.
        showProgress(getString(R.string.loading_text));
        // The checks run in priority order: head-office authority wins over company, and company
        // wins over campus.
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
        // Pairs with the register call in initView; it runs once per fragment instance, not per
        // view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_deal_task:
                dealTasksList();
                break;
        }
    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more has to be re-enabled here because responseNotNull turns it off after
                // an empty page.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                setPageSizeDefault();
                requestDataSource();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page only advances when something is already loaded. With an empty list,
                // load-more asks for page 1 again instead of page 2.
                if (dataSource.size() > 0)
                    pageIndex++;
                requestDataSource();
            }
        });
    }

    /**
     * Restores the three per-type sizes to their maxima (4, 3, 3). Every path that reloads from
     * page 1 calls it, except refreshDataByDate.
     */
    private void setPageSizeDefault() {
        supervisePageSize = superviseMaxPageSize;
        operatePageSize = operateMaxPageSize;
        targetPageSize = targetMaxPageSize;
    }


    private boolean canLoadMoreAndCalculateNextPages(int superviseNextPageSize, int operateNextPageSize, int targetNextPageSize) {
        if ((superviseNextPageSize < superviseMaxPageSize) && (operateNextPageSize < operateMaxPageSize) && (targetNextPageSize < targetMaxPageSize)) {
            setPageSizeDefault();
            return false;
        } else {
            if ((superviseNextPageSize == superviseMaxPageSize) &&
                    (operateNextPageSize == operateMaxPageSize)
                    && (targetNextPageSize == targetMaxPageSize)) {
                setPageSizeDefault();
                return true;
            } else {
                if ((superviseNextPageSize == superviseMaxPageSize)
                        && (operateNextPageSize < operateMaxPageSize)
                        && (targetNextPageSize < targetMaxPageSize)) {
                    supervisePageSize = totalPageSize;
                    operatePageSize = 0;
                    targetPageSize = 0;
                } else if ((superviseNextPageSize < superviseMaxPageSize)
                        && (operateNextPageSize == operateMaxPageSize)
                        && (targetNextPageSize < targetMaxPageSize)) {
                    supervisePageSize = 0;
                    operatePageSize = totalPageSize;
                    targetPageSize = 0;
                } else if ((superviseNextPageSize < superviseMaxPageSize)
                        && (operateNextPageSize < operateMaxPageSize)
                        && (targetNextPageSize == targetMaxPageSize)) {
                    supervisePageSize = 0;
                    operatePageSize = 0;
                    targetPageSize = totalPageSize;
                } else if ((superviseNextPageSize == superviseMaxPageSize)
                        && (operateNextPageSize == operateMaxPageSize)
                        && (targetNextPageSize < targetMaxPageSize)) {
                    supervisePageSize = 5;
                    operatePageSize = 5;
                    targetPageSize = 0;
                } else if ((superviseNextPageSize == superviseMaxPageSize)
                        && (operateNextPageSize < operateMaxPageSize)
                        && (targetNextPageSize == targetMaxPageSize)) {
                    supervisePageSize = 5;
                    operatePageSize = 0;
                    targetPageSize = 5;
                } else if ((superviseNextPageSize < superviseMaxPageSize)
                        && (operateNextPageSize == operateMaxPageSize)
                        && (targetNextPageSize == targetMaxPageSize)) {
                    supervisePageSize = 0;
                    operatePageSize = 5;
                    targetPageSize = 5;
                }
                return true;
            }
        }
    }

    /**
     * Builds the adapter once over dataSource and attaches it once per view; later calls only
     * redraw. Rows are spaced 12 dp apart by a transparent divider.
     */
    private void setTaskAllAdapter() {
        if (null == operateTaskAdapter || rvAll.getAdapter() != operateTaskAdapter) {
            if (null == operateTaskAdapter) {
                operateTaskAdapter = new OperateTaskAdapter(getActivity(), dataSource, 0);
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
        // The position indexes the adapter's own list.
        OperateTaskInfo.TaskInfo model = (OperateTaskInfo.TaskInfo) operateTaskAdapter.getDataSource().get(position);
        if (isEdit) {
            // Flips just this item's flag, then redraws the whole list so its checkbox state
            // updates.
            model.setSelected(!model.isSelected());
            operateTaskAdapter.updateData(dataSource);
            operateTaskAdapter.notifyDataSetChanged();
        } else {


            // The type value selects the detail screen: "1" is supervise, "2" is operate, "3" is
            // target. An empty or unknown value makes the tap do nothing.
            String notifyType = model.getType().getValue();
            if (!TextUtils.isEmpty(notifyType)) {
                switch (notifyType) {

                    case "1":
                        startActivity(new Intent(getActivity(), SuperviseTaskDetailActivity.class).putExtra("taskId", model.getId().intValue()));
                        break;
                    case "2":
                        OperateTaskDetailsActivity.start(getActivity(), model.getId());
                        break;
                    case "3":
                        TargetTaskDetailsActivity.start(getActivity(), model.getId());
                        break;
                }
            }

        }
    }

    /**
     * Switches edit mode on or off. It shows or hides the action bar, tells the adapter, and swaps
     * the icon on the host activity's title button, so the host layout must contain a Button with
     * id title_right_second_btn. Leaving edit mode also clears every item's selection flag.
     */
    public void setEditStatus(boolean click) {
        this.isEdit = click;
        actionView.setVisibility(isEdit ? View.VISIBLE : View.GONE);

        if (operateTaskAdapter != null) {
            operateTaskAdapter.setEditStatus(isEdit);
        }

        Button rightSecondBtn = (Button) getActivity().findViewById(R.id.title_right_second_btn);
        if (isEdit) {
            rightSecondBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_close, 0, 0, 0);
        } else {
            rightSecondBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_right_edit, 0, 0, 0);
        }

        // Only leaving edit mode clears selections. Entering it keeps any flags already set.
        if (!click) {
            for (OperateTaskInfo.TaskInfo chatModel : dataSource) {
                chatModel.setSelected(false);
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

    /**
     * Collects the ids of all selected items into a TaskRequest and sends it. With nothing
     * selected it shows a toast and sends no request.
     */
    private void dealTasksList() {
        ArrayList<String> notifyIDS = new ArrayList<>();
        StringBuilder selectStringSBFroRequest = new StringBuilder();
        for (OperateTaskInfo.TaskInfo message : dataSource) {
            if (message.isSelected()) {
                notifyIDS.add(message.getId().toString());
                selectStringSBFroRequest.append(message.getId());
                selectStringSBFroRequest.append(",");
            }
        }

        if (notifyIDS.size() <= 0) {
            showToast("请选择需要处理的任务");
            return;
        }

        selectStringSBFroRequest.substring(0, selectStringSBFroRequest.length() - 1);
        TaskRequest request = new TaskRequest();
        request.setIds(notifyIDS);
        showProgress("加载中");
        allTaskLogic.dealTasksNotify(request, 1);
    }

    /**
     * Every reload path ends here. The request always uses totalPageSize along with the current
     * page, level, school, tab and date range.
     */
    private void requestDataSource() {
        initTestData();
        allTaskLogic.getTaskNotifyList(String.valueOf(pageIndex), String.valueOf(totalPageSize), flag, schoolId, tabFlag, startDateStr, endDateStr, R.id.getToDoTaskNotifyList);
    }

    private void initTestData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // Replies that arrive after the host activity has started finishing are dropped before
        // they touch any views.
        if (getActivity().isFinishing()) {
            return;
        }
        switch (message.what) {
            case R.id.dealTasksNotify + 1:
                hideProgress();
                responseDealTasksNotifyList(message);

                break;
            case R.id.getToDoTaskNotifyList:
                hideProgress();
                // Both finish calls run on every list reply, because the request may have come
                // from either a pull-to-refresh or a load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getMessageListData(message);
                break;

        }
    }


    /**
     * Another screen can post this event to force a reload from page 1, for example after changing
     * a task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operateTaskListUpdate(OperateNoticeUpdateEvent event) {
        if (null != event && event.isNeedUpdate()) {
            pageIndex = 1;
            setPageSizeDefault();
            requestDataSource();
        }
    }

    /**
     * This subscribes to Message just as onDataEven(Message) does, so both receive every posted
     * Message. Each one acts only on its own what values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Message message) {
        switch (message.what) {
            case R.id.readAllSystemNotifyList:
                InfoResult data = (InfoResult) message.obj;
                // After everything is marked read, this leaves edit mode, shows the server's
                // description, and posts NotifyEven(false) for other listeners.
                setEditStatus(false);
                showToast(data.getDesc());

                EventBus.getDefault().post(new NotifyEven(false));
                break;


            // Each of these three replies triggers a full reload from page 1.
            case R.id.questionMarkReadedFromItem:
            case R.id.answerQuestion:
            case R.id.notifyMarkReadedFromItem:
                pageIndex = 1;
                setPageSizeDefault();
                requestDataSource();

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(AuditEven even) {
        if (even.getMessage() == null) {
            return;
        }
        switch (even.getMessage().what) {
            // 999 is the only what value handled here; responseApprove reloads only when the reply
            // passes checkResponse.
            case 999:
                responseApprove(even.getMessage());
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(AttendLeaveEven even) {
        if (even == null) {
            return;
        }
        switch (even.getMessage().what) {
            // This reload does not check whether the reply succeeded, unlike responseApprove.
            case 999:
                pageIndex = 1;
                setPageSizeDefault();
                requestDataSource();
                break;
        }

    }

    public void responseApprove(Message message) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            pageIndex = 1;
            setPageSizeDefault();
            requestDataSource();
        }
    }

    /**
     * On success this leaves edit mode, shows the server message, and reloads from page 1, so the
     * handled tasks disappear from the list.
     */
    public void responseDealTasksNotifyList(Message message) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult data = (InfoResult) message.obj;
            setEditStatus(false);
            showToast(data.getDesc());
            pageIndex = 1;
            setPageSizeDefault();
            requestDataSource();
        }
    }

    /**
     * When the reply fails, the page number goes back down so the next load-more retries the same
     * page. For example, a failure on page 3 sets pageIndex to 2, and the next load-more asks for
     * page 3 again.
     */
    public void getMessageListData(Message message) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult data = (InfoResult) message.obj;
            OperateTaskInfo result = (OperateTaskInfo) data.getData();
            // The result is used without a null check once checkResponse has passed.
            responseNotNull(result.getRecords(), result);
        } else if (pageIndex > 1) {
            pageIndex--;
        }
    }

    private void responseNotNull(List<OperateTaskInfo.TaskInfo> datas, OperateTaskInfo result) {
        // Page 1 replaces the list and later pages append to it, so a refresh never mixes stale
        // rows with new ones.
        if (pageIndex == 1) {
            dataSource.clear();
        }
        if (datas != null) {
            dataSource.addAll(datas);
        }
        operateTaskAdapter.updateData(dataSource);
        operateTaskAdapter.notifyDataSetChanged();



        // A null or empty page marks the end and turns load-more off until a pull-to-refresh or
        // refreshDataByDate turns it back on.
        if (datas != null && datas.size() > 0) {
            smartRefreshLayout.setNoMoreData(false);
        } else {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // The empty view depends on the whole accumulated list, not just the page that just
        // arrived.
        emptyView.setVisibility((dataSource != null && dataSource.size() > 0) ? View.GONE : View.VISIBLE);

    }


    /**
     * Stores the date range, reloads from page 1, and re-enables load-more. The dates stay in
     * effect for every later request, including load-more and event-driven reloads, until this is
     * called again. No progress indicator is shown for this reload.
     */
    public void refreshDataByDate(String startDate, String endDate) {
        this.startDateStr = startDate;
        this.endDateStr = endDate;
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        requestDataSource();
    }

}
