/*
 * Binds HabitResource rows: it sets the name, loads an image URL with Glide and forwards taps on
 * one view to the listener with the row position. The row layout, the tapped view and the image
 * view are constructor arguments, and imageOf chooses the URL, so a subclass can reuse this
 * binding for another layout; the video list does this.
 */
package com.rd.buildeducationteacher.module_habit.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.util.GlideUtil;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.adapter.AppCommonAdapter;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.HabitResource;

/**
 * 习惯养成-课程资源图片列表: 图片与名称, 点图片交给 setItemCliclkListener 的监听(view 为 iv_picture)
 */
public class HabitCurriculumResourcesPicListAdapter extends AppCommonAdapter<HabitResource> {
    private final int layoutId;
    private final int clickId;
    private final int imageId;
    private OnItemClickListener itemCliclkListener;

    public HabitCurriculumResourcesPicListAdapter(Context context) {
        // By default one view, iv_picture, is both the tap target and the image.
        this(context, R.layout.item_habit_curriculum_resources_pic, R.id.iv_picture, R.id.iv_picture);
    }

    /**
     * clickId and imageId must be views inside the layoutId layout, because onBindViewHolder looks
     * them up in every row.
     */
    protected HabitCurriculumResourcesPicListAdapter(Context context, int layoutId, int clickId, int imageId) {
        super(context);
        this.layoutId = layoutId;
        this.clickId = clickId;
        this.imageId = imageId;
    }

    public void setItemCliclkListener(OnItemClickListener itemCliclkListener) {
        this.itemCliclkListener = itemCliclkListener;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    /** The picture a row shows. */
    protected String imageOf(HabitResource item) {
        return item.getResourceFile();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        HabitResource item = getItem(position);
        holder.setText(R.id.tv_name, item.getName());
        GlideUtil.loadDefaultPic(getContext(), imageOf(item), (ImageView) holder.getView(imageId));
        // The listener is read when the tap happens, so it can be set after rows are bound, and
        // taps are ignored while it is null; position is the value captured at bind time.
        holder.setOnClickListener(clickId, v -> {
            if (itemCliclkListener != null) {
                itemCliclkListener.onItemClick(v, position);
            }
        });
    }
}
