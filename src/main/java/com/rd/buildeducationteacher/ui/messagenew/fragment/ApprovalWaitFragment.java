/*
 * Shows a pull-to-refresh list of approval notifications fetched through MessagePresenter, using a
 * fixed status and an optional type filter. A resume, a refresh gesture, setting a filter and
 * closing the filter banner all funnel into onRequestData, which always asks for page 1. Each
 * successful response replaces notifyList, rebuilds or refreshes the adapter, toggles the empty
 * view and writes the item count into a label owned by the host activity. Tapping an item that
 * carries ext info opens the detail screen with that item and its position. The host must be a
 * MessageManagerApproveActivity, because the success callback casts getActivity() to it.
 */
package com.rd.buildeducationteacher.ui.messagenew.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseline.framework.ui.activity.base.BasePageFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.MessageApprovalEvent;
import com.rd.buildeducationteacher.model.ApprovalMenu;
import com.rd.buildeducationteacher.model.OfficialDocumentMessageInfo;
import com.rd.buildeducationteacher.model.SystemNotifyInfo;
import com.rd.buildeducationteacher.ui.messagenew.MessageDetailManagerActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageManagerApproveActivity;
import com.rd.buildeducationteacher.ui.messagenew.adapter.MessageApprovalAdapter;
import com.rd.buildeducationteacher.ui.messagenew.contract.MessageSystemContract;
import com.rd.buildeducationteacher.ui.messagenew.presenter.MessagePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApprovalWaitFragment extends BasePageFragment implements MessageSystemContract.View {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_approval_wait)
    RecyclerView rvApprovalWait;
    @BindView(R.id.empty_view_ll)
    View emptyView;
    @BindView(R.id.rl_tips)
    RelativeLayout rlTips;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    private MessageApprovalAdapter messageApprovalAdapter;
    private MessagePresenter messagePresenter;
    /**
     * Never reassigned in this class, so every request asks for page 1.
     */
    private int pageNum = 1;
    /**
     * Sent unchanged with every request and exposed through getApproveStatus.
     */
    private String approveStatus = "4";
    /**
     * An empty string sends the request without a type filter; setApproveType sets it and the
     * close icon clears it.
     */
    private String approveType = "";
    /**
     * Holds the latest response; the item click handler indexes into this field, so it must stay
     * the list the adapter was given.
     */
    private List<SystemNotifyInfo> notifyList = new ArrayList<>();

    private boolean isPrepared;
    private boolean hasLoadedOnce;

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    /**
     * Stores the menu's sec key as the filter and reloads before touching the banner, so the tip
     * views must already be bound. An empty key requests the unfiltered list and leaves the
     * banner's visibility as it was.
     */
    public void setApproveType(ApprovalMenu approvalMenu) {
        approveType = approvalMenu.getSecKey();
        onRequestData();
        if (!TextUtils.isEmpty(approveType)) {
            rlTips.setVisibility(View.VISIBLE);
            tvTips.setText("筛选条件：" + approvalMenu.getKeyString());
        }
    }

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_approval_wait, container, false);
    }

    @Override
    public void initView() {
        isPrepared = true;
        // The presenter is created here, and every onRequestData call dereferences it.
        messagePresenter = new MessagePresenter(this, getActivity());
        initRefreshView();
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible && !hasLoadedOnce) {
            hasLoadedOnce = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list, including a return from the detail screen.
        onRequestData();
    }

    private void initRefreshView() {
        // Only pull-to-refresh is wired; with pageNum fixed at 1 there is no further page to load.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRequestData();
            }
        });
    }

    @OnClick(R.id.iv_close)
    void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            rlTips.setVisibility(View.GONE);
            // The filter is cleared before the request so the reload goes out unfiltered.
            approveType = "";
            onRequestData();
        }
    }

    private void onRequestData() {
        // Both getSystemNotifyListSuccess and failed dismiss this progress and finish the refresh
        // animation, so neither outcome leaves them running.
        showProgress();
        // The user ID, role and role ID are read from the app user info on each call rather than
        // cached.
        messagePresenter.getSystemNotifyList(MyDroid.getInstance().getAppUserInfo().getUserID(),
                MyDroid.getInstance().getAppUserInfo().getuRole(), MyDroid.getInstance().getAppUserInfo().getuRoleID(),
                approveStatus, approveType, String.valueOf(pageNum));
    }

    @Override
    public void getSystemNotifyListSuccess(List<SystemNotifyInfo> notifyList) {
        smartRefreshLayout.finishRefresh();
        dismissProgress();
        // A null response is treated as an empty list, which shows the empty view and a label with
        // no count.
        if (notifyList == null) {
            notifyList = new ArrayList<>();
        }
        // The response replaces the previous list instead of appending to it.
        this.notifyList = notifyList;
        setMessageApprovalAdapter();
        emptyView.setVisibility(notifyList.size() > 0 ? View.GONE : View.VISIBLE);
        // The label gets the count in parentheses, for example 3 items gives the base text
        // followed by (3), and 0 items gives the base text alone.
        if (getActivity() != null) {
            ((MessageManagerApproveActivity) getActivity()).getApprovalWait().setText(notifyList.size() > 0 ? "待审批(" + notifyList.size() + ")" : "待审批");
        }
    }

    @Override
    public void failed(String str) {
        smartRefreshLayout.finishRefresh();
        dismissProgress();
        showToast(str);
    }

    @Override
    public void getOfficialDocumentUrlSuccess(OfficialDocumentMessageInfo officialDocumentMessageInfo) {

    }

    @Override
    public void setSystemNotifyReadSuccess() {

    }

    @Override
    public void deleteSystemNofitySuccess() {

    }

    @Override
    public void setListener() {

    }

    private void setMessageApprovalAdapter() {
        // The adapter is built on the first successful response; the layout manager and click
        // listener are attached only that once, and later responses only swap the data.
        if (messageApprovalAdapter == null) {
            messageApprovalAdapter = new MessageApprovalAdapter(R.layout.layout_message_approval);
            rvApprovalWait.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvApprovalWait.setAdapter(messageApprovalAdapter);
            messageApprovalAdapter.setNewData(notifyList);
            messageApprovalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The field is read at click time, so the newest response is used; items
                    // without ext info do nothing. The extras carry the item, notify type 5 and
                    // its position.
                    if (notifyList.get(position).getExtInfor() != null) {
                        startActivity(new Intent(getActivity(), MessageDetailManagerActivity.class)
                                .putExtra("SystemNotifyInfo", (Serializable) notifyList.get(position))
                                .putExtra("NotifyType", 5)
                                .putExtra("Position", position));
                    }
                }
            });
        } else {
            messageApprovalAdapter.setNewData(notifyList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageApprovalEvent event) {
        // Events arriving while the host is finishing are ignored.
        if (getActivity().isFinishing()) {
            return;
        }
        switch (event.getMsgWhat()) {
            case MessageApprovalEvent.MESSAGE_APPROVAL:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 2000);
                break;
        }
    }
}
