/*
 * Lists the activities of the user's school. initData sends a single selectActivityList request
 * through HomeLogic, with the school ID and the fixed values "1" and "20". onResponse then
 * replaces the contents of the activities list and refreshes the adapter. The adapter was built on
 * that same list instance, so the list is changed in place and never reassigned. Tapping a row
 * opens ActivityActivityDetail with that row's detail URL.
 */
package com.rd.buildeducationteacher.ui.activity;

import android.content.Intent;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.ActivityInfo;
import com.rd.buildeducationteacher.ui.messagenew.adapter.MessageActivityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新活动 (首页菜单 10): 本园的活动列表, 点击打开活动详情页.
 */
public class ActivityActivity extends AppBasicActivity {
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    /**
     * Final because the adapter holds this exact instance; assigning a new list would leave the
     * adapter showing the old one.
     */
    private final List<ActivityInfo> activities = new ArrayList<>();
    private MessageActivityAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_list;
    }

    @Override
    protected void initView() {
        setTitleBar(true, getString(R.string.activity_latest_text), false);
        adapter = new MessageActivityAdapter(this, activities, R.layout.adapter_notice_activity);
        // position indexes activities directly, which is valid because the adapter draws from the
        // same list.
        adapter.setOnItemClickListener((view, position) -> startActivity(new Intent(this, ActivityActivityDetail.class)
                .putExtra("targetURL", activities.get(position).getDetailUrl())));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showProgress(getString(R.string.loading_text));
        // The school comes from the logged-in user held by MyDroid.
        String schoolID = MyDroid.getsInstance().getUserInfo().getSchool().getSchoolID();
        ((HomeLogic) registLogic(new HomeLogic(this, this))).selectActivityList(schoolID, "1", "20");
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        if (msg.what == R.id.selectActivityList) {
            hideProgress();
            if (checkResponse(msg)) {
                // Cleared before adding, so a response replaces the rows; if checkResponse fails,
                // the previous rows stay.
                activities.clear();
                activities.addAll(((InfoResult<List<ActivityInfo>>) msg.obj).getData());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
