/*
 * Shows a list of image URLs as square grid cells and opens the full-screen preview at the tapped
 * image, with every URL in the list available to page through.
 */
package com.rd.buildeducationteacher.ui.website.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.util.APKUtil;
import com.android.baseline.util.GlideUtil;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 官网资讯图片
 */
public class OfficialWebsitePhotoAdapter extends CommonAdapter<String> {

    private int itemWidth;

    public OfficialWebsitePhotoAdapter(Context context, List<String> urlList, int layoutId) {
        super(context, urlList, layoutId);
        // The cell width is worked out once, from the list size at construction, using the same
        // rule as the parent grids: one URL means two columns, otherwise three.
        int photoNum = urlList.size() == 1 ? 2 : 3;
        itemWidth = APKUtil.getGridItemWidth(context, photoNum, 20, 20, 5);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final String imgUrl = getItem(position);
        try {
            ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
            ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
            // Width and height both take the cell width, so every cell is square.
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            iv_image.setLayoutParams(layoutParams);
            // The same default image serves as the placeholder and as the error image.
            GlideUtil.glideLoader(mContext, imgUrl, R.mipmap.image_default, R.mipmap.image_default, iv_image);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview gets a copy of all URLs and the tapped position, so it opens at
                    // that image and can page through the rest.
                    PicturePreviewActivity.actionStart(getContext(), getImageList(), position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Copies the data source element by element into a new list, so the preview does not hold the
     * adapter's own list.
     */
    private List<String> getImageList() {
        List<String> imageList = new ArrayList<>();
        for (int i = 0; i < getDataSource().size(); i++) {
            imageList.add(getDataSource().get(i));
        }
        return imageList;
    }
}
