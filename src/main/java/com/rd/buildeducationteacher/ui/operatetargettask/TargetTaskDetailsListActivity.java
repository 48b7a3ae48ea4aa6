/*
 * Shows the supervision rows of one target task and lets users with org or company authority
 * supervise a single row or every open row at once. initData registers the logic, reads the task
 * bean from the intent, builds the list and refresh layout, then requests targetTaskListDetails.
 * Replies arrive as Messages in onDataEven: a list reply goes through initListData, which flattens
 * the tree into mList and then sets the one-key button through setOneKeySuperviseStatusNew. A
 * supervision reply triggers a reload by the task id. In the isSupervise string, org-auth users
 * look only at character 0; other users look at characters 0 and 1, and types "1" and "4" never
 * count as supervised.
 */
package com.rd.buildeducationteacher.ui.operatetargettask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.basic.adapter.CommonAdapter;
import com.rd.buildeducationteacher.basic.adapter.CommonDivider;
import com.rd.buildeducationteacher.basic.adapter.CommonHolder;
import com.rd.buildeducationteacher.logic.operatetargettask.TargetTaskDetailsLogic;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskDetailsBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskListBean;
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
 * 目标任务列表详情
 */
public class TargetTaskDetailsListActivity extends AppBasicActivity {

    /**
     * Created in initData before any request; every request goes through it, and its replies come
     * back to onDataEven keyed by message id.
     */
    TargetTaskDetailsLogic mTargetTaskDetailsLogic;
    @ViewInject(R.id.rc)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    CommonAdapter<TargetTaskDetailsBean> mAdapter;
    List<TargetTaskDetailsBean> mList;
    /**
     * Starts as the intent's "bean" extra and is replaced by a targetTaskDetails reply; its id
     * keys every reload, so it must not be null.
     */
    TargetTaskDetailsBean mTargetTaskDetailsBean;
    @ViewInject(R.id.btn_oversee)
    Button btn_oversee;

    /**
     * Set true in initListData when any top-level entry has a non-empty child list.
     */
    private boolean haveChild;
    /**
     * Set true after a successful one-key supervision and cleared on pull-to-refresh or on
     * failure; it is read only when a targetTaskDetails reply arrives, to repeat the "已督办" toast.
     */
    private boolean showHaveSupervise;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_target_task_details_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The bean is stored under "bean" and read back with getSerializableExtra, so it must be
     * Serializable; initData calls getId on it, so null would crash.
     */
    public static void start(Context context, TargetTaskDetailsBean bean) {
        Intent starter = new Intent(context, TargetTaskDetailsListActivity.class);
        starter.putExtra("bean", bean);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setTitleBar(true, "任务详情", false);
        setTitleTextColor(R.color.insurance_title_color);
    }

    /**
     * 根据当前任务设置督办按钮的显示
     */
    public void setOverseeEnable() {
        if (!MyDroid.getsInstance().haveOrgAuth() && !MyDroid.getsInstance().haveCompanyAuth()) {
            btn_oversee.setVisibility(View.GONE);
            return;
        }

        // doneValue must parse as an int or this throws NumberFormatException. The button shows
        // only for status "1" with done below target, e.g. done "3" and target 5.
        int parseInt = Integer.parseInt(mTargetTaskDetailsBean.getDoneValue());
        if ("1".equals(mTargetTaskDetailsBean.getStatus().getValue())) {
            if (parseInt < mTargetTaskDetailsBean.getTargetValue()) {
                btn_oversee.setVisibility(View.VISIBLE);
                //如果是区县主管的权限
                if (MyDroid.getsInstance().haveOrgAuth()) {
                    // For org authority, only flag character 0 counts. With isSupervise "10" the
                    // button reads "已督办" and is disabled; with "01" it stays "一键督办" and enabled.
                    if ('1' == mTargetTaskDetailsBean.getIsSupervise().charAt(0)) {
                        btn_oversee.setText("已督办");
                        btn_oversee.setEnabled(false);
                    } else {
                        btn_oversee.setText("一键督办");
                        btn_oversee.setEnabled(true);
                    }
                } else {
                    // Without org authority, types "1" and "4" hide the button. Otherwise either
                    // flag character marks the task supervised, so isSupervise needs at least two
                    // characters or charAt(1) throws.
                    if ("1".equals(mTargetTaskDetailsBean.getType().getValue()) || "4".equals(mTargetTaskDetailsBean.getType().getValue())) {
                        btn_oversee.setVisibility(View.GONE);
                    } else {
                        if ('1' == mTargetTaskDetailsBean.getIsSupervise().charAt(0) || '1' == mTargetTaskDetailsBean.getIsSupervise().charAt(1)) {
                            btn_oversee.setText("已督办");
                            btn_oversee.setEnabled(false);
                        } else {
                            btn_oversee.setText("一键督办");
                            btn_oversee.setEnabled(true);
                        }
                    }
                }

            } else {
                btn_oversee.setVisibility(View.GONE);
            }
        } else {
            btn_oversee.setVisibility(View.GONE);
        }
    }

