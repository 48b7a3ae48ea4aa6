/*
 * Collects a school liability insurance incident report in a form and submits it through
 * AddSchoolDutyInsuranceLogic. initData fires six option-list requests. Their replies arrive on
 * the main thread in onDataEven and refill the six TreeBean lists. Picker rows open dialogs over
 * those lists and write the chosen value into the shared mSchoolDutyInsuranceBean, while text
 * watchers copy typed text into it and store null for empty text. The submit button checks the
 * bean field by field, stops at the first missing value with a toast, then sends it; a successful
 * add reply sets RESULT_OK and closes the screen. The yes/no pickers show or hide dependent rows
 * and decide which fields the submit check requires.
 */
package com.rd.buildeducationteacher.ui.operateinsurance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operateinsurance.AddSchoolDutyInsuranceLogic;
import com.rd.buildeducationteacher.model.TreeBean;
import com.rd.buildeducationteacher.ui.operateinsurance.bean.SchoolDutyInsuranceBean;
import com.rd.buildeducationteacher.util.AlertDialogUtils;
import com.rd.buildeducationteacher.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加校责险界面
 */
public class AddSchoolDutyInsuranceActivity extends AppBasicActivity {

    /**
     * 校责险出险 logic
     */
    AddSchoolDutyInsuranceLogic mAddSchoolDutyInsuranceLogic;

    /**
     * Opens the form without expecting a result, so the RESULT_OK set after a successful submit is
     * not delivered to the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddSchoolDutyInsuranceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the form with request code 1, so the caller's onActivityResult receives request code 1
     * with RESULT_OK once the add request succeeds.
     */
    public static void startActivityResult(Activity context) {
        Intent intent = new Intent(context, AddSchoolDutyInsuranceActivity.class);
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the branch company name filled in initView from the MyDroid singleton; no click case
     * changes it.
     */
    @ViewInject(R.id.tv_branch_company)
    TextView tv_branch_company;

    @ViewInject(R.id.tv_school)
    TextView tv_school;

    /**
     * Shows 幼儿出险 or 员工出险 after the type picker, while the bean keeps the matching type as "1" or
     * "2".
     */
    @ViewInject(R.id.tv_insurance_type)
    TextView tv_insurance_type;

    @ViewInject(R.id.tv_age_group)
    TextView tv_age_group;

    /**
     * Name of the person involved; its watcher is the only code here that sets insuredPerson and
     * identityNumber.
     */
    @ViewInject(R.id.et_people)
    EditText et_people;

    @ViewInject(R.id.tv_damage_type)
    TextView tv_damage_type;

    @ViewInject(R.id.tv_address)
    TextView tv_address;

    @ViewInject(R.id.tv_link)
    TextView tv_link;

    @ViewInject(R.id.tv_case_date)
    TextView tv_case_date;

    /**
     * Filled only when the weekday name of the picked accident date matches an entry in listWeek.
     */
    @ViewInject(R.id.tv_week)
    TextView tv_week;

    @ViewInject(R.id.tv_duty)
    TextView tv_duty;

    @ViewInject(R.id.tv_whether_claims)
    TextView tv_whether_claims;

    @ViewInject(R.id.tv_claims_date)
    TextView tv_claims_date;

    /**
     * Claim amount; its watcher puts a 0 before a leading dot before storing the value, as the
     * additional payment and medical cost fields also do.
     */
    @ViewInject(R.id.et_claims_amount)
    EditText et_claims_amount;

    @ViewInject(R.id.tv_whether_ex_payment)
    TextView tv_whether_ex_payment;

    @ViewInject(R.id.et_ex_payment_amount)
    EditText et_ex_payment_amount;

    @ViewInject(R.id.et_other_compensation)
    EditText et_other_compensation;

    @ViewInject(R.id.et_remark)
    EditText et_remark;

    @ViewInject(R.id.et_course_of_event)
    EditText et_course_of_event;

    @ViewInject(R.id.et_degree_of_damage)
    EditText et_degree_of_damage;

    @ViewInject(R.id.et_hospitalization_costs)
    EditText et_hospitalization_costs;

    /**
     * Age group row, made visible only when the type picker chooses its first entry, matching the
     * submit rule that requires generation only for type "1".
     */
    @ViewInject(R.id.cl_age_group)
    ConstraintLayout cl_age_group;

    /**
     * Claim date and amount rows, shown after 是 is chosen for 是否已理赔 and hidden again for 否.
     */
    @ViewInject(R.id.cl_claims_date)
    ConstraintLayout cl_claims_date;

    @ViewInject(R.id.cl_claims_amount)
    ConstraintLayout cl_claims_amount;

    /**
     * Additional payment amount and other compensation rows, toggled by the 是否有额外赔偿 picker in the
     * same way.
     */
    @ViewInject(R.id.cl_ex_payment_amount)
    ConstraintLayout cl_ex_payment_amount;

    @ViewInject(R.id.cl_other_compensation)
    ConstraintLayout cl_other_compensation;

    @ViewInject(R.id.tv_whether_end_the_case)
    TextView tv_whether_end_the_case;

    /**
     * Settlement block, hidden when 是否结案 is 否 and shown when it is 是; submit checks the claim and
     * extra payment answers only in the 是 case.
     */
    @ViewInject(R.id.ll_insurance_finish)
    LinearLayout llInsuranceFinish;

    /**
     * 伤害类别
     */
    List<TreeBean> listDamageType = new ArrayList<>();

    /**
     * 地点
     */
    List<TreeBean> listLocation = new ArrayList<>();

    /**
     * 环节
     */
    List<TreeBean> listLink = new ArrayList<>();

    /**
     * 主责
     */
    List<TreeBean> listDuty = new ArrayList<>();

    /**
     * 星期
     */
    List<TreeBean> listWeek = new ArrayList<>();

    /**
     * 年龄段
     */
    List<TreeBean> listAgeGroup = new ArrayList<>();

    /**
     * Single bean that every watcher and picker writes into and that submit validates and sends;
     * null means not yet filled, which is why the checks test for null rather than for empty text.
     */
    SchoolDutyInsuranceBean mSchoolDutyInsuranceBean = new SchoolDutyInsuranceBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_school_duty_insurance;
    }

