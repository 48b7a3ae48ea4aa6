/*
 * Shows a fixed list of video resources for one habit behavior, with the title taken from the
 * "info" extra. initData requests the resource list by "resourceType" and "behaviorId" and shows a
 * progress dialog. onResponse hides the dialog and passes the habit_resource_detail reply to
 * responseData. responseData replaces habitResourceList and gives that same list to the adapter.
 * Tapping a video row starts VideoPlayActivity with the file as "videoUrl" and asks the logic to
 * update that resource's count.
 */
package com.rd.buildeducationteacher.module_habit.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.BaseRecyclerActivity;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.HabitResource;
import com.rd.buildeducationteacher.module_habit.adapter.HabitCurriculumResourcesVideoListAdapter;
import com.rd.buildeducationteacher.module_habit.logic.HabitLogic;
import com.rd.buildeducationteacher.ui.main.activity.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 习惯养成课程资源-视频
 */
public class HabitCurriculumResourcesVideoListActivity extends BaseRecyclerActivity implements OnItemClickListener {
    private String info;
    /**
     * The list starts empty, so it holds no items until the first successful reply replaces it.
     */
    private List<HabitResource> habitResourceList = new ArrayList<>();
    private HabitLogic habitLogic;
    private HabitCurriculumResourcesVideoListAdapter listAdapter;

    @Override
    protected RecyclerView.Adapter getRecyclerAdapter() {
        // Registering this activity as the item listener sends taps on video rows to onItemClick.
        listAdapter = new HabitCurriculumResourcesVideoListAdapter(this);
        listAdapter.setItemCliclkListener(this);
        return listAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_habit_curriculum_resources_video_list_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(true, "", false);
        habitLogic = (HabitLogic) registLogic(new HabitLogic(this, this));

        // Refresh and load-more are off because the list is fetched once in initData.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        info = getIntent().getStringExtra("info");
        // The title changes only for a non-empty "info" extra.
        if (info != null && !TextUtils.isEmpty(info)) {
            titleTxt.setText(info);
        }

        habitLogic.getHabitResourceDetail(getIntent().getStringExtra("resourceType"), getIntent().getStringExtra("behaviorId"));
        showProgress(getString(R.string.loading_text));
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.ll_video:// 视频
                // The resource file is passed to the player under the "videoUrl" key, indexed by
                // the same position the adapter displays.
                startActivity(new Intent(this, VideoPlayActivity.class).putExtra("videoUrl", habitResourceList.get(position).getResourceFile()));
                habitLogic.updateResourceCount(habitResourceList.get(position).getResourceId());
                break;
        }
    }

    @Override
    public void onResponse(Message message) {
        super.onResponse(message);
        switch (message.what) {
            // This is the only reply handled here, and it is the only place the loading dialog is
            // hidden.
            case R.id.habit_resource_detail:// 习惯养成-课程资源详情列表
                hideProgress();
                responseData(message);
                break;
        }
    }

    // 处理返回结果
    private void responseData(Message message) {
        // On a failed check or null data, the current list and adapter contents are kept.
        if (checkResponse(message)) {
            InfoResult info = (InfoResult) message.obj;
            if (info.getData() != null) {
                // The field is reassigned rather than filled, so onItemClick indexes exactly the
                // list the adapter shows.
                habitResourceList = (List<HabitResource>) info.getData();
                listAdapter.setDataSource(habitResourceList);
                listAdapter.notifyDataSetChanged();
            }
        }
    }
}
