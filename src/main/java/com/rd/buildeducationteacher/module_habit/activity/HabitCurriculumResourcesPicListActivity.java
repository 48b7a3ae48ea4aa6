/*
 * Shows a fixed list of picture resources for one habit behavior. initView creates and registers a
 * HabitLogic. initData then reads the "info", "resourceType" and "behaviorId" extras and requests
 * the resource detail list while a progress dialog is shown. The habit_resource_detail reply is
 * routed through onResponse to responseData, which keeps the returned list and gives that same
 * list to the adapter. Tapping a picture opens a preview of its file and asks the logic to update
 * that resource's count.
 */
package com.rd.buildeducationteacher.module_habit.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.BaseRecyclerActivity;
import com.rd.buildeducationteacher.model.HabitResource;
import com.rd.buildeducationteacher.module_habit.adapter.HabitCurriculumResourcesPicListAdapter;
import com.rd.buildeducationteacher.module_habit.logic.HabitLogic;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;

import java.util.List;

/**
 * 习惯养成-课程资源详情（图片）
 */
public class HabitCurriculumResourcesPicListActivity extends BaseRecyclerActivity {

    @ViewInject(R.id.tv_curriculum_resources_pic_list_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_curriculum_resources_pic_list_title2)
    TextView tvTitle2;
    @ViewInject(R.id.tv_curriculum_resources_pic_list_content)
    TextView tvContent;
    private HabitLogic habitLogic;
    private HabitCurriculumResourcesPicListAdapter adapter;
    private List<HabitResource> habitResourceList;

    @Override
    protected RecyclerView.Adapter getRecyclerAdapter() {
        // The adapter is built here and told to report taps to this activity, so picture taps
        // arrive in onItemClick.
        adapter = new HabitCurriculumResourcesPicListAdapter(this);
        adapter.setItemCliclkListener(this);
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_habit_curriculum_resources_pic_list_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(true, "", false);
        // Replies to requests made through this logic come back to this activity through
        // onResponse.
        habitLogic = (HabitLogic) registLogic(new HabitLogic(this, this));

        // Paging is turned off because initData loads the whole list in one request and nothing
        // reloads it.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private String info;

    @Override
    protected void initData() {
        // The title is replaced only when the "info" extra is non-empty; otherwise the empty title
        // set in initView stays.
        info = getIntent().getStringExtra("info");
        if (!TextUtils.isEmpty(info)) {
            titleTxt.setText(info);
        }
        // The progress dialog is dismissed only when the habit_resource_detail reply arrives in
        // onResponse.
        habitLogic.getHabitResourceDetail(getIntent().getStringExtra("resourceType"), getIntent().getStringExtra("behaviorId"));
        showProgress(getString(R.string.loading_text));
    }

    @Override
    public void onResponse(Message message) {
        super.onResponse(message);
        switch (message.what) {
            // Only this message id is handled here; every other id goes only to the base class
            // handler.
            case R.id.habit_resource_detail:// 习惯养成-课程资源详情列表
                hideProgress();
                responseData(message);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_picture:
                // The position indexes habitResourceList, which is the same list handed to the
                // adapter, so rows and items stay aligned.
                PicturePreviewActivity.actionStart(this, habitResourceList.get(position).getResourceFile());
                habitLogic.updateResourceCount(habitResourceList.get(position).getResourceId());
                break;
        }
    }

    // 处理返回结果
    private void responseData(Message message) {
        // If the check fails or the data is null, the previous list and adapter contents are left
        // unchanged.
        if (checkResponse(message)) {
            InfoResult info = (InfoResult) message.obj;
            if (info.getData() != null) {
                // This cast is unchecked, so if the data is not a list of HabitResource the error
                // only surfaces when an item is read.
                habitResourceList = (List<HabitResource>) info.getData();
                adapter.setDataSource(habitResourceList);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
