/*
 * Reuses the picture list binding for video rows: taps on ll_video go to the same listener, and
 * the URL from getVideoCover loads into iv_cover instead of the resource file.
 */
package com.rd.buildeducationteacher.module_habit.adapter;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.HabitResource;

/**
 * 习惯养成-课程资源视频列表: 封面与名称, 点视频(ll_video)交给 setItemCliclkListener 的监听
 */
public class HabitCurriculumResourcesVideoListAdapter extends HabitCurriculumResourcesPicListAdapter {

    public HabitCurriculumResourcesVideoListAdapter(Context context) {
        super(context, R.layout.item_habit_curriculum_resources_video, R.id.ll_video, R.id.iv_cover);
    }

    @Override
    protected String imageOf(HabitResource item) {
        return item.getVideoCover();
    }
}
