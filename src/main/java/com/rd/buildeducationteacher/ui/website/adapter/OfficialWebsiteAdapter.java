/*
 * Binds the official-site news list, where each row can show an advertisement block above a normal
 * news entry with title, text, school, publisher, view count, a trimmed image grid and a praise,
 * collect and share bar. Ad taps and whole-row taps go to the OnArticletemClickListener, and bar
 * actions go to the OfficialWebsiteCallBack with the row's adapter position, so the host screen
 * makes the requests and updates the list data. Every part is rebound on each call because rows
 * are reused for other items.
 */
package com.rd.buildeducationteacher.ui.website.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.util.GlideUtil;
import com.bumptech.glide.Glide;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnArticletemClickListener;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.listener.callBack.OfficialWebsiteCallBack;
import com.rd.buildeducationteacher.model.HomeListInfo;
import com.rd.buildeducationteacher.ui.view.ActionItem;
import com.rd.buildeducationteacher.ui.view.praise.PraiseCollectView;

import java.util.List;

public class OfficialWebsiteAdapter extends CommonAdapter<HomeListInfo> {


    /**
     * Receives praise, collect and share taps from each row's bar; while it is null those taps do
     * nothing.
     */
    private OfficialWebsiteCallBack officialWebsiteCallBack;

    /**
     * Gets both advertisement taps and whole-row taps.
     */
    private OnArticletemClickListener onArticletemClickListener;
    private OnItemClickListener onItemClickListener;
    private boolean isLimitPhotoRow = false;


    public OfficialWebsiteAdapter(Context context, List<HomeListInfo> dataSource, int layoutId) {
        super(context, dataSource, layoutId);
    }

