/*
 * Lists mailbox entries of type "0" for the user's school in a paged pull-to-refresh list, fetched
 * through HomePresenter, which reports back through getMailBoxSuccess or failed. Loading is lazy:
 * initView marks the fragment prepared, and lazyLoad starts one automatic refresh once the
 * fragment is both prepared and visible. pageNum is the next page to request. Refresh and the
 * sticky SchoolMasterEvent reset it to 1, and each non-empty page advances it. mailBoxList holds
 * every loaded row and is handed to the adapter after each successful page.
 */
package com.rd.buildeducationteacher.ui.messagenew.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.baseline.framework.ui.activity.base.BasePageFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.SchoolMasterEvent;
import com.rd.buildeducationteacher.model.MailBoxInfo;
import com.rd.buildeducationteacher.model.SchoolMasterInfo;
import com.rd.buildeducationteacher.ui.messagenew.MasterMailboxDetailActivity;
import com.rd.buildeducationteacher.ui.messagenew.adapter.MailBoxAdapter;
import com.rd.buildeducationteacher.ui.messagenew.contract.MailBoxContract;
import com.rd.buildeducationteacher.ui.messagenew.presenter.HomePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MailBoxAllFragment extends BasePageFragment implements MailBoxContract.View {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_mailbox_all)
    RecyclerView rvMailboxAll;
    @BindView(R.id.empty_view_ll)
    View emptyView;

    private HomePresenter homePresenter;

    private MailBoxAdapter mailBoxAdapter;
    private int pageNum = 1;
    private List<MailBoxInfo> mailBoxList = new ArrayList<>();

    /**
     * Guards lazyLoad so the automatic first load happens at most once.
     */
    private boolean hasLoadedOnce;
    /**
     * Set in initView; lazyLoad does nothing before the views and listeners exist.
     */
    private boolean isPrepared;

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_mailbox_all, container, false);
    }

    @Override
    public void initView() {
        homePresenter = new HomePresenter(this, getActivity());
        // isPrepared is set before the call below so it can pass if the fragment is already
        // visible; otherwise lazyLoad returns and the load waits for a later lazyLoad call.
        isPrepared = true;
        initRefreshView();
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || hasLoadedOnce)
            return;
        // The flag is set before autoRefresh, so later visibility changes never start a second
        // automatic load.
        hasLoadedOnce = true;
        // autoRefresh fires the OnRefreshListener, so initRefreshView must have run before this
        // point.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void setListener() {

    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enables load-more, which getMailBoxSuccess turns off after an empty page.
                smartRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                onRequestData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the current pageNum, which the last non-empty page already advanced.
                // For example, after page 1 returns rows, pageNum is 2 and load-more asks for page
                // 2.
                onRequestData();
            }
        });
    }

    private void onRequestData() {
        String uRole = MyDroid.getInstance().getAppUserInfo().getuRole();
        // This list always sends type 0; MailBoxWaitFragment sends type 1 to the same call.
        int type = 0;
        homePresenter.getMailBox(uRole, String.valueOf(type), String.valueOf(pageNum), MyDroid.getsInstance().getUserInfo().getSchool().getSchoolID());
    }

    @Override
    public void getMailBoxSuccess(SchoolMasterInfo masterInfo) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

        // Page 1 replaces the rows and later pages append to them.
        if (pageNum == 1) {
            mailBoxList.clear();
        }
        if (masterInfo.getRecords() != null) {
            mailBoxList.addAll(masterInfo.getRecords());
        }
        setMailBoxAdapter();

        //是否还有下一页
        if (masterInfo.getRecords() != null && masterInfo.getRecords().size() > 0) {
            pageNum ++;
        } else {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        emptyView.setVisibility(mailBoxList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void failed(String message) {
        // pageNum is left unchanged, so the next load-more asks for the same page again.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        showToast(message);
    }

    private void setMailBoxAdapter() {
        // The adapter is created once on mailBoxList; later calls hand it the same list again.
        if (mailBoxAdapter == null) {
            mailBoxAdapter = new MailBoxAdapter(R.layout.adapter_mail_box);
            rvMailboxAll.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvMailboxAll.setAdapter(mailBoxAdapter);
            mailBoxAdapter.setNewData(mailBoxList);
            mailBoxAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes mailBoxList, the list the adapter was given, so a tap opens
                    // the row it shows.
                    startActivity(new Intent(getActivity(), MasterMailboxDetailActivity.class)
                            .putExtra("MailBoxInfo", (Serializable) mailBoxList.get(position)));
                }
            });
        } else {
            mailBoxAdapter.setNewData(mailBoxList);
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        // onEventMainThread only receives SchoolMasterEvent if this fragment is registered with
        // EventBus, which this flag requests from BasePageFragment.
        return true;
    }

    /**
     * EventBus
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SchoolMasterEvent event) {
        // Being sticky, an event posted before registration is still delivered once registered.
        // SET_READ and SET_REPLY both reset to page 1 and reload.
        if (getActivity().isFinishing()) return;
        // Load-more and the no-more-data state are reset first, so a list that had reached its end
        // can page again after reloading.
        if (event.getMsgWhat() == SchoolMasterEvent.SET_READ) {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
            pageNum = 1;
            onRequestData();
        } else if (event.getMsgWhat() == SchoolMasterEvent.SET_REPLY) {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
            pageNum = 1;
            onRequestData();
        }
    }
}
