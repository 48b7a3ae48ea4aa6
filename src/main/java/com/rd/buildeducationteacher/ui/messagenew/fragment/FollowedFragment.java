/*
 * Lists the followed question notifications in pages of 10, with pull-to-refresh, load-more and an
 * edit mode for deleting several items at once. Requests go through MsgNewLogic, and the replies
 * arrive as EventBus Message events whose what field picks the handler. A questionnaire reminder
 * event also triggers a reload. dataSource is the one list shared by the adapter, the selection
 * logic and the response handlers. pageIndex advances on load-more, resets to 1 on refresh, after
 * a delete and on the reminder event, and steps back when a page request fails. onViewCreated must
 * look up the views before initView, setListener and initData use them.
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
import com.rd.buildeducationteacher.ui.messagenew.QuestionReminderActivity;
import com.rd.buildeducationteacher.ui.messagenew.adapter.QuestionFollowedAdapter;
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

public class FollowedFragment extends MyBaseFragment implements View.OnClickListener {

    private MsgNewLogic msgLogic;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvFollowed;
    private View actionView;
    private View emptyView;
    private TextView tvDelete;
    private QuestionFollowedAdapter questionFollowedAdapter;
    /**
     * Switches item taps between toggling selection and opening the reminder screen.
     */
    private boolean isEdit = false;
    /**
     * 1-based page number sent with each list request.
     */
    private int pageIndex = 1;
    /**
     * The same instance is handed to the adapter and is cleared and refilled in place, so the
     * adapter and this fragment always see the same items.
     */
    private List<NotifyInfo> dataSource = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_followed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        rvFollowed = getView().findViewById(R.id.rv_followed);
        actionView = getView().findViewById(R.id.ll_action);
        emptyView = getView().findViewById(R.id.empty_view_rl);
        tvDelete = getView().findViewById(R.id.tv_delete);

        // Order matters: initView creates msgLogic and the adapter from the views found above, and
        // initData needs msgLogic to send the first request.
        initView();
        setListener();
        initData();
    }

    public void initView() {
        msgLogic = (MsgNewLogic) registLogic(new MsgNewLogic(this, getActivity()));
        // Paired with the unregister in onDestroy. EventBus rejects registering the same
        // subscriber twice, so registration is skipped when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // This screen has no read action, so the shared layout's read button is hidden.
        getView().findViewById(R.id.tv_read).setVisibility(View.GONE);
        initRefreshView();
        setQuestionFollowedAdapter();
    }

    /*
     * 取消订阅事件
     * */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so events are no longer delivered to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    public void setListener() {
        tvDelete.setOnClickListener(this);
    }

    private void initData() {
        // The progress shown here is hidden only in the list-response branch of onDataEven.
        showFragmentProgress(getString(R.string.loading_text));
        requestDataSource();
    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh re-enables load-more, because an empty page or edit mode may have
                // switched it off.
                smartRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                requestDataSource();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances only when something is loaded; with an empty list, load-more
                // requests the current page again.
                if (dataSource.size() > 0) pageIndex += 1;
                requestDataSource();
            }
        });
    }

    private void setQuestionFollowedAdapter() {
        if (questionFollowedAdapter == null) {
            questionFollowedAdapter = new QuestionFollowedAdapter(getActivity(), dataSource,
                    R.layout.adapter_message_question_followed);
            rvFollowed.addItemDecoration(
                    ItemDecorationUtil.createVertical(getActivity(),
                            ContextCompat.getColor(getActivity(), R.color.line_color), 1));
            rvFollowed.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvFollowed.setAdapter(questionFollowedAdapter);
            questionFollowedAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // Reads from the adapter's data source, which is the same dataSource list.
                    NotifyInfo info = (NotifyInfo) questionFollowedAdapter.getDataSource().get(position);
                    if (isEdit) {
                        // Toggles the selection and redraws the whole list so the check state
                        // shows.
                        info.setChecked(!info.isChecked());
                        questionFollowedAdapter.setDataSource(dataSource);
                        questionFollowedAdapter.notifyDataSetChanged();
                    } else {
                        startActivity(new Intent(getActivity(), QuestionReminderActivity.class)
                                .putExtra("notifyInfo", info));
                    }
                }
            });
        } else {
            questionFollowedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Entering edit mode shows the action bar, tells the adapter and disables refresh and
     * load-more so the list cannot reload mid-selection. Leaving it clears every check and
     * re-enables both.
     */
    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        actionView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (questionFollowedAdapter != null) {
            questionFollowedAdapter.setEditStatus(isEdit);
        }
        // Looks the button up in the host activity's layout, so the host must contain
        // title_right_btn.
        Button button = getActivity().findViewById(R.id.title_right_btn);
        button.setText(this.isEdit ? "取消" : "管理");
        if (!isEdit) {
            for (NotifyInfo info : dataSource) {
                info.setChecked(false);
            }
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setEnableRefresh(false);
        }
    }

    public boolean getEditStatus() {
        return isEdit;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_delete) {
            deleteFollowedQuestionList();
        }
    }

    /*
     * 删除数据源
     * */
    private void deleteFollowedQuestionList() {
        // Collects the notify IDs of the checked items; with none checked, a toast is shown and no
        // request is sent.
        ArrayList<String> idList = new ArrayList<>();
        for (NotifyInfo info : dataSource) {
            if (info.isChecked()) {
                idList.add(info.getNotifyID());
            }
        }
        if (idList.size() <= 0) {
            showToast("请选择消息");
            return;
        }
        String userID = MyDroid.getsInstance().getUserInfo().getUserID();
        String uRole = MyDroid.getsInstance().getUserInfo().getuRole();
        MessageRequestInfo info = new MessageRequestInfo();
        info.setuRole(uRole);
        info.setUserID(userID);
        info.setIdList(idList);
        msgLogic.followQuestionCancel(info);
    }

    /*
     * 获取数据源
     * */
    private void requestDataSource() {
        String userID = MyDroid.getsInstance().getUserInfo().getUserID();
        String userRole = MyDroid.getsInstance().getUserRole();
        String uRoleID = MyDroid.getsInstance().getUserInfo().getuRoleID();
        // The page size of 10 is sent as a string together with the current pageIndex.
        msgLogic.getFollowQuestionList(userID, userRole, uRoleID,
                String.valueOf(pageIndex), String.valueOf(10));
    }

    /*
    * 监听事件---订阅收发的消息请求
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // Events arriving while the host is finishing are ignored.
        if (getActivity().isFinishing()) return;
        switch (message.what) {
            case R.id.followQuestionCancel:// 删除关注问题信息
                responseDeleteNotifyList(message);
                break;
            case R.id.getFollowQuestionList:// 获取消息列表页
                // Progress, refresh and load-more animations are ended before the result is
                // checked, so a failed response stops them too.
                hideFragmentProgress();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getMessageListData(message);
                break;
        }
    }

    /*
     * 问卷提醒之后通知刷新问卷列表页
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(QuestionnaireReminderEven even) {
        if (getActivity().isFinishing()) return;
        switch (even.getMsgWhat()) {
            // Reminder event 999 reloads the list from page 1.
            case 999:
                pageIndex = 1;
                requestDataSource();
                break;
        }
    }

    /*
     * 删除关注的成功回调
     * */
    private void responseDeleteNotifyList(Message message) {
        // After a successful delete, edit mode is left, the server's description is shown and the
        // list reloads from page 1.
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult<String> result = (InfoResult) message.obj;
            setEditStatus(false);
            showToast(result.getDesc());
            pageIndex = 1;
            requestDataSource();
        }
    }

    public void getMessageListData(Message message) {
        // If a response fails, the page number steps back so the next load-more retries the same
        // page; for example, a failed page 3 sets pageIndex to 2 and the next load-more asks for 3
        // again.
        if (MethodUtil.getInstance(getActivity()).checkResponse(message)) {
            InfoResult<List<NotifyInfo>> infoResult = (InfoResult) message.obj;
            List<NotifyInfo> list = infoResult.getData();
            responseNotNull(list);
            // A non-empty page keeps load-more available. An empty or null page marks no more data
            // and disables load-more until a refresh or leaving edit mode turns it back on.
            if (list != null && list.size() > 0) {
                smartRefreshLayout.setNoMoreData(false);
            } else {
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.setEnableLoadMore(false);
            }
        } else if (pageIndex > 1) {
            pageIndex -= 1;
        }
    }

    /*
     * 获取数据源不为空的时候的处理
     * */
    private void responseNotNull(List<NotifyInfo> list) {
        // Page 1 replaces the list and later pages append to it; a null page 1 response leaves the
        // list empty.
        if (pageIndex == 1) dataSource.clear();
        if (list != null) dataSource.addAll(list);
        questionFollowedAdapter.setDataSource(dataSource);
        questionFollowedAdapter.notifyDataSetChanged();
        // The empty view reflects the whole accumulated list, not just the last page.
        emptyView.setVisibility(dataSource != null && dataSource.size() > 0 ?
                View.GONE : View.VISIBLE);
    }

    private void initMessageLogic() {

    }
}
