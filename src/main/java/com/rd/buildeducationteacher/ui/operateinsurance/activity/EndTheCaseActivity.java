/*
 * Shows and submits the closing form for one school liability insurance record, passed in by the
 * caller as the intent extra "bean". initData asks AddSchoolDutyInsuranceLogic for five option
 * lists, and EndTheCaseLogic handles the submit. Both answer through onDataEven, which fills the
 * lists or, after a successful submit, returns RESULT_OK and closes. The bean holds the form's
 * state: setUIState copies it into the views, the text watchers and the 是/否 dialogs write changes
 * back, and the save button checks it, swaps display names for option values and sends it. Saving
 * needs the option lists to have arrived first, because an empty list blocks saving with a
 * load-failure toast.
 */
package com.rd.buildeducationteacher.ui.operateinsurance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operateinsurance.AddSchoolDutyInsuranceLogic;
import com.rd.buildeducationteacher.logic.operateinsurance.EndTheCaseLogic;
import com.rd.buildeducationteacher.model.TreeBean;
import com.rd.buildeducationteacher.ui.operateinsurance.bean.SchoolDutyInsuranceBean;
import com.rd.buildeducationteacher.util.AlertDialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 校方责任险-结案
 */

public class EndTheCaseActivity extends AppBasicActivity {


    /**
     * Each 是/否 TextView has cl_ rows that are shown only while its flag is "1": claim date and
     * claim amount for the claim flag, and extra amount and other compensation for the
     * extra-compensation flag.
     */
    @ViewInject(R.id.tv_whether_end_the_case)
    TextView tv_whether_end_the_case;
    @ViewInject(R.id.tv_whether_claims)
    TextView tv_whether_claims;
    @ViewInject(R.id.cl_claims_date)
    ConstraintLayout cl_claims_date;
    @ViewInject(R.id.tv_claims_date)
    TextView tv_claims_date;
    @ViewInject(R.id.cl_claims_amount)
    ConstraintLayout cl_claims_amount;
    @ViewInject(R.id.et_claims_amount)
    EditText et_claims_amount;
    @ViewInject(R.id.tv_whether_ex_payment)
    TextView tv_whether_ex_payment;
    @ViewInject(R.id.cl_ex_payment_amount)
    ConstraintLayout cl_ex_payment_amount;
    @ViewInject(R.id.et_ex_payment_amount)
    EditText et_ex_payment_amount;
    @ViewInject(R.id.cl_other_compensation)
    ConstraintLayout cl_other_compensation;
    @ViewInject(R.id.et_other_compensation)
    EditText et_other_compensation;
    @ViewInject(R.id.et_remark)
    EditText et_remark;

    /** 当前结案的记录 **/
    SchoolDutyInsuranceBean mSchoolDutyInsuranceBean;
    /** 逻辑层对象 **/
    EndTheCaseLogic mEndTheCaseLogic;

    /** 逻辑层对象 **/
    AddSchoolDutyInsuranceLogic mAddSchoolDutyInsuranceLogic;

    /**
     * 启动结案页面
     *
     * @param context 上下文
     * @param bean 要结案的记录
     * @param requestCode 请求码
     */
    public static void startForResult(Activity context , SchoolDutyInsuranceBean bean , int requestCode) {
        // The record travels as a Serializable extra under the key "bean", the same key initData
        // reads back.
        Intent intent = new Intent(context , EndTheCaseActivity.class);
        intent.putExtra("bean" , bean);
        context.startActivityForResult(intent , requestCode);
    }

