/*
 * Shows one habit punch and the progress of its task. The punch itself is parsed from the
 * "classCircleInfo" JSON extra and drawn at once in initData. Its classCircleID is then sent
 * through habitLogic, which initView registers, so initData depends on initView having run first.
 * The selectPunchDetail response fills in the task line, the join counts and the ranking rows.
 * Tapping a thumbnail opens the full image list in a preview at that picture.
 */
package com.rd.buildeducationteacher.module_habit.activity;

import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.util.GlideUtil;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.model.ClassCircleInfo;
import com.rd.buildeducationteacher.model.HabitPunchDetail;
import com.rd.buildeducationteacher.model.HabitPunchRank;
import com.rd.buildeducationteacher.model.HabitPunchRecord;
import com.rd.buildeducationteacher.module_habit.logic.HabitLogic;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;

import java.util.List;

/**
 * 习惯打卡详情: 宝贝的一次打卡(文字、图片, 来自 "classCircleInfo" 的 JSON), 所属任务的进度和当天的打卡排名。
 */
public class HabitPunchDetailActivity extends AppBasicActivity {

    @ViewInject(R.id.tv_punch_name)
    private TextView tvName;
    @ViewInject(R.id.tv_punch_time)
    private TextView tvTime;
    @ViewInject(R.id.tv_punch_content)
    private TextView tvContent;
    @ViewInject(R.id.ll_punch_images)
    private LinearLayout llImages;
    @ViewInject(R.id.tv_punch_task)
    private TextView tvTask;
    @ViewInject(R.id.tv_punch_count)
    private TextView tvCount;
    @ViewInject(R.id.ll_punch_rank)
    private LinearLayout llRank;
    private HabitLogic habitLogic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_habit_punch_detail_layout;
    }

    @Override
    protected void initView() {
        setTitleBar(true, R.string.habit_punch_detail, false);
        habitLogic = (HabitLogic) registLogic(new HabitLogic(this, this));
    }

    @Override
    protected void initData() {
        // The JSON comes from HabitSignalPunchCardListFragment.onItemClick, which serializes a
        // ClassCircleInfo with Gson, so both sides must agree on its fields.
        ClassCircleInfo punch = new Gson().fromJson(getIntent().getStringExtra("classCircleInfo"), ClassCircleInfo.class);
        tvName.setText(punch.getChildName());
        tvTime.setText(punch.getTime());
        tvContent.setText(punch.getClassCircleTitle());
        List<String> images = punch.getClassCircleImgList();
        // The null check sits in the loop condition, so a punch without images adds no thumbnails
        // and the loop never starts.
        for (int i = 0; images != null && i < images.size(); i++) {
            // With attachToRoot false the inflated ImageView is returned itself but still takes
            // its layout params from llImages; with true the call would return the LinearLayout
            // and the cast would fail.
            ImageView image = (ImageView) getLayoutInflater().inflate(R.layout.item_habit_punch_image, llImages, false);
            GlideUtil.loadDefaultPic(this, images.get(i), image);
            // The lambda needs an effectively final copy of i; the preview gets the whole list
            // plus this index, e.g. tapping the third thumbnail opens the preview at position 2.
            int position = i;
            image.setOnClickListener(v -> PicturePreviewActivity.actionStart(this, images, position));
            llImages.addView(image);
        }
        showProgress(getString(R.string.loading_text));
        habitLogic.selectPunchDetail(punch.getClassCircleID());
    }

    @Override
    public void onResponse(Message message) {
        super.onResponse(message);
        // Other message ids are left to the base handling and do not hide the progress shown in
        // initData.
        if (message.what != R.id.selectPunchDetail) {
            return;
        }
        hideProgress();
        // On a failed check or empty data the progress is still hidden, but the task, count and
        // ranking views stay blank.
        if (checkResponse(message) && ((InfoResult) message.obj).getData() != null) {
            HabitPunchRecord record = (HabitPunchRecord) ((InfoResult) message.obj).getData();
            HabitPunchDetail detail = record.getPunchDetailInfo();
            // The argument order (task name, current punch day, target day) must match the
            // placeholders in habit_punch_task.
            tvTask.setText(getString(R.string.habit_punch_task, detail.getTaskName(), detail.getCunrrentPunchday(), detail.getTargetDay()));
            tvCount.setText(getString(R.string.habit_punch_count, detail.getJoinNum(), detail.getTodayPunchNum(), detail.getChildrens()));
            List<HabitPunchRank> ranking = record.getPunchRanking();
            for (int i = 0; ranking != null && i < ranking.size(); i++) {
                TextView row = new TextView(this);
                // Ranks are shown from 1, so the list's first entry reads as rank 1.
                row.setText(getString(R.string.habit_punch_rank, i + 1, ranking.get(i).getStudentName(), ranking.get(i).getPunchTime()));
                llRank.addView(row);
            }
        }
    }
}
