/*
 * Binds HomeListInfo rows in a RecyclerView: a top marker, title, body text and a nested grid of
 * the item's images, plus a tap that reports the row's position to the listener.
 */
package com.rd.buildeducationteacher.ui.website.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.HomeListInfo;

import java.util.List;

public class DynamicDraftsAdapter extends CommonAdapter<HomeListInfo> {

    private OnItemClickListener onItemClickListener;

    public DynamicDraftsAdapter(Context context, List<HomeListInfo> dataSource, int layoutId) {
        super(context, dataSource, layoutId);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Any other exception while binding is printed and leaves the rest of the row as it was.
        try {
            HomeListInfo homeListInfo = getItem(position);

            // Uses "1".equals, so a null top status hides the marker instead of throwing.
            holder.setVisible(R.id.iv_top, "1".equals(homeListInfo.getTopStatus()));
            holder.setText(R.id.tv_title, homeListInfo.getNewsTitle());
            holder.setText(R.id.tv_content, homeListInfo.getNewsDetailContent());
            // The body text view is hidden for null or empty content.
            holder.setVisible(R.id.tv_content, !TextUtils.isEmpty(homeListInfo.getNewsDetailContent()));


            RecyclerView rvPhotos = (RecyclerView) holder.getView(R.id.rv_photos);
            // A null image list removes the nested adapter, so a reused row does not keep the
            // previous item's photos; otherwise a new photo adapter is built on every bind.
            if (homeListInfo.getNewsImgList() == null) {
                rvPhotos.setAdapter(null);
            } else {
                OfficialWebsitePhotoAdapter photoAdapter = new OfficialWebsitePhotoAdapter(mContext, homeListInfo.getNewsImgList(), R.layout.adapter_photo_video_item);
                // One image gives a two-column grid and any other count gives three, matching the
                // cell width the photo adapter computes.
                int photoNum = homeListInfo.getNewsImgList().size() == 1 ? 2 : 3;
                rvPhotos.setLayoutManager(new GridLayoutManager(mContext, photoNum));
                rvPhotos.setAdapter(photoAdapter);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the position captured when the row was bound; with no listener
                        // set, the tap does nothing.
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
