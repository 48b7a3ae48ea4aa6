/*
 * Feedback screen: the user types a problem and submits it, and the screen closes once the server
 * accepts it. The version shown under the input and the one appended to the message both come from
 * APKUtil.getVerName. Replies reach onDataEven through the default EventBus, so the activity
 * registers itself in onCreate and unregisters in onDestroy.
 */
package com.rd.buildeducationteacher.ui.center;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baseline.util.APKUtil;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseActicity;
import com.rd.buildeducationteacher.logic.center.CenterLogic;
import com.rd.buildeducationteacher.util.MethodUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Problem feedback: the user describes a problem, which is sent with the app version.
 */
public class SettingProblemActivity extends MyBaseActicity {
    private EditText content;
    private CenterLogic centerLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_problem);
        centerLogic = registLogic(new CenterLogic(this, this));
        content = findViewById(R.id.problem_content_edit);
        ((TextView) findViewById(R.id.problem_version_tv)).setText("v" + APKUtil.getVerName(this));
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        findViewById(R.id.problem_submit_btn).setOnClickListener(v -> submit());
        EventBus.getDefault().register(this);
    }

    private void submit() {
        // Whitespace is trimmed first, so input of only spaces counts as empty; it is rejected
        // with a toast and nothing is sent.
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast(getString(R.string.problem_empty));
            return;
        }
        showProgress(getString(R.string.loading_text));
        // The sent text is the trimmed input, a space, and the version in parentheses with a
        // leading v. For example, input "cannot log in" becomes "cannot log in (v" followed by the
        // version name and ")".
        centerLogic.feedbackProblem(text + " (v" + APKUtil.getVerName(this) + ")");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        if (msg.what == R.id.feedbackProblem) {
            hideProgress();
            // On failure the progress is hidden and the screen stays open with the text kept, so
            // the user can send again.
            if (MethodUtil.getInstance(this).checkResponse(msg)) {
                showToast(getString(R.string.problem_sent));
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