    /**
     * 判断一键督办按钮的状态
     */
    public void setOneKeySuperviseStatus() {
        if (!MyDroid.getsInstance().haveOrgAuth() && !MyDroid.getsInstance().haveCompanyAuth()) {
            btn_oversee.setVisibility(View.GONE);
            return;
        }
        boolean isHaveSupervise = false;
        // Scans the bean's child list and stops at the first child not yet supervised under the
        // same per-role rules as the row badges. getChildList must be non-null, because isEmpty is
        // called on it directly.
        if (mTargetTaskDetailsBean != null && !mTargetTaskDetailsBean.getChildList().isEmpty()) {
            for (int i = 0; i < mTargetTaskDetailsBean.getChildList().size(); i++) {
                TargetTaskDetailsBean childList = mTargetTaskDetailsBean.getChildList().get(i);
                //如果是区县主管的权限
                if (MyDroid.getsInstance().haveOrgAuth()) {
                    if ('1' != childList.getIsSupervise().charAt(0)) {
                        btn_oversee.setText("一键督办");
                        btn_oversee.setEnabled(true);
                        isHaveSupervise = true;
                        break;
                    }
                } else {
                    // A type "1" or "4" child hides the button but does not stop the scan, so a
                    // later eligible child still sets isHaveSupervise.
                    if ("1".equals(childList.getType().getValue()) || "4".equals(childList.getType().getValue())) {
                        btn_oversee.setVisibility(View.GONE);
                    } else {
                        if ('1' != childList.getIsSupervise().charAt(0) && '1' != childList.getIsSupervise().charAt(1)) {
                            btn_oversee.setText("一键督办");
                            btn_oversee.setEnabled(true);
                            isHaveSupervise = true;
                            break;
                        }
                    }
                }
            }
        }


        // Text and enabled state are decided only by whether some child was found. With an empty
        // child list the button ends disabled as "已督办".
        if (isHaveSupervise) {
            btn_oversee.setText("一键督办");
            btn_oversee.setEnabled(true);
        } else {
            btn_oversee.setText("已督办");
            btn_oversee.setEnabled(false);
        }
    }

