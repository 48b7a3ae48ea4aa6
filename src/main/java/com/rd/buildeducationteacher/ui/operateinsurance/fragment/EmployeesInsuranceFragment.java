/*
 * Shows a paged, pull-to-refresh list of staff accident-insurance cases, and lets the user close
 * open cases or delete closed ones. initData registers EmployeesInsuranceLogic and requests page
 * 1. Replies to list and delete requests return as Message events to onDataEven, which merges
 * pages into mList and updates the adapter, the refresh layout and the empty view. mPage tells
 * load more which page to ask for next, and mDeletePosition holds the row a pending delete will
 * remove. EndTheCaseActivity receives the row position as request code, and onActivityResult uses
 * that code to mark the row closed.
 */
package com.rd.buildeducationteacher.ui.operateinsurance.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBaseFragment;
import com.rd.buildeducationteacher.basic.adapter.CommonAdapter;
import com.rd.buildeducationteacher.basic.adapter.CommonDivider;
import com.rd.buildeducationteacher.basic.adapter.CommonHolder;
import com.rd.buildeducationteacher.logic.operateinsurance.EmployeesInsuranceLogic;
import com.rd.buildeducationteacher.ui.operateinsurance.activity.EndTheCaseActivity;
import com.rd.buildeducationteacher.ui.operateinsurance.activity.InsuranceDetailsActivity;
import com.rd.buildeducationteacher.ui.operateinsurance.bean.SchoolDutyInsuranceBean;
import com.rd.buildeducationteacher.ui.operateinsurance.bean.SchoolDutyInsurancePageBean;
import com.rd.buildeducationteacher.util.AlertDialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>Description:教工意外险</p>
 */
public class EmployeesInsuranceFragment extends AppBaseFragment {

    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @ViewInject(R.id.rc)
    RecyclerView mRecyclerView;
    /**
     * Page number of the last reply that returned rows. Load more requests mPage + 1, and a
     * refresh sets it back to 1.
     */
    int mPage = 1;
    /**
     * List shared with the adapter. Every change to it is followed by the matching notify call.
     */
    List<SchoolDutyInsuranceBean> mList;
    CommonAdapter<SchoolDutyInsuranceBean> mAdapter;
    EmployeesInsuranceLogic mEmployeesInsuranceLogic;
    /**
     * Index of the row whose delete reply is pending, or -1 when none is. While it is set, delete
     * taps return immediately.
     */
    int mDeletePosition = -1;
    /**
     * Empty-state view, made visible when a first-page reply or a failed list request leaves mList
     * empty.
     */
    @ViewInject(R.id.rl_empty)
    RelativeLayout rl_empty;

