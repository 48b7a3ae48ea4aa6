/*
 * Shows one school-liability insurance incident fetched by id and lets a permitted user move it on
 * to closing. The launch helpers put the id in the intent; initData reads it, registers an
 * InsuranceDetailsLogic, shows a progress dialog and requests the details. The reply arrives as an
 * EventBus Message on the main thread in onDataEven, where the bean is kept in
 * mSchoolDutyInsuranceBean and rendered by setUIState. setUIState switches the header and shows or
 * hides the claim rows depending on whether the case is closed. The end-the-case button opens
 * EndTheCaseActivity with the stored bean, and an OK result from it is passed back to this
 * screen's caller before it finishes.
 */
package com.rd.buildeducationteacher.ui.operateinsurance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operateinsurance.InsuranceDetailsLogic;
import com.rd.buildeducationteacher.ui.operateinsurance.bean.SchoolDutyInsuranceBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InsuranceDetailsActivity extends AppBasicActivity {


    @ViewInject(R.id.cl_top_container)
    ConstraintLayout cl_top_container;
    @ViewInject(R.id.iv_sate)
    ImageView iv_sate;
    @ViewInject(R.id.tv_state)
    TextView tv_state;
    @ViewInject(R.id.tv_date)
    TextView tv_date;
    @ViewInject(R.id.tv_school)
    TextView tv_school;
    @ViewInject(R.id.tv_type)
    TextView tv_type;
    @ViewInject(R.id.tv_people)
    TextView tv_people;
    @ViewInject(R.id.tv_damage_type)
    TextView tv_damage_type;
    @ViewInject(R.id.tv_course_of_event)
    TextView tv_course_of_event;
    @ViewInject(R.id.tv_duty)
    TextView tv_duty;
    @ViewInject(R.id.tv_degree_of_damage)
    TextView tv_degree_of_damage;
    @ViewInject(R.id.tv_cost)
    TextView tv_cost;
    @ViewInject(R.id.tv_whether_claims)
    TextView tv_whether_claims;
    @ViewInject(R.id.tv_claims_date)
    TextView tv_claims_date;
    @ViewInject(R.id.tv_claims_amount)
    TextView tv_claims_amount;
    @ViewInject(R.id.tv_whether_ex_payment)
    TextView tv_whether_ex_payment;
    @ViewInject(R.id.tv_ex_payment_amount)
    TextView tv_ex_payment_amount;
    @ViewInject(R.id.tv_other_compensation)
    TextView tv_other_compensation;
    @ViewInject(R.id.tv_remark)
    TextView tv_remark;
    InsuranceDetailsLogic mInsuranceDetailsLogic;
    @ViewInject(R.id.tv_week)
    TextView tv_week;
    @ViewInject(R.id.btn_end_the_case)
    Button btn_end_the_case;
    /**
     * Replaced in initData by the intent extra, which falls back to 0 rather than this -1 when no
     * id was passed.
     */
    int mId = -1;

    @ViewInject(R.id.tv_branch_company)
    TextView tv_branch_company;
    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.tv_link)
    TextView tv_link;
    @ViewInject(R.id.tv_end_the_case_label)
    TextView tv_end_the_case_label;
    @ViewInject(R.id.tv_whether_claims_label)
    TextView tv_whether_claims_label;
    @ViewInject(R.id.tv_claims_date_label)
    TextView tv_claims_date_label;
    @ViewInject(R.id.tv_claims_amount_label)
    TextView tv_claims_amount_label;

    @ViewInject(R.id.tv_whether_ex_payment_label)
    TextView tv_whether_ex_payment_label;
    @ViewInject(R.id.tv_ex_payment_amount_label)
    TextView tv_ex_payment_amount_label;

    @ViewInject(R.id.tv_other_compensation_label)
    TextView tv_other_compensation_label;

    @ViewInject(R.id.tv_remark_label)
    TextView tv_remark_label;

    @ViewInject(R.id.tv_course_of_event_label)
    TextView tv_course_of_event_label;
    /**
     * Last bean received from the details request; it stays null until a successful reply, and
     * endTheCase checks it before launching the closing screen.
     */
    SchoolDutyInsuranceBean mSchoolDutyInsuranceBean;

    /**
     * All three launchers put the record id under the "id" key that initData reads; start gives no
     * result back, while the startForResult variants let the caller learn that the case was
     * closed.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, InsuranceDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int id, int requestCode) {
        Intent intent = new Intent(activity, InsuranceDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the fragment's host activity as the intent context but starts from the fragment, so the
     * result with requestCode is delivered to that fragment.
     */
    public static void startForResult(Fragment fragment, int id, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), InsuranceDetailsActivity.class);
        intent.putExtra("id", id);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insurance_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * An OK result from a screen started here (this file only starts EndTheCaseActivity) is
     * forwarded as OK to whoever opened this one and the details screen closes, so the caller can
     * react; any other result code leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void initView() {
        setTitleBar(true, "出险详情", false);
        setTitleTextColor(R.color.insurance_title_color);
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, which is then sent as the id of the request.
        mId = getIntent().getIntExtra("id", 0);
        // registLogic ties the logic to this activity; the request's outcome comes back through
        // onDataEven, not as a return value.
        mInsuranceDetailsLogic = (InsuranceDetailsLogic) registLogic(new InsuranceDetailsLogic(this, this));
        // Hidden again in onDataEven when a message arrives.
        showProgress(getString(R.string.loading_text));
        mInsuranceDetailsLogic.schoolDutyInsuranceDetails(mId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // Replies that arrive after the activity began finishing are dropped without touching the
        // views or the progress dialog.
        if (isFinishing()) {
            return;
        }
        // Progress is hidden for every message, including ones whose what value is not handled
        // below.
        hideProgress();
        switch (message.what) {
            case R.id.schoolDutyInsuranceDetails:
                Log.e("请求数据", "已收到消息~_~" + message.toString());
                // checkResult decides whether the reply counts as success; otherwise the stored
                // bean and the views are left as they were.
                if (checkResult(message)) {
                    mSchoolDutyInsuranceBean = (SchoolDutyInsuranceBean) ((InfoResult) message.obj).getData();
                    setUIState(mSchoolDutyInsuranceBean);
                }
                break;
        }
    }

    /**
     * Fills every field from the bean: most null text fields become empty, the week and accident
     * cause get fixed fallback texts, and money fields get a unit suffix. Claim rows are first
     * shown only when their flag equals "1", and the closed/open branch below then sets the final
     * visibility.
     */
    private void setUIState(SchoolDutyInsuranceBean object) {
        if (object == null) {
            return;
        }
        tv_branch_company.setText(object.getOrgName());
        tv_school.setText(object.getParkName());
        try {
            // Generation, when present, is wrapped in parentheses for the child label, e.g. "A"
            // becomes "(A)"; empty or null gives no suffix.
            String leve = TextUtils.isEmpty(object.getGeneration()) ? "" : "(" + object.getGeneration() + ")";
            if (TextUtils.isEmpty(object.getType())) {
                tv_type.setText("");
            } else {
                // Type 1 selects the child label with the generation suffix; any other number
                // selects the employee label without it. A non-numeric type throws
                // NumberFormatException, caught below to leave the field empty.
                tv_type.setText(Integer.parseInt(object.getType()) == 1 ? "幼儿出险" + leve : "员工出险");
            }
        } catch (Exception e) {
            tv_type.setText("");
        }
        tv_people.setText(object.getInsuredPerson() == null ? "" : object.getInsuredPerson());
        tv_damage_type.setText(object.getInjuryType() == null ? "" : object.getInjuryType());
        tv_address.setText(object.getAccidentLocation() == null ? "" : object.getAccidentLocation());
        tv_link.setText(object.getLink() == null ? "" : object.getLink());
        tv_week.setText(object.getWeek() == null ? "周数据出错了" : object.getWeek());
        tv_date.setText(object.getAccidentTime());
        tv_duty.setText(object.getMainResponsibility());
        tv_course_of_event.setText(object.getAccidentCause() == null ? "无" : object.getAccidentCause());
        tv_degree_of_damage.setText(object.getDegreeInjury());
        tv_cost.setText(object.getMedicalExpenses() + "元");
        // Only the exact string "1" counts as yes; null, "0" or any other value is no.
        boolean claims = "1".equals(object.getIsClaimSettlement()) ? true : false;
        tv_whether_claims.setText(claims ? "是" : "否");
        tv_claims_date.setVisibility(claims ? View.VISIBLE : View.GONE);
        tv_claims_date_label.setVisibility(claims ? View.VISIBLE : View.GONE);
        tv_claims_amount.setVisibility(claims ? View.VISIBLE : View.GONE);
        tv_claims_amount_label.setVisibility(claims ? View.VISIBLE : View.GONE);
        tv_claims_date.setText(object.getClaimTime() == null ? "" : object.getClaimTime());
        // A null claim amount is shown as 0 with the unit, whereas a null extra-payment amount
        // below shows nothing at all.
        tv_claims_amount.setText((object.getClaimAmount() == null ? "0" : object.getClaimAmount()) + "元");
        // Same "1" rule as claims; this one flag controls both the extra-payment amount rows and
        // the other-compensation rows.
        boolean ex_payment = "1".equals(object.getIsAdditionalCompensation()) ? true : false;
        tv_whether_ex_payment.setText(ex_payment ? "是" : "否");
        tv_ex_payment_amount.setVisibility(ex_payment ? View.VISIBLE : View.GONE);
        tv_ex_payment_amount_label.setVisibility(ex_payment ? View.VISIBLE : View.GONE);
        tv_other_compensation.setVisibility(ex_payment ? View.VISIBLE : View.GONE);
        tv_other_compensation_label.setVisibility(ex_payment ? View.VISIBLE : View.GONE);
        tv_ex_payment_amount.setText(object.getAdditionalClaimAmount() == null ? "" : (object.getAdditionalClaimAmount() + "元"));
        tv_other_compensation.setText(object.getOtherCompensation() == null ? "" : object.getOtherCompensation());
        tv_remark.setText(object.getRemarks() != null ? object.getRemarks() : "");
        // An isClosed of "1" means closed: blue header, check icon, result rows shown according to
        // the two flags, and no close button. Any other value, including null, is treated as open.
        if (("1").equals(object.getIsClosed())) {
            cl_top_container.setBackgroundResource(R.color.insurance_details_top_blue_bg);
            iv_sate.setImageResource(R.mipmap.insurance_sure);
            tv_state.setText("已结案");
            tv_end_the_case_label.setVisibility(View.VISIBLE);
            tv_whether_claims_label.setVisibility(View.VISIBLE);
            tv_whether_claims.setVisibility(View.VISIBLE);
            tv_whether_ex_payment_label.setVisibility(View.VISIBLE);
            tv_whether_ex_payment.setVisibility(View.VISIBLE);
            tv_claims_date.setVisibility(claims ? View.VISIBLE : View.GONE);
            tv_claims_date_label.setVisibility(claims ? View.VISIBLE : View.GONE);
            tv_claims_amount.setVisibility(claims ? View.VISIBLE : View.GONE);
            tv_claims_amount_label.setVisibility(claims ? View.VISIBLE : View.GONE);
            tv_ex_payment_amount.setVisibility(ex_payment ? View.VISIBLE : View.GONE);
            tv_ex_payment_amount_label.setVisibility(ex_payment ? View.VISIBLE : View.GONE);
            tv_other_compensation.setVisibility(ex_payment ? View.VISIBLE : View.GONE);
            tv_other_compensation_label.setVisibility(ex_payment ? View.VISIBLE : View.GONE);
            tv_remark_label.setVisibility(View.VISIBLE);
            tv_remark.setVisibility(View.VISIBLE);
            btn_end_the_case.setVisibility(View.GONE);
        } else {
            cl_top_container.setBackgroundResource(R.color.insurance_details_top_orange_bg);
            iv_sate.setImageResource(R.mipmap.insurance_warning);
            tv_state.setText("未结案");
            tv_end_the_case_label.setVisibility(View.GONE);
            tv_whether_claims_label.setVisibility(View.GONE);
            tv_whether_claims.setVisibility(View.GONE);
            tv_whether_ex_payment_label.setVisibility(View.GONE);
            tv_whether_ex_payment.setVisibility(View.GONE);
            tv_claims_date.setVisibility(View.GONE);
            tv_claims_date_label.setVisibility(View.GONE);
            tv_claims_amount.setVisibility(View.GONE);
            tv_claims_amount_label.setVisibility(View.GONE);
            tv_ex_payment_amount.setVisibility(View.GONE);
            tv_ex_payment_amount_label.setVisibility(View.GONE);
            tv_other_compensation.setVisibility(View.GONE);
            tv_other_compensation_label.setVisibility(View.GONE);
            tv_remark_label.setVisibility(View.GONE);
            tv_remark.setVisibility(View.GONE);
            btn_end_the_case.setVisibility(View.VISIBLE);
            if (MyDroid.getsInstance().havePermission("16")) {
                btn_end_the_case.setVisibility(View.VISIBLE);
            } else {
                btn_end_the_case.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes the whole loaded bean to the closing screen, whose OK result is handled in
     * onActivityResult; before the details have loaded, a tap only shows a failure toast.
     */
    @OnClick({R.id.btn_end_the_case})
    public void endTheCase(View v) {
        if (mSchoolDutyInsuranceBean != null) {
            EndTheCaseActivity.startForResult(this, mSchoolDutyInsuranceBean, 65281);
        } else {
            showToast("数据获取失败！");
        }
    }
}