    /**
     * 一键督办
     */
    @OnClick(R.id.btn_oversee)
    public void oversee(View view) {
        // The dialog returns the entered text as s. That text and the joined ids of every row
        // still open for supervision go in one request, and the reply is handled under
        // targetTaskOneKeySupervision.
        AlertDialogUtils.showBottomSheetEditDialog(this, s -> {
            showProgress(getString(R.string.loading_text));
            // Ids are joined with a trailing comma, e.g. ids 12 and 15 give "12,15,". If no status "1"
            // row below its target is left unsupervised, an empty string is sent.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mList.size(); i++) {
                TargetTaskDetailsBean targetTaskDetailsBean = mList.get(i);
                // A row is chosen by the same rule as the per-row badge: status "1", done below
                // target, and not already supervised for the current role.
                boolean haveSupervise = haveSupervise(targetTaskDetailsBean.getIsSupervise(), targetTaskDetailsBean.getType().getValue());
                if (!haveSupervise && "1".equals(targetTaskDetailsBean.getStatus().getValue())
                        && Integer.parseInt(targetTaskDetailsBean.getDoneValue()) < targetTaskDetailsBean.getTargetValue()) {
                    stringBuffer.append(mList.get(i).getId()).append(",");
                }
            }
            mTargetTaskDetailsLogic.targetTaskOneKeySupervision(s, stringBuffer.toString());
        });
    }

    /**
     * Decides per role whether a row counts as supervised. With flags "01" and type "2", a
     * company-only user gets true from character 1, while an org-auth user gets false because only
     * character 0 is read.
     */
    private boolean haveSupervise(String issupervise, String taskType) {
        //若为区县主管
        if (MyDroid.getsInstance().haveOrgAuth()) {
            return '1' == issupervise.charAt(0);
        }
        //任务类型为1或4时不算已督办
        if ("1".equals(taskType) || "4".equals(taskType)) {
            return false;
        }
        return '1' == issupervise.charAt(0) || '1' == issupervise.charAt(1);
    }


    @Override
    protected void initData() {
        // The logic must be registered before the first request below. The intent bean gives the
        // id used for every load.
        mTargetTaskDetailsLogic = (TargetTaskDetailsLogic) registLogic(new TargetTaskDetailsLogic(this, this));
        mTargetTaskDetailsBean = (TargetTaskDetailsBean) getIntent().getSerializableExtra("bean");

        mList = new ArrayList<>();

        // A transparent divider that only adds spacing: 10 between rows and 15 above the first and
        // below the last.
        mRecyclerView.addItemDecoration(new CommonDivider.Builder(this)
                .setRectSpace(10f).setIncludeTop(true).setIncludeBottom(true)
                .setTopEdgeSpace(15).setBottomEdgeSpace(15)
                .setPaintColor(Color.TRANSPARENT)
                .build());

        mAdapter = new CommonAdapter<TargetTaskDetailsBean>(this, mList, R.layout.item_target_task_details_list) {
            @Override
            public void bindHolder(CommonHolder holder, TargetTaskDetailsBean item, int position) {
                TextView tv_state = (TextView) holder.getView(R.id.tv_state);
                TextView tv_oversee = (TextView) holder.getView(R.id.tv_oversee);

                if (MyDroid.getsInstance().haveOrgAuth() || MyDroid.getsInstance().haveCompanyAuth()) {

                    // Like setOverseeEnable, doneValue must be numeric, and getStatus and getType
                    // must be non-null for every item.
                    int parseInt = Integer.parseInt(item.getDoneValue());
                    if ("1".equals(item.getStatus().getValue())) {
                        if (parseInt < item.getTargetValue()) {
                            tv_oversee.setVisibility(View.VISIBLE);

                            //如果是区县主管的权限
                            if (MyDroid.getsInstance().haveOrgAuth()) {
                                if ('1' == item.getIsSupervise().charAt(0)) {
                                    tv_oversee.setText("已督办");
                                    tv_oversee.setEnabled(false);
                                } else {
                                    tv_oversee.setText("督办");
                                    tv_oversee.setEnabled(true);
                                }
                            } else {
                                if ("1".equals(item.getType().getValue()) || "4".equals(item.getType().getValue())) {
                                    tv_oversee.setVisibility(View.GONE);
                                } else {
                                    if ('1' == item.getIsSupervise().charAt(0) || '1' == item.getIsSupervise().charAt(1)) {
                                        tv_oversee.setText("已督办");
                                        tv_oversee.setEnabled(false);
                                    } else {
                                        tv_oversee.setText("督办");
                                        tv_oversee.setEnabled(true);
                                    }
                                }
                            }

                        } else {
                            tv_oversee.setVisibility(View.GONE);
                        }
                    } else {
                        tv_oversee.setVisibility(View.GONE);
                    }
                } else {
                    tv_oversee.setVisibility(View.GONE);
                }


                // Uses the campus name when present; otherwise it falls back to the company name.
                holder.setText(R.id.tv_school_name, TextUtils.isEmpty(item.getCampusName()) ? item.getCompanyName() : item.getCampusName());
                holder.setText(R.id.tv_target, item.getTargetValue() + "");
                holder.setText(R.id.tv_complete, item.getDoneValue());
                tv_state.setText(item.getStatus().getLabel());
                // Status "2" is drawn pink; any other status value, including "1", is drawn green.
                if ("2".equals(item.getStatus().getValue())) {
                    tv_state.setTextColor(Color.parseColor("#E94853"));
                    tv_state.setBackgroundResource(R.drawable.shape_pink_round_2);
                } else {
                    tv_state.setTextColor(Color.parseColor("#3BCDD8"));
                    tv_state.setBackgroundResource(R.drawable.shape_green_round_2);
                }

                // The listener is attached on every bind, even when the badge is hidden. It
                // supervises only this row's id with the text entered in the dialog, and the reply
                // arrives under targetTaskSupervision, which onDataEven does not handle.
                holder.setClickListener(R.id.tv_oversee, v ->
                        AlertDialogUtils.showBottomSheetEditDialog(TargetTaskDetailsListActivity.this,
                                s -> mTargetTaskDetailsLogic.targetTaskSupervision(
                                        s, item.getId())));
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        // Only pull-to-refresh is active. Load-more is disabled and its listener does nothing,
        // because the whole list arrives in one reply.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the toast flag before reloading, so a plain refresh does not repeat
                // "已督办！".
                showHaveSupervise = false;
                mTargetTaskDetailsLogic.targetTaskListDetails(mTargetTaskDetailsBean.getId());
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        // The progress shown here is hidden when the targetTaskListDetails reply arrives.
        showProgress(getString(R.string.loading_text));
        mTargetTaskDetailsLogic.targetTaskListDetails(mTargetTaskDetailsBean.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {

        // Drops replies that arrive after the activity has begun finishing, so the views are not
        // touched.
        if (isFinishing()) {
            return;
        }
        switch (message.what) {
            case R.id.targetTaskDetails:
                hideProgress();
                if (checkResult(message)) {
                    // Replaces the current task bean. For level "1" with type "3", rows are the
                    // grandchildren under the first child only; in every other case they are the
                    // direct children, which must then be non-null.
                    mTargetTaskDetailsBean = (TargetTaskDetailsBean) ((InfoResult) message.obj).getData();
                    mList.clear();
                    if ("1".equals(mTargetTaskDetailsBean.getLevel()) && "3".equals(mTargetTaskDetailsBean.getType().getValue())) {
                        List<TargetTaskDetailsBean> childList = mTargetTaskDetailsBean.getChildList();
                        if (childList != null && childList.size() > 0) {
                            if (childList.get(0).getChildList() != null && !childList.get(0).getChildList().isEmpty()) {
                                mList.addAll(childList.get(0).getChildList());
                            }
                        }
                    } else {
                        mList.addAll(mTargetTaskDetailsBean.getChildList());
                    }
                    mAdapter.notifyDataSetChanged();
                }

                // Runs even when checkResult fails, so the button is recomputed from the bean as
                // it stands.
                setOneKeySuperviseStatus();
                if (showHaveSupervise) {
                    showToast("已督办！");
                }
                break;
            case R.id.targetTaskOneKeySupervision:
                // On success the progress stays up, because the reload's reply hides it. The flag
                // is set after the reload request is sent.
                if (checkResult(message)) {
                    showToast("已督办！");
                    mTargetTaskDetailsLogic.targetTaskListDetails(mTargetTaskDetailsBean.getId());
                    showHaveSupervise = true;
                } else {
                    showHaveSupervise = false;
                    InfoResult infoResult = (InfoResult) message.obj;
                    // A failure with code "3" still reloads the list. Progress is hidden right
                    // away, and if a reload was sent, its reply hides it again.
                    if ("3".equals(infoResult.getCode())) {
                        mTargetTaskDetailsLogic.targetTaskListDetails(mTargetTaskDetailsBean.getId());
                    }
                    hideProgress();
                }
                break;
            case R.id.targetTaskListDetails:
                hideProgress();
                // Ends the pull-to-refresh animation whether or not the result passed checkResult.
                mSmartRefreshLayout.finishRefresh();
                if (checkResult(message)) {
                    InfoResult infoResult = (InfoResult) message.obj;
                    TargetTaskListBean targetTaskListBean = (TargetTaskListBean) infoResult.getData();
                    initListData(targetTaskListBean);
                }
                break;
        }
    }

    /**
     * The button starts hidden and is shown only if some row has status "1". The loop stops once it
     * has found both a row still open for supervision and a status "1" row.
     */
    private void setOneKeySuperviseStatusNew() {
        btn_oversee.setVisibility(View.GONE);
        if (!MyDroid.getsInstance().haveOrgAuth() && !MyDroid.getsInstance().haveCompanyAuth()) {
            btn_oversee.setVisibility(View.GONE);
            return;
        }
        boolean isHaveSupervise = false;
        boolean isHaveInProgress = false;
        // Example for org authority: rows [status "2", flags "00"] then [status "1", flags "10"].
        // Row 0 sets isHaveSupervise but does not break because nothing in progress has been seen
        // yet. Row 1 sets isHaveInProgress, so the button ends visible and enabled.
        if (mList != null && !mList.isEmpty()) {
            // 判断是否有状态为进行中的任务
            for (int i = 0; i < mList.size(); i++) {
                TargetTaskDetailsBean targetTaskDetailsBean = mList.get(i);
                if ("1".equals(targetTaskDetailsBean.getStatus().getValue())) {
                    isHaveInProgress = true;
                }
                //如果是区县主管的权限
                if (MyDroid.getsInstance().haveOrgAuth()) {
                    if ('1' != targetTaskDetailsBean.getIsSupervise().charAt(0)) {
                        btn_oversee.setText("一键督办");
                        btn_oversee.setEnabled(true);
                        isHaveSupervise = true;
                        if (isHaveInProgress) {
                            break;
                        }
                    }
                } else {
                    // Type "1" and "4" rows are never candidates for a company-only user. The GONE
                    // set here is overwritten later if any status "1" row exists.
                    if ("1".equals(targetTaskDetailsBean.getType().getValue()) || "4".equals(targetTaskDetailsBean.getType().getValue())) {
                        btn_oversee.setVisibility(View.GONE);
                    } else {
                        if ('1' != targetTaskDetailsBean.getIsSupervise().charAt(0) && '1' != targetTaskDetailsBean.getIsSupervise().charAt(1)) {
                            btn_oversee.setText("一键督办");
                            btn_oversee.setEnabled(true);
                            isHaveSupervise = true;
                            if (isHaveInProgress) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        // With no status "1" row, the button stays hidden even if the loop has already changed its
        // text.
        if (isHaveInProgress) {
            btn_oversee.setVisibility(View.VISIBLE);
            if (isHaveSupervise) {
                btn_oversee.setText("一键督办");
                btn_oversee.setEnabled(true);
            } else {
                btn_oversee.setText("已督办");
                btn_oversee.setEnabled(false);
            }
        }
    }

    /**
     * Converts the server tree into flat rows. Each top-level entry becomes a first-level row in
     * firstData, and each of its children becomes a row in parentData. Example: two entries, one
     * with three children, give three rows. Children replace the top level whenever any exist.
     */
    private void initListData(TargetTaskListBean targetTaskListBean) {
        // mList is cleared before rebuilding. A null reply or a null info list leaves it empty,
        // and the button is then hidden.
        haveChild = false;
        mList.clear();
        List<TargetTaskDetailsBean> firstData = new ArrayList<>();
        List<TargetTaskDetailsBean> parentData = new ArrayList<>();
        if (targetTaskListBean != null && targetTaskListBean.getInfoList() != null) {
            List<TargetTaskListBean.InfoListDTO> infoList = targetTaskListBean.getInfoList();
            for (int i = 0; i < infoList.size(); i++) {
                TargetTaskListBean.InfoListDTO parentBean = infoList.get(i);
                TargetTaskDetailsBean targetTaskDetailsBean = new TargetTaskDetailsBean();
                targetTaskDetailsBean.setCompanyName(parentBean.getCompanyName());
                targetTaskDetailsBean.setCampusName(parentBean.getCampusName());
                targetTaskDetailsBean.setDoneValue(parentBean.getDoneValue());
                targetTaskDetailsBean.setTargetValue(parentBean.getTargetValue());
                targetTaskDetailsBean.setIsSupervise(parentBean.getIsSupervise());
                TargetTaskDetailsBean.StatusBean statusBean = new TargetTaskDetailsBean.StatusBean();
                // Every entry must carry non-null status and type objects, or these calls throw.
                statusBean.setLabel(parentBean.getStatus().getLabel());
                statusBean.setValue(parentBean.getStatus().getValue());
                targetTaskDetailsBean.setStatus(statusBean);
                TargetTaskDetailsBean.TypeBean typeBean = new TargetTaskDetailsBean.TypeBean();
                typeBean.setLabel(parentBean.getType().getLabel());
                typeBean.setValue(parentBean.getType().getValue());
                targetTaskDetailsBean.setType(typeBean);
                targetTaskDetailsBean.setId(parentBean.getId());
                targetTaskDetailsBean.setFirstLevel(true);
                firstData.add(targetTaskDetailsBean);
                // parentBean has already been dereferenced above, so the null check here never
                // changes the outcome.
                if (parentBean != null && parentBean.getChildList() != null && !parentBean.getChildList().isEmpty()) {
                    haveChild = true;
                    List<TargetTaskListBean.InfoListDTO> childList = parentBean.getChildList();
                    for (int j = 0; j < childList.size(); j++) {
                        TargetTaskListBean.InfoListDTO childBean = childList.get(j);
                        TargetTaskDetailsBean ttdb = new TargetTaskDetailsBean();
                        ttdb.setCompanyName(childBean.getCompanyName());
                        ttdb.setCampusName(childBean.getCampusName());
                        ttdb.setDoneValue(childBean.getDoneValue());
                        ttdb.setTargetValue(childBean.getTargetValue());
                        ttdb.setIsSupervise(childBean.getIsSupervise());
                        TargetTaskDetailsBean.StatusBean sb = new TargetTaskDetailsBean.StatusBean();
                        sb.setLabel(childBean.getStatus().getLabel());
                        sb.setValue(childBean.getStatus().getValue());
                        ttdb.setStatus(sb);
                        TargetTaskDetailsBean.TypeBean tb = new TargetTaskDetailsBean.TypeBean();
                        // A child row takes its type from its parent entry rather than from
                        // itself, so the per-role type "1" and "4" rules follow the parent.
                        tb.setLabel(parentBean.getType().getLabel());
                        tb.setValue(parentBean.getType().getValue());
                        ttdb.setType(tb);
                        ttdb.setId(childBean.getId());
                        parentData.add(ttdb);
                    }
                }
            }
        }
        if (!parentData.isEmpty()) {
            mList.addAll(parentData);
        } else {
            mList.addAll(firstData);
        }
        mAdapter.notifyDataSetChanged();
        // Must run after mList is rebuilt, because the button state is computed from the rows now
        // shown.
        setOneKeySuperviseStatusNew();
    }
}
