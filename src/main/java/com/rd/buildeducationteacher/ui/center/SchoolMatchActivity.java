/*
 * Lists the schools the server returns for the logged-in user, one row per school labelled with
 * its name. It fills in the hooks of its list base: load sends the request with the user's ID and
 * role, responseId names the reply message that carries the rows, rows casts that reply's data to
 * a school list, and text picks each row's label.
 */
package com.rd.buildeducationteacher.ui.center;

import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.logic.login.LoginLogic;
import com.rd.buildeducationteacher.model.SchoolInfo;
import com.rd.buildeducationteacher.model.UserInfo;

import java.util.List;

/**
 * 校园对接: the schools the server lists for the user.
 */
public class SchoolMatchActivity extends CenterListActivity<SchoolInfo> {
    private LoginLogic loginLogic;

    @Override
    protected String title() {
        return "校园对接";
    }

    @Override
    protected void initView() {
        super.initView();
        loginLogic = registLogic(new LoginLogic(this, this));
    }

    @Override
    protected void load() {
        UserInfo user = MyDroid.getsInstance().getUserInfo();
        loginLogic.schoolDataList(user.getUserID(), user.getuRole());
    }

    @Override
    protected int responseId() {
        return R.id.schoolDataList;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<SchoolInfo> rows(Object data) {
        return (List<SchoolInfo>) data;
    }

    @Override
    protected CharSequence text(SchoolInfo item) {
        return item.getSchoolName();
    }
}
