/*
 * Shows one target task's details and its supervision records. A user responsible for the task can
 * open a progress-update screen, and a user with the needed authority can submit a supervision
 * comment. The task id comes from the launching intent's "id" extra. onResume and onNewIntent send
 * two requests through TargetTaskDetailsLogic, and the replies arrive as EventBus messages that
 * onDataEven handles on the main thread. The details reply feeds setUI, which stores the bean for
 * the click handlers, decides what the single action button does and fills the detail views; the
 * record reply feeds setUI2. A successful supervision request reloads both so the button and
 * records refresh.
 */
package com.rd.buildeducationteacher.ui.operatetargettask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.bumptech.glide.Glide;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operatetargettask.TargetTaskDetailsLogic;
import com.rd.buildeducationteacher.model.DutyUserInfo;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskDetailsBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskSupervisionRecordBean;
import com.rd.buildeducationteacher.util.AlertDialogUtils;
import com.rd.buildeducationteacher.util.MyUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 目标任务-任务详情
 */
public class TargetTaskDetailsActivity extends AppBasicActivity {

    /**
     * Link to the progress breakdown; initView hides it and setUI shows it only when the task has
     * children or its target type is 4 or 5.
     */
    @ViewInject(R.id.tv_progress_details)
    TextView tv_progress_details;
    //按钮 已督办
    @ViewInject(R.id.btn_target_update)
    Button btn_target_update;
    //校级督办
    @ViewInject(R.id.tv_headmaster_desc_label)
    TextView tv_headmaster_desc_label;
    //校级督办内容
    @ViewInject(R.id.tv_headmaster_desc)
    TextView tv_headmaster_desc;
    //校级日期
    @ViewInject(R.id.tv_headmaster_date)
    TextView tv_headmaster_date;
    //集团督办
    @ViewInject(R.id.tv_company_desc_label)
    TextView tv_company_desc_label;
    //集团督办内容
    @ViewInject(R.id.tv_company_desc)
    TextView tv_company_desc;
    //集团日期
    @ViewInject(R.id.tv_company_date)
    TextView tv_company_date;
    //北京督办
    @ViewInject(R.id.tv_head_office_desc_label)
    TextView tv_head_office_desc_label;
    //北京督办内容
    @ViewInject(R.id.tv_head_office_desc)
    TextView tv_head_office_desc;
    //北京日期
    @ViewInject(R.id.tv_head_office_date)
    TextView tv_head_office_date;
    //校级layout
    @ViewInject(R.id.ll_headmaster)
    LinearLayout ll_headmaster;
    //集团layout
    @ViewInject(R.id.ll_company)
    LinearLayout ll_company;
    //北京layout
    @ViewInject(R.id.ll_head_office)
    LinearLayout ll_head_office;

    /*******任务详情********/
    @ViewInject(R.id.tv_state)
    TextView tv_state;
    @ViewInject(R.id.tv_target_task_name)
    TextView tv_target_task_name;
    @ViewInject(R.id.progress_bar)
    ProgressBar progress_bar;
    @ViewInject(R.id.tv_progress)
    TextView tv_progress;
    @ViewInject(R.id.iv_task_image)
    ImageView iv_task_image;
    @ViewInject(R.id.tv_target_type)
    TextView tv_target_type;
    @ViewInject(R.id.tv_target_value)
    TextView tv_target_value;
    @ViewInject(R.id.tv_target_complete)
    TextView tv_target_complete;
    @ViewInject(R.id.tv_measuring_unit)
    TextView tv_measuring_unit;
    @ViewInject(R.id.tv_duty_department)
    TextView tv_duty_department;
    @ViewInject(R.id.tv_task_start_time)
    TextView tv_task_start_time;
    @ViewInject(R.id.tv_task_end_time)
    TextView tv_task_end_time;
    @ViewInject(R.id.tv_desc)
    TextView tv_desc;
    /***任务详情End********/


    TargetTaskDetailsLogic mTargetTaskDetailsLogic;

    /**
     * Latest details bean. The edit and progress-link handlers read this field when tapped, so
     * they act on the most recently loaded task rather than the one current when they were set.
     */
    TargetTaskDetailsBean mTargetTaskDetailsBean;

    /**
     * Task id from the "id" extra; it stays -1 when the extra is missing, and -1 is then sent in
     * the requests as is.
     */
    int mId = -1;

