/*
 * Reuses MyIssueActivity's request, whose load passes responseId() to CenterLogic.myList, so
 * overriding the ID alone switches the list to collections. Removal goes through
 * ClassMomentsLogic, and a successful removal reply triggers load again. onResponse handles that
 * reply and then hands every message to the base, which ignores the removal reply because its ID
 * differs.
 */
package com.rd.buildeducationteacher.ui.center;

import android.app.AlertDialog;
import android.os.Message;

import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.logic.classmoments.ClassMomentsLogic;
import com.rd.buildeducationteacher.model.ClassCircleInfo;
import com.rd.buildeducationteacher.model.UserInfo;

/**
 * 我的收藏: the class-circle posts the user collected; tapping one offers to remove it from the
 * collection, and the list is asked again once the server has.
 */
public class MyCollectActivity extends MyIssueActivity {
    private ClassMomentsLogic classMomentsLogic;

    @Override
    protected String title() {
        return "我的收藏";
    }

    @Override
    protected void initView() {
        super.initView();
        classMomentsLogic = registLogic(new ClassMomentsLogic(this, this));
    }

    @Override
    protected int responseId() {
        return R.id.myCollection;
    }

    @Override
    protected void onItemClick(ClassCircleInfo item) {
        UserInfo user = MyDroid.getsInstance().getUserInfo();
        // The user is read from MyDroid when the row is tapped, for its ID and role. Cancel does
        // nothing; confirm sends the removal together with the post's news type.
        new AlertDialog.Builder(this)
                .setMessage(R.string.collect_cancel_ask)
                .setNegativeButton(R.string.cancel_message, null)
                .setPositiveButton(R.string.collect_cancel, (dialog, which) -> classMomentsLogic.cancelCollection(
                        user.getUserID(), item.getClassCircleID(), user.getuRole(), item.getNewsType()))
                .show();
    }

    @Override
    public void onResponse(Message msg) {
        if (msg.what == R.id.cancelCollection && checkResponse(msg)) {
            // The reload shows no progress dialog, and the base replaces the rows when its reply
            // arrives.
            load();
        }
        super.onResponse(msg);
    }
}
