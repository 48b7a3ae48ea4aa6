/*
 * Lets the user pick an end date and time, type the current situation, and submit both with the
 * record id through EndInfectiousDiseaseLogic. The screen closes once the reply passes
 * checkResult. The id arrives as the "id" intent extra set by startForResult. commit checks both
 * inputs, shows a progress indicator and sends the request, and the reply comes back later to
 * onDataEven on the main thread. The picked time is kept only as the text of tv_end_date_time, and
 * commit sends that text.
 */
package com.rd.buildeducationteacher.ui.operateinfectiousdisease.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operateinfectiousdisease.EndInfectiousDiseaseLogic;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名:EndInfectiousDiseaseActivity
 * 说明：结束反馈
 */

public class EndInfectiousDiseaseActivity extends AppBasicActivity {
    EndInfectiousDiseaseLogic mEndInfectiousDiseaseLogic;
    int mInfectiousDiseaseId;
    @ViewInject(R.id.tv_end_date_time)
    TextView tv_end_date_time;

    @ViewInject(R.id.et_current_situation)
    EditText et_current_situation;
    /**
     * Opens this screen for a result. The record id travels as the "id" extra that initData reads
     * back.
     */
    public static void startForResult(Activity activity,int id, int requestCode) {
        Intent intent = new Intent(activity, EndInfectiousDiseaseActivity.class);
        intent.putExtra("id",id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitleBar(true,"结束反馈",false);
        setTitleTextColor(R.color.insurance_title_color);

    }

    @Override
    protected void initData() {
        // Falls back to -1 when the caller gave no "id" extra, and that value is then sent
        // unchanged with the feedback.
        mInfectiousDiseaseId = getIntent().getIntExtra("id",-1);


        // Kept for commit, which is the only place here that calls infectiousDiseaseFeedback.
        mEndInfectiousDiseaseLogic = (EndInfectiousDiseaseLogic) registLogic(new EndInfectiousDiseaseLogic(this, this));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_end_infectious_disease;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Replies can arrive while the screen is closing, and they are dropped then rather than
        // touching a finishing activity.
        if (isFinishing()) {
            return;
        }
        // Other bus messages are ignored. The progress shown by commit is hidden for any feedback
        // reply, but the screen closes only when checkResult accepts the reply, so a rejected
        // reply leaves the form filled in for another try.
        if(msg.what == R.id.infectiousDiseaseFeedback){
            hideProgress();
            if(checkResult(msg)){
                // The result code is the value of the layout resource id, so a caller detects
                // success by comparing against R.layout.activity_end_infectious_disease.
                setResult(R.layout.activity_end_infectious_disease);
                finish();
            }
        }
    }

    @OnClick(R.id.btn_commit)
    public void commit(View view){
        // The text stays empty until the picker's submit button is used, so this check also makes
        // sure a time was chosen.
        String endDateTime = tv_end_date_time.getText().toString();
        if(TextUtils.isEmpty(endDateTime)){
            showToast("请选择结束时间");
            return;
        }
        String currentSituation = et_current_situation.getText().toString();
        if(TextUtils.isEmpty(currentSituation)){
            showToast("请输入目前情况");
            return;
        }
        showProgress(getString(R.string.loading_text));
        // Both values are sent as text; the end time is in the picker's yyyy-MM-dd HH:mm:ss form.
        mEndInfectiousDiseaseLogic.infectiousDiseaseFeedback(mInfectiousDiseaseId,endDateTime,currentSituation);
    }

    TimePickerView mTimePickerView;
    @OnClick(R.id.rl_date_time)
    public void showDateTimePickerDialog(View view){

        // A new picker is built on every tap, so an earlier choice is not preselected. The type
        // flags show wheels for year, month, day, hour and minute and hide seconds, matching the
        // six labels whose last entry is blank.
        mTimePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                tv_end_date_time.setText(format.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(14)//滚轮文字大小
                .setBgColor(0xFFFFFFFF)
                .setLabel("年", "月", "日", "点", "分","")
                .isDialog(false)//是否显示为对话框样式

                .setLayoutRes(R.layout.dialog_custom_date_timer_select, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons, so they are wired here.
                        // Cancel only dismisses, leaving any earlier time text as it was.
                        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mTimePickerView.dismiss();
                            }
                        });
                        v.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel selection to onTimeSelect above,
                                // which writes the formatted text before the picker is closed.
                                mTimePickerView.returnData();
                                mTimePickerView.dismiss();
                            }
                        });
                    }
                })
                .build();
        // Skips show if this picker is already on screen.
        if (mTimePickerView != null && !mTimePickerView.isShowing()) {
            mTimePickerView.show();
        }

    }

}
