/*
 * Collects a child's height and weight for today's date, submits them through GrowthRecordNewLogic
 * and closes on success. initView registers the logic and routes the title bar's right edit button
 * to onClick. onClick checks both fields, picks the child and sends the request. onResponse
 * handles the matching reply by setting RESULT_OK, finishing and posting a GrowthRecordEven with
 * code 999 on EventBus.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.GrowthRecordEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.growthrecord.GrowthRecordNewLogic;
import com.rd.buildeducationteacher.model.ChildInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 记录孩子今天的身高与体重 (extra "childInfo" 的孩子, 没有时为当前孩子)
 */
public class HeightWeightAddActivity extends AppBasicActivity implements View.OnClickListener {
    @ViewInject(R.id.et_height)
    EditText etHeight;
    @ViewInject(R.id.et_weight)
    EditText etWeight;
    @ViewInject(R.id.tv_date)
    TextView tvDate;
    private GrowthRecordNewLogic growthRecordNewLogic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_height_weight_add;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "记录身高体重", false);
        growthRecordNewLogic = (GrowthRecordNewLogic) registLogic(new GrowthRecordNewLogic(this, this));
        setRightEditText("保存");
        setRightListener(this);
        // onClick reads the date back from tvDate, so the date sent is the one from when the
        // screen opened, not when Save was tapped.
        tvDate.setText(DateUtils.getCurrDate("yyyy-MM-dd"));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right edit button is handled, because setRightListener registered
        // this listener for it.
        if (v.getId() != R.id.title_right_edit_btn) {
            return;
        }
        // Only emptiness is checked here, and the values are sent as the typed strings.
        if (TextUtils.isEmpty(etHeight.getText().toString()) || TextUtils.isEmpty(etWeight.getText().toString())) {
            showToast("请输入身高和体重");
            return;
        }
        // When no "childInfo" extra was passed, the record goes to MyDroid's current child.
        ChildInfo child = getIntent().getParcelableExtra("childInfo");
        showProgress(getString(R.string.loading_text));
        growthRecordNewLogic.addChildBodyInfo(MyDroid.getsInstance().getUserInfo().getUserID(), MyDroid.getsInstance().getUserRole(),
                (child != null ? child : MyDroid.getsInstance().getCurrentChildInfo()).getChildID(),
                etHeight.getText().toString(), etWeight.getText().toString(), tvDate.getText().toString(), "0");
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // The progress shown in onClick is hidden only when the reply with this id arrives.
        if (msg.what == R.id.addChildBodyInfor) {
            hideProgress();
            if (checkResponse(msg)) {
                setResult(RESULT_OK);
                finish();
                EventBus.getDefault().post(new GrowthRecordEven(999));
            }
        }
    }
}