    /**
     * Sets the title, attaches a watcher to each editable field and prefills branch company and
     * school. Because the watchers fire on every edit, the bean tracks the current text of each
     * field.
     */
    @Override
    protected void initView() {
        setTitleBar(true, "校责险出险", false);
        setTitleTextColor(R.color.insurance_title_color);

        // Non-empty text also sets identityNumber to an empty string; clearing the text resets
        // both values to null, so the insuredPerson check on submit fails again.
        et_people.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (mSchoolDutyInsuranceBean != null) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        mSchoolDutyInsuranceBean.setInsuredPerson(null);
                        mSchoolDutyInsuranceBean.setIdentityNumber(null);
                    } else {
                        mSchoolDutyInsuranceBean.setInsuredPerson(editable.toString());
                        mSchoolDutyInsuranceBean.setIdentityNumber("");
                    }
                }
            }
        });

        et_claims_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Empty text stores null, so the claim amount check fails on submit when that
                // amount is required.
                if (TextUtils.isEmpty(editable.toString())) {
                    mSchoolDutyInsuranceBean.setClaimAmount(null);
                } else {


                    // A leading dot gets a 0 in front, so ".5" becomes "0.5". setText runs this
                    // watcher again, and that nested pass sees text starting with 0 and stores it
                    // unchanged.
                    if (editable.toString().startsWith(".")) {
                        et_claims_amount.setText("0" + editable.toString());
                        // Length plus one accounts for the added 0: for ".5" the cursor goes to
                        // position 3, the end of "0.5".
                        et_claims_amount.setSelection(editable.length() + 1);
                    }
                    // Reads the field again instead of using editable, so the stored value
                    // includes the added 0.
                    mSchoolDutyInsuranceBean.setClaimAmount(et_claims_amount.getText().toString());
                }
            }
        });

        et_ex_payment_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                if (mSchoolDutyInsuranceBean != null) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        mSchoolDutyInsuranceBean.setAdditionalClaimAmount(null);
                    } else {
                        // Same leading-dot handling as the claim amount field, for example "."
                        // becomes "0.".
                        if (editable.toString().startsWith(".")) {
                            et_ex_payment_amount.setText("0" + editable.toString());
                            et_ex_payment_amount.setSelection(editable.length() + 1);
                        }
                        mSchoolDutyInsuranceBean.setAdditionalClaimAmount(et_ex_payment_amount.getText().toString());
                    }
                }
            }
        });

        et_other_compensation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mSchoolDutyInsuranceBean != null) {
                    // Empty text stores null, which the submit check treats as missing when extra
                    // payment is answered 是.
                    if (TextUtils.isEmpty(editable.toString())) {
                        mSchoolDutyInsuranceBean.setOtherCompensation(null);
                    } else {
                        mSchoolDutyInsuranceBean.setOtherCompensation(editable.toString());
                    }
                }
            }
        });

        // Remarks are copied into the bean, but no submit check reads them, so they may stay null
        // when sent.
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mSchoolDutyInsuranceBean != null) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        mSchoolDutyInsuranceBean.setRemarks(null);
                    } else {
                        mSchoolDutyInsuranceBean.setRemarks(editable.toString());
                    }
                }
            }
        });

        // Event description is required on submit, so clearing the field stores null and blocks
        // sending.
        et_course_of_event.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mSchoolDutyInsuranceBean != null) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        mSchoolDutyInsuranceBean.setAccidentCause(null);
                    } else {
                        mSchoolDutyInsuranceBean.setAccidentCause(editable.toString());
                    }
                }
            }
        });

        // Degree of injury follows the same empty-to-null rule and is also required on submit.
        et_degree_of_damage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mSchoolDutyInsuranceBean != null) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        mSchoolDutyInsuranceBean.setDegreeInjury(null);
                    } else {
                        mSchoolDutyInsuranceBean.setDegreeInjury(editable.toString());
                    }
                }
            }
        });

        // Medical cost is required on submit and gets the same leading-dot handling as the amount
        // fields.
        et_hospitalization_costs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (mSchoolDutyInsuranceBean != null) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        mSchoolDutyInsuranceBean.setMedicalExpenses(null);
                    } else {

                        if (editable.toString().startsWith(".")) {
                            et_hospitalization_costs.setText("0" + editable.toString());
                            et_hospitalization_costs.setSelection(editable.length() + 1);
                        }
                        mSchoolDutyInsuranceBean.setMedicalExpenses(et_hospitalization_costs.getText().toString());
                    }
                }
            }
        });

        // Branch company and school come from the MyDroid singleton; their ids go into the bean,
        // so the orgId and parkId checks on submit pass whenever these getters return non-null
        // ids.
        tv_branch_company.setText(MyDroid.getsInstance().getCompanyName());
        mSchoolDutyInsuranceBean.setOrgId(MyDroid.getsInstance().getCompanyId());
        mSchoolDutyInsuranceBean.setOrgName(MyDroid.getsInstance().getCompanyName());

        tv_school.setText(MyDroid.getsInstance().getSchoolName());
        mSchoolDutyInsuranceBean.setParkId(MyDroid.getsInstance().getSchoolId());
        mSchoolDutyInsuranceBean.setParkName(MyDroid.getsInstance().getSchoolName());
    }

    /**
     * Registers the logic before making any request, then fires the six option requests. Each
     * reply later fills one list in onDataEven, and a picker opened before its reply arrives shows
     * an empty list.
     */
    @Override
    protected void initData() {

        mAddSchoolDutyInsuranceLogic = (AddSchoolDutyInsuranceLogic) registLogic(new AddSchoolDutyInsuranceLogic(this, this));

        mAddSchoolDutyInsuranceLogic.treeSchoolDutyInsuranceAgeGroup();
        mAddSchoolDutyInsuranceLogic.treeSchoolDutyInsuranceAddress();
        mAddSchoolDutyInsuranceLogic.treeSchoolDutyInsuranceDamageType();
        mAddSchoolDutyInsuranceLogic.treeSchoolDutyInsuranceDuty();
        mAddSchoolDutyInsuranceLogic.treeSchoolDutyInsuranceLink();
        mAddSchoolDutyInsuranceLogic.treeSchoolDutyInsuranceWeek();
    }

    /**
     * Receives logic replies on the main thread, keyed by Message.what. Replies that arrive after
     * the activity has started finishing are dropped, so nothing is set on a closing screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message event) {
        if (isFinishing()) {
            return;
        }

        switch (event.what) {
            // Submit reply: the progress shown on submit is hidden whatever the outcome. Only a
            // result that passes checkResult sets RESULT_OK and closes the form; otherwise the
            // filled form stays open and can be sent again.
            case R.id.schoolDutyInsuranceAdd:

                hideProgress();
                Log.e("请求数据", "已收到消息~_~" + event.arg1);
                if (checkResult(event)) {


                    setResult(RESULT_OK);
                    finish();
                }

                break;
            case R.id.treeSchoolDutyInsuranceAgeGroup:

                if (checkResult(event)) {
                    List<TreeBean> list = ((InfoResult<List<TreeBean>>) event.obj).getData();
                    // Clearing before adding means a repeated reply replaces the options instead
                    // of adding duplicates; every option case below follows the same pattern.
                    listAgeGroup.clear();
                    listAgeGroup.addAll(list);
                }

                break;

            case R.id.treeSchoolDutyInsuranceAddress:

                if (checkResult(event)) {
                    List<TreeBean> list = ((InfoResult<List<TreeBean>>) event.obj).getData();
                    listLocation.clear();
                    listLocation.addAll(list);
                }

                break;

            case R.id.treeSchoolDutyInsuranceDamageType:

                if (checkResult(event)) {
                    List<TreeBean> list = ((InfoResult<List<TreeBean>>) event.obj).getData();
                    listDamageType.clear();
                    listDamageType.addAll(list);
                }

                break;

            case R.id.treeSchoolDutyInsuranceDuty:

                if (checkResult(event)) {
                    List<TreeBean> list = ((InfoResult<List<TreeBean>>) event.obj).getData();
                    listDuty.clear();
                    listDuty.addAll(list);
                }

                break;

            case R.id.treeSchoolDutyInsuranceLink:

                if (checkResult(event)) {
                    List<TreeBean> list = ((InfoResult<List<TreeBean>>) event.obj).getData();
                    listLink.clear();
                    listLink.addAll(list);
                }

                break;

            case R.id.treeSchoolDutyInsuranceWeek:

                if (checkResult(event)) {
                    List<TreeBean> list = ((InfoResult<List<TreeBean>>) event.obj).getData();
                    listWeek.clear();
                    listWeek.addAll(list);
                }

                break;
        }
    }


    /**
     * Handles the submit button and every picker row. Each picker writes into the bean and its
     * label, and the yes/no pickers also show or hide dependent rows.
     */
    @OnClick({R.id.btn_submit, R.id.cl_whether_end_the_case, R.id.cl_age_group, R.id.cl_damage_type, R.id.cl_address, R.id.cl_link, R.id.cl_case_date, R.id.cl_duty, R.id.cl_whether_claims, R.id.cl_claims_date, R.id.cl_whether_ex_payment, R.id.cl_insurance_type})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:

                // Checks run in order and stop at the first missing value, so only one toast shows
                // at a time; a null field means it was never chosen or was cleared.
                if (mSchoolDutyInsuranceBean.getIsClosed() == null) {
                    showToast("请选择是否结案");
                    return;
                }
                if (mSchoolDutyInsuranceBean.getOrgId() == null) {
                    showToast("请选择分公司");
                    return;
                }
                if (mSchoolDutyInsuranceBean.getParkId() == null) {
                    showToast("请选择园校");
                    return;
                }
                if (mSchoolDutyInsuranceBean.getType() == null) {
                    showToast("请选择出险类别");
                    return;
                }

                // Age group is required only for type "1", the first entry of the type picker; an
                // employee case, type "2", skips this check.
                if ("1".equals(mSchoolDutyInsuranceBean.getType())) {
                    if (mSchoolDutyInsuranceBean.getGeneration() == null) {
                        showToast("请选择年龄段");
                        return;
                    }
                }
                if (mSchoolDutyInsuranceBean.getInsuredPerson() == null) {
                    showToast("请输入出险人");
                    return;
                }
                if (mSchoolDutyInsuranceBean.getInjuryType() == null) {
                    showToast("请选择伤害类别");
                    return;
                }
                if (mSchoolDutyInsuranceBean.getAccidentLocation() == null) {
                    showToast("请选择事件地点");
                    return;
                }

                if (mSchoolDutyInsuranceBean.getLink() == null) {
                    showToast("请选择环节");
                    return;
                }
                if (mSchoolDutyInsuranceBean.getAccidentTime() == null) {
                    showToast("请选择事件时间");
                    return;
                }
                if (mSchoolDutyInsuranceBean.getMainResponsibility() == null) {
                    showToast("请选择主责");
                    return;
                }
                if (mSchoolDutyInsuranceBean.getAccidentCause() == null) {
                    showToast("请输入事件经过");
                    return;
                }
                if (mSchoolDutyInsuranceBean.getDegreeInjury() == null) {
                    showToast("请输入伤害程度");
                    return;
                }
                if (mSchoolDutyInsuranceBean.getMedicalExpenses() == null) {
                    showToast("请输入医疗费用");
                    return;
                }

                if ("1".equals(mSchoolDutyInsuranceBean.getIsClosed())) {   //选择是时，赔付相关信息必填

                    if (mSchoolDutyInsuranceBean.getIsClaimSettlement() == null) {
                        showToast("请选择是否已理赔");
                        return;
                    }

                    // Only a "1" answer requires claim time and amount; answering 否 skips both
                    // checks.
                    if ("1".equals(mSchoolDutyInsuranceBean.getIsClaimSettlement())) {
                        if (mSchoolDutyInsuranceBean.getClaimTime() == null) {
                            showToast("请选择理赔时间");
                            return;
                        }
                        if (mSchoolDutyInsuranceBean.getClaimAmount() == null) {
                            showToast("请输入理赔金额");
                            return;
                        }
                    }

                    // Extra compensation must be answered; a "1" answer then requires both the
                    // amount and the explanation.
                    if (mSchoolDutyInsuranceBean.getIsAdditionalCompensation() == null) {
                        showToast("请选择是否有额外赔偿");
                        return;
                    }

                    if ("1".equals(mSchoolDutyInsuranceBean.getIsAdditionalCompensation())) {
                        if (mSchoolDutyInsuranceBean.getAdditionalClaimAmount() == null) {
                            showToast("请输入额外赔偿金额");
                            return;
                        }
                        if (mSchoolDutyInsuranceBean.getOtherCompensation() == null) {
                            showToast("请输入其他赔偿说明");
                            return;
                        }
                    }
                }

                // Progress stays visible until the schoolDutyInsuranceAdd reply reaches
                // onDataEven, which hides it.
                showProgress(getString(R.string.loading_text));
                mAddSchoolDutyInsuranceLogic.schoolDutyInsuranceAdd(mSchoolDutyInsuranceBean);
                break;

            //出险类别
            case R.id.cl_insurance_type:

                List<String> insuranceTypeList = Arrays.asList("幼儿出险", "员工出险");

                AlertDialogUtils.showSelectDialog(this, "出险类别", insuranceTypeList, position -> {

                    tv_insurance_type.setText(insuranceTypeList.get(position));
                    // Position maps to type by adding one: position 0 stores "1" and shows the age
                    // group row, position 1 stores "2" and hides it.
                    mSchoolDutyInsuranceBean.setType(String.valueOf(position + 1));
                    if (position == 0) {
                        cl_age_group.setVisibility(View.VISIBLE);
                    } else {
                        cl_age_group.setVisibility(View.GONE);
                    }
                });
                break;

            //年龄段
            case R.id.cl_age_group:
                // Position indexes listAgeGroup as loaded when the choice is made; the label gets
                // the name and the bean gets the value.
                AlertDialogUtils.showSelectDialog(this, "选择年龄段", listAgeGroup, position -> {
                    tv_age_group.setText(listAgeGroup.get(position).getName());
                    mSchoolDutyInsuranceBean.setGeneration(listAgeGroup.get(position).getValue());
                });

                break;

            //伤害类别
            case R.id.cl_damage_type:
                // Same name and value split as the age group picker, here over the damage type
                // options.
                AlertDialogUtils.showSelectDialog(this, "伤害类别", listDamageType, position -> {
                    tv_damage_type.setText(listDamageType.get(position).getName());
                    mSchoolDutyInsuranceBean.setInjuryType(listDamageType.get(position).getValue());
                });

                break;

            //地点
            case R.id.cl_address:

                // Location picker; the bean value it stores is required on submit.
                AlertDialogUtils.showSelectDialog(this, "事件地点", listLocation, position -> {
                    tv_address.setText(listLocation.get(position).getName());
                    mSchoolDutyInsuranceBean.setAccidentLocation(listLocation.get(position).getValue());
                });

                break;

            //环节
            case R.id.cl_link:

                AlertDialogUtils.showSelectDialog(this, "环节", listLink, position -> {
                    tv_link.setText(listLink.get(position).getName());
                    mSchoolDutyInsuranceBean.setLink(listLink.get(position).getValue());
                });

                break;


            //事件时间（点击选择日期）
            case R.id.cl_case_date:
                // The date is accepted only after listWeek has loaded; otherwise a toast is shown
                // and neither the label nor the accident time changes.
                AlertDialogUtils.showSelectDateDialog(this, "事件时间", (time, timeString) -> {

                    //判断周备选项为空
                    if (listWeek.size() == 0) {
                        showToast("未获取到周备选项！");
                        return;
                    }
                    // The date goes through DateUtils.formatDate with the same pattern in and out.
                    // TimeUtil.dateStrToWeek then gives a weekday name, which is looked up in
                    // listWeek; on the first match the week value and label are set, and if
                    // nothing matches the week stays as it was.
                    tv_case_date.setText(time);
                    //赋值时间
                    mSchoolDutyInsuranceBean.setAccidentTime(DateUtils.formatDate(time, "yyyy-MM-dd", "yyyy-MM-dd"));

                    //日期对应的周
                    String weekStr = TimeUtil.dateStrToWeek(time);
                    //遍历所有周备选
                    for (int i = 0; i < listWeek.size(); i++) {
                        //拿到周对应的名字与日期比较
                        if (listWeek.get(i).getName().equals(weekStr)) {
                            //给选中值赋值
                            mSchoolDutyInsuranceBean.setWeek(listWeek.get(i).getValue());
                            tv_week.setText(weekStr);
                            // Returns from the callback only, ending the search at the first
                            // matching weekday.
                            return;
                        }
                    }
                });

                break;

            //主责
            case R.id.cl_duty:
                AlertDialogUtils.showSelectDialog(this, "主责", listDuty, position -> {
                    tv_duty.setText(listDuty.get(position).getName());
                    mSchoolDutyInsuranceBean.setMainResponsibility(listDuty.get(position).getValue());
                });

                break;

            //是否已理赔
            case R.id.cl_whether_claims:

                // Position is stored as the answer string, so 否 gives "0" and 是 gives "1"; both
                // answers clear the date label and the amount text.
                AlertDialogUtils.showSelectDialog(this, "是否已理赔", Arrays.asList("否", "是"), position -> {

                    tv_whether_claims.setText(position == 0 ? "否" : "是");
                    if (mSchoolDutyInsuranceBean != null) {
                        mSchoolDutyInsuranceBean.setIsClaimSettlement(String.valueOf(position));
                        // For 否 the rows are hidden and the bean gets empty strings; the submit
                        // check skips these fields because the answer is not "1".
                        if (position == 0) {
                            mSchoolDutyInsuranceBean.setClaimTime("");
                            mSchoolDutyInsuranceBean.setClaimAmount("");
                            tv_claims_date.setText("");
                            et_claims_amount.setText("");

                            cl_claims_date.setVisibility(View.GONE);
                            cl_claims_amount.setVisibility(View.GONE);
                        } else {
                            // For 是 both values go back to null, so a date and an amount must be
                            // entered again before submit passes.
                            mSchoolDutyInsuranceBean.setClaimTime(null);
                            mSchoolDutyInsuranceBean.setClaimAmount(null);
                            tv_claims_date.setText("");
                            et_claims_amount.setText("");
                            cl_claims_date.setVisibility(View.VISIBLE);
                            cl_claims_amount.setVisibility(View.VISIBLE);
                        }
                    }
                });

                break;

            //理赔时间
            case R.id.cl_claims_date:
                // Claim date goes through the same DateUtils.formatDate call as the accident date.
                AlertDialogUtils.showSelectDateDialog(this, "理赔时间", (time, timeString) -> {
                    tv_claims_date.setText(time);
                    mSchoolDutyInsuranceBean.setClaimTime(DateUtils.formatDate(time, "yyyy-MM-dd", "yyyy-MM-dd"));
                });
                break;

            //是否有额外赔偿
            case R.id.cl_whether_ex_payment:
                // Same 0/1 mapping as the claim picker: 否 hides the amount and explanation rows,
                // while 是 resets both values to null and shows the rows.
                AlertDialogUtils.showSelectDialog(this, "是否有额外赔偿", Arrays.asList("否", "是"), position -> {

                    tv_whether_ex_payment.setText(position == 0 ? "否" : "是");

                    if (mSchoolDutyInsuranceBean != null) {
                        mSchoolDutyInsuranceBean.setIsAdditionalCompensation(String.valueOf(position));
                        if (position == 0) {
                            mSchoolDutyInsuranceBean.setAdditionalClaimAmount("");
                            et_ex_payment_amount.setText("");
                            et_other_compensation.setText("");

                            cl_ex_payment_amount.setVisibility(View.GONE);
                            cl_other_compensation.setVisibility(View.GONE);
                        } else {
                            mSchoolDutyInsuranceBean.setAdditionalClaimAmount(null);
                            mSchoolDutyInsuranceBean.setOtherCompensation(null);
                            et_ex_payment_amount.setText("");
                            et_other_compensation.setText("");
                            cl_ex_payment_amount.setVisibility(View.VISIBLE);
                            cl_other_compensation.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;

            //是否结案
            case R.id.cl_whether_end_the_case:
                // Stores "0" or "1" as isClosed and shows the settlement block only for "1"; until
                // this is answered, submit stops at its first check.
                AlertDialogUtils.showSelectDialog(this, "是否结案", Arrays.asList("否", "是"), position -> {
                    tv_whether_end_the_case.setText(position == 0 ? "否" : "是");

                    llInsuranceFinish.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                    mSchoolDutyInsuranceBean.setIsClosed(String.valueOf(position));
                });
                break;
        }
    }
}
