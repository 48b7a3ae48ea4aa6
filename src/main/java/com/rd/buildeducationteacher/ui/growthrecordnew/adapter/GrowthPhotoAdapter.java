/*
 * Binds GrowthPhotoVideo items into a grid. Media type "1" is treated as a video and shows its
 * thumbnail with a play icon; anything else is treated as an image. Tapping a video opens
 * VideoPlayActivity with its URL. Tapping an image collects every non-video item into a list and
 * opens PicturePreviewActivity at this position.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.bumptech.glide.Glide;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.growth.GrowthPhotoVideo;
import com.rd.buildeducationteacher.ui.main.activity.VideoPlayActivity;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长记录的图片与视频宫格: 点图片看大图, 点视频播放 (图片在前, 视频在后)
 */
public class GrowthPhotoAdapter extends CommonAdapter<GrowthPhotoVideo> {

    public GrowthPhotoAdapter(Context context, List<GrowthPhotoVideo> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final GrowthPhotoVideo item = getItem(position);
        // Any media type other than "1", null included, counts as an image.
        final boolean isVideo = "1".equals(item.getMediaType());
        // Video items need getVideo() to return an object, since it is dereferenced here and again
        // on tap.
        Glide.with(getContext()).load(isVideo ? item.getVideo().getVideoThumbnailImageUrl() : item.getImageUrl())
                .placeholder(R.mipmap.image_default).error(R.mipmap.image_default).dontAnimate()
                .into((ImageView) holder.getView(R.id.iv_photo));
        holder.setVisible(R.id.iv_play, isVideo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideo) {
                    getContext().startActivity(new Intent(getContext(), VideoPlayActivity.class)
                            .putExtra("videoUrl", item.getVideo().getVideoUrl()));
                } else {
                    List<String> images = new ArrayList<>();
                    // The image list is rebuilt at tap time from the current data, and each item's
                    // original URL is preferred over its display URL.
                    for (GrowthPhotoVideo media : getDataSource()) {
                        if (!"1".equals(media.getMediaType())) {
                            images.add(media.getImgOriginalUrl() != null ? media.getImgOriginalUrl() : media.getImageUrl());
                        }
                    }
                    // The start index is the adapter position, which lines up with the images list
                    // only while all images come before any video. For example, with images at 0
                    // and 1 and a video at 2, tapping 1 opens the second image.
                    PicturePreviewActivity.actionStart(getContext(), images, position);
                }
            }
        });
    }
}
