package com.rd.buildeducationteacher.module_habit.activity;

import com.google.gson.Gson;
import com.rd.buildeducationteacher.model.ClassCircleInfo;
import com.rd.buildeducationteacher.ui.classmomentnew.ClassMomentDetailActivity;

/**
 * 习惯打卡详情: a habit check-in post, given as JSON in the "classCircleInfo" extra, with its
 * comments.
 */
public class HabitPunchDetailActivity extends ClassMomentDetailActivity {

    @Override
    protected ClassCircleInfo post() {
        return new Gson().fromJson(getIntent().getStringExtra("classCircleInfo"), ClassCircleInfo.class);
    }
}
