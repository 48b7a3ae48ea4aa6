/*
 * Collects an approve-or-reject decision and an optional comment for one infectious-disease
 * report, then submits it and returns the decision to the screen that started it. The two option
 * rows set a pass state through setUISate, which also shows the comment field only for a
 * rejection. A text watcher keeps the typed comment in a field. The submit click checks the input
 * and sends id, state and comment through the registered logic, and the EventBus reply finishes
 * the screen with a result code equal to this screen's layout id.
 */
package com.rd.buildeducationteacher.ui.operateinfectiousdisease.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operateinfectiousdisease.ReViewLogic;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   :审批页面
 */
public class ReViewActivity extends AppBasicActivity {

    /**
     * The report id travels in the "id" extra; the result comes back with
     * R.layout.activity_re_view as its result code, not RESULT_OK.
     */
    public static void startForResult(Activity activity, int id, int requestCode) {
        Intent intent = new Intent(activity, ReViewActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, requestCode);
    }

    @ViewInject(R.id.iv_pass)
    ImageView iv_pass;//通过
    @ViewInject(R.id.iv_review_rejection)
    ImageView iv_review_rejection;//不通过
    @ViewInject(R.id.et_suggestion)
    EditText et_suggestion;//处理意见
    @ViewInject(R.id.tv_suggestion_label)
    TextView tv_suggestion_label;

    /**
     * Stays null when the field is empty, which is what the rejection check in click tests for.
     */
    String mSuggestion;

    ReViewLogic mReViewLogic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitleBar(true, "审核", false);
        setTitleTextColor(R.color.insurance_title_color);
        // Only afterTextChanged does any work; it stores the full text on each edit, so deleting
        // every character resets the comment to null.
        et_suggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mSuggestion = s.toString();
                } else {
                    mSuggestion = null;
                }
            }
        });
        // mPassState still holds its initial -1, so both options start unselected.
        setUISate(mPassState);
    }

    /**
     * The value is sent unchanged as the review result and returned in the "state" extra.
     */
    private int mPassState = -1;//是否通过 -1未选 0通过 1不通过

    /**
     * Stores the state before changing the views; the -1 case leaves the comment field's
     * visibility as the layout declares it.
     */
    private void setUISate(int state) {
        this.mPassState = state;
        switch (state) {
            case -1:
                iv_pass.setSelected(false);
                iv_review_rejection.setSelected(false);
                break;
            case 0:
                iv_pass.setSelected(true);
                iv_review_rejection.setSelected(false);
                // Choosing pass hides the comment field but does not clear mSuggestion, so text
                // typed before is still kept.
                tv_suggestion_label.setVisibility(View.GONE);
                et_suggestion.setVisibility(View.GONE);
                break;
            case 1:
                iv_pass.setSelected(false);
                iv_review_rejection.setSelected(true);
                tv_suggestion_label.setVisibility(View.VISIBLE);
                et_suggestion.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.ll_pass, R.id.ll_review_rejection, R.id.btn_commit})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_pass:
                setUISate(0);
                break;
            case R.id.ll_review_rejection:
                setUISate(1);
                break;
            case R.id.btn_commit:
                // Examples: with no option chosen the first toast shows; with reject chosen and an
                // empty comment the second shows; with pass chosen the request goes out even when
                // the comment is null.
                if (mPassState == -1) {
                    showToast("请选择是否通过");
                } else {
                    if (mPassState == 1 && mSuggestion == null) {
                        showToast("请输入处理意见");
                    } else {
                        showProgress(getString(R.string.loading_text));
                        mReViewLogic.infectiousDiseaseReView(mInfectiousDiseaseId, mPassState, mSuggestion);
                    }
                }
                break;
        }
    }

    /**
     * Keeps -1 until initData reads the "id" extra, and stays -1 if the extra is absent.
     */
    private int mInfectiousDiseaseId = -1;//传染病id

    @Override
    protected void initData() {
        mInfectiousDiseaseId = getIntent().getIntExtra("id", -1);
        mReViewLogic = (ReViewLogic) registLogic(new ReViewLogic(this, this));
    }


    /**
     * Called on the main thread for every Message posted on the bus, and acts only on the review
     * response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message result) {
        if (isFinishing()) {
            return;
        }
        if (result.what == R.id.infectiousDiseaseReView) {
            // Closes the progress dialog before checking the result, so a failed submit leaves the
            // screen open for another try.
            hideProgress();
            if (checkResult(result)) {
                // The result code is this screen's layout id, which
                // InfectiousDiseaseDetailsActivity matches in onActivityResult before forwarding
                // it and finishing itself.
                setResult(R.layout.activity_re_view, new Intent().putExtra("state", mPassState));
                finish();
            }
        }
    }
}
