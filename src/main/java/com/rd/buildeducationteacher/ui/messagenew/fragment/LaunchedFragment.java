/*
 * Shows the user's sent (outbox) question notices as a list that loads 10 items per page through
 * MsgNewLogic, and lets the user select and delete them. Requests go out from requestDataSource
 * and deleteLaunchedQuestionList. Their results come back to onDataEven(Message), keyed by
 * message.what, which hands list pages to getMessageListData and delete results to
 * responseDeleteNotifyList. pageIndex and dataSource are shared by the refresh, load-more, event
 * and response paths, and the adapter draws dataSource. isEdit, set through setEditStatus, decides
 * whether a tap toggles an item's selection or opens its detail screen.
 */
package com.rd.buildeducationteacher.ui.messagenew.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.QuestionnaireReminderEven;
import com.rd.buildeducationteacher.basic.MyBaseFragment;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.message.MsgNewLogic;
import com.rd.buildeducationteacher.model.MessageRequestInfo;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.ui.messagenew.MessageDetailActivity;
import com.rd.buildeducationteacher.ui.messagenew.adapter.MessageQuestionAdapter;
import com.rd.buildeducationteacher.util.ItemDecorationUtil;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaunchedFragment extends MyBaseFragment implements View.OnClickListener {

    private RecyclerView rvLaunched;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The delete bar; setEditStatus shows it only while isEdit is true.
     */
    private View actionView;
    private TextView tvDelete;
    private MsgNewLogic msgLogic;

    private View emptyView;
    /**
     * One-based page number sent with each request. Refresh, a successful delete and the refresh
     * event reset it to 1; load-more advances it, and a failed later page rolls it back.
     */
    private int pageIndex = 1;

    /**
     * While true, a tap flips an item's checked flag instead of opening it, and refresh and
     * load-more are disabled.
     */
    private boolean isEdit = false;

    private MessageQuestionAdapter messageQuestionAdapter;
    /**
     * Holds every loaded row: a page-1 response replaces its contents and later pages are
     * appended. deleteLaunchedQuestionList scans its checked flags.
     */
    private List<NotifyInfo> dataSource = new ArrayList<>();

    public LaunchedFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_launched, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() already returns the view inflated in onCreateView here. The lookups must come
        // before initView, which uses smartRefreshLayout and rvLaunched.
        smartRefreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        rvLaunched = (RecyclerView) getView().findViewById(R.id.rv_launched);
        actionView = (View) getView().findViewById(R.id.ll_action);
        emptyView = (View) getView().findViewById(R.id.empty_view_rl);
        tvDelete = (TextView) getView().findViewById(R.id.tv_delete);

        // initView must run before initData: responseNotNull calls messageQuestionAdapter, so the
        // adapter has to exist before the first response arrives.
        initView();
        setListener();
        initData();
    }

    public void initView() {
        // Results of requests made through msgLogic are handled in onDataEven(Message), under
        // R.id.getOutboxQuestionList and R.id.deleteQuestion.
        msgLogic = (MsgNewLogic) registLogic(new MsgNewLogic(this, getActivity()));
        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        //发送的不需要设置已读
        getView().findViewById(R.id.tv_read).setVisibility(View.GONE);
        initRefreshView();
        setMessageQuestionAdapter();
    }

    private void initData() {
        // The progress indicator is shown only for this first load; onDataEven hides it when the
        // list response arrives.
        showFragmentProgress(getString(R.string.loading_text));
        requestDataSource();
    }

    private void setListener() {
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the bus no longer holds this fragment or
        // delivers to it once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置刷新
     */
    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is switched back on because an earlier empty page turned it off in
                // getMessageListData.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances only when rows are already shown; with an empty list the same
                // page is requested again. For example, 10 rows shown at pageIndex 1 leads to a
                // request for page 2.
                if (dataSource.size() > 0)
                    pageIndex++;
                requestDataSource();
            }
        });
    }

    /**
     * 初始化列表数据
     */
    private void setMessageQuestionAdapter() {
        // The adapter is built and attached once, on dataSource; later calls only redraw it.
        if (messageQuestionAdapter == null) {
            messageQuestionAdapter = new MessageQuestionAdapter(getActivity(), dataSource, R.layout.adapter_message_question);
            rvLaunched.addItemDecoration(ItemDecorationUtil.createVertical(getActivity(), ContextCompat.getColor(getActivity(), R.color.line_color), 1));
            rvLaunched.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvLaunched.setAdapter(messageQuestionAdapter);
            messageQuestionAdapter.setSend(true);
            messageQuestionAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The item is read from the adapter's own list at the tapped position.
                    NotifyInfo notifyInfo = (NotifyInfo) messageQuestionAdapter.getDataSource().get(position);
                    if (isEdit) {
                        // In edit mode the selection flag is flipped, and the list is handed back
                        // to the adapter and redrawn so the check mark updates.
                        notifyInfo.setChecked(!notifyInfo.isChecked());
                        messageQuestionAdapter.setDataSource(dataSource);
                        messageQuestionAdapter.notifyDataSetChanged();
                    } else {
                        // A sendStatus of "0" opens the plain detail URL; any other value opens
                        // the statistics URL. sendStatus must be non-null, since equals is called
                        // on it.
                        String notifyUrl = notifyInfo.getSendStatus().equals("0") ? notifyInfo.getNotifyDetailUrl() :
                                notifyInfo.getNotifyDetailStatisticsUrl();

                        startActivity(new Intent(getActivity(), MessageDetailActivity.class)
                                .putExtra("Type", 3)
                                .putExtra("notifyType", 3)
                                .putExtra("notifyUrl", notifyUrl)
                                .putExtra("notifyInfo", notifyInfo)
                                .putExtra("isSend", true));
                    }
                }
            });
        } else {
            messageQuestionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置是否是编辑页面
     *
     * @param status 编辑状态
     */
    public void setEditStatus(boolean status) {
        // Switches between browse and edit mode. It shows or hides the delete bar, passes the
        // state to the adapter and relabels the host's title button.
        isEdit = status;
        actionView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (messageQuestionAdapter != null)
            messageQuestionAdapter.setEditStatus(status);
        // The button belongs to the host activity's layout, so the fragment must be attached to an
        // activity that contains R.id.title_right_btn.
        Button editBtn = (Button) getActivity().findViewById(R.id.title_right_btn);
        editBtn.setText(isEdit ? "取消" : "管理");
        // Leaving edit mode clears every selection, so the next edit starts empty. Refresh and
        // load-more are off while editing, so the list cannot be replaced under a selection.
        if (!isEdit) {
            for (NotifyInfo info : dataSource)
                info.setChecked(false);
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * 获取是否是编辑页面
     */
    public boolean getEditStatus() {
        return isEdit;
    }


    @Override
    public void onClick(View v) {
        // Only tv_delete has this fragment as its click listener (see setListener).
        switch (v.getId()) {
            case R.id.tv_delete:
                deleteLaunchedQuestionList();
                break;
        }
    }

    /**
     * 删除已发的问题给列表
     */
    private void deleteLaunchedQuestionList() {
        // Gathers the checked rows. With none selected it shows a toast and sends no request.
        ArrayList<NotifyInfo> notifyInfoList = new ArrayList<>();
        for (NotifyInfo notifyInfo : dataSource) {
            if (notifyInfo.isChecked()) {
                notifyInfoList.add(notifyInfo);
            }
        }

        if (notifyInfoList.size() <= 0) {
            showToast("请选择消息");
            return;
        }

        String userId = MyDroid.getsInstance().getUserInfo().getUserID();
        String uRole = MyDroid.getsInstance().getUserInfo().getuRole();

        MessageRequestInfo requestInfo = new MessageRequestInfo();
        requestInfo.setuRole(uRole);
        requestInfo.setUserID(userId);
        requestInfo.setDeleteNotifyType("1");
        requestInfo.setNotifyList(notifyInfoList);
        // The result comes back as R.id.deleteQuestion and is handled by responseDeleteNotifyList.
        msgLogic.deleteQuestion(requestInfo);
    }

    /**
     * 请求数据源
     */
    private void requestDataSource() {
        String userId = MyDroid.getsInstance().getUserInfo().getUserID();
        String uRole = MyDroid.getsInstance().getUserRole();
        // Page size is fixed at 10 rows; the page number is whatever pageIndex holds at call time.
        msgLogic.getOutboxQuestionList(userId, uRole, String.valueOf(pageIndex), String.valueOf(10));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // Responses that arrive while the host activity is finishing are dropped, so no views are
        // touched during teardown.
        if (getActivity().isFinishing()) return;
        switch (message.what) {
            case R.id.getOutboxQuestionList:
                hideFragmentProgress();
                // Both indicators are stopped because the handler does not track whether a refresh
                // or a load-more made the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getMessageListData(message);
                break;

            case R.id.deleteQuestion:
                responseDeleteNotifyList(message);
                break;

            default:
                break;
        }
    }

    /**
     * 接收刷新
     *
     * @param even
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(QuestionnaireReminderEven even) {
        if (getActivity().isFinishing()) return;
        switch (even.getMsgWhat()) {
            //刷新数据
            case 999:
                // Reloads the list from page 1.
                pageIndex = 1;
                requestDataSource();
                break;
        }
    }

    private void responseDeleteNotifyList(Message message) {
        // Runs only when checkResponse accepts the result. setEditStatus(false) clears selections
        // and turns refresh back on before page 1 is reloaded, so deleted rows disappear.
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult result = (InfoResult) message.obj;
            setEditStatus(false);
            showToast(result.getDesc());
            pageIndex = 1;
            requestDataSource();
        }
    }

    /**
     * 接收数据
     */
    public void getMessageListData(Message message) {
        // When checkResponse accepts the response, responseNotNull merges the page. A non-empty
        // page keeps load-more available; a null or empty one marks the end and disables load-more
        // until the next refresh.
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult infoResult = (InfoResult) message.obj;
            // The response data must be a List of NotifyInfo; the cast is unchecked.
            List<NotifyInfo> notifyList = (List<NotifyInfo>) infoResult.getData();
            responseNotNull(notifyList);
            if (notifyList != null && notifyList.size() > 0) {
                smartRefreshLayout.setNoMoreData(false);
            } else {
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.setEnableLoadMore(false);
            }
        } else if (pageIndex > 1) {
            // A page that failed to load is requested again on the next load more.
            pageIndex--;
        }
    }

    /**
     * 数据处理
     */
    private void responseNotNull(List<NotifyInfo> notifyInfoList) {
        // Page 1 replaces the list and later pages append to it. For example, at pageIndex 3 with
        // 20 rows shown, 10 new rows give 30.
        if (pageIndex == 1)
            dataSource.clear();

        if (notifyInfoList != null)
            dataSource.addAll(notifyInfoList);
        messageQuestionAdapter.setDataSource(dataSource);
        messageQuestionAdapter.notifyDataSetChanged();
        // The empty view shows only when no rows remain after the merge.
        emptyView.setVisibility(dataSource != null && dataSource.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
