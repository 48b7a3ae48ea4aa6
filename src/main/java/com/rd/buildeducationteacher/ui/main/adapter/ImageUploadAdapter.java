/*
 * Grid adapter for picked local media files that always adds one trailing cell as the add button.
 * In picture mode (mediaType "0") the add cell hides once nine files are listed. In any other mode
 * it hides once one file is listed, and file cells show a play mark. Each cell is a square of
 * itemWidth, and taps on a file or its delete mark both go to one OnItemClickListener with the
 * cell position.
 */
package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.util.APKUtil;
import com.bumptech.glide.Glide;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;

import java.io.File;
import java.util.List;

/**
 * 描述：图片
 */

public class ImageUploadAdapter extends CommonAdapter<String> {
    private OnItemClickListener onItemClickListener;
    private int itemWidth;
    //1视频,0图片
    private String mediaType = "0";

    public ImageUploadAdapter(Context context, List<String> mData, int layoutId) {
        super(context, mData, layoutId);
        //4：每行显示4个图片，10：距离左右3个10dp，5：每个图片间隔5dp
        itemWidth = APKUtil.getGridItemWidth(context, 4, 10, 10, 5);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference, not its contents, and redraws every cell including the add
     * cell.
     */
    public void updateResourceList(List<String> resourceList) {
        this.mData = resourceList;
        notifyDataSetChanged();
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: three pictures give four cells, with positions 0-2 for files and 3 for the add
        // button.
        return mData.size() + 1;//多加载一个item，用来放加号,添加步骤用
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            ImageView imageview = holder.getView(R.id.iv_item);
            RelativeLayout rlContent = holder.getView(R.id.rl_content);
            if (mediaType.equals("0")) {
                //照片总数达到9张时，不显示加号
                final List<String> list = getDataSource();
                // The cell after the last file is the add button and has no delete mark. With nine
                // or more files it is hidden rather than removed, so the item count stays the
                // same.
                if (position == list.size()) {
                    holder.setVisible(R.id.iv_delete_pic, View.GONE);
                    imageview.setImageResource(R.mipmap.habit_icon_add);
                    if (list.size() >= 9) {
                        rlContent.setVisibility(View.GONE);
                    } else {
                        rlContent.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlContent.setVisibility(View.VISIBLE);
                    holder.setVisible(R.id.iv_delete_pic, View.VISIBLE);
                    Glide.with(mContext).load(new File(mData.get(position))).into(imageview);
                }
                holder.setVisible(R.id.iv_video_play, View.GONE);
            } else {
                final List<String> list = getDataSource();
                if (position == list.size()) {
                    holder.setVisible(R.id.iv_delete_pic, View.GONE);
                    holder.setVisible(R.id.iv_video_play, View.GONE);
                    imageview.setImageResource(R.mipmap.habit_icon_add);
                    // Video mode allows a single file, so the add cell is hidden as soon as one
                    // exists.
                    if (list.size() >= 1) {
                        rlContent.setVisibility(View.GONE);
                    } else {
                        rlContent.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlContent.setVisibility(View.VISIBLE);
                    holder.setVisible(R.id.iv_delete_pic, View.VISIBLE);
                    holder.setVisible(R.id.iv_video_play, View.VISIBLE);
                    Glide.with(mContext).load(new File(mData.get(position))).into(imageview);
                }
            }
            // Sizes rl_content to an itemWidth square on every bind, using
            // AbsListView.LayoutParams.
            rlContent.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            // The picture and the delete mark report the same position, so the listener must tell
            // them apart by the clicked view. The add cell's position equals the file count.
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(view, position);
                }
            });
            holder.setOnClickListener(R.id.iv_delete_pic, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(view, position);
                }
            });

        } catch (Exception e) {
            // A failure while binding is printed, and the rest of that cell's setup is skipped.
            e.printStackTrace();
        }
    }


}
