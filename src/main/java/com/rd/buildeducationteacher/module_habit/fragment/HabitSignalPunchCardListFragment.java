/*
 * Shows a paged list of punch records. Its filters come from the arguments that newInstance
 * stores. requestData sends one HabitLogic query per page. onResponse replaces the list on page 1
 * and appends on later pages, reading currentPage as the base class tracks it. Tapping a row hands
 * the whole record as JSON to HabitPunchDetailActivity, which draws it without fetching it again.
 */
package com.rd.buildeducationteacher.module_habit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.util.GlideUtil;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.BaseRecyclerFragment;
import com.rd.buildeducationteacher.basic.adapter.AppCommonAdapter;
import com.rd.buildeducationteacher.model.ClassCircleInfo;
import com.rd.buildeducationteacher.module_habit.activity.HabitPunchDetailActivity;
import com.rd.buildeducationteacher.module_habit.logic.HabitLogic;

import java.util.List;

/**
 * 习惯养成-宝贝们的打卡列表: mType 0 为班级的全部打卡, 其它为某个任务(taskId)的打卡; studentId 不空时只看该宝贝。
 * 分页加载, 点一条打开打卡详情。
 */
public class HabitSignalPunchCardListFragment extends BaseRecyclerFragment<ClassCircleInfo> {

    private HabitLogic habitLogic;

    /**
     * The values live in the arguments Bundle rather than in fields, so requestData can still read
     * them if the fragment is recreated.
     */
    public static HabitSignalPunchCardListFragment newInstance(String studentId, int mType, String taskId, String behaviorId, String classId) {
        Bundle args = new Bundle();
        args.putString("studentId", studentId);
        args.putInt("mType", mType);
        args.putString("taskId", taskId);
        args.putString("behaviorId", behaviorId);
        args.putString("classId", classId);
        HabitSignalPunchCardListFragment fragment = new HabitSignalPunchCardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        habitLogic = (HabitLogic) registLogic(new HabitLogic(this, getActivity()));
    }

    @Override
    protected void initData() {
        showProgress(getString(R.string.loading_text));
        // Page 1 with the refresh flag set, so onResponse replaces the list.
        requestData(1, true);
    }

    @Override
    protected void requestData(int page, boolean isRefresh) {
        super.requestData(page, isRefresh);
        Bundle args = getArguments();
        // mType 0 sends an empty taskId, which gives class-wide records; any other mType sends the
        // given task, e.g. mType 1 with "t5" sends "t5".
        String taskId = args.getInt("mType") == 0 ? "" : args.getString("taskId");
        // DEFAULT_SIZE is the base class page size; studentId is passed as given, and it narrows
        // the list to one child.
        habitLogic.selectHabitPunchRecord(args.getString("classId"), taskId, args.getString("studentId"), page, DEFAULT_SIZE);
    }

    @Override
    protected void onResponse(Message msg) {
        if (msg.what == R.id.selectHabitPunchRecord) {
            List<ClassCircleInfo> list = (List<ClassCircleInfo>) ((InfoResult) msg.obj).getData();
            // currentPage 1 replaces the adapter data; any later page, e.g. 3, appends to the rows
            // already shown.
            if (currentPage == 1) {
                refreshView(list);
            } else {
                updateView(list);
            }
        }
    }

    @Override
    protected AppCommonAdapter getRecyclerAdapter() {
        return new AppCommonAdapter<ClassCircleInfo>(getActivity()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_habit_punch_card;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ClassCircleInfo item = getItem(position);
                holder.setText(R.id.tv_name, item.getChildName());
                holder.setText(R.id.tv_time, item.getTime());
                holder.setText(R.id.tv_content, item.getClassCircleTitle());
                List<String> images = item.getClassCircleImgList();
                // The cover is hidden when there are no images, and the load is skipped under the
                // same test, so a recycled row does not keep an earlier punch's picture visible.
                holder.setVisible(R.id.iv_cover, images != null && !images.isEmpty());
                if (images != null && !images.isEmpty()) {
                    GlideUtil.loadDefaultPic(getContext(), images.get(0), (ImageView) holder.getView(R.id.iv_cover));
                }
            }
        };
    }

    @Override
    public void onItemClick(View view, int position) {
        // The key and the Gson format must match what HabitPunchDetailActivity parses in initData.
        startActivity(new Intent(getActivity(), HabitPunchDetailActivity.class)
                .putExtra("classCircleInfo", new Gson().toJson(getItem(position))));
    }

    /**
     * 返回键: 结束列表正在进行的刷新/加载。
     */
    public void onKeyDownChild(int keyCode, KeyEvent event) {
        // Both the pull-refresh state and the progress dialog are ended, so pressing back never
        // leaves a spinner running.
        refreshComplete();
        hideProgress();
    }
}
