/*
 * Shows one target task's header details and a paged list of its progress entries, and lets the
 * user open or add entries when updating is allowed. The task bean and the canUpdate flag arrive
 * as intent extras through start. Each onResume requests fresh task details and triggers a list
 * refresh that restarts at page 1. Replies from TargetTaskDetailsLogic come back as EventBus
 * Messages to onDataEven, which routes them by msg.what into setUI or the paging code. mPage and
 * mList are shared between the refresh and load-more listeners and the reply handler, so the page
 * number advances only when a reply with rows arrives.
 */
package com.rd.buildeducationteacher.ui.operatetargettask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.OperateNoticeUpdateEvent;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.basic.adapter.CommonAdapter;
import com.rd.buildeducationteacher.basic.adapter.CommonHolder;
import com.rd.buildeducationteacher.logic.operatetargettask.TargetTaskDetailsLogic;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskDetailsBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskNewSchoolBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskNewSchoolPageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetTaskNewSchoolUpdateProgressActivity extends AppBasicActivity {

    @ViewInject(R.id.tv_target_type)
    TextView tv_target_type;
    @ViewInject(R.id.tv_target_name)
    TextView tv_target_name;
    @ViewInject(R.id.tv_target_value)
    TextView tv_target_value;
    @ViewInject(R.id.tv_target_end_time)
    TextView tv_target_end_time;
    @ViewInject(R.id.tv_target_unit)
    TextView tv_target_unit;
    @ViewInject(R.id.tv_target_progress)
    TextView tv_target_progress;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @ViewInject(R.id.rc)
    RecyclerView mRecyclerView;

    @ViewInject(R.id.ll_btn_add)
    LinearLayout ll_btn_add;

    @ViewInject(R.id.ll_empty2)
    LinearLayout ll_empty;

    CommonAdapter<TargetTaskNewSchoolBean> mAdapter;
    List<TargetTaskNewSchoolBean> mList;
    /**
     * Number of the last page whose reply carried rows; load-more asks for mPage + 1, and a
     * refresh resets it to 1 before asking again.
     */
    int mPage = 1;
    int mDeletePosition = -1;


    TargetTaskDetailsBean mTargetTaskDetailsBean;

    TargetTaskDetailsLogic mTargetTaskDetailsLogic;

    private boolean canUpdate;

    /**
     * Passes the task bean and the flag under the keys "bean" and "canUpdate", which initData and
     * initView read back.
     */
    public static void start(Context mContext, TargetTaskDetailsBean mTargetTaskDetailsBean,boolean canUpdate) {
        Intent intent = new Intent(mContext, TargetTaskNewSchoolUpdateProgressActivity.class);
        intent.putExtra("bean", mTargetTaskDetailsBean);
        intent.putExtra("canUpdate",canUpdate);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Without the extra, canUpdate is false, which gives the read-only title and hides the add
        // button.
        canUpdate=getIntent().getBooleanExtra("canUpdate",false);
        setTitleBar(true, canUpdate?"更新进度":"进度详情", false);
        ll_btn_add.setVisibility(canUpdate?View.VISIBLE:View.GONE);
        setTitleTextColor(R.color.insurance_title_color);
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<TargetTaskNewSchoolBean>(this, mList, R.layout.item_target_task_new_school) {
            @Override
            public void bindHolder(CommonHolder holder, TargetTaskNewSchoolBean bean, int position) {
                // doneValue is parsed as a double and compared with 100, so "100" or "120.5" reads
                // as complete and "99.9" as incomplete; the same comparison picks black or red
                // text.
                double doneValue = Double.parseDouble(bean.getDoneValue());
                if (doneValue >= 100) {
                    holder.setText(R.id.tv_state, "已完成");
                } else {
                    holder.setText(R.id.tv_state, "未完成");
                }
                ((TextView) holder.getView(R.id.tv_state)).setTextColor(getResources().getColor(doneValue >= 100 ? R.color.main_black : R.color.main_red_text));
                holder.setText(R.id.tv_name, bean.getName());
                // A row tap opens the entry screen with the task id and this row's id; nothing
                // happens while no task bean is set.
                holder.itemView.setOnClickListener(v -> {
                    if (mTargetTaskDetailsBean != null)
                        TargetTaskNewSchoolAddActivity.start(mContext, mTargetTaskDetailsBean.getId(), bean.getId(),canUpdate);
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                showProgress(getString(R.string.loading_text));
                // Page and list are reset before the request, so the page 1 reply replaces the
                // rows instead of adding to stale ones.
                mPage = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mTargetTaskDetailsLogic.targetTaskNewSchoolList(mPage, mTargetTaskDetailsBean.getId());
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // mPage is not advanced here but only when onDataEven gets a reply with rows, so a
                // failed or empty load-more asks for the same page again.
                mTargetTaskDetailsLogic.targetTaskNewSchoolList(mPage + 1, mTargetTaskDetailsBean.getId());
            }
        });
    }

    @Override
    protected void initData() {
        // The bean from the intent fills the header at once; onResume later replaces it with
        // freshly fetched details through setUI.
        mTargetTaskDetailsBean = (TargetTaskDetailsBean) getIntent().getSerializableExtra("bean");
        mPage = 1;
        mTargetTaskDetailsLogic = (TargetTaskDetailsLogic) registLogic(new TargetTaskDetailsLogic(this, this));
        setUI(mTargetTaskDetailsBean);
    }

    private void setUI(TargetTaskDetailsBean mTargetTaskDetailsBean) {
        // A null bean, such as a details reply without data, leaves the current bean and header
        // unchanged.
        if (mTargetTaskDetailsBean != null) {
            this.mTargetTaskDetailsBean = mTargetTaskDetailsBean;
            tv_target_type.setText(this.mTargetTaskDetailsBean.getTargetType().getLabel());
            tv_target_name.setText(this.mTargetTaskDetailsBean.getTargetName());
            tv_target_value.setText(String.valueOf(this.mTargetTaskDetailsBean.getTargetValue()));
            tv_target_end_time.setText(this.mTargetTaskDetailsBean.getEndTime());
            tv_target_unit.setText(this.mTargetTaskDetailsBean.getTargetUnit());
            tv_target_progress.setText(this.mTargetTaskDetailsBean.getDoneValue());
            // When the done value reaches the target, e.g. "50" against 50, an
            // OperateNoticeUpdateEvent(true) is posted to the default EventBus, and this repeats
            // on each setUI call that meets the condition, including every onResume reload.
            if (!TextUtils.isEmpty(mTargetTaskDetailsBean.getDoneValue()) && Integer.parseInt(mTargetTaskDetailsBean.getDoneValue()) >= mTargetTaskDetailsBean.getTargetValue()) {
                EventBus.getDefault().post(new OperateNoticeUpdateEvent(true));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, such as after the entry screen closes, so the header
        // and the list both reload; autoRefresh fires the refresh listener, which restarts at page
        // 1.
        mTargetTaskDetailsLogic.targetTaskDetails(mTargetTaskDetailsBean.getId());
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * eventBus接收到消息后进入该方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onDataEven(Message msg) {
        // Replies that arrive while the activity is finishing are dropped so no views are touched.
        if (isFinishing()) {
            return;
        }
        // Hidden for every reply, so a details reply arriving first can close the dialog that a
        // refresh showed before the list reply comes.
        hideProgress();
        switch (msg.what) {
            case R.id.targetTaskDetails:
                if (checkResult(msg)) {
                    InfoResult<TargetTaskDetailsBean> result = (InfoResult<TargetTaskDetailsBean>) msg.obj;
                    setUI(result.getData());
                }
                break;
            case R.id.targetTaskNewSchoolList:
                Log.e("请求数据", "已收到消息~_~" + msg.arg1);
                if (checkResult(msg)) {
                    InfoResult<TargetTaskNewSchoolPageBean> result = (InfoResult<TargetTaskNewSchoolPageBean>) msg.obj;
                    TargetTaskNewSchoolPageBean mTargetTaskNewSchoolPageBean = result.getData();
                    // An empty page leaves mPage where it was: a reply for page 3 with no rows
                    // keeps mPage at 2, so the next load-more asks for page 3 again.
                    if (mTargetTaskNewSchoolPageBean.getRecords().size() > 0) {
                        mPage = mTargetTaskNewSchoolPageBean.getCurrent();
                    }
                    // The page number in the reply decides whether rows replace the list and close
                    // the refresh header or are appended and close the load-more footer.
                    if (mTargetTaskNewSchoolPageBean.getCurrent() == 1) {
                        mList.clear();
                        mList.addAll(mTargetTaskNewSchoolPageBean.getRecords());
                        mAdapter.notifyDataSetChanged();
                        mSmartRefreshLayout.finishRefresh();
                        if (mList.size() == 0) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }
                    } else {
                        // The old size is taken before adding so only the new range is announced,
                        // e.g. 10 rows plus 10 more inserts positions 10 to 19.
                        int insertStart = mList.size();
                        mList.addAll(mTargetTaskNewSchoolPageBean.getRecords());
                        mAdapter.notifyItemRangeInserted(insertStart, mTargetTaskNewSchoolPageBean.getRecords().size());
                        mSmartRefreshLayout.finishLoadMore();
                    }
                    //没有更多页面
                    if (mTargetTaskNewSchoolPageBean.getCurrent() >= mTargetTaskNewSchoolPageBean.getPages()) {
                        // Compares the reply's current page with its page count: page 3 of 3
                        // disables load-more, page 2 of 3 keeps it on.
                        mSmartRefreshLayout.setNoMoreData(true);
                    } else {
                        mSmartRefreshLayout.setNoMoreData(false);
                    }
                } else {
                    // Both are closed because a failed reply does not say whether a refresh or a
                    // load-more was pending.
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMore();
                    // On a failed reply the list is emptied only while page 1 has no rows yet. A failed
                    // later page keeps its rows and leaves load-more enabled for another try.
                    if (mPage == 1 && mList.isEmpty()) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mSmartRefreshLayout.setNoMoreData(true);
                        if (mList.size() == 0) {// 接口请求失败
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }
                    } else {
                        mSmartRefreshLayout.setNoMoreData(false);
                    }
                }
                break;
        }
    }

    /**
     * 添加
     */
    @OnClick({R.id.ll_btn_add})
    public void add(View view) {
        // Opens the entry screen with -1 where a row tap passes the row's id, and passes canUpdate
        // along.
        TargetTaskNewSchoolAddActivity.start(this, mTargetTaskDetailsBean.getId(), -1,canUpdate);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_target_task_new_school_update_progress;
    }


}