    /**
     * Uses setArguments so the args are restored when Android recreates the fragment.
     */
    public static EmployeesInsuranceFragment newInstance(Bundle args) {
        EmployeesInsuranceFragment fragment = new EmployeesInsuranceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing until the views are injected. Any refresh or load-more in progress is finished
     * first, so autoRefresh starts from an idle layout and reloads page 1 through onRefresh.
     */
    public void autoRefresh() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // the request code is the list position of the closed case
            try {
                // Only EndTheCaseActivity is started with the row position as request code. Any
                // other code is still tried as an index, and when it is out of range, get throws
                // and the catch reloads the list.
                mList.get(requestCode).setIsClosed("1");
                mAdapter.notifyItemChanged(requestCode);
            } catch (Exception e) {
                mSmartRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        // The transparent divider acts only as spacing between rows and at the top and bottom
        // edges.
        mRecyclerView.addItemDecoration(new CommonDivider.Builder(getContext()).setRectSpace(15f).setIncludeTop(true).
                setIncludeBottom(true).setTopEdgeSpace(15).setBottomEdgeSpace(15).
                setPaintColor(Color.TRANSPARENT).build());
        // Binds one row. getIsClosed() equal to "1" picks the closed look, and the user's rights
        // decide which action button is visible.
        mAdapter = new CommonAdapter<SchoolDutyInsuranceBean>(getMyActivity(), mList, R.layout.item_school_duty_insurance) {
            @Override
            public void bindHolder(CommonHolder holder, SchoolDutyInsuranceBean t, int position) {
                holder.setText(R.id.tv_school_name, t.getParkName());
                holder.setText(R.id.tv_date, t.getAccidentTime());
                holder.setText(R.id.tv_name, t.getInsuredPerson());
                holder.setText(R.id.tv_type, t.getInjuryType());
                holder.setText(R.id.tv_address, t.getAccidentLocation());
                holder.setText(R.id.tv_link, t.getLink());
                holder.setText(R.id.tv_duty, t.getMainResponsibility());
                TextView tvState = (TextView) holder.getView(R.id.tv_state);
                if ("1".equals(t.getIsClosed())) {
                    // For a closed case the close-case button is always hidden, and delete appears
                    // only if haveOrgAuth() is true.
                    tvState.setText("已结案");
                    tvState.setBackgroundResource(R.drawable.shape_green_round_2);
                    tvState.setTextColor(ContextCompat.getColor(mContext, R.color.insurance_state_qingse_color));
                    holder.setVisible(R.id.tv_end_the_case, View.GONE);
                    if (MyDroid.getsInstance().haveOrgAuth()) {
                        holder.setVisible(R.id.tv_delete, View.VISIBLE);
                        holder.setClickListener(R.id.tv_delete, view -> {
                            // A pending delete blocks new ones. The view stays disabled while the
                            // dialog is open, and both dialog buttons enable it again.
                            if (mDeletePosition != -1) return;
                            view.setEnabled(false);
                            AlertDialogUtils.show(getActivity(), "删除提示", "您要删除此条校责险吗", (dialog, which) -> {
                                dialog.dismiss();
                                view.setEnabled(true);
                            }, (dialog, which) -> {
                                dialog.dismiss();
                                view.setEnabled(true);
                                showProgress(getString(R.string.loading_text));
                                // The position is read at confirm time from getLayoutPosition, so
                                // it matches the row's current place. onDataEven removes this
                                // index when the server confirms.
                                mDeletePosition = holder.getLayoutPosition();
                                mEmployeesInsuranceLogic.schoolDutyInsuranceDeleteEmployees(t.getId());
                            });
                        });
                    } else {
                        holder.setVisible(R.id.tv_delete, View.GONE);
                    }
                } else {
                    // For an open case delete is hidden, and the close-case button depends on
                    // havePermission("16").
                    tvState.setText("未结案");
                    tvState.setBackgroundResource(R.drawable.shape_yellow_round_2);
                    tvState.setTextColor(ContextCompat.getColor(mContext, R.color.insurance_state_orange_color));
                    holder.setVisible(R.id.tv_delete, View.GONE);
                    if (MyDroid.getsInstance().havePermission("16")) {
                        holder.setVisible(R.id.tv_end_the_case, View.VISIBLE);
                        // The current layout position becomes the request code, which
                        // onActivityResult turns back into the row to mark closed.
                        holder.setClickListener(R.id.tv_end_the_case, view -> {
                            //结案
                            EndTheCaseActivity.startForResult(EmployeesInsuranceFragment.this, t, holder.getLayoutPosition());
                        });
                    } else {
                        holder.setVisible(R.id.tv_end_the_case, View.GONE);
                    }
                }
            }
        };
        mAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommonHolder holder, int position) {
                // Uses a fixed request code instead of the position. An OK result from details is
                // therefore read as that index, and unless the list is at least that long, the
                // catch reloads the list.
                InsuranceDetailsActivity.startForResult(EmployeesInsuranceFragment.this, mList.get(position).getId(), 0X0000FF01);
            }

            @Override
            public void onItemLongClick(CommonHolder holder, int position) {

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Empties the list straight away and asks for page 1. The rows come back when
                // onDataEven handles the reply.
                showProgress(getString(R.string.loading_text));
                mPage = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mEmployeesInsuranceLogic.schoolDutyInsuranceListEmployees(mPage);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mPage is left alone here; only a reply with rows advances it. For example, with
                // mPage 4 this asks for page 5.
                mEmployeesInsuranceLogic.schoolDutyInsuranceListEmployees(mPage + 1);
            }
        });
    }

    @Override
    protected void initData() {
        mPage = 1;
        // The listeners from initView call this field, and it is assigned only here.
        mEmployeesInsuranceLogic = (EmployeesInsuranceLogic) registLogic(new EmployeesInsuranceLogic(this, getActivity()));
        showProgress(getString(R.string.loading_text));
        mEmployeesInsuranceLogic.schoolDutyInsuranceListEmployees(mPage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // Events arriving while the activity is finishing are ignored. Every other event hides the
        // progress dialog, whatever its what value.
        if (getActivity().isFinishing()) return;
        hideProgress();
        switch (message.what) {
            case R.id.schoolDutyInsuranceListEmployees:
                Log.e("请求数据", "已收到消息~_~" + message.arg1);
                if (checkResult(message)) {
                    SchoolDutyInsurancePageBean schoolDutyInsurancePageBean = (SchoolDutyInsurancePageBean) ((InfoResult) message.obj).getData();
                    // mPage is updated only when the reply has rows. An empty page 5 keeps mPage
                    // at 4, so the next load more asks for page 5 again.
                    if (schoolDutyInsurancePageBean.getRecords().size() > 0) {
                        this.mPage = schoolDutyInsurancePageBean.getCurrent();
                    }
                    // A page-1 reply replaces the list and sets the empty view. Later pages are
                    // appended.
                    if (schoolDutyInsurancePageBean.getCurrent() == 1) {
                        mList.clear();
                        mList.addAll(schoolDutyInsurancePageBean.getRecords());
                        mAdapter.notifyDataSetChanged();
                        mSmartRefreshLayout.finishRefresh();
                        if (mList.size() == 0) {
                            rl_empty.setVisibility(View.VISIBLE);
                        } else {
                            rl_empty.setVisibility(View.GONE);
                        }
                    } else {
                        mList.addAll(schoolDutyInsurancePageBean.getRecords());
                        // The start index is computed after addAll. With 20 rows after adding 10,
                        // the range inserted is (10, 10).
                        mAdapter.notifyItemRangeInserted(mList.size() - schoolDutyInsurancePageBean.getRecords().size(), schoolDutyInsurancePageBean.getRecords().size());
                        mSmartRefreshLayout.finishLoadMore();
                    }
                    // Load more is switched off when current is at least the page count, for
                    // example 4 of 4.
                    if (schoolDutyInsurancePageBean.getCurrent() >= schoolDutyInsurancePageBean.getPages()) {
                        mSmartRefreshLayout.setNoMoreData(true);
                    } else {
                        mSmartRefreshLayout.setNoMoreData(false);
                    }
                } else {
                    // On a failed list request both spinners stop. An empty list shows the empty
                    // view with load more off, while a non-empty list keeps load more on for a
                    // retry.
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
            case R.id.schoolDutyInsuranceDeleteEmployees:
                if (checkResult(message)) {
                    if (mDeletePosition != -1) {
                        // After removing the row, notifyItemRangeChanged rebinds the rows that
                        // followed it, each now one place earlier.
                        mList.remove(mDeletePosition);
                        mAdapter.notifyItemRemoved(mDeletePosition);
                        mAdapter.notifyItemRangeChanged(mDeletePosition, mList.size());
                        if (mList.size() == 0) {
                            // If that was the last row, the posted autoRefresh reloads page 1, and
                            // the empty view shows if nothing comes back.
                            mSmartRefreshLayout.post(() -> mSmartRefreshLayout.autoRefresh());
                        }
                        // The reset is posted, so mDeletePosition stays set until a later
                        // main-thread turn.
                        mRecyclerView.post(() -> {
                            mDeletePosition = -1;
                        });
                    }
                } else {
                    // When the delete fails, the row is kept and the guard is cleared at once so
                    // the user can retry.
                    mDeletePosition = -1;
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that supplies the views with ids smartRefreshLayout, rc and rl_empty for the
        // @ViewInject fields.
        return R.layout.fragment_employees_insurance;
    }

}
