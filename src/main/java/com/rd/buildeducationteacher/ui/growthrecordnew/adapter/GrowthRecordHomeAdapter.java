/*
 * Shows a feed of growth records in a RecyclerView, with one of four row layouts per record.
 * getItemViewType turns each record's numeric newsType string into a view-type code: 6 becomes 4,
 * 8 becomes 2, 21 and 23 keep their values, any other number becomes 1, and a null record becomes
 * 0. onCreateViewHolder inflates the layout for that code, and onBindViewHolder fills it in. For
 * codes 1, 21 and 2 the bind also builds a photo/video grid, a like bar and a comment list. Row
 * clicks and comment clicks go to OnItemClickListener, and comment, forward and like actions go to
 * GrowthActionCallBack; both listeners are optional and null-checked. A record's "see more" flag
 * is stored on the record itself, so expanding comments survives view recycling, and toggling it
 * redraws every row.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.widget.AutoNextLineLinearLayout;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.bumptech.glide.Glide;
import com.rd.buildeducationteacher.ActivityHelper;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.callBack.GrowthActionCallBack;
import com.rd.buildeducationteacher.model.CommentInfo;
import com.rd.buildeducationteacher.model.GrouthRecordInfo;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.model.growth.GrowthPhotoVideo;
import com.rd.buildeducationteacher.ui.classmoments.view.RecyclerViewImplementsContextMenu;
import com.rd.buildeducationteacher.ui.view.ActionItem;
import com.rd.buildeducationteacher.ui.view.circlesListView.adapter.CirclesBaseCommentAdapter;
import com.rd.buildeducationteacher.ui.view.praise.PraiseCollectView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：成长记录Adapter
 * <p>
 */
