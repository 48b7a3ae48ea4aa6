/*
 * Shows picked media paths in a square-tile grid that ends with one extra add tile. getItemCount
 * reports one more than the list, and the position equal to the list size is bound as the add
 * tile. mediaType switches between image mode, where the add tile hides once 9 images exist, and
 * video mode, where it hides once one video exists. The tile image and the delete icon both report
 * clicks to the same OnItemClickListener with the position, so the listener tells them apart by
 * the view it receives. updateResourceList and setMediaType replace state and redraw the whole
 * grid.
 */
package com.rd.buildeducationteacher.ui.messagenew.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.util.APKUtil;
import com.android.baseline.util.GlideUtil;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;

import java.util.List;

public class MessagePhotoAdapter extends CommonAdapter<String> {

    //0，图片 1，视频
    private String mediaType = "0";
    private int itemWidth;
    private OnItemClickListener onItemClickListener;

    public MessagePhotoAdapter(Context context, List<String> list, int mLayoutId) {
        super(context, list, mLayoutId);
        // The tile size is computed once here and used as both the width and height of every tile.
        itemWidth = APKUtil.getGridItemWidth(context, 4, 10,10, 5);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateResourceList(List<String> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    // 设置媒体类型
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add tile, so an empty list still yields one item.
        return mData.size() + 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            ImageView iv = holder.getView(R.id.iv_item);
            RelativeLayout rl_content = holder.getView(R.id.rl_content);
            if (mediaType.equals("0")) {
                List<String> mData = getDataSource();
                // A position equal to the list size is the trailing add tile, which has no delete
                // icon and shows the add image.
                if (position == mData.size()) {
                    holder.setVisible(R.id.iv_delete_pic, View.GONE);
                    iv.setImageResource(R.mipmap.task_pic);
                    // The add tile is hidden at 9 images: 9 paths give 10 positions, but the 10th
                    // is gone.
                    if (mData.size() >= 9) {
                        rl_content.setVisibility(View.GONE);
                    }else{
                        rl_content.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_content.setVisibility(View.VISIBLE);
                    holder.setVisible(R.id.iv_delete_pic, View.VISIBLE);

                    GlideUtil.glideLoader(mContext, this.mData.get(position), R.mipmap.image_default, R.mipmap.image_default, iv);
                }
                // Image mode never shows the play overlay, on real tiles or on the add tile.
                holder.setVisible(R.id.iv_video_play, View.GONE);
            } else {
                List<String> mData = getDataSource();
                if (position == mData.size()) {
                    holder.setVisible(R.id.iv_delete_pic,  View.GONE);
                    holder.setVisible(R.id.iv_video_play,  View.GONE);
                    iv.setImageResource(R.mipmap.habit_icon_add);
                    // Video mode allows only one entry, so the add tile hides as soon as the list
                    // holds one path.
                    if (mData.size() >= 1) {
                        rl_content.setVisibility(View.GONE);
                    }else{
                        rl_content.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_content.setVisibility(View.VISIBLE);
                    holder.setVisible(R.id.iv_delete_pic,View.VISIBLE);
                    // Real video tiles show both the delete icon and the play overlay over the
                    // loaded thumbnail.
                    holder.setVisible(R.id.iv_video_play, View.VISIBLE);
                    GlideUtil.glideLoader(mContext,this.mData.get(position), R.mipmap.image_default, R.mipmap.image_default, iv);
                }
            }

            // The layout params are reset on each bind so recycled tiles stay square at itemWidth.
            rl_content.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));

            // The listener is reattached on every bind and captures this bind's position. A click
            // on the add tile's image arrives with a position equal to the list size.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null) {
                        onItemClickListener.onItemClick(v,position);
                    }
                }
            });
            // The delete icon reports through the same listener and position, so the receiver must
            // check the clicked view to separate delete from open.
            holder.setOnClickListener(R.id.iv_delete_pic, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null) {
                        onItemClickListener.onItemClick(v,position);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
