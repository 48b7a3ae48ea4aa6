/*
 * Lists approval notices in a paged pull-to-refresh list, filtered by one of three status tabs and
 * an optional secondary filter. lazyLoad picks the first tab once the fragment is prepared and
 * visible, and every tab switch or filter change ends in autoRefresh, whose listener resets
 * pageNum to 1 and asks MessagePresenter for that page. getSystemNotifyListSuccess replaces or
 * appends rows, advances the page or stops load-more, and toggles the empty view. Tapping a row
 * either fetches an official-document URL first or opens MessageDetailManagerActivity directly.
 */
package com.rd.buildeducationteacher.ui.messagenew.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseline.framework.ui.activity.base.BasePageFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.ApprovalMenu;
import com.rd.buildeducationteacher.model.ExtInforinfo;
import com.rd.buildeducationteacher.model.OfficialDocumentMessageInfo;
import com.rd.buildeducationteacher.model.SystemNotifyInfo;
import com.rd.buildeducationteacher.ui.messagenew.MessageDetailManagerActivity;
import com.rd.buildeducationteacher.ui.messagenew.adapter.MessageApprovalAdapter;
import com.rd.buildeducationteacher.ui.messagenew.contract.MessageSystemContract;
import com.rd.buildeducationteacher.ui.messagenew.presenter.MessagePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApprovalAlreadyFragment extends BasePageFragment implements MessageSystemContract.View {

    @BindView(R.id.rv_approval_already)
    RecyclerView rvApprovalAlready;
    @BindView(R.id.empty_view_ll)
    View emptyView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_budget)
    TextView tvBudget;
    @BindView(R.id.tv_oa)
    TextView tvOA;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.rl_tips)
    RelativeLayout rlTips;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Set in initView; lazyLoad waits for it so that views and the presenter exist before the
     * first request.
     */
    private boolean isPrepared;
    /**
     * Makes lazyLoad select the first tab only once per fragment instance, not on every visibility
     * change.
     */
    private boolean hasLoadedOnce;

    /**
     * Next page to request, starting at 1; reset on refresh and incremented only after a non-empty
     * page arrives.
     */
    private int pageNum = 1;
    /**
     * Status code sent as noticeType: setSectionTab sets "7", "8" or "6" for tabs 0, 1 and 2.
     */
    private String approveStatus = "7";
    /**
     * Secondary filter sent as systemNotifyType. Empty means no filter, and both a tab click and
     * closing the tip bar clear it.
     */
    private String approveType = "";
    private MessagePresenter messagePresenter;
    private MessageApprovalAdapter messageApprovalAdapter;
    private List<SystemNotifyInfo> notifyList = new ArrayList<>();

    public String getApproveStatus () {
        return this.approveStatus;
    }

    /**
     * Applies an ApprovalMenu filter and reloads the current tab. A non-empty key hides the tab
     * menu and shows the tip bar with the menu's label. An empty or null key leaves the menu and
     * tip bar as they are, but still replaces any earlier filter. The status chain maps "7" to tab
     * 0, "8" to tab 1 and anything else to tab 2, so the tab stays the same while setSectionTab
     * triggers the refresh. It needs bound views, so it must not run before initView.
     */
    public void setApproveType(ApprovalMenu approveMenu) {
        approveType = approveMenu.getSecKey();
        if (!TextUtils.isEmpty(approveType)) {
            llMenu.setVisibility(View.GONE);
            rlTips.setVisibility(View.VISIBLE);
            tvTips.setText("筛选条件：" + approveMenu.getKeyString());
        }
        if (approveStatus.equals("7")) {
            setSectionTab(0);
        } else if (approveStatus.equals("8")) {
            setSectionTab(1);
        } else {
            setSectionTab(2);
        }
    }

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_approval_already, container, false);
    }

    @Override
    public void initView() {
        isPrepared = true;
        // The presenter reports back through this fragment's MessageSystemContract.View callbacks.
        messagePresenter = new MessagePresenter(this, getActivity());
        initRefreshView();
    }

    @Override
    protected void lazyLoad() {
        // The first time all three conditions hold, selects tab 0, which sets status "7" and
        // starts an auto refresh.
        if (isPrepared && isVisible && !hasLoadedOnce) {
            hasLoadedOnce = true;
            setSectionTab(0);
        }
    }

    @Override
    public void setListener() {

    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh turns load-more back on, since an earlier empty page may have switched
                // it off, and restarts from page 1 so the result replaces the list.
                smartRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                onRequestData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests pageNum as it stands; the success handler has already moved it past the
                // last page loaded.
                onRequestData();
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.ll_budget, R.id.ll_oa, R.id.ll_other})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                rlTips.setVisibility(View.GONE);
                llMenu.setVisibility(View.VISIBLE);
                approveType = "";
                smartRefreshLayout.autoRefresh();
                break;
            case R.id.ll_budget:
                rlTips.setVisibility(View.GONE);
                approveType = "";
                setSectionTab(0);
                break;
            case R.id.ll_oa:
                rlTips.setVisibility(View.GONE);
                approveType = "";
                setSectionTab(1);
                break;
            case R.id.ll_other:
                rlTips.setVisibility(View.GONE);
                approveType = "";
                setSectionTab(2);
                break;
            default:
                break;
        }
    }

    /**
     * Maps tabs 0, 1 and 2 to statuses "7", "8" and "6" and highlights only that tab's label. Any
     * other position keeps the old status but still refreshes.
     */
    private void setSectionTab(int position) {
        switch (position) {
            case 0:
                tvBudget.setSelected(true);
                tvOther.setSelected(false);
                tvOA.setSelected(false);
                approveStatus = "7";
                break;
            case 1:
                tvBudget.setSelected(false);
                tvOther.setSelected(false);
                tvOA.setSelected(true);
                approveStatus = "8";
                break;
            case 2:
                tvBudget.setSelected(false);
                tvOther.setSelected(true);
                tvOA.setSelected(false);
                approveStatus = "6";
                break;
            default:
                break;
        }
        // autoRefresh fires the refresh listener, which resets pageNum to 1 and requests data, so
        // every tab change reloads from the first page.
        smartRefreshLayout.autoRefresh();
    }

    private void onRequestData() {
        // Sends the user's ID, role and role ID plus status, filter and page number, all as
        // strings; either the success or the failure callback dismisses the progress indicator.
        showProgress();
        messagePresenter.getSystemNotifyList(MyDroid.getInstance().getAppUserInfo().getUserID(), MyDroid.getInstance().getAppUserInfo().getuRole(), MyDroid.getInstance().getAppUserInfo().getuRoleID(),
                approveStatus, approveType, String.valueOf(pageNum));
    }

    @Override
    public void getSystemNotifyListSuccess(List<SystemNotifyInfo> systemNotifyInfoList) {
        // Both finish calls run, whichever action started the request, so the spinner stops for
        // refresh and load-more alike.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        dismissProgress();
        // Page 1 replaces the list and later pages append to it. A null or empty page counts as
        // the end: pageNum stays where it is and load-more is switched off until the next refresh.
        // Example: pages of 10, 10 and then 0 rows leave 20 rows, pageNum 3 and no more loading.
        if (pageNum == 1) {
            notifyList.clear();
        }
        if (systemNotifyInfoList != null) {
            notifyList.addAll(systemNotifyInfoList);
        }
        setMessageApprovalAdapter();
        if (systemNotifyInfoList != null && systemNotifyInfoList.size() > 0) {
            pageNum++;
        } else {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // Visibility follows the accumulated list, not the last page, so an empty later page keeps
        // earlier rows on screen.
        emptyView.setVisibility(notifyList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void deleteSystemNofitySuccess() {

    }

    @Override
    public void getOfficialDocumentUrlSuccess(OfficialDocumentMessageInfo officialDocumentMessageInfo) {
        dismissProgress();
        if (!TextUtils.isEmpty(officialDocumentMessageInfo.getUrl())) {
            SystemNotifyInfo systemNotifyInfo = new SystemNotifyInfo();
            ExtInforinfo extInforinfo = new ExtInforinfo();
            extInforinfo.setNotifyDetailUrl(officialDocumentMessageInfo.getUrl());
            systemNotifyInfo.setExtInfor(extInforinfo);
            startActivity(new Intent(getActivity(), MessageDetailManagerActivity.class).putExtra("SystemNotifyInfo", (Serializable) systemNotifyInfo)
                    .putExtra("NotifyType", 6));
        }
    }

    @Override
    public void setSystemNotifyReadSuccess() {

    }

    /**
     * Stops any running refresh, load-more and progress indicator, then shows the error. pageNum
     * and the list stay unchanged, so the same page can be requested again.
     */
    @Override
    public void failed(String message) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        dismissProgress();
        showToast(message);
    }

    /**
     * The first call creates the adapter and wires the RecyclerView and the row click handler.
     * Later calls pass the same notifyList to setNewData so the adapter redraws from it.
     */
    private void setMessageApprovalAdapter() {
        if (messageApprovalAdapter == null) {
            messageApprovalAdapter = new MessageApprovalAdapter(R.layout.layout_message_approval);
            rvApprovalAlready.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvApprovalAlready.setAdapter(messageApprovalAdapter);
            messageApprovalAdapter.setNewData(notifyList);
            messageApprovalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A type "201" row opens nothing directly: the presenter first fetches the
                    // official-document URL, and getOfficialDocumentUrlSuccess opens it. Other
                    // rows open only if they carry ExtInfor, and they pass the row and its
                    // position to the detail screen.
                    if (notifyList.get(position).getSystemNotiftyType().equals("201")) {
                        showProgress();
                        messagePresenter.getOfficialDocumentUrl(MyDroid.getInstance().getAppUserInfo().getUserID());
                    } else {
                        if (notifyList.get(position).getExtInfor() != null) {
                            startActivity(new Intent(getActivity(), MessageDetailManagerActivity.class).putExtra("SystemNotifyInfo", (Serializable) notifyList.get(position))
                                    .putExtra("NotifyType", 6).putExtra("Position", position));
                        }
                    }
                }
            });
        } else {
            messageApprovalAdapter.setNewData(notifyList);
        }
    }
}
