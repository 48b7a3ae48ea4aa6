/*
 * Confirmation screen shown after a questionnaire is submitted, with one button that can open the
 * notice's detail page. It reads the notice type and URL from the intent and forwards them to
 * MessageDetailActivity.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;

/**
 * 提交问卷调查成功界面
 */

public class MessageAnswerSuccessActivity extends AppBasicActivity {
    private Button checkButton;
    private int notifyType;
    private String notifyUrl;

    @Override
    protected void initView() {
        setTitleBar(true, "问卷调查", false);
        checkButton = (Button) findViewById(R.id.button_check_detail);
        setListener();
    }

    @Override
    protected void initData() {
        // Defaults to 1 when the extra is missing.
        notifyType = getIntent().getIntExtra("notifyType", 1);
        notifyUrl = getIntent().getStringExtra("notifyUrl");
    }

    private void setListener() {
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 3 leads anywhere; for any other type the button does nothing.
                if (3 == notifyType) {
                    startActivity(new Intent(MessageAnswerSuccessActivity.this, MessageDetailActivity.class)
                            .putExtra("notifyType", notifyType)
                            .putExtra("notifyUrl", notifyUrl));
                    // Closes this screen so going back from the detail page skips the
                    // confirmation.
                    finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_answer_success;
    }
}