    /**
     * Fragment variant: starting through the fragment sends the result to that fragment's
     * onActivityResult, not to the host activity's.
     */
    public static void startForResult(Fragment fragment , SchoolDutyInsuranceBean bean , int requestCode) {
        Intent intent = new Intent(fragment.getActivity() , EndTheCaseActivity.class);
        intent.putExtra("bean" , bean);
        fragment.startActivityForResult(intent , requestCode);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    protected void initView() {
        setTitleBar(true, "结案",false);
        setTitleTextColor(R.color.insurance_title_color);


        // Each watcher copies its field into the bean after every edit, so the save button checks
        // and sends the bean, not the views. The null guard covers edits that happen before
        // initData has read the bean.
        et_claims_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSchoolDutyInsuranceBean!=null){
                    mSchoolDutyInsuranceBean.setClaimAmount(s.toString());
                }
            }
        });

        // Additional compensation amount. The save check requires it to be non-empty only while
        // the extra-compensation flag is "1".
        et_ex_payment_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSchoolDutyInsuranceBean!=null){
                    mSchoolDutyInsuranceBean.setAdditionalClaimAmount(s.toString());
                }
            }
        });

        // Other-compensation text. The 否 branch of the extra-compensation dialog clears this view,
        // and this watcher then stores "" in the bean, which passes the save check.
        et_other_compensation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSchoolDutyInsuranceBean!=null){
                    mSchoolDutyInsuranceBean.setOtherCompensation(s.toString());
                }
            }
        });

        // Remarks are never checked; whatever text is present goes out with the save.
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSchoolDutyInsuranceBean!=null){
                    mSchoolDutyInsuranceBean.setRemarks(s.toString());
                }
            }
        });
    }

    @Override
    protected void initData() {

        // The five tree requests run asynchronously. Their replies arrive in onDataEven and fill
        // the option lists that the save button uses to turn names into values.
        mAddSchoolDutyInsuranceLogic = (AddSchoolDutyInsuranceLogic) registLogic(new AddSchoolDutyInsuranceLogic(this, this));
        mAddSchoolDutyInsuranceLogic.treeSchoolDutyInsuranceWeek();//星期
        mAddSchoolDutyInsuranceLogic.treeSchoolDutyInsuranceAddress();//事故地点
        mAddSchoolDutyInsuranceLogic.treeSchoolDutyInsuranceDamageType();//伤害类别
        mAddSchoolDutyInsuranceLogic.treeSchoolDutyInsuranceDuty();//主要责任
        mAddSchoolDutyInsuranceLogic.treeSchoolDutyInsuranceLink();//环节

        // The bean comes from the extra written by startForResult.
        mSchoolDutyInsuranceBean = (SchoolDutyInsuranceBean) getIntent().getSerializableExtra("bean");
        // Closing is fixed to "1" before the form is filled. The 是否结案 row's click case does
        // nothing, so the flag stays "1" and the row always shows 是.
        mSchoolDutyInsuranceBean.setIsClosed("1");
        // EndTheCaseLogic carries the submit, and its reply comes back as a schoolDutyInsuranceEnd
        // message.
        mEndTheCaseLogic = (EndTheCaseLogic) registLogic(new EndTheCaseLogic(this, this));
        setUIState(mSchoolDutyInsuranceBean);
    }


    /**
     * Fills the views from the bean and rewrites each of the three flags as "1" or "0", so any
     * value other than "1", null included, becomes "0". For example, a null claim flag shows 否 and
     * hides the claim date and amount rows. initData passes the field itself, so the writes to
     * bean and mSchoolDutyInsuranceBean land on one object.
     */
    private void setUIState(SchoolDutyInsuranceBean bean) {
        if(bean == null) {
            return;
        }
        boolean whether1 = "1".equals(bean.getIsClosed());
        mSchoolDutyInsuranceBean.setIsClosed(whether1?"1":"0");
        bean.setIsClosed(mSchoolDutyInsuranceBean.getIsClosed());
        tv_whether_end_the_case.setText(("1".equals(bean.getIsClosed()))?"是":"否");

        boolean whether2 = "1".equals(bean.getIsClaimSettlement());
        mSchoolDutyInsuranceBean.setIsClaimSettlement(whether2?"1":"0");
        bean.setIsClaimSettlement(mSchoolDutyInsuranceBean.getIsClaimSettlement());
        tv_whether_claims.setText(whether2?"是":"否");
        cl_claims_date.setVisibility(whether2?View.VISIBLE:View.GONE);
        cl_claims_amount.setVisibility(whether2?View.VISIBLE:View.GONE);
        // Null text fields are shown as empty strings. When a watcher is attached, setText on an
        // EditText feeds the shown text back into the bean.
        tv_claims_date.setText(bean.getClaimTime() == null ? "":bean.getClaimTime());
        et_claims_amount.setText(bean.getClaimAmount() == null ? "":bean.getClaimAmount());

        // The extra-compensation flag controls both the extra amount row and the
        // other-compensation row.
        boolean whether3 = "1".equals(bean.getIsAdditionalCompensation());
        mSchoolDutyInsuranceBean.setIsAdditionalCompensation(whether3?"1":"0");
        bean.setIsAdditionalCompensation(mSchoolDutyInsuranceBean.getIsAdditionalCompensation());
        tv_whether_ex_payment.setText(whether3?"是":"否");
        et_ex_payment_amount.setText(bean.getAdditionalClaimAmount() == null ? "":bean.getAdditionalClaimAmount());
        cl_ex_payment_amount.setVisibility(whether3?View.VISIBLE:View.GONE);
        cl_other_compensation.setVisibility(whether3?View.VISIBLE:View.GONE);
        et_other_compensation.setText(bean.getOtherCompensation() == null ? "":bean.getOtherCompensation());
        et_remark.setText(bean.getRemarks() == null ? "":bean.getRemarks());
    }

    /**
     * Scratch state for the injury-type check, reset on every save press before it is used.
     */
    boolean isError = false;
    String mErrorText = "";
    /**
     * Handles the form rows and the save button. The dialog callbacks update the bean and the
     * views together, so the two stay in step.
     */
    @OnClick({R.id.cl_whether_end_the_case,R.id.cl_whether_claims,R.id.cl_claims_date,R.id.cl_whether_ex_payment,R.id.btn_end_the_case})
    public void click(View v) {
        switch (v.getId()) {
            // An amount that a 是 answer asks for must not be empty. Elsewhere only null counts as
            // a missing value: "" passes, and that is what the 否 branches and the text watchers
            // leave behind.
            case R.id.btn_end_the_case://保存
                if (mSchoolDutyInsuranceBean.getIsClosed() == null){
                    showToast("请选择是否结案");
                    return;
                }
                if (mSchoolDutyInsuranceBean.getIsClaimSettlement() == null){
                    showToast("请选择是否已理赔");
                    return;
                }
                // Choosing 是 in the claim dialog resets the date and amount to null, so both must
                // be entered again before this branch lets the save through.
                if ("1".equals(mSchoolDutyInsuranceBean.getIsClaimSettlement())){
                    if (mSchoolDutyInsuranceBean.getClaimTime() == null){
                        showToast("请选择理赔时间");
                        return;
                    }
                    if (TextUtils.isEmpty(mSchoolDutyInsuranceBean.getClaimAmount())){
                        showToast("请输入理赔金额");
                        return;
                    }
                }

                if (mSchoolDutyInsuranceBean.getIsAdditionalCompensation() == null){
                    showToast("请选择是否有额外赔偿");
                    return;
                }
                if ("1".equals(mSchoolDutyInsuranceBean.getIsAdditionalCompensation())) {
                    if (TextUtils.isEmpty(mSchoolDutyInsuranceBean.getAdditionalClaimAmount())){
                        showToast("请输入额外赔偿金额");
                        return;
                    }
                }
                if (mSchoolDutyInsuranceBean.getOtherCompensation() == null){
                    showToast("请输入其他赔偿说明");
                    return;
                }
                isError = false;
                mErrorText = "";
                // The injury type always blocks saving on failure. It fails when the type is
                // empty, when its list has not loaded, or when no name or value matches.
                if (TextUtils.isEmpty(mSchoolDutyInsuranceBean.getInjuryType())) {
                    isError = true;
                    mErrorText = "伤害类别数据错误";
                }else{
                    // "-1" marks no match. The loop compares names, and values left by an earlier
                    // save, with exact equals and takes the first match.
                    String injuryType = "-1";
                    if (listDamageType.size() == 0){
                        isError = true;
                        mErrorText = "伤害类别备选获取失败！";
                    }else {
                        for (int i = 0; i < listDamageType.size(); i++) {
                            if (listDamageType.get(i).getName().equals(mSchoolDutyInsuranceBean.getInjuryType()) || mSchoolDutyInsuranceBean.getInjuryType().equals(listDamageType.get(i).getValue())) {
                                injuryType = listDamageType.get(i).getValue();
                                break;
                            }
                        }
                        if ("-1".equals(injuryType)) {
                            isError = true;
                            mErrorText = "伤害类别匹配失败！";
                        } else {
                            // The bean now holds the option value. For example, text equal to the
                            // second option's name is replaced by that option's value, and on a
                            // repeated save that value matches the same option through the second
                            // comparison.
                            mSchoolDutyInsuranceBean.setInjuryType(injuryType);
                        }
                    }

                }
                // Only the injury type sets isError. The four lookups below cannot block saving
                // when nothing matches.
                if (isError) {
                    showToast(mErrorText);
                    return;
                }
                // The other four fields are looked up only when they hold text. An empty list
                // therefore blocks saving only for a field that has a value, and empty fields are
                // sent as they are.
                if ((!TextUtils.isEmpty(mSchoolDutyInsuranceBean.getAccidentLocation()) && listLocation.size() == 0)
                        || (!TextUtils.isEmpty(mSchoolDutyInsuranceBean.getLink()) && listLink.size() == 0)
                        || (!TextUtils.isEmpty(mSchoolDutyInsuranceBean.getMainResponsibility()) && listDuty.size() == 0)
                        || (!TextUtils.isEmpty(mSchoolDutyInsuranceBean.getWeek()) && listWeek.size() == 0)) {
                    showToast("备选数据获取失败！");
                    return;
                }
                // 名称换成对应的值，找不到时记为 "-1"
                if (!TextUtils.isEmpty(mSchoolDutyInsuranceBean.getAccidentLocation())) {
                    String accidentLocation = "-1";
                    for (int i = 0; i < listLocation.size(); i++) {
                        if (listLocation.get(i).getName().equals(mSchoolDutyInsuranceBean.getAccidentLocation()) || mSchoolDutyInsuranceBean.getAccidentLocation().equals(listLocation.get(i).getValue())) {
                            accidentLocation = listLocation.get(i).getValue();
                            break;
                        }
                    }
                    // An unmatched location is written as "-1" and is still sent with the request.
                    mSchoolDutyInsuranceBean.setAccidentLocation(accidentLocation);
                }
                // Link, main responsibility and week follow the location's lookup, each against
                // its own option list: the first option whose name equals the text, or whose value
                // equals it, supplies the value.
                if (!TextUtils.isEmpty(mSchoolDutyInsuranceBean.getLink())) {
                    String link = "-1";
                    for (int i = 0; i < listLink.size(); i++) {
                        if (listLink.get(i).getName().equals(mSchoolDutyInsuranceBean.getLink()) || mSchoolDutyInsuranceBean.getLink().equals(listLink.get(i).getValue())) {
                            link = listLink.get(i).getValue();
                            break;
                        }
                    }
                    mSchoolDutyInsuranceBean.setLink(link);
                }
                if (!TextUtils.isEmpty(mSchoolDutyInsuranceBean.getMainResponsibility())) {
                    String mainResponsibility = "-1";
                    for (int i = 0; i < listDuty.size(); i++) {
                        if (listDuty.get(i).getName().equals(mSchoolDutyInsuranceBean.getMainResponsibility()) || mSchoolDutyInsuranceBean.getMainResponsibility().equals(listDuty.get(i).getValue())) {
                            mainResponsibility = listDuty.get(i).getValue();
                            break;
                        }
                    }
                    mSchoolDutyInsuranceBean.setMainResponsibility(mainResponsibility);
                }
                if (!TextUtils.isEmpty(mSchoolDutyInsuranceBean.getWeek())) {
                    String week = "-1";
                    for (int i = 0; i < listWeek.size(); i++) {
                        if (listWeek.get(i).getName().equals(mSchoolDutyInsuranceBean.getWeek()) || mSchoolDutyInsuranceBean.getWeek().equals(listWeek.get(i).getValue())) {
                            week = listWeek.get(i).getValue();
                            break;
                        }
                    }
                    mSchoolDutyInsuranceBean.setWeek(week);
                }

                // The progress indicator stays up until onDataEven receives a message, which hides
                // it first.
                showProgress(getString(R.string.loading_text));
                mEndTheCaseLogic.schoolDutyInsuranceEnd(mSchoolDutyInsuranceBean);
                break;
            // No action here, so the closing flag set in initData stays "1".
            case R.id.cl_whether_end_the_case://是否结案

                break;
            case R.id.cl_claims_date://理赔时间
                // The picked day is shown as given and stored reformatted from and to yyyy-MM-dd.
                // This is the only place a claim time is set, and the save needs it non-null when
                // the claim flag is "1".
                AlertDialogUtils.showSelectDateDialog(this, "理赔时间", (day, tag) -> {
                    tv_claims_date.setText(day);
                    mSchoolDutyInsuranceBean.setClaimTime(DateUtils.formatDate(day, "yyyy-MM-dd", "yyyy-MM-dd"));

                });
                break;
            case R.id.cl_whether_claims:
                // The option index doubles as the flag. Index 0 is 否 and index 1 is 是, so
                // String.valueOf(which) stores "0" or "1", the encoding that setUIState and the
                // save checks use.
                AlertDialogUtils.showSelectDialog(this, "是否已理赔", Arrays.asList("否", "是"), which -> {
                    tv_whether_claims.setText(which == 0 ?"否":"是");

                    if(mSchoolDutyInsuranceBean != null) {
                        mSchoolDutyInsuranceBean.setIsClaimSettlement(String.valueOf(which));
                        // For 否 the date and amount become "" and their rows hide, which passes
                        // the save checks.
                        if (which == 0){
                            mSchoolDutyInsuranceBean.setClaimTime("");
                            mSchoolDutyInsuranceBean.setClaimAmount("");
                            tv_claims_date.setText("");
                            et_claims_amount.setText("");
                            cl_claims_date.setVisibility(View.GONE);
                            cl_claims_amount.setVisibility(View.GONE);
                        }else{
                            // For 是 they become null, so the save demands a new date and a
                            // non-empty amount before sending.
                            mSchoolDutyInsuranceBean.setClaimTime(null);
                            mSchoolDutyInsuranceBean.setClaimAmount(null);
                            cl_claims_date.setVisibility(View.VISIBLE);
                            cl_claims_amount.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case R.id.cl_whether_ex_payment://是否有额外赔偿
                // Same index-to-flag encoding as the claim dialog.
                AlertDialogUtils.showSelectDialog(this, "是否有额外赔偿", Arrays.asList("否", "是"), which -> {
                    tv_whether_ex_payment.setText(which == 0 ?"否":"是");

                    if(mSchoolDutyInsuranceBean != null) {
                        mSchoolDutyInsuranceBean.setIsAdditionalCompensation(String.valueOf(which));
                        // For 否 the amount becomes "". Clearing the other-compensation view lets
                        // its watcher store "", so both save checks pass while the rows are
                        // hidden.
                        if (which == 0){
                            mSchoolDutyInsuranceBean.setAdditionalClaimAmount("");
                            et_ex_payment_amount.setText("");
                            et_other_compensation.setText("");
                            cl_ex_payment_amount.setVisibility(View.GONE);
                            cl_other_compensation.setVisibility(View.GONE);
                        }else{
                            // For 是 both values become null. The amount must then be typed, and
                            // the other-compensation null check blocks saving until its view is
                            // edited.
                            mSchoolDutyInsuranceBean.setAdditionalClaimAmount(null);
                            mSchoolDutyInsuranceBean.setOtherCompensation(null);
                            cl_ex_payment_amount.setVisibility(View.VISIBLE);
                            cl_other_compensation.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            default:break;
        }
    }


    /**
     * Receives replies from both logic objects on the main thread. message.what names the request,
     * and nothing is done once the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        if (isFinishing()) return;

        // Every reply hides the progress indicator, including the option-list replies requested in
        // initData.
        hideProgress();


        switch (message.what) {
            case R.id.schoolDutyInsuranceEnd:
                Log.e("请求数据", "已收到消息~_~" + message.arg1);
                // Only a reply that passes checkResult closes the form. The caller receives
                // RESULT_OK with no result data.
                if (checkResult(message)) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            // Each list reply replaces its list's contents rather than appending, so a repeated
            // reply leaves no duplicates. A reply that fails checkResult leaves the list as it
            // was, which is empty if no earlier reply passed.
            case R.id.treeSchoolDutyInsuranceWeek:
                if (checkResult(message)) {
                    InfoResult<List<TreeBean>> r = (InfoResult<List<TreeBean>>) message.obj;
                    List<TreeBean> list = r.getData();
                    listWeek.clear();
                    listWeek.addAll(list);
                }
                break;
            case R.id.treeSchoolDutyInsuranceAddress:
                if (checkResult(message)) {
                    InfoResult<List<TreeBean>> r = (InfoResult<List<TreeBean>>) message.obj;
                    List<TreeBean> list = r.getData();
                    listLocation.clear();
                    listLocation.addAll(list);
                }
                break;
            // The damage-type list is the one the save button always needs; while it is empty,
            // saving stops with the load-failure toast.
            case R.id.treeSchoolDutyInsuranceDamageType:
                if (checkResult(message)) {
                    InfoResult<List<TreeBean>> r = (InfoResult<List<TreeBean>>) message.obj;
                    List<TreeBean> list = r.getData();
                    listDamageType.clear();
                    listDamageType.addAll(list);
                }
                break;
            case R.id.treeSchoolDutyInsuranceLink:
                if (checkResult(message)) {
                    InfoResult<List<TreeBean>> r = (InfoResult<List<TreeBean>>) message.obj;
                    List<TreeBean> list = r.getData();
                    listLink.clear();
                    listLink.addAll(list);
                }
                break;
            case R.id.treeSchoolDutyInsuranceDuty:
                if (checkResult(message)) {
                    InfoResult<List<TreeBean>> r = (InfoResult<List<TreeBean>>) message.obj;
                    List<TreeBean> list = r.getData();
                    listDuty.clear();
                    listDuty.addAll(list);
                }
                break;
            default:
                break;
        }
    }

    //伤害类别备选
    List<TreeBean> listDamageType = new ArrayList<>();
    //事故地点备选
    List<TreeBean> listLocation = new ArrayList<>();
    //环节备选
    List<TreeBean> listLink = new ArrayList<>();
    //责任备选
    List<TreeBean> listDuty = new ArrayList<>();
    //星期备选
    List<TreeBean> listWeek = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_end_the_case;
    }
}
