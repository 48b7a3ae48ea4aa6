/*
 * Shows a paged, pull-to-refresh list of the current child's growth records and opens
 * GrowthRecordDetailActivity for a tapped one. Requests go through requestPage, which subclasses
 * override to call another list endpoint. Replies with either the grouthRecordInforList id or the
 * growth_observation_record id are handled by onResponse. pageNo is the shared cursor: a refresh
 * resets it to 1, each non-empty reply advances it, and records is cleared only when page 1 comes
 * back.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.growthrecord.GrowthRecordNewLogic;
import com.rd.buildeducationteacher.model.GrouthRecordInfo;
import com.rd.buildeducationteacher.ui.growthrecordnew.adapter.MessageRecordAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前孩子的成长记录列表 (寄语与时刻; searchType "21" 为 IB记录, 可带标签 ib 与时间段), 分页, 点开看详情
 */
public class MessageRecordActivity extends AppBasicActivity {
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.rv_message_moment)
    RecyclerView rvMessageMoment;
    @ViewInject(R.id.empty_view_rl)
    View emptyView;
    protected GrowthRecordNewLogic growthRecordNewLogic;
    private MessageRecordAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private final List<GrouthRecordInfo> records = new ArrayList<>();
    /**
     * The next page to request, starting at 1; it is protected so that a subclass's requestPage
     * reads the same cursor.
     */
    protected int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grouth_record_report;
    }

    @Override
    protected void initView() {
        // Any searchType other than "21", including none, gets the "寄语与时刻" title.
        setTitleBar(true, "21".equals(getIntent().getStringExtra("searchType")) ? "IB记录" : "寄语与时刻", false);
        growthRecordNewLogic = (GrowthRecordNewLogic) registLogic(new GrowthRecordNewLogic(this, this));
        adapter = new MessageRecordAdapter(this, records, R.layout.adapter_growth_record_type1);
        rvMessageMoment.setLayoutManager(new LinearLayoutManager(this));
        rvMessageMoment.setAdapter(adapter);
        adapter.setOnItemClickListener(new MessageRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes records directly, since that is the list the adapter shows.
                startActivity(new Intent(MessageRecordActivity.this, GrowthRecordDetailActivity.class)
                        .putExtra("GrouthRecordInfo", records.get(position)));
            }

            @Override
            public void onCommentItemClick(View again, View view, int position, int commentPosition) {
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply replace records instead of appending to them.
                pageNo = 1;
                requestPage();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the current pageNo, which the last non-empty reply has
                // already advanced.
                requestPage();
            }
        });
    }

    @Override
    protected void initData() {
        showProgress(getString(R.string.loading_text));
        requestPage();
    }

    /** 请求第 pageNo 页 (每页10条) */
    protected void requestPage() {
        // Extras missing from the intent are passed on as null.
        Intent intent = getIntent();
        growthRecordNewLogic.growthRecordInfoList(MyDroid.getsInstance().getUserInfo().getUserID(),
                MyDroid.getsInstance().getUserRole(), MyDroid.getsInstance().getCurrentChildInfo().getChildID(),
                String.valueOf(pageNo), "10", intent.getStringExtra("searchType"), intent.getStringExtra("ib"),
                intent.getStringExtra("startTime"), intent.getStringExtra("endTime"));
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // Both ids are accepted so that subclasses using the observation endpoint share this
        // handler.
        if (msg.what != R.id.grouthRecordInforList && msg.what != R.id.growth_observation_record) {
            return;
        }
        hideProgress();
        // Both indicators are finished on every matching reply, failed ones included, so neither
        // spinner stays on.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A failed reply leaves records and pageNo untouched.
        if (checkResponse(msg)) {
            List<GrouthRecordInfo> page = ((InfoResult<List<GrouthRecordInfo>>) msg.obj).getData();
            // Clearing here, when the reply arrives, keeps the old rows on screen while page 1
            // loads. For example, refreshing from page 3 sets pageNo to 1, and a reply of 10 items
            // clears the list, adds them and sets pageNo to 2.
            if (pageNo == 1) {
                records.clear();
            }
            if (page != null && page.size() > 0) {
                records.addAll(page);
                pageNo++;
            } else {
                // A null or empty page stops further load-more and leaves pageNo unchanged.
                smartRefreshLayout.setNoMoreData(true);
            }
            adapter.notifyDataSetChanged();
            // The empty view follows the whole list, so an empty later page still leaves the
            // earlier rows on screen.
            emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
