/*
 * Sends a new growth record for the current child, made of a theme and text content. The theme can
 * be typed or picked from GrowthThemeActivity, whose result fills the theme field. Pressing send
 * validates both fields, builds the request and waits for onResponse. getGrouthType supplies the
 * record type to both the theme picker and the request, so a subclass that changes it changes both
 * together.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.GrowthRecordEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.growthrecord.GrowthRecordNewLogic;
import com.rd.buildeducationteacher.model.growth.GrowthCreateContentRequestInfo;
import com.rd.buildeducationteacher.model.growth.GrowthTheme;

import org.greenrobot.eventbus.EventBus;

/**
 * 给当前孩子写一条寄语与时刻: 主题 (可选历史主题) 与内容
 */
public class GrowthRecordAddActivity extends AppBasicActivity implements View.OnClickListener {
    @ViewInject(R.id.et_theme)
    EditText etTheme;
    @ViewInject(R.id.et_content)
    EditText etContent;
    private GrowthRecordNewLogic growthRecordNewLogic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_record_add;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "添加寄语与时刻", false);
        growthRecordNewLogic = (GrowthRecordNewLogic) registLogic(new GrowthRecordNewLogic(this, this));
        setRightEditText("发送");
        setRightListener(this);
        findViewById(R.id.tv_history_theme).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /** 记录类型 */
    protected String getGrouthType() {
        // Overridable; the default "1" is passed as newsType to the theme list and as the record
        // type in the request.
        return "1";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_history_theme) {
            startActivityForResult(new Intent(this, GrowthThemeActivity.class).putExtra("newsType", getGrouthType()), 20);
        } else if (v.getId() == R.id.title_right_edit_btn) {
            // The theme is checked before the content, so only the first missing field is
            // reported. Whitespace-only text passes, because TextUtils.isEmpty checks only for
            // null or zero length.
            if (TextUtils.isEmpty(etTheme.getText().toString())) {
                showToast("请输入主题");
                return;
            }
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                showToast("请输入内容");
                return;
            }
            showProgress(getString(R.string.loading_text));
            // One timestamp feeds both time and recordTime, so the two always match.
            String now = DateUtils.getCurrDate("yyyy-MM-dd HH:mm:ss");
            GrowthCreateContentRequestInfo info = new GrowthCreateContentRequestInfo();
            info.setUserID(MyDroid.getsInstance().getUserInfo().getUserID());
            info.setuRole(MyDroid.getsInstance().getUserRole());
            info.setChildID(MyDroid.getsInstance().getCurrentChildInfo().getChildID());
            info.setGrouthType(getGrouthType());
            info.setSubject(etTheme.getText().toString());
            info.setContent(etContent.getText().toString());
            info.setTime(now);
            info.setRecordTime(now);
            info.setVisibleRange("0");
            // This screen always sends visible range "0" and media type "3".
            info.setMediaType("3");
            growthRecordNewLogic.grouthCreateContentInfor(info);
        }
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        if (msg.what == R.id.grouthCreateContentInfor) {
            // Progress is hidden on any reply to this request, successful or not.
            hideProgress();
            if (checkResponse(msg)) {
                // The result is set before finish, so the caller's onActivityResult sees
                // RESULT_OK; the 999 event then notifies other listeners.
                setResult(RESULT_OK);
                finish();
                EventBus.getDefault().post(new GrowthRecordEven(999));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20 && resultCode == RESULT_OK) {
            // Request code 20 matches the theme picker; the title of the chosen GrowthTheme
            // replaces whatever was typed.
            etTheme.setText(((GrowthTheme) data.getSerializableExtra("GrowthTheme")).getTitleValue());
        }
    }
}
