/*
 * Hosts HabitSignalPunchCardListFragment for the class and task passed in the intent. initData
 * reads "mType", "classId", "taskId" and "title" and sets the title bar: type 0 uses a fixed
 * string resource, and any other type uses the "title" extra when it is non-empty. replaceFragment
 * then either reuses a fragment already present in the container or adds a new one. The back key
 * is also forwarded to the fragment before normal handling runs.
 */
package com.rd.buildeducationteacher.module_habit.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.module_habit.fragment.HabitSignalPunchCardListFragment;

/**
 * 老师习惯养成-打卡列表
 */
public class HabitPuchCardListActivity extends AppBasicActivity {

    private HabitSignalPunchCardListFragment fragment;
    private int mType;
    private String classId;
    private String taskId;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_habit_puch_card_list_layout;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "", false);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // If the "mType" extra is missing, the type defaults to 0 and the fixed title is shown.
        mType = intent.getIntExtra("mType", 0);
        classId = intent.getStringExtra("classId");
        taskId = intent.getStringExtra("taskId");
        title = intent.getStringExtra("title");

        if (mType == 0) {
            titleTxt.setText(getResources().getText(R.string.habit_task_puch_card_title));
        } else {
            if (!TextUtils.isEmpty(title)) {
                titleTxt.setText(title);
            }
        }
        replaceFragment();
    }

    // 添加打卡列表Fragment
    private void replaceFragment() {
        // After the activity is recreated, the FragmentManager has already restored the fragment
        // into the container, so it is reused instead of stacking a second copy on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.rl_habit_puch_card) instanceof HabitSignalPunchCardListFragment) {
            fragment = (HabitSignalPunchCardListFragment) getSupportFragmentManager().findFragmentById(R.id.rl_habit_puch_card);
            return;
        }

        // Concatenating with an empty string turns a missing extra into the text "null"; for
        // example, an absent classId is passed as "null".
        fragment = HabitSignalPunchCardListFragment.newInstance("", mType, taskId + "", "", classId + "");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rl_habit_puch_card, fragment);
        transaction.show(fragment);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment is only notified; super.onKeyDown still runs afterwards, so back behaves as
        // usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null) {
            fragment.onKeyDownChild(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
