/*
 * Lays out the selected images first. While there are fewer than 9 images, an "add photo" cell
 * follows them. When showVideo is set, one video cell comes last, showing either the video's
 * preview or "add video". getItemCount and onBindViewHolder derive these cells from the list sizes
 * rather than storing them. Owners swap lists through the update methods and get only positions
 * back through OnImageAndVideoListener, so they map each position to an image, an add cell or the
 * video themselves.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rd.buildeducationteacher.R;

import java.util.List;

/**
 * 选择的图片与视频: 图片, 不足9张时一个添加图片格, 再一个视频格 (已选视频或添加视频)
 */
public class PictureAndVideoAdapter extends RecyclerView.Adapter<PictureAndVideoAdapter.Holder> {
    /**
     * The image cap; once 9 images are present, the add-photo cell disappears.
     */
    private static final int MAX_IMAGE = 9;
    private final Context context;
    private final boolean showVideo;
    /**
     * Both lists are kept by reference, so changes the caller makes appear only after a notify.
     */
    private List<String> imageList;
    private List<String> videoList;
    /**
     * When set, this is shown instead of the first video path; its setter does not refresh the
     * list.
     */
    private String videoThumbnailImageUrl;
    private OnImageAndVideoListener listener;

    public PictureAndVideoAdapter(Context context, List<String> imageList, List<String> videoList) {
        // This constructor always shows the video cell.
        this(context, imageList, videoList, true);
    }

    public PictureAndVideoAdapter(Context context, List<String> imageList, List<String> videoList, boolean showVideo) {
        this.context = context;
        this.imageList = imageList;
        this.videoList = videoList;
        this.showVideo = showVideo;
    }

    public void updateImageList(List<String> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public void updateVideoList(List<String> videoList) {
        this.videoList = videoList;
        notifyDataSetChanged();
    }

    public void updateVideoThumbnailImageUrl(String videoThumbnailImageUrl) {
        this.videoThumbnailImageUrl = videoThumbnailImageUrl;
    }

    public void setOnImageAndVideoListener(OnImageAndVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 3 images with showVideo gives 3+1+1 = 5 cells, 9 images gives 9+0+1 = 10,
        // and 3 images without showVideo gives 4.
        return imageList.size() + (imageList.size() < MAX_IMAGE ? 1 : 0) + (showVideo ? 1 : 0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.adapter_picture_and_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // media holds a preview to load, and add holds the label of an add cell.
        String media = null;
        String add = null;
        if (position < imageList.size()) {
            media = imageList.get(position);
        } else if (position == imageList.size() && imageList.size() < MAX_IMAGE) {
            add = "+照片";
        } else if (videoList.size() > 0) {
            media = videoThumbnailImageUrl != null ? videoThumbnailImageUrl : videoList.get(0);
        } else {
            add = "+视频";
        }
        // Text and visibility are set on every bind so that a recycled holder drops the previous
        // cell's state.
        holder.tvAdd.setText(add);
        holder.tvAdd.setVisibility(add != null ? View.VISIBLE : View.GONE);
        holder.ivDelete.setVisibility(media != null ? View.VISIBLE : View.GONE);
        holder.ivPhoto.setVisibility(media != null ? View.VISIBLE : View.GONE);
        if (media != null) {
            Glide.with(context).load(media).placeholder(R.mipmap.image_default).error(R.mipmap.image_default)
                    .dontAnimate().into(holder.ivPhoto);
        }
        // The listener is attached even on add cells, where the delete icon is hidden, and
        // positions are captured at bind time.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.delete(position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Add cells and media cells both report through itemClick, so the owner tells
                    // them apart by comparing the position with the list sizes.
                    listener.itemClick(position);
                }
            }
        });
    }

    /**
     * Holds the three views looked up once per inflated row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;
        final ImageView ivDelete;
        final TextView tvAdd;

        Holder(View view) {
            super(view);
            ivPhoto = view.findViewById(R.id.iv_photo);
            ivDelete = view.findViewById(R.id.iv_delete);
            tvAdd = view.findViewById(R.id.tv_add);
        }
    }

    public interface OnImageAndVideoListener {
        void delete(int position);

        void itemClick(int position);
    }
}
