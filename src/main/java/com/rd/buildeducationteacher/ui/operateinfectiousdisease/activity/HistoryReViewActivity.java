/*
 * Lists the review history for one record, identified by the "id" intent extra, with
 * pull-to-refresh. initData registers HistoryReViewLogic and sends the first request under a
 * progress dialog, and a pull sends the same request again. onDataEven receives each reply on the
 * main thread, refills mList in place, redraws the adapter and shows the empty view when nothing
 * came back. Each row shows the comment time, the comment and the label of its review status.
 */
package com.rd.buildeducationteacher.ui.operateinfectiousdisease.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.basic.adapter.CommonAdapter;
import com.rd.buildeducationteacher.basic.adapter.CommonDivider;
import com.rd.buildeducationteacher.basic.adapter.CommonHolder;
import com.rd.buildeducationteacher.logic.operateinfectiousdisease.HistoryReViewLogic;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.bean.InfectiousDiseaseBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名:HistoryReViewActivity
 * 说明：历史审核
 */

public class HistoryReViewActivity extends AppBasicActivity {
    HistoryReViewLogic mHistoryReViewLogic;
    int mId;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @ViewInject(R.id.rc)
    RecyclerView mRecyclerView;
    CommonAdapter<InfectiousDiseaseBean.HistoryListBean> mAdapter;
    /**
     * Given to the adapter at construction and only cleared and refilled in place by onDataEven.
     */
    List<InfectiousDiseaseBean.HistoryListBean> mList;
    @ViewInject(R.id.rl_empty)
    RelativeLayout rl_empty;
    /**
     * Starts the screen without a result; id becomes the "id" extra read in initData.
     */
    public static void start(Context context,int id){
        Intent intent  = new Intent(context, HistoryReViewActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitleBar(true,"历史审核",false);
        setTitleTextColor(R.color.insurance_title_color);
        // Load-more is off because each reply replaces the whole list.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Repeats the request without the progress dialog; onDataEven stops the spinner.
                mHistoryReViewLogic.infectiousDiseaseHistoryReView(mId);

            }
        });
        mList = new ArrayList<>();
        // Transparent paint, so the divider only spaces rows 15 apart and adds 15 at the top and
        // bottom edges.
        CommonDivider itemDecoration = new CommonDivider.Builder(HistoryReViewActivity.this)
                .setRectSpace(15)
                .setIncludeTop(true)
                .setIncludeBottom(true)
                .setTopEdgeSpace(15)
                .setBottomEdgeSpace(15)
                .setPaintColor(Color.TRANSPARENT)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new CommonAdapter<InfectiousDiseaseBean.HistoryListBean>(this,mList,R.layout.item_history_review) {
            @Override
            public void bindHolder(CommonHolder holder, final InfectiousDiseaseBean.HistoryListBean bean, int position) {
                holder.setText(R.id.tv_date_time,bean.getCommentTime());
                holder.setText(R.id.tv_suggestion,bean.getComment());
                // The status object is dereferenced directly, so each history row needs a non-null
                // status for its label.
                holder.setText(R.id.tv_review_result,bean.getStatus().getLabel());

            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Registration comes before the request below; a missing extra gives id -1.
        mHistoryReViewLogic = (HistoryReViewLogic) registLogic(new HistoryReViewLogic(this, this));
        mId = getIntent().getIntExtra("id",-1);
        showProgress(getString(R.string.loading_text));
        mHistoryReViewLogic.infectiousDiseaseHistoryReView(mId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_re_view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        if (isFinishing()) {
            return;
        }
        // Only the review-history reply is handled; the progress is hidden whether or not
        // checkResult accepts it.
        if(msg.what == R.id.infectiousDiseaseHistoryReView){
            hideProgress();
            if(checkResult(msg)){
                // The payload is cast to InfoResult and its data to InfectiousDiseaseBean, so
                // another type throws ClassCastException.
                InfectiousDiseaseBean infectiousDiseaseBean = (InfectiousDiseaseBean)((InfoResult)msg.obj).getData();
                mList.clear();
                mList.addAll(infectiousDiseaseBean.getHistoryList());
                mAdapter.notifyDataSetChanged();
                // The empty view appears only when the reloaded list has zero rows.
                if(mList.size()==0){
                    rl_empty.setVisibility(View.VISIBLE);
                }else {
                    rl_empty.setVisibility(View.GONE);

                }
            }
            // Called for every review-history reply, accepted or rejected, so the pull spinner
            // stops either way.
            mSmartRefreshLayout.finishRefresh();
        }
    }
}