public class GrowthRecordHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating layouts, Glide loads, resource lookups and the TextViews created for
     * liker names.
     */
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Kept by reference, not copied. getItemCount calls size() on it, so it must not be null, and
     * edits made through getDataSource() need a notify call before rows change.
     */
    private List<GrouthRecordInfo> dataList;
    private GrowthActionCallBack growthActionCallBack;

    /**
     * Must not be called with a null list, since getItemCount reads its size.
     */
    public GrowthRecordHomeAdapter(Context context, List<GrouthRecordInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Swaps in the new list and redraws every row, including the date headers, which depend on the
     * neighbouring record.
     */
    public void setDataSource(List<GrouthRecordInfo> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object the adapter reads from.
     */
    public List<GrouthRecordInfo> getDataSource() {
        return dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes come from getItemViewType. Codes 1 and 21 share the first layout, code 4 uses
        // Type3ViewHolder and code 23 uses Type4ViewHolder. Code 0 (null record) gets an empty
        // View, and onBindViewHolder returns early for that record.
        switch (viewType) {
            case 1:
            case 21:
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_growth_record_type1, parent, false);
                return new Type1ViewHolder(view);
            case 2:
                View view2 = LayoutInflater.from(context).inflate(R.layout.adapter_growth_record_type2, parent, false);
                return new Type2ViewHolder(view2);
            case 4:
                View view4 = LayoutInflater.from(context).inflate(R.layout.adapter_growth_record_type4, parent, false);
                return new Type3ViewHolder(view4);
            case 23:
                View view5 = LayoutInflater.from(context).inflate(R.layout.adapter_growth_record_type5, parent, false);
                return new Type4ViewHolder(view5);
            default:
                View view0 = new View(context);
                return new MyViewHolder(view0);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null record is skipped before any holder field is touched; its row is the empty
        // default view.
        GrouthRecordInfo recordInfo = dataList.get(position);
        if (recordInfo == null) return;
        // The first row always shows its date header. A later row hides it when it falls on the
        // same displayed day as the row above, or when either date is empty. Code-4 rows use
        // getRecordDate and all others use getGrouthTime. For example, two posts from today both
        // map to "今天" in getDateString, so only the first shows a header.
        boolean is_show_date = true;
        int type = getItemViewType(position);
        if (position > 0) {
            int lastType = getItemViewType(position - 1);
            GrouthRecordInfo lastInfo = dataList.get(position - 1);
            String date = (type == 4) ? recordInfo.getRecordDate() : recordInfo.getGrouthTime();
            String lastDate = (lastType == 4) ? lastInfo.getRecordDate() : lastInfo.getGrouthTime();
            if (TextUtils.isEmpty(date) || TextUtils.isEmpty(lastDate)
                    || getDateString(date).equals(getDateString(lastDate))) {
                is_show_date = false;
            }
        }
        switch (type) {
            case 1:
            case 21:
                Type1ViewHolder type1ViewHolder = (Type1ViewHolder) holder;
                type1ViewHolder.llDate.setVisibility(is_show_date ? View.VISIBLE : View.GONE);
                type1ViewHolder.tvDate.setText(getDateString(recordInfo.getGrouthTime()));
                type1ViewHolder.tvAge.setText(recordInfo.getRecordAge());
                type1ViewHolder.llType.setVisibility(View.VISIBLE);
                // Code 21 and code 1 share a layout but differ in placeholder icon and type
                // caption.
                if (type == 21) {
                    Glide.with(context).load(recordInfo.getIcon()).placeholder(R.mipmap.growth_ib).error(R.mipmap.growth_ib).into(type1ViewHolder.llIcon);
                } else {
                    Glide.with(context).load(recordInfo.getIcon()).placeholder(R.mipmap.growth_message_moment).error(R.mipmap.growth_message_moment).into(type1ViewHolder.llIcon);
                }
                type1ViewHolder.tvType_name.setText(type == 21 ? "IB记录" : "寄语与时刻");
                // Labels are comma-separated, and each one is wrapped in #…# after a space. For
                // name "N" and labels "a,b" the theme reads "#N# #a# #b#". With no labels it is
                // just "#N#".
                String lab = recordInfo.getRecordLabels();
                StringBuffer buffer = new StringBuffer();
                if (!TextUtils.isEmpty(lab)) {
                    String[] split = lab.split(",");
                    if (split != null && split.length > 0) {
                        for (String label : split) {
                            buffer.append(" #");
                            buffer.append(label);
                            buffer.append("#");
                        }
                    }
                }
                String label = buffer.toString();
                type1ViewHolder.tvTheme.setText("#" + recordInfo.getGrouthName() + "#" + label);
                type1ViewHolder.tvContent.setText(recordInfo.getGrouthDetailContent());
                // A publisher whose uRole is "1" is shown as user name followed by relationship;
                // any other role shows only the relationship.
                if ("1".equals(recordInfo.getPublishUser().getuRole())) {
                    type1ViewHolder.tvRelationship.setText(recordInfo.getPublishUser().getUserName() + recordInfo.getPublishUser().getChildRelationship());
                } else {
                    type1ViewHolder.tvRelationship.setText(recordInfo.getPublishUser().getChildRelationship());
                }

                type1ViewHolder.tvTime.setText(DateUtils.getDifferentDate(recordInfo.getGrouthTime()));

                if (TextUtils.isEmpty(recordInfo.getGrouthDetailContent())) {
                    type1ViewHolder.tvContent.setVisibility(View.GONE);
                } else {
                    type1ViewHolder.tvContent.setVisibility(View.VISIBLE);
                }
                // One media item gives a 2-column grid, so a single picture takes half the row
                // instead of a third. Zero or several items use 3 columns.
                GrowthPhotoAdapter photoAdapter = new GrowthPhotoAdapter(context, getPhotoVideoData(recordInfo), R.layout.adapter_photo_video_item);
                int type1_columns = getPhotoVideoData(recordInfo).size() == 1 ? 2 : 3;
                type1ViewHolder.rvPhotos.setLayoutManager(new GridLayoutManager(context, type1_columns));
                type1ViewHolder.rvPhotos.setAdapter(photoAdapter);
                // These casts hold because every typed holder extends MyViewHolder, which owns the
                // like-bar and comment views.
                setPraiseCollectionBar((MyViewHolder) holder, recordInfo, position);
                setCommentData((MyViewHolder) holder, recordInfo, position);
                // The listener reports the position passed to this bind call.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(view, position);
                        }
                    }
                });
                break;
            case 2:
                // Code 2 (newsType 8) has a plain title instead of the #theme# line, and its
                // content stays visible even when empty.
                Type2ViewHolder type2ViewHolder = (Type2ViewHolder) holder;
                Glide.with(context).load(recordInfo.getIcon()).placeholder(R.mipmap.growth_observation_record).error(R.mipmap.growth_observation_record).into(type2ViewHolder.llIcon);
                type2ViewHolder.llDate.setVisibility(is_show_date ? View.VISIBLE : View.GONE);
                type2ViewHolder.tvDate.setText(getDateString(recordInfo.getGrouthTime()));
                type2ViewHolder.tvAge.setText(recordInfo.getRecordAge());
                type2ViewHolder.llType.setVisibility(View.VISIBLE);
                type2ViewHolder.tvTitle.setText(recordInfo.getGrouthName());
                type2ViewHolder.tvContent.setText(recordInfo.getGrouthDetailContent());
                if ("1".equals(recordInfo.getPublishUser().getuRole())) {
                    type2ViewHolder.tvRelationship.setText(recordInfo.getPublishUser().getUserName() + recordInfo.getPublishUser().getChildRelationship());
                } else {
                    type2ViewHolder.tvRelationship.setText(recordInfo.getPublishUser().getChildRelationship());
                }
                type2ViewHolder.tvTime.setText(DateUtils.getDifferentDate(recordInfo.getGrouthTime()));
                GrowthPhotoAdapter type2PhotoAdapter = new GrowthPhotoAdapter(context, getPhotoVideoData(recordInfo), R.layout.adapter_photo_video_item);
                int type2_columns = getPhotoVideoData(recordInfo).size() == 1 ? 2 : 3;
                type2ViewHolder.rvPhotos.setLayoutManager(new GridLayoutManager(context, type2_columns));
                type2ViewHolder.rvPhotos.setAdapter(type2PhotoAdapter);
                setPraiseCollectionBar((MyViewHolder) holder, recordInfo, position);
                setCommentData((MyViewHolder) holder, recordInfo, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(view, position);
                        }
                    }
                });
                break;
            // Code 4 (newsType 6) shows height and weight. Its date header is the RelativeLayout
            // rlDate rather than llDate, and it is keyed on getRecordDate. The delete icon is
            // always hidden, and this row gets no click listener, like bar or comments.
            case 4:
                Type3ViewHolder type3ViewHolder = (Type3ViewHolder) holder;
                Glide.with(context).load(recordInfo.getIcon()).placeholder(R.mipmap.growth_record).error(R.mipmap.growth_record).into(type3ViewHolder.llIcon);
                type3ViewHolder.rlDate.setVisibility(is_show_date ? View.VISIBLE : View.GONE);
                type3ViewHolder.tvDate.setText(getDateString(recordInfo.getRecordDate()));
                type3ViewHolder.tvAge.setText(recordInfo.getRecordAge());
                type3ViewHolder.llType.setVisibility(View.VISIBLE);
                type3ViewHolder.ivDelete.setVisibility(View.GONE);
                type3ViewHolder.tvHeight.setText(recordInfo.getBodyHeight());
                type3ViewHolder.tvWeight.setText(recordInfo.getBodyWeight());
                // The recorder line is user name plus relationship, then " 记录于" and the create
                // time re-patterned from "yyyy-MM-dd HH:mm" to "yyyy.MM.dd HH:mm".
                String recorder = recordInfo.getRecorder().getUserName() + recordInfo.getRecorder().getChildRelationship() + " 记录于"
                        + DateUtils.formatDate(recordInfo.getCreateTime(), "yyyy-MM-dd HH:mm", "yyyy.MM.dd HH:mm");
                type3ViewHolder.tvRecord.setText(recorder);
                break;
            case 23:
                Type4ViewHolder type4ViewHolder = (Type4ViewHolder) holder;
                // Code 23 picks its placeholder and error image from typeCode among four report
                // codes; any other code falls back to image_default. No date header, like bar or
                // comments are bound for this row.
                int drawId = R.mipmap.image_default;
                if (recordInfo.getTypeCode().equals("report_type_0001")) {
                    drawId = R.mipmap.growth_report1;
                } else if (recordInfo.getTypeCode().equals("report_type_0002")) {
                    drawId = R.mipmap.growth_report2;
                } else if (recordInfo.getTypeCode().equals("report_type_0003")) {
                    drawId = R.mipmap.growth_report3;
                } else if (recordInfo.getTypeCode().equals("report_type_0004")) {
                    drawId = R.mipmap.growth_report4;
                }
                Glide.with(context).load(recordInfo.getIcon()).placeholder(drawId).error(drawId).into(type4ViewHolder.llIcon);
                type4ViewHolder.llTypeName.setText(recordInfo.getTypeName());
                type4ViewHolder.tvContent.setText(recordInfo.getGrouthName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(view, position);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Turns a date string into a day label. It normalises the date to "yyyy-MM-dd" and compares it
     * with today's date in the same pattern: a match gives "今天", a date in the current year gives
     * the "MM月dd日" pattern, and an older one gives "yyyy年MM月dd日". Because times are dropped, the
     * equality test in onBindViewHolder compares calendar days.
     */
    private String getDateString(String date) {
        String currDate = DateUtils.getCurrDate("yyyy-MM-dd");
        String oldDate = DateUtils.formatDate(date, "yyyy-MM-dd");
        String showDate;
        if (currDate.equals(oldDate)) {
            showDate = "今天";
        } else {
            showDate = DateUtils.formatDate(oldDate, "yyyy-MM-dd", (DateUtils.isCureectYear(date) ? "MM月dd日" : "yyyy年MM月dd日"));
        }
        return showDate;
    }

    /**
     * Holds the views of the first layout, which serves both code 1 and code 21; shared views such
     * as the date header come from MyViewHolder.
     */
    class Type1ViewHolder extends MyViewHolder {
        private TextView tvType_name, tvTheme, tvContent, tvRelationship, tvTime;
        private ImageView llIcon;
        private RecyclerView rvPhotos;

        public Type1ViewHolder(View view) {
            super(view);
            tvType_name = view.findViewById(R.id.tvType_name);
            tvTheme = view.findViewById(R.id.tv_theme);
            llIcon = view.findViewById(R.id.ll_icon);
            tvContent = view.findViewById(R.id.tv_content);
            rvPhotos = view.findViewById(R.id.rv_photos);
            tvRelationship = view.findViewById(R.id.tv_relationship);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Views of the code-2 layout: title, content, photo grid, publisher and time.
     */
    class Type2ViewHolder extends MyViewHolder {
        private TextView tvTitle, tvContent, tvRelationship, tvTime;
        private ImageView llIcon;
        private RecyclerView rvPhotos;

        public Type2ViewHolder(View view) {
            super(view);
            llIcon = view.findViewById(R.id.ll_icon);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            rvPhotos = view.findViewById(R.id.rv_photos);
            tvRelationship = view.findViewById(R.id.tv_relationship);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Views of the code-4 measurement layout; its date header is MyViewHolder.rlDate.
     */
    class Type3ViewHolder extends MyViewHolder {
        private TextView tvHeight, tvWeight, tvRecord;
        private ImageView llIcon;
        private ImageView ivDelete;

        public Type3ViewHolder(View view) {
            super(view);
            llIcon = view.findViewById(R.id.ll_icon);
            tvHeight = view.findViewById(R.id.tv_height);
            tvWeight = view.findViewById(R.id.tv_weight);
            tvRecord = view.findViewById(R.id.tv_record);
            ivDelete = view.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Views of the code-23 report layout: report type name, content text and icon.
     */
    class Type4ViewHolder extends MyViewHolder {
        private TextView tvContent, llTypeName;
        private ImageView llIcon;

        public Type4ViewHolder(View view) {
            super(view);
            llTypeName = view.findViewById(R.id.ll_typename);
            tvContent = view.findViewById(R.id.tv_content);
            llIcon = view.findViewById(R.id.ll_icon);
        }
    }

    /**
     * Looks up the views that several layouts have in common. Any id absent from the inflated
     * layout leaves its field null, so each bind branch only touches the fields its layout
     * provides. The subclasses declare their own llIcon, which hides this one and is the one the
     * bind code uses.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private PraiseCollectView praiseCollectView;
        public LinearLayout llType, llDate;
        public TextView tvDate, tvAge;
        public RelativeLayout rlDate;
        private RecyclerViewImplementsContextMenu rvComment;
        private LinearLayout llSeeMore, llPraisePerson;
        private TextView tvSeeMore;
        private ImageView llIcon;
        private AutoNextLineLinearLayout mPraiseView;

        public MyViewHolder(View itemView) {
            super(itemView);
            llType = itemView.findViewById(R.id.ll_type);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvAge = itemView.findViewById(R.id.tv_age);
            praiseCollectView = itemView.findViewById(R.id.rcv_praise_collect);
            llPraisePerson = itemView.findViewById(R.id.ll_praise_person);
            mPraiseView = itemView.findViewById(R.id.praise_person_view);
            rvComment = itemView.findViewById(R.id.rv_comment);
            llSeeMore = itemView.findViewById(R.id.ll_see_more);
            tvSeeMore = itemView.findViewById(R.id.tv_see_more);
            llDate = itemView.findViewById(R.id.ll_date);
            rlDate = itemView.findViewById(R.id.rl_date);
            llIcon = itemView.findViewById(R.id.ll_icon);
        }
    }

    /**
     * Builds the grid items: one entry per image (mediaType "0") in list order, then the video
     * last (mediaType "1"). The original-image URL is read from getGrouthSourceImgList at the same
     * index, so that list must hold at least as many entries as the image list. For example, two
     * images plus a video give three items and a 3-column grid.
     */
    private List<GrowthPhotoVideo> getPhotoVideoData(GrouthRecordInfo infoBean) {
        List<GrowthPhotoVideo> list = new ArrayList<>();
        if (infoBean.getGrouthImgList() != null) {
            for (int i = 0; i < infoBean.getGrouthImgList().size(); i++) {
                GrowthPhotoVideo item = new GrowthPhotoVideo();
                item.setImageUrl(infoBean.getGrouthImgList().get(i));
                item.setImgOriginalUrl(infoBean.getGrouthSourceImgList().get(i));
                item.setMediaType("0");
                list.add(item);
            }
        }
        if (infoBean.getVideo() != null) {
            GrowthPhotoVideo videoData = new GrowthPhotoVideo();
            videoData.setVideo(infoBean.getVideo());
            videoData.setMediaType("1");
            list.add(videoData);
        }
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        GrouthRecordInfo infoBean = dataList.get(position);
        if (infoBean == null) {
            return 0;
        }
        switch (Integer.parseInt(infoBean.getNewsType())) {
            case 6:
                return 4;
            case 8:
                return 2;
            case 21:
                return 21;
            case 23:
                return 23;
            default:
                return 1;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 设置点赞数量、点赞状态及操作监听
     */
    private void setPraiseCollectionBar(MyViewHolder holder, GrouthRecordInfo growthRecordInfo, int growthPosition) {
        // The like count comes from the liker list. A null list shows zero.
        if (growthRecordInfo.getFavourUserList() != null) {
            holder.praiseCollectView.setPraiseNum(String.valueOf(growthRecordInfo.getFavourUserList().size()));
        } else {
            holder.praiseCollectView.setPraiseNum("0");
        }
        if (growthRecordInfo.getFavourStatus() != null) {
            boolean praiseStatus = false;
            //是否点赞该动态 1=点赞 0=未点赞
            if (growthRecordInfo.getFavourStatus().equals("1")) {
                praiseStatus = true;
            }
            holder.praiseCollectView.setPraiseStatus(praiseStatus);
        } else {
            holder.praiseCollectView.setPraiseStatus(false);
        }
        //设置点赞人列表
        setPraiseData(holder, growthRecordInfo);

        // Menu item types 3, 2 and 4 call comment, transparent and praise with the feed position
        // of this record, not the menu position; other item types do nothing. The callback field
        // is read at click time, so it can be set after binding.
        holder.praiseCollectView.setmItemClickListener(new PraiseCollectView.OnItemClickListener() {
            @Override
            public void onItemClick(ActionItem actionItem, int position) {
                switch (actionItem.mItemType) {
                    case 3:  //添加评论
                        if (growthActionCallBack != null) {
                            growthActionCallBack.comment(growthPosition);
                        }
                        break;
                    case 2: //转发
                        if (growthActionCallBack != null) {
                            growthActionCallBack.transparent(growthPosition);
                        }
                        break;
                    case 4: //点赞
                        if (growthActionCallBack != null) {
                            growthActionCallBack.praise(growthPosition);
                        }
                        break;
                }
            }
        });

    }

    /**
     * onItemClick fires for a whole row; onCommentItemClick is relayed from the comment adapter
     * with both the row position and the comment position.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);

        void onCommentItemClick(View praiseView, View view, int newsPosition, int commentPosition);
    }

    public void setGrowthActionCallBack(GrowthActionCallBack growthActionCallBack) {
        this.growthActionCallBack = growthActionCallBack;
    }


    /**
     * Clears the previous liker names first because holders are recycled. It then adds one
     * TextView per liker, with every name but the last followed by "、": likers A, B and C give
     * "A、", "B、" and "C". A blank name leaves that view's text unset, but it is still added and
     * clickable.
     */
    protected void setPraiseData(MyViewHolder holder, GrouthRecordInfo growthRecordInfo) {
        if (holder.mPraiseView != null) {
            holder.mPraiseView.removeAllViews();
        }

        final List<UserInfo> praisePersonList = growthRecordInfo.getFavourUserList();
        if (praisePersonList != null && praisePersonList.size() > 0) {
            holder.llPraisePerson.setVisibility(View.VISIBLE);
            for (int i = 0; i < praisePersonList.size(); i++) {
                TextView tv = new TextView(context);
                // The tag stores the liker's index so the shared click logic can find which user
                // was tapped.
                tv.setTag(i);
                tv.setTextSize(12);
                tv.setTextColor(context.getResources().getColor(R.color.praise_comment_text_color));
                if (i == praisePersonList.size() - 1) {
                    if (!TextUtils.isEmpty(praisePersonList.get(i).getUserName())) {
                        tv.setText(praisePersonList.get(i).getUserName());
                    }
                } else {
                    if (!TextUtils.isEmpty(praisePersonList.get(i).getUserName())) {
                        tv.setText(praisePersonList.get(i).getUserName() + "、");
                    }
                }

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v == null) {
                            return;
                        }
                        int index = (int) v.getTag();
                        // Opens the user card with the liker's ID and uRole parsed as an int; a
                        // non-numeric role throws NumberFormatException.
                        ActivityHelper.startUserCardActivity(praisePersonList.get(index).getUserID(), Integer.parseInt(praisePersonList.get(index).getuRole()));
                    }
                });

                holder.mPraiseView.addView(tv);
            }
        } else {
            holder.llPraisePerson.setVisibility(View.GONE);
        }
    }


    /**
     * Shows up to three comments unless the record's see-more flag is set, in which case all
     * comments are shown. More than three comments also shows the see-more row. For example, five
     * comments collapsed show the first three with the "see more" text, and expanded show all five
     * with "see less". Exactly three show all with no toggle row.
     */
    protected void setCommentData(MyViewHolder holder, GrouthRecordInfo growthRecordInfo, int position) {
        holder.rvComment.setLayoutManager(new LinearLayoutManager(context));
        List<CommentInfo> commentList = growthRecordInfo.getCommentList();
        List<CommentInfo> list = new ArrayList<CommentInfo>();
        // With no publisher, an empty ID is passed to the comment adapter.
        String publisherId = growthRecordInfo.getPublishUser() != null ? growthRecordInfo.getPublishUser().getUserID() : "";
        if (commentList != null && commentList.size() > 0) {
            holder.rvComment.setVisibility(View.VISIBLE);

            if (commentList.size() <= 3) {
                holder.llSeeMore.setVisibility(View.GONE);

                list.clear();
                list.addAll(commentList);
            } else {
                holder.llSeeMore.setVisibility(View.VISIBLE);

                list.clear();
                for (int i = 0; i < 3; i++) {
                    list.add(commentList.get(i));
                }
            }
            // A new comment adapter is created on each bind, so its item listener must be attached
            // again below.
            CirclesBaseCommentAdapter commentAdapter = null;

            if (growthRecordInfo.isSeeMore()) {
                commentAdapter = new CirclesBaseCommentAdapter(context, commentList, position, true, publisherId, "");
                holder.rvComment.setAdapter(commentAdapter);
                holder.tvSeeMore.setText(context.getResources().getString(R.string.see_less));
            } else {
                commentAdapter = new CirclesBaseCommentAdapter(context, list, position, true, publisherId, "");
                holder.rvComment.setAdapter(commentAdapter);
                holder.tvSeeMore.setText(context.getResources().getString(R.string.see_more));
            }


            commentAdapter.setItemCliclkListener(new CirclesBaseCommentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View praiseView, View view, int commentPositon) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onCommentItemClick(praiseView, view, position, commentPositon);
                    }
                }
            });

            holder.tvSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the data object, not on the holder, so the state follows
                    // the record. notifyDataSetChanged then rebinds every row, and this one
                    // rebuilds with the full or trimmed list.
                    growthRecordInfo.setSeeMore(!growthRecordInfo.isSeeMore());
                    notifyDataSetChanged();
                }
            });

        } else {
            // Without comments both the list and the see-more row are hidden, so recycled holders
            // do not show another record's comments.
            holder.rvComment.setVisibility(View.GONE);
            holder.llSeeMore.setVisibility(View.GONE);
        }
    }

}
