/*
 * Sends two requests at once: myScore fills the list through the base class, while
 * integralRuleDetail fills only the rules part of the header. Each reply updates either the total
 * or the rules and then calls showHeader, so the header is correct whichever reply arrives first.
 * Until the rules arrive, the header shows the total alone.
 */
package com.rd.buildeducationteacher.ui.center;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.baseline.framework.logic.InfoResult;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.MyScoreInfo;
import com.rd.buildeducationteacher.model.ScoreRuleInfo;

import java.util.List;

/**
 * 我的积分: the user's total above each record of points, then the rules for earning them.
 */
public class MyIntegralActivity extends CenterListActivity<MyScoreInfo.Record> {
    private String total = "";
    private String rules = "";

    @Override
    protected String title() {
        return "我的积分";
    }

    @Override
    protected void load() {
        centerLogic.myScore();
        centerLogic.integralRuleDetail();
    }

    @Override
    protected int responseId() {
        return R.id.myScore;
    }

    @Override
    protected List<MyScoreInfo.Record> rows(Object data) {
        // rows runs inside the base's reply handling, so the total is set here just before the
        // records are listed.
        total = "我的积分: " + ((MyScoreInfo) data).getTotalScore();
        showHeader();
        return ((MyScoreInfo) data).getScoreList();
    }

    @Override
    protected CharSequence text(MyScoreInfo.Record item) {
        return item.getTitle() + "  " + item.getScore() + "\n" + item.getTime();
    }

    @Override
    public void onResponse(Message msg) {
        if (msg.what == R.id.integralRuleDetail && checkResponse(msg)) {
            // Handled here because the base drops every ID except myScore.
            rules = "\n\n积分规则\n" + ((ScoreRuleInfo) ((InfoResult) msg.obj).getData()).getRuleContent();
            showHeader();
        }
        super.onResponse(msg);
    }

    private void showHeader() {
        TextView header = findViewById(R.id.center_header);
        header.setVisibility(View.VISIBLE);
        // e.g. a total of "我的积分: 120" and rules of "\n\n积分规则\n…" join into one text, with a blank
        // line between them.
        header.setText(total + rules);
    }
}