    public void setOnArticletemClickListener(OnArticletemClickListener onArticletemClickListener) {
        this.onArticletemClickListener = onArticletemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Any exception while binding is printed, and the rest of the row keeps whatever it showed
        // before.
        try {
            HomeListInfo homeListInfo = getItem(position);

            //广告条目展示
            LinearLayout ll_advertisement = (LinearLayout) holder.getView(R.id.ll_advertisement);
            // Each row holds all three ad layouts, and the display type decides which one is
            // visible.
            LinearLayout ll_advertisement1 = (LinearLayout) holder.getView(R.id.ll_advertisement1);
            RelativeLayout rl_advertisement2 = (RelativeLayout) holder.getView(R.id.rl_advertisement2);
            LinearLayout ll_advertisement3 = (LinearLayout) holder.getView(R.id.ll_advertisement3);
            TextView tv_ad_title = (TextView) holder.getView(R.id.tv_ad_title);
            TextView tv_ad_content = (TextView) holder.getView(R.id.tv_ad_content);
            TextView tv_ad_title1 = (TextView) holder.getView(R.id.tv_ad_title1);
            TextView tv_ad_content1 = (TextView) holder.getView(R.id.tv_ad_content1);

            // A null ad hides the whole block; otherwise the display type must be non-null, and a
            // type other than "1", "2" or "3" changes none of the three layouts.
            if (homeListInfo.getAdOutData() == null) {
                ll_advertisement.setVisibility(View.GONE);
            } else {
                // The five image views are split across the layouts: 1 for type "1", 2 for type
                // "2", and 3 to 5 for type "3".
                ImageView iv_advertisement1 = (ImageView) holder.getView(R.id.iv_advertisement1);
                ImageView iv_advertisement2 = (ImageView) holder.getView(R.id.iv_advertisement2);
                ImageView iv_advertisement3 = (ImageView) holder.getView(R.id.iv_advertisement3);
                ImageView iv_advertisement4 = (ImageView) holder.getView(R.id.iv_advertisement4);
                ImageView iv_advertisement5 = (ImageView) holder.getView(R.id.iv_advertisement5);
                ll_advertisement.setVisibility(View.VISIBLE);
                // Types "1" and "2" read the first picture URL; an empty picUrlList clears the image and
                // any load still pending for it.
                if (homeListInfo.getAdOutData().getDisplayType().equals("1")) {//无title
                    ll_advertisement1.setVisibility(View.VISIBLE);
                    rl_advertisement2.setVisibility(View.GONE);
                    ll_advertisement3.setVisibility(View.GONE);
                    if (homeListInfo.getAdOutData().getPicUrlList().isEmpty()) {
                        Glide.clear(iv_advertisement1);
                    } else {
                        GlideUtil.load((String) homeListInfo.getAdOutData().getPicUrlList().get(0), iv_advertisement1);
                    }

                } else if (homeListInfo.getAdOutData().getDisplayType().equals("2")) {//单图加标题和简介
                    ll_advertisement1.setVisibility(View.GONE);
                    rl_advertisement2.setVisibility(View.VISIBLE);
                    ll_advertisement3.setVisibility(View.GONE);
                    tv_ad_title.setText(homeListInfo.getAdOutData().getTitle());
                    tv_ad_content.setText(homeListInfo.getAdOutData().getBrief());
                    if (homeListInfo.getAdOutData().getPicUrlList().isEmpty()) {
                        Glide.clear(iv_advertisement2);
                    } else {
                        GlideUtil.load((String) homeListInfo.getAdOutData().getPicUrlList().get(0), iv_advertisement2);
                    }

                } else if (homeListInfo.getAdOutData().getDisplayType().equals("3")) {//3图加标题和简介

                    ll_advertisement1.setVisibility(View.GONE);
                    rl_advertisement2.setVisibility(View.GONE);
                    ll_advertisement3.setVisibility(View.VISIBLE);
                    tv_ad_title1.setText(homeListInfo.getAdOutData().getTitle());
                    tv_ad_content1.setText(homeListInfo.getAdOutData().getBrief());

                    // Pictures load only when exactly three URLs are present. With any other count
                    // the three image views are cleared, with any loads still pending for them.
                    if (homeListInfo.getAdOutData().getPicUrlList().size() == 3) {
                        GlideUtil.load((String) homeListInfo.getAdOutData().getPicUrlList().get(0), iv_advertisement3);
                        GlideUtil.load((String) homeListInfo.getAdOutData().getPicUrlList().get(1), iv_advertisement4);
                        GlideUtil.load((String) homeListInfo.getAdOutData().getPicUrlList().get(2), iv_advertisement5);
                    } else {
                        Glide.clear(iv_advertisement3);
                        Glide.clear(iv_advertisement4);
                        Glide.clear(iv_advertisement5);
                    }

                }

                // The listener is set again on every bind, so it reports this row's position and
                // the block view.
                ll_advertisement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onArticletemClickListener != null) {
                            onArticletemClickListener.onAdvertisementClick(ll_advertisement, position);
                        }
                    }
                });
            }

            //普通条目
            holder.setVisible(R.id.iv_top, homeListInfo.getTopStatus().equals("1"));
            holder.setText(R.id.tv_title, homeListInfo.getNewsTitle());
            holder.setText(R.id.tv_content, homeListInfo.getNewsDetailContent());
            holder.setVisible(R.id.tv_content, !TextUtils.isEmpty(homeListInfo.getNewsDetailContent()));

            holder.setText(R.id.tv_position_1, homeListInfo.getSchoolName());
            holder.setText(R.id.tv_position_2, homeListInfo.getPublishUserName());
            // The view count must be a decimal integer string; counts above 999 are capped in the
            // text, e.g. "1500" shows 浏览999+次 and "42" shows 浏览42次.
            String approveCount = Integer.parseInt(homeListInfo.getLookNum()) > 999 ? "999+" : homeListInfo.getLookNum();
            holder.setText(R.id.tv_count, "浏览" + approveCount + "次");


            // The image list must be non-null; trimming uses subList, which is a view over the
            // item's own list rather than a copy.
            List<String> imgList = homeListInfo.getNewsImgList();

            //newsStyle为0时只显示1张图，否则最多显示3张
            if (homeListInfo.getNewsStyle().equals("0")) {
                // E.g. with style "0", four images become one, which gives a two-column grid; with
                // any other style, five images become three, which gives three columns.
                if (imgList.size() > 0) {
                    imgList = imgList.subList(0, 1);
                }

            } else {
                if (imgList.size() > 3) {
                    imgList = imgList.subList(0, 3);
                }
            }
            // A new photo adapter is made on every bind from the trimmed list, so its cell width
            // follows the same count as the column rule below.
            OfficialWebsitePhotoAdapter photoAdapter = new OfficialWebsitePhotoAdapter(mContext, imgList, R.layout.adapter_photo_video_item);
            RecyclerView rvPhotos = (RecyclerView) holder.getView(R.id.rv_photos);
            // The column count comes from the trimmed image list: one image gives 2 columns,
            // anything else 3.
            int photoNum = imgList.size() == 1 ? 2 : 3;
            rvPhotos.setLayoutManager(new GridLayoutManager(mContext, photoNum));
            rvPhotos.setAdapter(photoAdapter);

            //点赞收藏模块
            setPraiseCollectionBar(holder, homeListInfo, position);

            // Whole-row taps go to the article listener's onItemClick with the bound position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onArticletemClickListener != null) {
                        onArticletemClickListener.onItemClick(v, position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞收藏模块
     */
    private void setPraiseCollectionBar(ViewHolder holder, HomeListInfo homeListInfo, final int growthPosition) {
        // Redraws the bar from the item's fields and routes its actions to the callback; the
        // status fields are compared with "1" and must not be null.
        PraiseCollectView rcv_praise_collect = (PraiseCollectView) holder.getView(R.id.rcv_praise_collect);
        rcv_praise_collect.setCollectStatus(homeListInfo.getCollectionStatus().equals("1"));
        rcv_praise_collect.setPraiseNum(String.valueOf(homeListInfo.getFavourNum()));
        if (homeListInfo.getFavourStatus().equals("1")) {
            rcv_praise_collect.setPraiseStatus(true);
        } else {
            rcv_praise_collect.setPraiseStatus(false);
        }

        // growthPosition is the row's adapter position, not the position PraiseCollectView passes
        // for the tapped action; types 4, 1 and 2 map to praise, collect and share, and other
        // types are ignored.
        rcv_praise_collect.setmItemClickListener(new PraiseCollectView.OnItemClickListener() {
            @Override
            public void onItemClick(ActionItem mAction, int position) {

                switch (mAction.mItemType) {
                    case 4:// 点赞
                        if (officialWebsiteCallBack != null) {
                            officialWebsiteCallBack.praise(growthPosition);
                        }
                        break;
                    case 1:// 收藏
                        if (officialWebsiteCallBack != null) {
                            officialWebsiteCallBack.collect(growthPosition);
                        }
                        break;
                    case 2:// 转发
                        if (officialWebsiteCallBack != null) {
                            officialWebsiteCallBack.transparent(growthPosition);
                        }
                        break;
                }

            }
        });
    }

    /**
     * Set by the host screen, which decides what praise, collect and share do for a given
     * position.
     */
    public void setOfficialWebsiteCallBack(OfficialWebsiteCallBack officialWebsiteCallBack) {
        this.officialWebsiteCallBack = officialWebsiteCallBack;
    }

    public void setLimitPhotoRow(boolean limitPhotoRow) {
        isLimitPhotoRow = limitPhotoRow;
    }
}
