/*
 * Lists the current child's growth-record reports of the newsType passed in the intent, ten per
 * page. Pull-to-refresh resets pageNo to 1 and load-more reuses the current pageNo. onResponse
 * either replaces or appends the rows, and it advances pageNo only after a non-empty page. Tapping
 * a row opens the report's detail page. A GrowthRecordEven with code 999 starts an automatic
 * refresh.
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
import com.rd.buildeducationteacher.api.even.GrowthRecordEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.growthrecord.GrowthRecordNewLogic;
import com.rd.buildeducationteacher.model.GrouthRecordInfo;
import com.rd.buildeducationteacher.ui.growthrecordnew.adapter.GrouthRecordReportAdapter;
import com.rd.buildeducationteacher.ui.website.DynamicDraftsDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrouthRecordReportActivity extends AppBasicActivity {
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.rv_message_moment)
    RecyclerView rvMessageMoment;
    /**
     * The next page to request. It starts at 1 and rises only after a page that returned rows.
     */
    private int pageNo = 1;
    private GrowthRecordNewLogic growthRecordNewLogic;
    private GrouthRecordReportAdapter reportAdapter;
    /**
     * Rows gathered across pages. They are cleared when a page-1 reply arrives.
     */
    private List<GrouthRecordInfo> growthRecordInfoList = new ArrayList<>();
    private String newsType;
    private String newsTypeName;
    @ViewInject(R.id.empty_view_rl)
    View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grouth_record_report;
    }

    @Override
    protected void initView() {
        // newsType filters the request, and newsTypeName becomes the title.
        newsType = getIntent().getStringExtra("newsType");
        newsTypeName = getIntent().getStringExtra("newsTypeName");
        setTitleBar(true, newsTypeName, true);
        growthRecordNewLogic = (GrowthRecordNewLogic) registLogic(new GrowthRecordNewLogic(this, this));
        initRefreshView();
        setReportAdapter();
    }

    @Override
    protected void initData() {
        onRequestData();
    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {        //刷新监听
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is turned back on here, because an empty page turns it off.
                smartRefreshLayout.setEnableLoadMore(true);
                pageNo = 1;
                onRequestData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo already points past the last loaded page.
                onRequestData();
            }
        });
    }

    private void onRequestData() {
        showProgress(getString(R.string.loading_text));
        // Requests ten rows for the current child at the current pageNo.
        growthRecordNewLogic.getStudentReportList("1", newsType, MyDroid.getsInstance().getCurrentChildInfo().getChildID(), String.valueOf(pageNo), String.valueOf(10));

    }

    private void setReportAdapter() {
        if (reportAdapter == null) {
            // Starts empty. onResponse supplies the real list.
            reportAdapter = new GrouthRecordReportAdapter(this, new ArrayList<>(), R.layout.adapter_growth_record_type5);
            rvMessageMoment.setLayoutManager(new LinearLayoutManager(this));
            rvMessageMoment.setAdapter(reportAdapter);
            reportAdapter.setItemCliclkListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    // Reads from the adapter's data source, which is the list set in onResponse,
                    // and opens the report's detail URL with its name as the title.
                    GrouthRecordInfo grouthRecordInfo = reportAdapter.getDataSource().get(pos);
                    startActivity(new Intent(GrouthRecordReportActivity.this, DynamicDraftsDetailActivity.class)
                            .putExtra("loadURL", grouthRecordInfo.getGrouthDetailUrl())
                            .putExtra("mTitle", grouthRecordInfo.getReportName())
                            .putExtra("newsType", "23"));
                }
            });
        } else {
            reportAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        if (msg.what == R.id.getStudentReportList) {
            // Both indicators are stopped whichever gesture made the request. The progress dialog
            // is hidden even when checkResponse fails.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if (checkResponse(msg)) {
                InfoResult infoResult = (InfoResult) msg.obj;
                List<GrouthRecordInfo> growthRecordInfoList1 = (List<GrouthRecordInfo>) infoResult.getData();
                // Example: after a refresh, pageNo 1 clears the list, 10 rows are added and pageNo
                // becomes 2. The next load-more then appends page 2.
                if (pageNo == 1) {
                    growthRecordInfoList.clear();
                }
                if (growthRecordInfoList1 != null) {
                    growthRecordInfoList.addAll(growthRecordInfoList1);
                }
                reportAdapter.setDataSource(growthRecordInfoList);
                reportAdapter.notifyDataSetChanged();
                emptyView.setVisibility(growthRecordInfoList == null || growthRecordInfoList.size() <= 0 ? View.VISIBLE : View.GONE);
                if (growthRecordInfoList1 != null && growthRecordInfoList1.size() > 0) {
                    pageNo++;
                } else {
                    smartRefreshLayout.setNoMoreData(true);
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }
            hideProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(GrowthRecordEven evenBase) {
        // Events that arrive while the screen is closing are ignored.
        if (isFinishing()) return;
        switch (evenBase.getMsgWhat()) {
            case 999: //刷新列表

                // autoRefresh fires the refresh listener, which reloads from page 1.
                smartRefreshLayout.autoRefresh();

                break;
        }
    }
}