    /**
     * Launches this screen for the given task; the id travels as the int extra "id" that initData
     * and onNewIntent read back.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, TargetTaskDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("slh", "来来来来onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("slh", "来来来来onNewIntent");
        // The new intent names the task to show, so it replaces the old one and mId is reread.
        setIntent(intent);
        mId = intent.getIntExtra("id", -1);
        // The spinner shown here is hidden when the details reply reaches onDataEven.
        showProgress(getString(R.string.loading_text));
        mTargetTaskDetailsLogic.targetTaskDetails(mId);
        mTargetTaskDetailsLogic.targetTaskSupervisionRecord(mId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from the update or list screens this one
        // starts, so edited progress shows up. It needs mTargetTaskDetailsLogic already set by
        // initData.
        showProgress(getString(R.string.loading_text));
        mTargetTaskDetailsLogic.targetTaskDetails(mId);
        mTargetTaskDetailsLogic.targetTaskSupervisionRecord(mId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_target_task_details;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "任务详情", false);
        setTitleTextColor(R.color.insurance_title_color);
        // Actions and supervision blocks stay hidden until replies arrive. The button is INVISIBLE
        // rather than GONE so it keeps its space until setUI decides whether it edits or
        // supervises.
        tv_progress_details.setVisibility(View.GONE);
        btn_target_update.setVisibility(View.INVISIBLE);
        ll_headmaster.setVisibility(View.GONE);
        ll_company.setVisibility(View.GONE);
        ll_head_office.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Kept in a field for the request calls made from onResume, onNewIntent and the supervise
        // dialog.
        mTargetTaskDetailsLogic = (TargetTaskDetailsLogic) registLogic(new TargetTaskDetailsLogic(this, this));
        mId = getIntent().getIntExtra("id", -1);
    }


    /**
     * Routes replies by message.what, and only the success path of checkResult updates views.
     * Messages that arrive once the screen is finishing are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        if (!isFinishing()) {
            switch (message.what) {
                case R.id.targetTaskDetails:
                    if (checkResult(message)) {
                        setUI(((InfoResult<TargetTaskDetailsBean>) message.obj).getData());
                    }
                    // Only the details reply hides the spinner, whether or not it succeeded; the
                    // record reply leaves it alone.
                    hideProgress();
                    break;
                case R.id.targetTaskSupervisionRecord:
                    if (checkResult(message)) {
                        List<TargetTaskSupervisionRecordBean> dates = ((InfoResult<List<TargetTaskSupervisionRecordBean>>) message.obj).getData();
                        setUI2(dates);
                    }
                    break;
                case R.id.targetTaskOneKeySupervision:
                    if (checkResult(message)) {
                        showToast("已督办！");
                        // The spinner shown at dialog confirm stays up here and is hidden when the
                        // reloaded details arrive.
                        mTargetTaskDetailsLogic.targetTaskDetails(mId);
                        mTargetTaskDetailsLogic.targetTaskSupervisionRecord(mId);
                    } else {
                        // A failure with code "3" still reloads both requests; any other failure
                        // just hides the spinner.
                        if ("3".equals(((InfoResult<TargetTaskDetailsBean>) message.obj).getCode())) {
                            mTargetTaskDetailsLogic.targetTaskDetails(mId);
                            mTargetTaskDetailsLogic.targetTaskSupervisionRecord(mId);
                        }
                        hideProgress();
                    }
                    break;


            }
        }
    }

    /**
     * Builds the screen from a details reply and returns at once on null. The button becomes an
     * edit button if the user is responsible, otherwise a supervise button if they have authority,
     * otherwise it is hidden. Then the progress link, the three supervision blocks and the detail
     * fields are filled. getTargetType, getStatus and getIsSupervise are dereferenced
     * unconditionally, and isSupervise needs at least three characters.
     */
    private void setUI(TargetTaskDetailsBean targetTaskDetailsBean) {
        if (targetTaskDetailsBean == null) {
            return;
        }
        mTargetTaskDetailsBean = targetTaskDetailsBean;

        // Whether the user may edit progress; it also becomes the flag passed to the type 4 and 5
        // update screens further down.
        boolean show = false;

        // 指标类型为1、2、6时不显示编辑
        if ("1".equals(mTargetTaskDetailsBean.getTargetType().getValue()) ||
                "2".equals(mTargetTaskDetailsBean.getTargetType().getValue()) ||
                "6".equals(mTargetTaskDetailsBean.getTargetType().getValue())) {
            // 不显示编辑
            btn_target_update.setVisibility(View.GONE);
        } else {

            // 任务状态不为1时不展示编辑按钮
            if ("1".equals(mTargetTaskDetailsBean.getStatus().getValue())) {
                // 登录用户对该指标负责时才展示编辑按钮
                List<DutyUserInfo> dutyUserList = JSON.parseArray(mTargetTaskDetailsBean.getDutyUser(), DutyUserInfo.class);
                // A match needs both conditions: the user's post labels include the entry's
                // postLabel, and MyUtil.containsUserId finds the user's operate id in the entry's
                // userLabel. The first matching entry is enough, and a null parse result leaves
                // show false.
                if (dutyUserList != null) {
                    for (int i = 0; i < dutyUserList.size(); i++) {
                        DutyUserInfo dutyUserInfo = dutyUserList.get(i);
                        // 当前用户是否对该指标负责
                        if (MyDroid.getsInstance().getUserInfo().getPostLabelList().contains(dutyUserInfo.getPostLabel())
                                && MyUtil.containsUserId(dutyUserInfo.getUserLabel(), MyDroid.getsInstance().getUserInfo().getOperateUserId())) {
                            show = true;
                            break;
                        }
                    }
                }
            } else {
                btn_target_update.setVisibility(View.GONE);
            }
        }
        // Whatever the branches above set, the edit button's visibility here follows show alone.
        btn_target_update.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            boolean finalShow = show;
            // Types 4 and 5 open their own update screens with the edit flag; every other type
            // opens the generic screen, passing true only when updateType is "0".
            btn_target_update.setOnClickListener((View v) -> {
                if ("4".equals(mTargetTaskDetailsBean.getTargetType().getValue())) {
                    TargetTaskNewSchoolUpdateProgressActivity.start(TargetTaskDetailsActivity.this, mTargetTaskDetailsBean, finalShow);
                } else if ("5".equals(mTargetTaskDetailsBean.getTargetType().getValue())) {
                    TargetTaskDevelopSchoolUpdateProgressActivity.start(TargetTaskDetailsActivity.this, mTargetTaskDetailsBean, finalShow);
                } else {
                    TargetTaskUpdateProgressActivity.start(TargetTaskDetailsActivity.this, mTargetTaskDetailsBean,
                            "0".equals(mTargetTaskDetailsBean.getUpdateType()));
                }
            });
        } else {//判断督办
            // Supervising is allowed only for target types other than 1, 2 and 6 with status "1".
            // Task type "1" needs org authority; any other type needs org or company authority.
            boolean supervise = false;
            // 指标类型为1、2、6时不展示督办按钮
            if ("1".equals(mTargetTaskDetailsBean.getTargetType().getValue()) ||
                    "2".equals(mTargetTaskDetailsBean.getTargetType().getValue()) ||
                    "6".equals(mTargetTaskDetailsBean.getTargetType().getValue())) {
            } else {
                if ("1".equals(mTargetTaskDetailsBean.getStatus().getValue())) {
                    if ("1".equals(targetTaskDetailsBean.getType().getValue())) {
                        if (MyDroid.getsInstance().haveOrgAuth()) {
                            supervise = true;
                        } else {
                            btn_target_update.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(targetTaskDetailsBean.getType().getValue())) {
                        if (MyDroid.getsInstance().haveOrgAuth() || MyDroid.getsInstance().haveCompanyAuth()) {
                            supervise = true;
                        } else {
                            btn_target_update.setVisibility(View.GONE);
                        }
                    } else {
                        if (MyDroid.getsInstance().haveOrgAuth() || MyDroid.getsInstance().haveCompanyAuth()) {
                            supervise = true;
                        } else {
                            btn_target_update.setVisibility(View.GONE);
                        }
                    }
                } else {
                    btn_target_update.setVisibility(View.GONE);
                }
            }
            // As with show above, the final visibility here follows supervise alone.
            btn_target_update.setVisibility(supervise ? View.VISIBLE : View.GONE);
            if (supervise) {
                // 当前用户已经督办
                if (haveSupervise(targetTaskDetailsBean.getIsSupervise(), targetTaskDetailsBean.getType().getValue())) {
                    btn_target_update.setBackgroundResource(R.drawable.shape_grey_rectangle_22);
                    btn_target_update.setText("已督办");
                } else {
                    btn_target_update.setBackgroundResource(R.drawable.shape_theme_rectangle_22);
                    btn_target_update.setText("督办");
                    btn_target_update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialogUtils.showBottomSheetEditDialog(TargetTaskDetailsActivity.this, new AlertDialogUtils.OnBottomSheetClickListener() {
                                @Override
                                public void onConfirm(String data) {
                                    showProgress(getString(R.string.loading_text));
                                    // The task id goes as a one-element id string, and the text
                                    // typed in the bottom sheet becomes the supervision comment.
                                    StringBuffer idList = new StringBuffer();
                                    idList.append(targetTaskDetailsBean.getId());
                                    mTargetTaskDetailsLogic.targetTaskOneKeySupervision(data, idList.toString());
                                }
                            });
                        }
                    });
                }
            } else {
                btn_target_update.setVisibility(View.GONE);
            }
        }

        // For a level "1" task of type "3", the child list is replaced by the first child's own
        // children, so the list screen and the check below see that lower level. Other children
        // are dropped. Example: children [A, B] where A holds [a1, a2] leaves [a1, a2]. A null or
        // empty list is left unchanged.
        if ("1".equals(mTargetTaskDetailsBean.getLevel()) && "3".equals(mTargetTaskDetailsBean.getType().getValue())) {
            List<TargetTaskDetailsBean> beans = mTargetTaskDetailsBean.getChildList();
            if (beans != null && beans.size() > 0) {
                List<TargetTaskDetailsBean> childList = beans.get(0).getChildList();
                mTargetTaskDetailsBean.setChildList(childList);
            }
        }

        // The link shows only when there is at least one child; tapping it passes the whole bean
        // to the list screen.
        if (mTargetTaskDetailsBean.getChildList() != null && mTargetTaskDetailsBean.getChildList().size() > 0) {
            tv_progress_details.setOnClickListener((View v) -> {
                // 进入进度详情页
                TargetTaskDetailsListActivity.start(this, mTargetTaskDetailsBean);
            });
            tv_progress_details.setVisibility(View.VISIBLE);
        } else {
            tv_progress_details.setVisibility(View.GONE);
        }

        // Runs after the child-list check above and overrides it for target types 4 and 5: the
        // link always shows and opens their update screens.
        if ("4".equals(mTargetTaskDetailsBean.getTargetType().getValue()) ||
                "5".equals(mTargetTaskDetailsBean.getTargetType().getValue())) {
            tv_progress_details.setVisibility(View.VISIBLE);
            // finalShow carries show into the listener so the update screens know whether the user
            // may edit; the link opens them even when show is false.
            boolean finalShow = show;
            tv_progress_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("4".equals(mTargetTaskDetailsBean.getTargetType().getValue())) {
                        TargetTaskNewSchoolUpdateProgressActivity.start(TargetTaskDetailsActivity.this, mTargetTaskDetailsBean, finalShow);
                    } else if ("5".equals(mTargetTaskDetailsBean.getTargetType().getValue())) {
                        TargetTaskDevelopSchoolUpdateProgressActivity.start(TargetTaskDetailsActivity.this, mTargetTaskDetailsBean, finalShow);
                    }
                }
            });
        }


        // isSupervise is read by position. Character 0 drives the head office block, 1 the company
        // block and 2 the headmaster block, each shown only for '1'. Example: "101" shows the head
        // office and headmaster blocks. A string shorter than three characters throws
        // StringIndexOutOfBoundsException.
        ll_head_office.setVisibility(('1' == targetTaskDetailsBean.getIsSupervise().charAt(0)) ? View.VISIBLE : View.GONE);
        ll_company.setVisibility(('1' == targetTaskDetailsBean.getIsSupervise().charAt(1)) ? View.VISIBLE : View.GONE);
        ll_headmaster.setVisibility(('1' == targetTaskDetailsBean.getIsSupervise().charAt(2)) ? View.VISIBLE : View.GONE);

        /***任务详情********/
        tv_state.setText(targetTaskDetailsBean.getStatus().getLabel());
        tv_target_task_name.setText(targetTaskDetailsBean.getTargetName());
        // The bar's max is the target value, and the done value is parsed as an int. Anything
        // unparsable (null, empty, or a decimal such as "2.5") lands in the catch and shows 0 and
        // "0.00%".
        progress_bar.setMax(targetTaskDetailsBean.getTargetValue());
        try {
            int v = Integer.parseInt(targetTaskDetailsBean.getDoneValue());
            progress_bar.setProgress(v);
            // Multiplying by 1.00 forces double division. Example: 3 of 8 gives 37.5, shown as
            // "37.50%"; 1 of 3 gives 33.333…, shown as "33.333%", because the pattern keeps two to
            // three decimals. A target of 0 yields NaN or infinity, which is reset to 0.
            double s = (v * 1.00) / targetTaskDetailsBean.getTargetValue() * 100;
            if (Double.isNaN(s) || Double.isInfinite(s)) {
                s = 0;
            }
            DecimalFormat df = new DecimalFormat("0.00#");
            tv_progress.setText(df.format(s) + "%");
        } catch (Exception e) {
            progress_bar.setProgress(0);
            tv_progress.setText("0.00%");
        }

        // getIconName is the image source; the default image shows while loading and on error.
        Glide.with(this)
                .load(targetTaskDetailsBean.getIconName())
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image)
                .into(iv_task_image);

        tv_target_type.setText(targetTaskDetailsBean.getTargetType().getLabel()); // 指标类型
        tv_target_value.setText(String.valueOf(targetTaskDetailsBean.getTargetValue())); //目标值
        // A null or empty done value shows as empty text.
        tv_target_complete.setText(TextUtils.isEmpty(targetTaskDetailsBean.getDoneValue()) ? "" : targetTaskDetailsBean.getDoneValue());    // 完成值
        tv_measuring_unit.setText(targetTaskDetailsBean.getTargetUnit());    // 计量单位
        tv_duty_department.setText(targetTaskDetailsBean.getDeptName());// 责任部门
        tv_task_start_time.setText(targetTaskDetailsBean.getCreateTime()); // 任务开始时间
        tv_task_end_time.setText(targetTaskDetailsBean.getEndTime()); // 任务结束时间
        tv_desc.setText(targetTaskDetailsBean.getTargetDescript()); // 任务描述
    }

    //判断是否督办
    private boolean haveSupervise(String isSupervise, String type) {
        if (MyDroid.getsInstance().haveOrgAuth()) {
            return '1' == isSupervise.charAt(0);
        } else {
            // 类型为1或4时视为未督办
            if ("1".equals(type) || "4".equals(type)) {
                return false;
            } else {
                return '1' == isSupervise.charAt(0) || '1' == isSupervise.charAt(1);
            }
        }
    }


    /**
     * Fills the three record blocks by level value: "0" the headmaster block, "1" company and "2"
     * head office. Other values are skipped, and a later record of the same level overwrites an
     * earlier one. A null or empty list leaves the views as they were. Block visibility is set in
     * setUI, not here.
     */
    public void setUI2(List<TargetTaskSupervisionRecordBean> dates) {
        if (dates == null || dates.size() <= 0) {
            return;
        }
        for (int i = 0; i < dates.size(); i++) {
            if ("0".equals(dates.get(i).getSuperviseLevel().getValue())) {
                tv_headmaster_desc_label.setText(dates.get(i).getSuperviseLevel().getLabel());
                tv_headmaster_desc.setText(dates.get(i).getComment());
                tv_headmaster_date.setText(dates.get(i).getCreateTime());
            } else if ("1".equals(dates.get(i).getSuperviseLevel().getValue())) {
                tv_company_desc_label.setText(dates.get(i).getSuperviseLevel().getLabel());
                tv_company_desc.setText(dates.get(i).getComment());
                tv_company_date.setText(dates.get(i).getCreateTime());
            } else if ("2".equals(dates.get(i).getSuperviseLevel().getValue())) {
                tv_head_office_desc_label.setText(dates.get(i).getSuperviseLevel().getLabel());
                tv_head_office_desc.setText(dates.get(i).getComment());
                tv_head_office_date.setText(dates.get(i).getCreateTime());
            }
        }
    }
}
