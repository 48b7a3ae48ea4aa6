/*
 * Shows a paged list of infectious-disease reports and sends each row to a review, resubmit,
 * end-feedback or delete action based on its status value and the user's role. initData picks a
 * query scope from the user's authority and asks InfectiousDiseaseLogic for page 1. Results come
 * back as Message events on the main thread in onDataEven, which merges pages into mList and
 * drives the refresh layout. Child screens are started with the row's layout position as the
 * request code, and onActivityResult uses the returned resultCode, a layout id, to patch that
 * row's status in place instead of reloading. Deletes are serialized through mDeletePosition,
 * which is set when a delete is confirmed and cleared after the delete response.
 */
package com.rd.buildeducationteacher.ui.operateinfectiousdisease.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.basic.adapter.CommonAdapter;
import com.rd.buildeducationteacher.basic.adapter.CommonDivider;
import com.rd.buildeducationteacher.basic.adapter.CommonHolder;
import com.rd.buildeducationteacher.logic.operateinfectiousdisease.InfectiousDiseaseLogic;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.bean.InfectiousDiseaseBean;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.bean.InfectiousDiseasePageBean;
import com.rd.buildeducationteacher.util.AlertDialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfectiousDiseaseActivity extends AppBasicActivity {
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @ViewInject(R.id.rc)
    RecyclerView mRecyclerView;
    CommonAdapter<InfectiousDiseaseBean> mAdapter;
    /**
     * Backing list shared with mAdapter. It is created in initView and only ever mutated in place,
     * so the adapter always sees the current rows.
     */
    List<InfectiousDiseaseBean> mList;
    InfectiousDiseaseLogic mInfectiousDiseaseLogic;
    /**
     * Last page that returned records. Load-more requests mPage + 1, and a pull-to-refresh resets
     * it to 1.
     */
    int mPage = 1;
    @ViewInject(R.id.rl_empty)
    RelativeLayout rl_empty;

    /**
     * Query scope sent with every list request, set once in initData. The label that does not
     * apply stays null; for example, a company user gets flag "company", company_label set to the
     * company id and campus_label null.
     */
    private String flag;
    private String company_label;
    private String campus_label;
    //删除项的position
    int mDeletePosition = -1;

    /**
     * Plain launch with no extras; all filtering is derived from the logged-in user in initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InfectiousDiseaseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //根据返回的页面更新列表的数据, requestCode 为列表项的位置
        if (resultCode == R.layout.activity_report_infectious_disease){
            // A returned isEdit of true means an existing report was edited, so only that row is
            // set locally to "1" (pending head-office review). Otherwise the whole list reloads
            // through autoRefresh, which fires the refresh listener set in initView.
            if (null != data && data.getBooleanExtra("isEdit",false)){
                InfectiousDiseaseBean.ReportStatusBean status = new InfectiousDiseaseBean.ReportStatusBean();
                status.setValue("1");
                status.setLabel("待总部审核");
                // Relies on the row still sitting at the position that was passed as requestCode
                // when the child screen was opened.
                mList.get(requestCode).setReportStatus(status);
                mAdapter.notifyItemChanged(requestCode);
            } else {
                if (null != mSmartRefreshLayout){
                    mSmartRefreshLayout.autoRefresh();
                }
            }
        } else if (resultCode == R.layout.activity_re_view){
            if (null != data && data.hasExtra("state")){
                // A missing state reads as 1. State 0 moves the row to "3" (awaiting end
                // feedback), and any other value moves it to "2" (rejected by head office).
                int state = data.getIntExtra("state",1);
                InfectiousDiseaseBean.ReportStatusBean status = new InfectiousDiseaseBean.ReportStatusBean();
                if (state == 0){
                    status.setValue("3");
                    status.setLabel("待提交结束情况");
                } else {
                    status.setValue("2");
                    status.setLabel("总部驳回");
                }
                mList.get(requestCode).setReportStatus(status);
                mAdapter.notifyItemChanged(requestCode);
            }
        } else if (resultCode == R.layout.activity_end_infectious_disease){
            // The end screen needs no extras: any return from it marks the row "4" (completed).
            InfectiousDiseaseBean.ReportStatusBean status = new InfectiousDiseaseBean.ReportStatusBean();
            status.setValue("4");
            status.setLabel("已完成");
            mList.get(requestCode).setReportStatus(status);
            mAdapter.notifyItemChanged(requestCode);
        }
    }

    @Override
    protected void initView() {
        // Only users holding permission "15" get the "上报" title button, which opens the report
        // screen for a result.
        if (MyDroid.getsInstance().havePermission("15")) {
            setTitleBar(true, "传染病", true);
            setRightText("上报", R.color.white, R.drawable.insurance_shape_btn_blue);
            setRightListener(v -> ReportInfectiousDiseaseActivity.startForResult(InfectiousDiseaseActivity.this));
        } else {
            setTitleBar(true, "传染病", false);
        }
        setTitleTextColor(R.color.insurance_title_color);
        mList = new ArrayList<>();

        // A transparent divider used purely as spacing: 15 between rows and 15 above the first and
        // below the last.
        RecyclerView.ItemDecoration itemDecoration = new CommonDivider.Builder(this)
                .setRectSpace(15)
                .setIncludeTop(true)
                .setIncludeBottom(true)
                .setTopEdgeSpace(15)
                .setBottomEdgeSpace(15)
                .setPaintColor(Color.TRANSPARENT)
                .build();

        mRecyclerView.addItemDecoration(itemDecoration);
        // Binds one report row. It sets the text fields, colors the status badge, wires the row
        // click to the details screen, and then picks the action button and its visibility from
        // the status value and the user's role.
        mAdapter = new CommonAdapter<InfectiousDiseaseBean>(this, mList, R.layout.item_infectionus_disease) {
            @Override
            public void bindHolder(CommonHolder holder, final InfectiousDiseaseBean bean, final int position) {

                holder.setText(R.id.tv_school_name, bean.getCampusName());
                holder.setText(R.id.tv_infectious_disease_name, bean.getContagionName().getLabel());
                holder.setText(R.id.tv_infectious_disease_degree, bean.getLevel().getLabel());
                holder.setText(R.id.tv_time, bean.getReportTime());
                holder.setText(R.id.tv_infectious_disease_people_number, bean.getSickNum());
                holder.setText(R.id.tv_state, bean.getReportStatus().getLabel());
                TextView textView = (TextView) holder.getView(R.id.tv_state);
                // The yellow default is applied before the status checks so that a recycled view
                // never keeps another row's color when the status is outside "1"–"4".
                textView.setBackgroundResource(R.drawable.shape_yellow_disease_round_2);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.infectious_disease_yellow));

                //根据查询结果设置传染病状态的颜色
                if ("1".equals(bean.getReportStatus().getValue())) {
                    textView.setBackgroundResource(R.drawable.shape_yellow_disease_round_2);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.infectious_disease_yellow));
                } else if ("2".equals(bean.getReportStatus().getValue())) {
                    textView.setBackgroundResource(R.drawable.shape_red_disease_round_2);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.infectious_disease_red));
                } else if ("3".equals(bean.getReportStatus().getValue())) {
                    textView.setBackgroundResource(R.drawable.shape_blue_disease_round_2);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.infectious_disease_blue));
                } else if ("4".equals(bean.getReportStatus().getValue())) {
                    textView.setBackgroundResource(R.drawable.shape_cyan_disease_round_2);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.infectious_disease_cyan));
                }

                //跳转到传染病详情页面
                holder.itemView.setOnClickListener(v -> InfectiousDiseaseDetailsActivity.startForResult(InfectiousDiseaseActivity.this, bean.getId(), holder.getLayoutPosition()));

                //根据查询的状态去跳转页面
                if ("1".equals(bean.getReportStatus().getValue())) {
                    //跳转到复核的页面
                    holder.setClickListener(R.id.tv_review, v -> ReViewActivity.startForResult(InfectiousDiseaseActivity.this, bean.getId(), holder.getLayoutPosition()));

                } else if ("2".equals(bean.getReportStatus().getValue())) {
                    //跳转到上报的页面
                    holder.setText(R.id.tv_resubmit, "重新提交");
                    // Resubmitting opens the report screen in edit mode for this row's id, so its
                    // result lands in the isEdit branch of onActivityResult.
                    holder.setClickListener(R.id.tv_resubmit, v -> ReportInfectiousDiseaseActivity.startEditForResult(InfectiousDiseaseActivity.this, bean.getId(), holder.getLayoutPosition()));
                } else if ("3".equals(bean.getReportStatus().getValue())) {
                    //跳转到结束的界面
                    holder.setText(R.id.tv_resubmit, "结束反馈");
                    // The end screen returns with the activity_end_infectious_disease result code,
                    // which marks the row completed.
                    holder.setClickListener(R.id.tv_resubmit, v -> EndInfectiousDiseaseActivity.startForResult(InfectiousDiseaseActivity.this, bean.getId(), holder.getLayoutPosition()));
                } else if ("4".equals(bean.getReportStatus().getValue())) {
                    //删除的操作
                    holder.setClickListener(R.id.tv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //避免重复操作
                            if (mDeletePosition != -1) return;
                            // The button is disabled while the dialog is open, and both dialog
                            // buttons re-enable it, so double taps cannot stack dialogs.
                            v.setEnabled(false);
                            AlertDialogUtils.show(InfectiousDiseaseActivity.this, "删除提示", "您要删除此条传染病记录吗", (dialog, which) -> {
                                dialog.dismiss();
                                v.setEnabled(true);
                            }, (dialog, which) -> {
                                dialog.dismiss();
                                v.setEnabled(true);
                                showProgress(getString(R.string.loading_text));
                                // The position is recorded before the request so that onDataEven
                                // knows which row to remove when the delete response arrives.
                                mDeletePosition = holder.getLayoutPosition();
                                mInfectiousDiseaseLogic.infectiousDiseaseDelete(bean.getId());
                            });
                        }
                    });
                }
                holder.setVisible(R.id.tv_delete, View.GONE);
                // Role decides the buttons. Head office sees review only on status "1", company
                // users see neither button, permission "15" users see resubmit on "2" or "3", and
                // everyone else sees nothing.
                if (MyDroid.getsInstance().haveOrgAuth()) {
                    holder.setVisible(R.id.tv_review, "1".equals(bean.getReportStatus().getValue()) ? View.VISIBLE : View.GONE);
                    holder.setVisible(R.id.tv_resubmit, View.GONE);
                } else if (MyDroid.getsInstance().haveCompanyAuth()) {
                    holder.setVisible(R.id.tv_review, View.GONE);
                    holder.setVisible(R.id.tv_resubmit, View.GONE);
                } else if (MyDroid.getsInstance().havePermission("15")) {
                    holder.setVisible(R.id.tv_review, View.GONE);
                    holder.setVisible(R.id.tv_resubmit, "2".equals(bean.getReportStatus().getValue()) || "3".equals(bean.getReportStatus().getValue()) ? View.VISIBLE : View.GONE);
                } else {
                    holder.setVisible(R.id.tv_review, View.GONE);
                    holder.setVisible(R.id.tv_resubmit, View.GONE);
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // A refresh empties the list on screen at once and refetches page 1 with the same scope.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            showProgress(getString(R.string.loading_text));
            mPage = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mInfectiousDiseaseLogic.infectiousDiseaseList(mPage, flag, company_label, campus_label);
        });

        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            showProgress(getString(R.string.loading_text));
            // Load-more asks for the page after mPage, and mPage advances only once that page
            // returns records.
            mInfectiousDiseaseLogic.infectiousDiseaseList(mPage + 1, flag, company_label, campus_label);
        });
    }

    @Override
    protected void initData() {
        mPage = 1;

        // Registering the logic with this activity is what routes its responses into onDataEven.
        mInfectiousDiseaseLogic = (InfectiousDiseaseLogic) registLogic(new InfectiousDiseaseLogic(this, this));

        //设置条件
        if (MyDroid.getsInstance().haveOrgAuth()) {
            //总部
            flag = "headoffice";
        } else if (MyDroid.getsInstance().haveCompanyAuth()) {
            //公司
            flag = "company";
            company_label = MyDroid.getsInstance().getCompanyId();
        } else if (MyDroid.getsInstance().haveSchoolAuth()) {
            //园区
            flag = "campus";
            campus_label = MyDroid.getsInstance().getSchoolId();
        }
        // A user with none of the three authorities leaves flag null, and the request is still
        // sent.
        showProgress(getString(R.string.loading_text));
        mInfectiousDiseaseLogic.infectiousDiseaseList(mPage, flag, company_label, campus_label);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infectious_disease;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Events that arrive after the activity starts finishing are dropped so that no views are
        // touched during teardown.
        if (isFinishing()) return;
        hideProgress();
        switch (msg.what) {
            case R.id.infectiousDiseaseList:
                //更新列表数据和分页状态
                if (checkResult(msg)) {
                    InfectiousDiseasePageBean pagebean = (InfectiousDiseasePageBean) ((InfoResult) msg.obj).getData();
                    // An empty page leaves mPage unchanged. For example, if page 3 comes back
                    // empty, mPage stays 2 and the next load-more asks for page 3 again.
                    if (pagebean.getList().getRecords().size() > 0) {
                        mPage = pagebean.getList().getCurrent();
                    }
                    // Page 1 replaces the whole list and ends the refresh. Any later page is
                    // appended: with 10 rows and 10 new records, start is 10 and 10 insertions are
                    // notified.
                    if (pagebean.getList().getCurrent() == 1) {
                        mList.clear();
                        mList.addAll(pagebean.getList().getRecords());
                        mAdapter.notifyDataSetChanged();
                        mSmartRefreshLayout.finishRefresh();

                        if (mList.size() == 0) {
                            rl_empty.setVisibility(View.VISIBLE);
                        } else {
                            rl_empty.setVisibility(View.GONE);
                        }
                    } else {
                        int start = mList.size();
                        mList.addAll(pagebean.getList().getRecords());
                        mAdapter.notifyItemRangeInserted(start, pagebean.getList().getRecords().size());
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    // Load-more is switched off once the current page reaches the total page
                    // count, and switched back on otherwise.
                    if (pagebean.getList().getCurrent() >= pagebean.getList().getPages()) {
                        mSmartRefreshLayout.setNoMoreData(true);
                    } else {
                        mSmartRefreshLayout.setNoMoreData(false);
                    }
                } else {
                    // On failure both spinners stop. An empty list shows the empty view and
                    // disables load-more, while a non-empty list keeps its rows and leaves
                    // load-more available for a retry.
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMore();
                    if (mList.isEmpty()) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mSmartRefreshLayout.setNoMoreData(true);
                        if (mList.size() == 0) {
                            rl_empty.setVisibility(View.VISIBLE);
                        } else {
                            rl_empty.setVisibility(View.GONE);
                        }
                    } else {
                        mSmartRefreshLayout.setNoMoreData(false);
                    }
                }
                break;
            case R.id.infectiousDiseaseDelete:
                if (checkResult(msg)) {
                    if (mDeletePosition != -1) {
                        // The row is removed at the recorded index. The range change then rebinds
                        // the rows after it so that their bound data matches the shifted
                        // positions.
                        mList.remove(mDeletePosition);
                        mAdapter.notifyItemRemoved(mDeletePosition);
                        //通知 mDeletePosition 到列表末尾的 Item 改变
                        mAdapter.notifyItemRangeChanged(mDeletePosition, mList.size());

                        // Deleting the last visible row triggers a reload, posted so that it runs
                        // after the removal notifications.
                        if (mList.size() == 0) {
                            mSmartRefreshLayout.post(() -> mSmartRefreshLayout.autoRefresh());
                        }

                        // Clearing is posted to run after the UI work already queued, so delete
                        // clicks stay blocked until the removal has been processed.
                        mRecyclerView.post(() -> mDeletePosition = -1);
                    }
                } else {
                    // A failed delete clears the marker at once, so the user can try again.
                    mDeletePosition = -1;
                }


                break;
        }
    }
}
