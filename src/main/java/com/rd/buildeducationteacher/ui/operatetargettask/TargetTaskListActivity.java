/*
 * Lists target tasks page by page in a pull-to-refresh list and opens the details screen for a
 * tapped task. initData registers the logic object, sets up the divider, adapter and listeners,
 * then calls autoRefresh to start the page-1 request. Replies arrive on the main thread in
 * onDataEven under R.id.targetTaskList and either replace the list with page 1 or append later
 * pages. Each row's target line compares the task's duty user or job id with the signed-in user
 * held by MyDroid. mPage tracks the last page that returned records, and load-more asks for the
 * next one.
 */
package com.rd.buildeducationteacher.ui.operatetargettask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.basic.adapter.CommonAdapter;
import com.rd.buildeducationteacher.basic.adapter.CommonDivider;
import com.rd.buildeducationteacher.basic.adapter.CommonHolder;
import com.rd.buildeducationteacher.logic.operatetargettask.TargetTaskDetailsLogic;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskDetailsBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskPageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetTaskListActivity extends AppBasicActivity {
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @ViewInject(R.id.rc)
    RecyclerView mRecyclerView;
    /**
     * Backing list for mAdapter; each change below is followed by a notify call.
     */
    List<TargetTaskDetailsBean> mList;
    CommonAdapter<TargetTaskDetailsBean> mAdapter;
    TargetTaskDetailsLogic mTargetTaskDetailsLogic;
    /**
     * Last page that returned records; a refresh resets it to 1 and load-more requests mPage + 1.
     */
    int mPage = 1;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, TargetTaskListActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitleBar(true, "任务详情", false);
        setTitleTextColor(R.color.insurance_title_color);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_target_task_list;
    }

    @Override
    protected void initData() {
        mTargetTaskDetailsLogic = (TargetTaskDetailsLogic) registLogic(new TargetTaskDetailsLogic(this, this));
        mList = new ArrayList();

        // Spacing of 10 between rows and 15 at the top and bottom edges, drawn transparent so only
        // the gaps show.
        mRecyclerView.addItemDecoration(new CommonDivider.Builder(this)
                .setRectSpace(10f)
                .setIncludeTop(true)
                .setIncludeBottom(true)
                .setTopEdgeSpace(15)
                .setBottomEdgeSpace(15)
                .setPaintColor(Color.TRANSPARENT).build());
        mAdapter = new CommonAdapter<TargetTaskDetailsBean>(TargetTaskListActivity.this, mList, R.layout.item_target_task_details_list) {
            @Override
            public void bindHolder(CommonHolder holder, TargetTaskDetailsBean bean, int position) {

                holder.setText(R.id.tv_school_name, bean.getTargetName());
                holder.setText(R.id.tv_state, bean.getStatus().getLabel());
                holder.setText(R.id.tv_oversee, bean.getTargetType().getLabel());
                // A duty user takes precedence over a job id, and a task with neither gets the
                // fallback text.
                if (!TextUtils.isEmpty(bean.getDutyUser())) {
                    // The text set here stays only when the duty user equals the current user's
                    // operate id; otherwise the next line overwrites it with the duty user's name.
                    holder.setText(R.id.tv_target, "发给自己的任务？:" + MyDroid.getsInstance().getUserInfo().getOperateUserId().equals(bean.getDutyUser()));
                    if (!MyDroid.getsInstance().getUserInfo().getOperateUserId().equals(bean.getDutyUser())) {
                        holder.setText(R.id.tv_target, "发给" + bean.getDutyUserName() + "的任务");
                    }
                } else if (!TextUtils.isEmpty(bean.getJobId())) {
                    // Same pattern for a job id: the text stays only when the user's post label
                    // list contains the job id, and otherwise the job id itself is shown.
                    holder.setText(R.id.tv_target, "发给自己的任务？:" + MyDroid.getsInstance().getUserInfo().getPostLabelList().contains(bean.getJobId()));
                    if (!MyDroid.getsInstance().getUserInfo().getPostLabelList().contains(bean.getJobId())) {
                        holder.setText(R.id.tv_target, "发给岗位ID是：" + bean.getJobId() + "的任务");
                    }
                } else {
                    holder.setText(R.id.tv_target, "其他人的任务");
                }
                holder.itemView.setOnClickListener(view -> {
                    // The details screen receives only the task id.
                    TargetTaskDetailsActivity.start(TargetTaskListActivity.this, bean.getId());
                });

            }
        };
        mRecyclerView.setAdapter(mAdapter);

        //刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page and clearing the rows before the request keeps stale rows off
                // screen until the page-1 reply fills the list again.
                showProgress(getString(R.string.loading_text));
                mPage = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mTargetTaskDetailsLogic.targetTaskList(mPage);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mPage changes only when a reply carries records, so an empty page leads to the
                // same page being asked for again on the next load-more.
                mTargetTaskDetailsLogic.targetTaskList(mPage + 1);
            }
        });
        // The list loads once here when the activity is set up; this class has no onResume, so it
        // does not reload on return.
        mSmartRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Replies that arrive while the activity is finishing are dropped.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case R.id.targetTaskList:
                // Closes the dialog shown by onRefresh; load-more shows none.
                hideProgress();
                if (checkResult(msg)) {
                    InfoResult<TargetTaskPageBean> result = (InfoResult) msg.obj;
                    TargetTaskPageBean mOperateNoticePageBean = result.getData();

                    // An empty page leaves mPage unchanged.
                    if (mOperateNoticePageBean.getRecords().size() > 0) {
                        mPage = mOperateNoticePageBean.getCurrent();
                    }

                    // A page-1 reply replaces the whole list and ends the refresh animation.
                    if (mOperateNoticePageBean.getCurrent() == 1) {
                        mList.clear();
                        mList.addAll(mOperateNoticePageBean.getRecords());
                        mAdapter.notifyDataSetChanged();
                        mSmartRefreshLayout.finishRefresh();
                    } else {
                        // For example, with 20 rows shown and 10 received, this notifies an insert
                        // of 10 rows starting at position 20.
                        int start = mList.size();
                        mList.addAll(mOperateNoticePageBean.getRecords());
                        mAdapter.notifyItemRangeInserted(start, mOperateNoticePageBean.getRecords().size());
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    // For example, current 2 of 2 pages turns load-more off, and current 1 of 2
                    // keeps it on.
                    if (mOperateNoticePageBean.getCurrent() >= mOperateNoticePageBean.getPages()) {
                        //数据全部加载完毕
                        mSmartRefreshLayout.setNoMoreData(true);
                    } else {
                        //成功加载数据
                        mSmartRefreshLayout.setNoMoreData(false);
                    }
                } else {
                    // Both animations are ended because the reply does not say which request
                    // failed.
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMore();


                    // On failure, an empty list means the first page was not loaded, so the
                    // list is cleared and load-more disabled. A failed later page keeps the shown
                    // items and leaves load-more on for a retry.
                    if (mList.isEmpty()) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mSmartRefreshLayout.setNoMoreData(true);
                    } else {
                        mSmartRefreshLayout.setNoMoreData(false);
                    }

                }
                // Messages with any other what value fall through the switch unhandled.
                break;
        }

    }


}
