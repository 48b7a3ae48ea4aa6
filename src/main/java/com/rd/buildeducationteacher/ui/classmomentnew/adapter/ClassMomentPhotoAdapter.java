/*
 * Shows a post's photos and videos as square thumbnails and opens a full-screen viewer on tap. The
 * constructor fixes the cell width once from the list size. Each bind sizes the image view to that
 * width, loads the image or the video thumbnail through GlideUtil, and shows the play icon only
 * for videos. A tap on an image opens PicturePreviewActivity with every image's original URL and
 * the tapped position, while a tap on a video starts VideoPlayActivity with that video's URL.
 */
package com.rd.buildeducationteacher.ui.classmomentnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.util.APKUtil;
import com.android.baseline.util.GlideUtil;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.classmoment.ClassPhotoVideo;
import com.rd.buildeducationteacher.ui.main.activity.VideoPlayActivity;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 班级动态图片展示适配器
 */
public class ClassMomentPhotoAdapter extends CommonAdapter<ClassPhotoVideo> {

    /**
     * Side length in pixels for every thumbnail, computed once in the constructor.
     */
    private int itemWidth;

    public ClassMomentPhotoAdapter(Context context, List<ClassPhotoVideo> list, int layoutId) {
        super(context, list, layoutId);
        int spanCount = 3;
        // Counts of 1, 2 or 4 use two columns, so 4 items form a 2×2 block; any other count, such
        // as 3 or 5, uses three. The width is not recomputed if the data changes later.
        if (list.size() == 1 || list.size() == 2 || list.size() == 4) {
            spanCount = 2;
        }
        itemWidth = APKUtil.getGridItemWidth(context, spanCount, 20, 20, 5);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ClassPhotoVideo info = getItem(position);
        try {
            ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
            ImageView iv_play = (ImageView) holder.getView(R.id.iv_play);

            // Setting both width and height to itemWidth makes each cell square.
            ViewGroup.LayoutParams params = iv_image.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;
            iv_image.setLayoutParams(params);
            // media type "0" is an image, anything else a video
            if (info.getMediaType().equals("0")) {
                GlideUtil.glideLoader(mContext, info.getImageUrl(), R.mipmap.image_default, R.mipmap.image_default, iv_image);
                iv_play.setVisibility(View.GONE);
            }else {
                GlideUtil.glideLoader(mContext, info.getVideo().getVideoThumbnailImageUrl(), R.mipmap.image_default, R.mipmap.image_default, iv_image);
                iv_play.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.getMediaType().equals("0")) {
                        PicturePreviewActivity.actionStart(getContext(), getImageList(), position);
                    } else {
                        VideoPlayActivity.actionStart(getContext(), info.getVideo().getVideoUrl());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only media type "0" entries and skips videos. It uses their original-size URLs rather
     * than the thumbnail URL loaded in the grid.
     */
    private List<String> getImageList() {
        List<String> imageList = new ArrayList<>();
        for (int i = 0; i < getDataSource().size(); i++) {
            if (getDataSource().get(i).getMediaType().equals("0")){
                imageList.add(getDataSource().get(i).getImgOriginalUrl());
            }

        }
        return imageList;
    }

}
