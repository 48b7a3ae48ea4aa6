/*
 * Shows each image URL string as a thumbnail loaded through GlideUtil, and a tap on any row opens
 * PicturePreviewActivity with the full URL list and the tapped row's index.
 */
package com.rd.buildeducationteacher.ui.messagenew.adapter;

import android.view.View;
import android.widget.ImageView;

import com.android.baseline.util.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;

import java.util.List;

public class AllPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AllPhotoAdapter(int layoutResId) {
        super(layoutResId);
    }

    public AllPhotoAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView ivImage = holder.getView(R.id.iv_image);
        GlideUtil.loadDefaultPic(mContext, item, ivImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read from the holder when the click happens, not captured at bind
                // time, so it matches the row's current layout position.
                PicturePreviewActivity.actionStart(mContext, getData(), holder.getLayoutPosition());
            }
        });
    }
}
