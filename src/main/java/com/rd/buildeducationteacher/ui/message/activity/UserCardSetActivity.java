/*
 * Shows another user's name and the remark the current user gave them, and lets that remark be
 * changed. onCreate reads "userRole" and "userId" from the intent and registers the logic objects.
 * It then asks for a parent card (userRole 0, also passing "childId") or a teacher card, and
 * onResponse fills the name and remark from the answer. Tapping the remark row opens an edit
 * prompt; a valid entry is kept in remark and sent through centerLogic, and it appears on screen
 * only when the my_child_user_remark answer comes back.
 */
package com.rd.buildeducationteacher.ui.message.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.baseline.framework.logic.InfoResult;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseActicity;
import com.rd.buildeducationteacher.logic.center.CenterLogic;
import com.rd.buildeducationteacher.logic.message.MsgLogic;
import com.rd.buildeducationteacher.model.ChildParent;
import com.rd.buildeducationteacher.model.ChildTeacher;
import com.rd.buildeducationteacher.util.AlertDialogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 名片设置: 对方姓名和我给的备注名, 点备注可修改(userRole 0 家长, 其他为老师)
 */
public class UserCardSetActivity extends MyBaseActicity {
    private int userRole;
    private String userId;
    /**
     * The text last submitted, not the loaded one; onResponse shows it only after the server
     * confirms the change.
     */
    private String remark;
    private TextView tvRemark;
    private CenterLogic centerLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_card_set);
        userRole = getIntent().getIntExtra("userRole", 0);
        userId = getIntent().getStringExtra("userId");
        tvRemark = findViewById(R.id.tv_remark);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.ll_remark).setOnClickListener(v -> AlertDialogUtils.showEidtRelationPrompt(this,
                getString(R.string.activity_remark_hint), getString(R.string.activity_remark_hint),
                (dialog, which) -> dialog.dismiss(), (dialog, result, textView) -> {
                    dialog.dismiss();
                    // The dialog is already dismissed, so a rejected entry means reopening it; for
                    // example, 21 characters gets the length toast and nothing is sent.
                    if (TextUtils.isEmpty(result) || result.length() > 20) {
                        showToast(TextUtils.isEmpty(result) ? "请输入备注" : "备注不能超过20个字");
                        return;
                    }
                    remark = result;
                    // The target's role is sent as "0" for a parent and "1" for anything else,
                    // matching the userRole 0 test used for the card request.
                    centerLogic.setUserRemark(MyDroid.getsInstance().getUserInfo().getUserID(), MyDroid.getsInstance().getUserInfo().getuRole(),
                            userId, userRole == 0 ? "0" : "1", result);
                }));
        EventBus.getDefault().register(this);
        MsgLogic msgLogic = registLogic(new MsgLogic(this, this));
        centerLogic = registLogic(new CenterLogic(this, this));
        String me = MyDroid.getsInstance().getUserInfo().getUserID();
        // userRole 0 asks for a parent card, which also needs the "childId" extra; any other value
        // asks for a teacher card.
        if (userRole == 0) {
            msgLogic.getParentCardInfo(me, userId, getIntent().getStringExtra("childId"), "1", "0", true);
        } else {
            msgLogic.getTeacherCardInfo(me, userId, "1", "1", true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResponse(Message msg) {
        TextView tvName = findViewById(R.id.tv_name);
        if (msg.what == R.id.getParentCardInfo) {
            ChildParent parent = (ChildParent) ((InfoResult) msg.obj).getData();
            tvName.setText(parent.getParentName());
            tvRemark.setText(parent.getMemoName());
        } else if (msg.what == R.id.getTeacherCardInfo) {
            ChildTeacher teacher = (ChildTeacher) ((InfoResult) msg.obj).getData();
            tvName.setText(teacher.getUserName());
            tvRemark.setText(teacher.getMemoName());
        } else if (msg.what == R.id.my_child_user_remark) {
            // Shows the stored remark rather than anything read from the reply.
            tvRemark.setText(remark);
            showToast("设置备注成功");
        }
    }
}
