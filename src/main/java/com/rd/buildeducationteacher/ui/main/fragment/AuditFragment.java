/*
 * Lists the items awaiting the current user's audit, notices or questionnaires depending on the
 * type argument, filtered by the auditType argument. initView registers a HomeLogic and builds the
 * adapter, which refreshData needs. The reply arrives as an EventBus Message whose id depends on
 * type, and it either fills the list or shows the empty view. Any AuditEven reloads with the last
 * filter, and a tap on an item's content opens its audit status screen.
 */
package com.rd.buildeducationteacher.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.AuditEven;
import com.rd.buildeducationteacher.basic.AppBaseFragment;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.ui.main.activity.AuditStatusActivity;
import com.rd.buildeducationteacher.ui.main.adapter.AuditAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核列表: 待我审核的通知 (type "0") 或问卷 (type "1"), 按审核状态筛选 (auditType: 0 全部, 1 已审核,
 * 2 未审核). 点开一条进入它的审核状态页, 未审核的在那里审核.
 */
public class AuditFragment extends AppBaseFragment {
    @ViewInject(R.id.rv_audit)
    RecyclerView rvAudit;
    @ViewInject(R.id.empty_view_rl)
    View emptyView;

    private HomeLogic homeLogic;
    private AuditAdapter auditAdapter;
    private String type;
    private String auditType;

    /**
     * Filter and type travel as fragment arguments, so they are still there when the system
     * recreates the fragment.
     */
    public static AuditFragment newInstance(String title, String auditType, String type) {
        AuditFragment fragment = new AuditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("auditType", auditType);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audit;
    }

    @Override
    protected void initView() {
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, getActivity()));
        type = getArguments().getString("type");
        auditType = getArguments().getString("auditType");
        auditAdapter = new AuditAdapter(getActivity(), new ArrayList<NotifyInfo>(), R.layout.item_audit);
        auditAdapter.setItemCliclkListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only taps reported for the content view open the status screen, and any other
                // view the listener reports is ignored.
                if (view.getId() == R.id.content) {
                    NotifyInfo info = auditAdapter.getItem(position);
                    // Audit status "0" selects IS_BOTTOM_AUDIT, and any other value, including
                    // null, selects IS_AUDIT.
                    startActivity(new Intent(getActivity(), AuditStatusActivity.class).putExtra("data", info)
                            .putExtra(AuditStatusActivity.KEY_TYPE, "0".equals(info.getAuditStatus())
                                    ? AuditStatusActivity.IS_BOTTOM_AUDIT : AuditStatusActivity.IS_AUDIT));
                }
            }
        });
        rvAudit.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAudit.setAdapter(auditAdapter);
    }

    @Override
    protected void initData() {
        refreshData(auditType);
    }

    /**
     * Stores the filter so later AuditEven reloads reuse it, then sends the request with the fixed
     * arguments "1" and "100". The list arrives later through onDataEven, not as a return value.
     */
    public void refreshData(String auditType) {
        this.auditType = auditType;
        homeLogic.auditList(type, auditType, "1", "100");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Type "1" replies come under auditQuestionList and every other type under auditList, so
        // replies for the other list kind are dropped. checkResult must pass before msg.obj is
        // cast.
        if (msg.what == ("1".equals(type) ? R.id.auditQuestionList : R.id.auditList) && checkResult(msg)) {
            List<NotifyInfo> list = ((InfoResult<List<NotifyInfo>>) msg.obj).getData();
            // The adapter's list is replaced outright, not merged with the previous one.
            auditAdapter.setDataSource(list);
            auditAdapter.notifyDataSetChanged();
            emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuditEven(AuditEven even) {
        // Any AuditEven, whatever it holds, reloads with the filter last passed to refreshData.
        refreshData(auditType);
    }
}
