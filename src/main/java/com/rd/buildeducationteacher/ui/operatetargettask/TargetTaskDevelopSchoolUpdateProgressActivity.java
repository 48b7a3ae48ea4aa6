/*
 * Shows one target task's header fields and a paged list of school entries under it, and opens an
 * add or edit screen for each entry. Callers pass the task bean and a canUpdate flag through
 * start. initView builds the adapter and the refresh and load-more listeners, and initData reads
 * the bean and registers the logic object. onResume, which relies on both having run, requests
 * fresh task details and starts a refresh. Replies come back as Message objects on the main thread
 * through onDataEven, keyed by msg.what, and either redraw the header or merge a page into mList.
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
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskDevelopSchoolBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskDevelopSchoolPageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetTaskDevelopSchoolUpdateProgressActivity extends AppBasicActivity {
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
    @ViewInject(R.id.ll_btn_add)
    LinearLayout ll_btn_add;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @ViewInject(R.id.rc)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.ll_empty2)
    LinearLayout ll_empty;

    /**
     * Sends both the task-details request and the paged school-list request; their replies arrive
     * later in onDataEven, not as return values.
     */
    TargetTaskDetailsLogic mTargetTaskDetailsLogic;

    /**
     * Backing list shared with mAdapter; every change to it below is followed by a matching notify
     * call so the RecyclerView stays in step.
     */
    List<TargetTaskDevelopSchoolBean> mList;
    /**
     * Starts as the intent's bean and is replaced by each details reply in setUI; its id keys
     * every request and every screen opened from here.
     */
    TargetTaskDetailsBean mTargetTaskDetailsBean;

    CommonAdapter<TargetTaskDevelopSchoolBean> mAdapter;

    /**
     * Last page that returned records; load-more asks for mPage + 1, and a refresh resets it to 1.
     */
    int mPage = 1;

    int mDeletePosition = -1;
    /**
     * Read once from the intent; it picks the title, shows or hides the add button and is
     * forwarded to the entry screen.
     */
    private boolean canUpdate;

    /**
     * The extra keys "bean" and "canUpdate" must match the ones read back in initData and
     * initView, and the bean travels as a Serializable.
     */
    public static void start(Context mContext, TargetTaskDetailsBean targetTaskDetailsBean, boolean canUpdate) {
        Intent intent = new Intent(mContext, TargetTaskDevelopSchoolUpdateProgressActivity.class);
        intent.putExtra("bean", targetTaskDetailsBean);
        intent.putExtra("canUpdate", canUpdate);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // A missing extra defaults to false, which gives the read-only title and hides the add
        // button.
        canUpdate = getIntent().getBooleanExtra("canUpdate", false);
        setTitleBar(true, canUpdate ? "更新进度" : "进度详情", false);
        ll_btn_add.setVisibility(canUpdate ? View.VISIBLE : View.GONE);
        setTitleTextColor(R.color.insurance_title_color);

        mList = new ArrayList();
        mAdapter = new CommonAdapter<TargetTaskDevelopSchoolBean>(TargetTaskDevelopSchoolUpdateProgressActivity.this, mList, R.layout.item_target_task_develop_school) {
            @Override
            public void bindHolder(CommonHolder holder, TargetTaskDevelopSchoolBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getName());
                holder.setText(R.id.tv_state, bean.getIsSign().getLabel());
                final TextView tv_state = holder.getView(R.id.tv_state);
                // A sign value of "1" shows the state in black; any other value, including a
                // missing one, shows it in red.
                tv_state.setTextColor("1".equals(bean.getIsSign().getValue()) ? getResources().getColor(R.color.main_black) : getResources().getColor(R.color.main_red_text));

                // Tapping a row opens the entry screen with the task id and that row's bean; the
                // null check skips the tap while no task bean is known.
                holder.itemView.setOnClickListener(view -> {
                    if (mTargetTaskDetailsBean != null) {
                        TargetTaskDevelopSchoolAddActivity.start(mContext, mTargetTaskDetailsBean.getId(), bean, canUpdate);
                    }
                });

            }
        };
        mRecyclerView.setAdapter(mAdapter);
        //刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page and clearing the rows before the request keeps stale rows off
                // screen; the page-1 reply then fills the list again.
                showProgress(getString(R.string.loading_text));
                mPage = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mTargetTaskDetailsLogic.targetTaskDevelopSchoolList(mPage, mTargetTaskDetailsBean.getId());
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mPage is not advanced here, only when a reply carries records. For example, with
                // mPage at 2 this asks for 3; if page 3 comes back empty, mPage stays 2 and the
                // next load-more asks for 3 again.
                mTargetTaskDetailsLogic.targetTaskDevelopSchoolList(mPage + 1, mTargetTaskDetailsBean.getId());
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_target_task_develop_school_update_progress;
    }

    @Override
    protected void initData() {
        mTargetTaskDetailsBean = (TargetTaskDetailsBean) getIntent().getSerializableExtra("bean");
        mPage = 1;
        mTargetTaskDetailsLogic = (TargetTaskDetailsLogic) registLogic(new TargetTaskDetailsLogic(this, this));
        setUI(mTargetTaskDetailsBean);
    }

    /**
     * A null result is ignored, so a failed or empty details reply leaves the previous header in
     * place.
     */
    private void setUI(TargetTaskDetailsBean result) {
        if (result != null) {
            mTargetTaskDetailsBean = result;
            tv_target_type.setText(mTargetTaskDetailsBean.getTargetType().getLabel());
            tv_target_name.setText(mTargetTaskDetailsBean.getTargetName());
            tv_target_value.setText(String.valueOf(mTargetTaskDetailsBean.getTargetValue()));
            tv_target_end_time.setText(mTargetTaskDetailsBean.getEndTime());
            tv_target_unit.setText(mTargetTaskDetailsBean.getTargetUnit());
            tv_target_progress.setText(mTargetTaskDetailsBean.getDoneValue());
            // doneValue is text and must be integer text when non-empty. For example, done "12"
            // against a target of 10 posts the update event, while an empty doneValue posts
            // nothing.
            if (!TextUtils.isEmpty(mTargetTaskDetailsBean.getDoneValue()) && Integer.parseInt(mTargetTaskDetailsBean.getDoneValue()) >= mTargetTaskDetailsBean.getTargetValue()) {
                //改变状态
                EventBus.getDefault().post(new OperateNoticeUpdateEvent(true));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs again each time the screen returns to the foreground, such as after the
        // entry screen closes, so the header and list reload then.
        mTargetTaskDetailsLogic.targetTaskDetails(mTargetTaskDetailsBean.getId());

        // autoRefresh triggers the OnRefreshListener above, which resets the page and sends the
        // page-1 request.
        mSmartRefreshLayout.autoRefresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Replies that arrive while the activity is finishing are dropped so no views are touched.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case R.id.targetTaskDetails:
                if (checkResult(msg)) {
                    InfoResult<TargetTaskDetailsBean> result = (InfoResult) msg.obj;
                    setUI(result.getData());
                }
                break;
            case R.id.targetTaskDevelopSchoolList:
                Log.e("请求数据", "已收到消息~_~" + msg.arg1);
                // Closes the dialog opened in onRefresh; load-more opens none, so the call simply
                // has nothing to close then.
                hideProgress();
                if (checkResult(msg)) {
                    InfoResult<TargetTaskDevelopSchoolPageBean> result = (InfoResult) msg.obj;
                    TargetTaskDevelopSchoolPageBean mDevelopSchoolPageBean = result.getData();
                    // An empty page leaves mPage unchanged, so the same page number is requested
                    // on the next load-more.
                    if (mDevelopSchoolPageBean.getRecords().size() > 0) {
                        mPage = mDevelopSchoolPageBean.getCurrent();
                    }
                    // A reply for page 1 is treated as a refresh: it replaces the list, ends the
                    // refresh animation and shows the empty view when no rows came back.
                    if (mDevelopSchoolPageBean.getCurrent() == 1) {
                        mList.clear();
                        mList.addAll(mDevelopSchoolPageBean.getRecords());
                        mAdapter.notifyDataSetChanged();
                        mSmartRefreshLayout.finishRefresh();

                        if (mList.size() == 0) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }

                    } else {
                        // Rows are appended after the current ones. For example, 10 shown plus 10
                        // new gives notifyItemRangeInserted(10, 10).
                        int insertStart = mList.size();
                        mList.addAll(mDevelopSchoolPageBean.getRecords());
                        mAdapter.notifyItemRangeInserted(insertStart, mDevelopSchoolPageBean.getRecords().size());
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    // For example, current 3 with 3 pages turns load-more off, and current 2 of 3
                    // keeps it on.
                    if (mDevelopSchoolPageBean.getCurrent() >= mDevelopSchoolPageBean.getPages()) {
                        //数据全部加载完毕
                        mSmartRefreshLayout.setNoMoreData(true);
                    } else {
                        //成功加载数据
                        mSmartRefreshLayout.setNoMoreData(false);
                    }
                } else {
                    // Both animations are ended because the reply does not say whether a refresh
                    // or a load-more failed.
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMore();
                    // On failure, an empty list means no page is shown, so the list is emptied
                    // and load-more is disabled. A failed later page keeps the items shown
                    // and leaves load-more on for a retry.
                    if (mList.isEmpty()) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mSmartRefreshLayout.setNoMoreData(true);

                        if (mList.size() == 0) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }

                    } else {
                        mSmartRefreshLayout.setNoMoreData(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_btn_add)
    public void add(View view) {
        // A null entry bean opens the entry screen for a new entry under this task.
        TargetTaskDevelopSchoolAddActivity.start(this, mTargetTaskDetailsBean.getId(), null, canUpdate);
    }
}
