/*
 * Binds the class-circle feed into a RecyclerView with two row kinds: a post with its own photos
 * or video, and a post that forwards other content. The row kind is chosen from each item's
 * classCircleType. onBindViewHolder first fills the parts both rows share: advertisement, theme,
 * publisher, visible range, time, text and view count. It then hands off to setPhotosOrForward, to
 * setPraiseCollectionBar (which calls setPraiseData) and to setCommentData. The two listener
 * fields are read only when a click happens, so they may be set before or after rows are bound.
 * Whether a row's comments are expanded is kept on each ClassCircleInfo's seeMore flag rather than
 * in the adapter.
 */
package com.rd.buildeducationteacher.ui.classmomentnew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.util.GlideUtil;
import com.android.baseline.widget.AutoNextLineLinearLayout;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.android.baseline.widget.classmenu.ClassThemeView;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rd.buildeducationteacher.ActivityHelper;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.callBack.CircleCallBack;
import com.rd.buildeducationteacher.model.ActivityInfo;
import com.rd.buildeducationteacher.model.ClassCircleInfo;
import com.rd.buildeducationteacher.model.CommentInfo;
import com.rd.buildeducationteacher.model.GrouthRecordInfo;
import com.rd.buildeducationteacher.model.HomeListInfo;
import com.rd.buildeducationteacher.model.TranspondInfo;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.model.classmoment.ClassPhotoVideo;
import com.rd.buildeducationteacher.model.home.Advertisement;
import com.rd.buildeducationteacher.ui.classmoments.view.RecyclerViewImplementsContextMenu;
import com.rd.buildeducationteacher.ui.view.ActionItem;
import com.rd.buildeducationteacher.ui.view.circlesListView.adapter.CirclesBaseCommentAdapter;
import com.rd.buildeducationteacher.ui.view.praise.PraiseCollectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级圈adapter
 */
public class ClassMomentNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, to load images with Glide, to read resources and strings, and to build
     * the praise-name TextViews.
     */
    private Context context;
    /**
     * Stored as the caller's own reference, so later changes to that list reach the adapter only
     * when rows are rebound.
     */
    private List<ClassCircleInfo> dataList;

    public ClassMomentNewAdapter(Context context, List<ClassCircleInfo> list) {
        this.context = context;
        this.dataList = list;
    }

    /**
     * Swaps in the new list and redraws every row, because notifyDataSetChanged gives no finer
     * change information.
     */
    public void setDataSource(List<ClassCircleInfo> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 1 or 2, so one of these cases always runs. Each holder is a
        // MyViewHolder subclass whose extra views match its layout.
        MyViewHolder myViewHolder = null;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_class_moment_normal, parent, false);
                myViewHolder = new Type1ViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_class_moment_forward, parent, false);
                myViewHolder = new Type2ViewHolder(view);
                break;
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The bind-time position is captured in every click listener below, so callbacks report
        // the position this row had when it was bound.
        final ClassCircleInfo info = dataList.get(position);
        // The cast holds because onCreateViewHolder only creates Type1ViewHolder or
        // Type2ViewHolder, and both extend MyViewHolder.
        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        //广告
        Advertisement adOutData = info.getAdOutData();
        // displayType picks exactly one of three advertisement sub-layouts and hides the other
        // two. A value other than "1", "2" or "3" shows the outer block but leaves the three
        // sub-layouts' visibility unchanged.
        if (adOutData != null) {
            myViewHolder.llAdvertisement.setVisibility(View.VISIBLE);
            if (info.getAdOutData().getDisplayType().equals("1")) {
                myViewHolder.llAdvertisement1.setVisibility(View.VISIBLE);
                myViewHolder.rlAdvertisement2.setVisibility(View.GONE);
                myViewHolder.llAdvertisement3.setVisibility(View.GONE);
                // Display types 1 and 2 show the picture URL at index 0; an empty list clears the
                // picture and any load still pending for it.
                if (info.getAdOutData().getPicUrlList().isEmpty()) {
                    Glide.clear(myViewHolder.ivAdvertisement1);
                } else {
                    GlideUtil.load(info.getAdOutData().getPicUrlList().get(0), myViewHolder.ivAdvertisement1);
                }
            } else if (info.getAdOutData().getDisplayType().equals("2")) {
                myViewHolder.llAdvertisement1.setVisibility(View.GONE);
                myViewHolder.rlAdvertisement2.setVisibility(View.VISIBLE);
                myViewHolder.llAdvertisement3.setVisibility(View.GONE);
                myViewHolder.tvAdTitle.setText(info.getAdOutData().getTitle());
                myViewHolder.tvAdContent.setText(info.getAdOutData().getBrief());
                if (info.getAdOutData().getPicUrlList().isEmpty()) {
                    Glide.clear(myViewHolder.ivAdvertisement2);
                } else {
                    GlideUtil.load(info.getAdOutData().getPicUrlList().get(0), myViewHolder.ivAdvertisement2);
                }
            } else if (info.getAdOutData().getDisplayType().equals("3")) {
                myViewHolder.llAdvertisement1.setVisibility(View.GONE);
                myViewHolder.rlAdvertisement2.setVisibility(View.GONE);
                myViewHolder.llAdvertisement3.setVisibility(View.VISIBLE);
                myViewHolder.tvAdTitle1.setText(info.getAdOutData().getTitle());
                myViewHolder.tvAdContent1.setText(info.getAdOutData().getBrief());
                // The three pictures are loaded only when the list holds exactly three entries;
                // otherwise they are cleared, with any loads still pending for them.
                if (info.getAdOutData().getPicUrlList().size() == 3) {
                    GlideUtil.load(info.getAdOutData().getPicUrlList().get(0), myViewHolder.ivAdvertisement3);
                    GlideUtil.load(info.getAdOutData().getPicUrlList().get(1), myViewHolder.ivAdvertisement4);
                    GlideUtil.load(info.getAdOutData().getPicUrlList().get(2), myViewHolder.ivAdvertisement5);
                } else {
                    Glide.clear(myViewHolder.ivAdvertisement3);
                    Glide.clear(myViewHolder.ivAdvertisement4);
                    Glide.clear(myViewHolder.ivAdvertisement5);
                }
            }
        } else {
            // With no advertisement the whole block is hidden, so a recycled row loses an
            // advertisement it showed before.
            myViewHolder.llAdvertisement.setVisibility(View.GONE);
        }

        //班级动态主题
        myViewHolder.vClassTheme.setData(info.getThemeNames());

        //名字、头像
        UserInfo userInfo = info.getPublishUser();
        if (userInfo != null) {
            // uRole "1" marks a teacher, and then sex "1" selects the female teacher picture and
            // anything else the male one. For example, role "1" with sex "0" uses
            // mine_pic_teacher_male. Any other role uses the parent icon whatever the sex.
            boolean isTeacher = userInfo.getuRole().equals("1");
            boolean isFemale = userInfo.getSex().equals("1");
            int defaultHead = R.mipmap.icon_parent_default;
            if (isTeacher) {
                defaultHead = isFemale ? R.mipmap.mine_pic_teacher_female : R.mipmap.mine_pic_teacher_male;
            }
            //头像
            Glide.with(context).load(userInfo.getHeadAddress()).placeholder(defaultHead)
                    .error(defaultHead).dontAnimate().into(myViewHolder.ivHead);
            myViewHolder.tvName.setText(userInfo.getUserName());
        } else {
            // Without a publisher the name is cleared explicitly, so a recycled row does not keep
            // the previous post's name.
            Glide.with(context).load(R.mipmap.icon_parent_default).dontAnimate().into(myViewHolder.ivHead);
            myViewHolder.tvName.setText("");
        }

        // Hidden first, so an empty range keeps it hidden. A non-empty value outside "0" to "3"
        // makes the view visible without setting new text in this bind.
        myViewHolder.tvSeeRange.setVisibility(View.GONE);
        //可见范围
        if (!TextUtils.isEmpty(info.getVisibleRange())) {
            String seeRange = info.getVisibleRange();
            myViewHolder.tvSeeRange.setVisibility(View.VISIBLE);
            if ("0".equals(seeRange)) {
                myViewHolder.tvSeeRange.setText("所有人可见");
            } else if ("1".equals(seeRange)) {
                myViewHolder.tvSeeRange.setText("所有家长");
            } else if ("2".equals(seeRange)) {
                myViewHolder.tvSeeRange.setText("所有教师");
            } else if ("3".equals(seeRange)) {
                myViewHolder.tvSeeRange.setText("仅自己可见");
            }
        }

        //精选
        myViewHolder.ivCarefullyChosen.setVisibility(info.getRecommendStatus().equals("1") ? View.VISIBLE : View.GONE);

        //时间
        myViewHolder.tvDateTime.setText(DateUtils.getDifferentDate(info.getTime()));

        //内容
        myViewHolder.tvContent.setText(info.getClassCircleTitle());
        // getLineCount is only meaningful after layout, so the check waits for the next global
        // layout. The listener removes itself on its first callback, which makes it run once per
        // bind.
        myViewHolder.tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                myViewHolder.tvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Eight or more laid-out lines show the "查看详情" link. For example, 8 lines shows it
                // and 7 lines hides it.
                if (myViewHolder.tvContent.getLineCount() >= 8) {
                    myViewHolder.tvContentMore.setText("查看详情");
                    myViewHolder.tvContentMore.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.tvContentMore.setVisibility(View.GONE);
                }
            }
        });
        //查看次数
        myViewHolder.tvSeeCount.setText("浏览" + info.getLookNum() + "次");

        //图片或者转发
        setPhotosOrForward(holder, info, position);

        //收藏、点赞、评论
        setPraiseCollectionBar(myViewHolder, info, position);

        //评论列表
        setCommentData(myViewHolder, info, position);

        // Clicking the whole row reports the bind-time position through onItemClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        //广告
        myViewHolder.llAdvertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onAdvertiseClick(v, position);
                }
            }
        });
        //转发
        if (2 == getItemViewType(position)) {
            ((Type2ViewHolder) holder).llForward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMomentForwardItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // classCircleType "0" gives the photo/video row (1). Every other value, including values
        // this adapter does not list, gives the forward row (2).
        if (dataList.get(position).getClassCircleType().equals("0")) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the views both row layouts have in common: header, content, praise bar, comments
     * and advertisement sub-layouts.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ClassThemeView vClassTheme;
        private RoundedImageView ivHead;
        private TextView tvName;
        private ImageView ivCarefullyChosen;
        private TextView tvDateTime;
        private TextView tvContent;
        private TextView tvContentMore;
        private TextView tvSeeCount;
        private TextView tvSeeRange;

        private PraiseCollectView mPraiseView;
        private LinearLayout llPraisePerson;
        private AutoNextLineLinearLayout vPraisePerson;

        //评论
        private RecyclerViewImplementsContextMenu rvComment;
        private LinearLayout llSeeMore;
        private TextView tvSeeMore;

        //广告
        private View llAdvertisement;
        private View llAdvertisement1;
        private View rlAdvertisement2;
        private View llAdvertisement3;
        private TextView tvAdTitle;
        private TextView tvAdContent;
        private TextView tvAdTitle1;
        private TextView tvAdContent1;
        private ImageView ivAdvertisement1;
        private ImageView ivAdvertisement2;
        private ImageView ivAdvertisement3;//广告3图片1
        private ImageView ivAdvertisement4;
        private ImageView ivAdvertisement5;

        public MyViewHolder(View itemView) {
            super(itemView);
            vClassTheme = itemView.findViewById(R.id.v_class_theme);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            ivCarefullyChosen = itemView.findViewById(R.id.iv_carefully_chosen);
            tvDateTime = itemView.findViewById(R.id.tv_date_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvContentMore = itemView.findViewById(R.id.tv_content_more);
            tvSeeCount = itemView.findViewById(R.id.tv_see_count);
            tvSeeRange = itemView.findViewById(R.id.tv_class_moment_visible_range);
            mPraiseView = itemView.findViewById(R.id.rcv_praise_collect);

            llPraisePerson = itemView.findViewById(R.id.ll_praise_person);
            vPraisePerson = itemView.findViewById(R.id.praise_person_view);

            rvComment = itemView.findViewById(R.id.rv_comment);
            llSeeMore = itemView.findViewById(R.id.ll_see_more);
            tvSeeMore = itemView.findViewById(R.id.tv_see_more);

            llAdvertisement = itemView.findViewById(R.id.ll_advertisement);
            llAdvertisement1 = itemView.findViewById(R.id.ll_advertisement1);
            rlAdvertisement2 = itemView.findViewById(R.id.rl_advertisement2);
            llAdvertisement3 = itemView.findViewById(R.id.ll_advertisement3);
            tvAdTitle = itemView.findViewById(R.id.tv_ad_title);
            tvAdContent = itemView.findViewById(R.id.tv_ad_content);
            tvAdTitle1 = itemView.findViewById(R.id.tv_ad_title1);
            tvAdContent1 = itemView.findViewById(R.id.tv_ad_content1);
            ivAdvertisement1 = itemView.findViewById(R.id.iv_advertisement1);
            ivAdvertisement2 = itemView.findViewById(R.id.iv_advertisement2);
            ivAdvertisement3 = itemView.findViewById(R.id.iv_advertisement3);
            ivAdvertisement4 = itemView.findViewById(R.id.iv_advertisement4);
            ivAdvertisement5 = itemView.findViewById(R.id.iv_advertisement5);
        }
    }

    /**
     * 图片视频
     */
    class Type1ViewHolder extends MyViewHolder {

        /**
         * Grid of the post's images, with an optional video appended last.
         */
        private RecyclerView rvPhotos;

        public Type1ViewHolder(View itemView) {
            super(itemView);
            rvPhotos = itemView.findViewById(R.id.rv_photos);
        }
    }

    /**
     * 转发框加图片
     */
    class Type2ViewHolder extends MyViewHolder {

        /**
         * Card showing the forwarded item's cover image and title. Hidden when the item carries no
         * forward data.
         */
        private LinearLayout llForward;
        private ImageView ivPlay;
        private ImageView ivForward;
        private TextView tvForward;

        public Type2ViewHolder(View itemView) {
            super(itemView);
            llForward = itemView.findViewById(R.id.ll_forward);
            ivPlay = itemView.findViewById(R.id.iv_play);
            ivForward = itemView.findViewById(R.id.iv_forward);
            tvForward = itemView.findViewById(R.id.tv_forward);
        }
    }

    //班级动态 图片（视频）适配器
    private void setPhotosOrForward(RecyclerView.ViewHolder holder, ClassCircleInfo info, int position) {
        // Dispatches on the same value onCreateViewHolder used, so each cast below matches the
        // holder's real class.
        switch (getItemViewType(position)) {
            case 1://图片（视频）
                Type1ViewHolder type1ViewHolder = (Type1ViewHolder) holder;
                // A new photo adapter and grid are attached on every bind, so the grid always
                // reflects the current item.
                ClassMomentPhotoAdapter adapter = new ClassMomentPhotoAdapter(context, getPhotoVideoData(info),
                        R.layout.adapter_photo_video_item);
                // One, two or four media items give two columns, and any other count gives three.
                // For example, four photos form a 2x2 grid, and five photos form a row of three
                // followed by a row of two.
                int spanCount = 3;
                if (getPhotoVideoData(info).size() == 1 || getPhotoVideoData(info).size() == 2 || getPhotoVideoData(info).size() == 4) {
                    spanCount = 2;
                }
                type1ViewHolder.rvPhotos.setLayoutManager(new GridLayoutManager(context, spanCount));
                type1ViewHolder.rvPhotos.setAdapter(adapter);
                break;

            case 2://转发
                Type2ViewHolder type2ViewHolder = (Type2ViewHolder) holder;
                TranspondInfo transpondInfo = info.getTranspond();
                if (null != transpondInfo) {
                    type2ViewHolder.llForward.setVisibility(View.VISIBLE);
                    //转发的图片
                    String url = "";
                    String title = "";
                    // Integer.parseInt throws NumberFormatException when newsType is null or not a
                    // number.
                    int newsType = Integer.parseInt(transpondInfo.getNewsType());
                    // The play icon starts hidden, and only the branches that pick a video
                    // thumbnail turn it on.
                    type2ViewHolder.ivPlay.setVisibility(View.GONE);
                    // Maps 0, 1 and 22 to news, 2 to a class-circle post, 10 to an activity, 9 to
                    // an advertisement and 20 to a habit post. Every other value is treated as a
                    // growth record.
                    switch (newsType) {
                        case 0:
                        case 1:
                        case 22:
                            if (null != transpondInfo.getNews()) {
                                HomeListInfo homeListInfo = transpondInfo.getNews();
                                if (homeListInfo.getNewsImgList() != null && homeListInfo.getNewsImgList().size() > 0) {
                                    url = homeListInfo.getNewsImgList().get(0);
                                }
                                title = homeListInfo.getNewsTitle();
                            }
                            break;
                        case 2:
                            if (null != transpondInfo.getClassCircle()) {
                                ClassCircleInfo classCircleInfo = transpondInfo.getClassCircle();
                                if (classCircleInfo.getClassCircleImgList() != null && classCircleInfo.getClassCircleImgList().size() > 0) {
                                    url = classCircleInfo.getClassCircleImgList().get(0);
                                    type2ViewHolder.ivPlay.setVisibility(View.GONE);
                                }
                                // When a post has both images and a video, the video thumbnail
                                // replaces the first image, because this check runs second.
                                if (classCircleInfo.getVideo() != null) {
                                    url = classCircleInfo.getVideo().getVideoThumbnailImageUrl();
                                    type2ViewHolder.ivPlay.setVisibility(View.VISIBLE);
                                }
                                title = classCircleInfo.getClassCircleTitle();
                            }
                            break;
                        case 10:
                            if (null != transpondInfo.getActivity()) {
                                ActivityInfo activityInfo = transpondInfo.getActivity();
                                if (activityInfo.getCoverUrl() != null) {
                                    url = activityInfo.getCoverUrl();
                                }
                                title = activityInfo.getTitle();
                            }
                            break;
                        case 9:
                            if (null != transpondInfo.getAdvertising()) {
                                Advertisement advertisementInfo = transpondInfo.getAdvertising();
                                if (advertisementInfo.getPicUrlList() != null && advertisementInfo.getPicUrlList().size() > 0) {
                                    url = advertisementInfo.getPicUrlList().get(0);
                                }
                                title = advertisementInfo.getTitle();
                            }
                            break;
                        case 20:
                            if (null != transpondInfo.getHabit()) {
                                ClassCircleInfo habitCircleInfo = transpondInfo.getHabit();
                                if (habitCircleInfo.getClassCircleImgList() != null && habitCircleInfo.getClassCircleImgList().size() > 0) {
                                    url = habitCircleInfo.getClassCircleImgList().get(0);
                                    type2ViewHolder.ivPlay.setVisibility(View.GONE);
                                }
                                if (habitCircleInfo.getVideo() != null) {
                                    url = habitCircleInfo.getVideo().getVideoThumbnailImageUrl();
                                    type2ViewHolder.ivPlay.setVisibility(View.VISIBLE);
                                }
                                // An empty habit title is replaced by the transpond_habit_error
                                // string.
                                title = TextUtils.isEmpty(habitCircleInfo.getClassCircleTitle()) ? context.getString(R.string.transpond_habit_error) : habitCircleInfo.getClassCircleTitle();
                            }
                            break;
                        default:
                            if (null != transpondInfo.getGrouthRecord()) {
                                GrouthRecordInfo grouthRecordInfo = transpondInfo.getGrouthRecord();
                                // mediaType "0" or "2" takes the first image and "1" takes the
                                // video thumbnail. Any other value leaves the url empty and the
                                // image hidden.
                                if (grouthRecordInfo.getMediaType().equals("0") || grouthRecordInfo.getMediaType().equals("2")) {
                                    if (grouthRecordInfo.getGrouthImgList() != null && grouthRecordInfo.getGrouthImgList().size() > 0) {
                                        url = grouthRecordInfo.getGrouthImgList().get(0);
                                        type2ViewHolder.ivPlay.setVisibility(View.GONE);
                                    }
                                } else if (grouthRecordInfo.getMediaType().equals("1")) {
                                    if (grouthRecordInfo.getVideo() != null) {
                                        url = grouthRecordInfo.getVideo().getVideoThumbnailImageUrl();
                                        type2ViewHolder.ivPlay.setVisibility(View.VISIBLE);
                                    }
                                }
                                title = grouthRecordInfo.getGrouthName();
                            }
                            break;
                    }

                    // An empty url hides the image instead of loading a placeholder.
                    if (TextUtils.isEmpty(url)) {
                        type2ViewHolder.ivForward.setVisibility(View.GONE);
                    } else {
                        type2ViewHolder.ivForward.setVisibility(View.VISIBLE);
                        Glide.with(context).load(url).placeholder(R.mipmap.image_default)
                                .error(R.mipmap.image_default).into(type2ViewHolder.ivForward);
                    }
                    type2ViewHolder.tvForward.setText(title);

                    //原动态是否被删除
                    if (transpondInfo.isOriginIsDeleted()) {
                        type2ViewHolder.ivForward.setVisibility(View.GONE);
                        type2ViewHolder.tvForward.setText(context.getString(R.string.transpond_error));
                    }
                } else {
                    // Without forward data the whole card is hidden.
                    type2ViewHolder.llForward.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 解析图片视频数据
     */
    private List<ClassPhotoVideo> getPhotoVideoData(ClassCircleInfo info) {
        // Pairs each thumbnail with the original at the same index and marks it as mediaType "0".
        // Both lists must be non-null for any image to be added. A video is appended last as
        // mediaType "1". For example, three thumbnails, two originals and a video give four items,
        // the third without an original URL, which lays out in two columns.
        List<ClassPhotoVideo> list = new ArrayList<>();
        if (null != info.getClassCircleImgList() && null != info.getClassCircleSrouceImgList()) {
            for (int i = 0; i < info.getClassCircleImgList().size(); i++) {
                ClassPhotoVideo classPhotoVideo = new ClassPhotoVideo();
                classPhotoVideo.setImageUrl(info.getClassCircleImgList().get(i));
                if (info.getClassCircleSrouceImgList().size() > i) {
                    classPhotoVideo.setImgOriginalUrl(info.getClassCircleSrouceImgList().get(i));
                }
                classPhotoVideo.setMediaType("0");
                list.add(classPhotoVideo);
            }
        }
        if (null != info.getVideo()) {
            ClassPhotoVideo classPhotoVideo = new ClassPhotoVideo();
            classPhotoVideo.setVideo(info.getVideo());
            classPhotoVideo.setMediaType("1");
            list.add(classPhotoVideo);
        }
        return list;
    }

    //收藏、点赞、评论布局
    private void setPraiseCollectionBar(final MyViewHolder holder, ClassCircleInfo info, final int growthPosition) {
        // Collection status "1" marks the post as collected; any other value leaves it
        // uncollected.
        holder.mPraiseView.setCollectStatus(info.getCollectionStatus().equals("1") ? true : false);
        // The praise count is the size of the favour user list, with "0" when the list is null.
        if (info.getFavourUserList() != null) {
            holder.mPraiseView.setPraiseNum(String.valueOf(info.getFavourUserList().size()));
        } else {
            holder.mPraiseView.setPraiseNum("0");
        }

        if ("1".equals(info.getFavourStatus())) {
            holder.mPraiseView.setPraiseStatus(true);
        } else {
            holder.mPraiseView.setPraiseStatus(false);
        }
        setPraiseData(holder, info);
        // Maps the action item type to a callback: 1 collect, 2 forward, 3 comment, 4 praise. Each
        // callback gets the row's bind-time position. circleCallBack is read at click time, and a
        // click does nothing while it is null.
        holder.mPraiseView.setmItemClickListener(new PraiseCollectView.OnItemClickListener() {
            @Override
            public void onItemClick(ActionItem actionItem, int position) {
                switch (actionItem.mItemType) {
                    case 1:// 收藏
                        if (null != circleCallBack) {
                            circleCallBack.collect(growthPosition);
                        }
                        break;
                    case 2:// 转发
                        if (null != circleCallBack) {
                            circleCallBack.transparent(growthPosition);
                        }
                        break;
                    case 3:// 评论
                        if (null != circleCallBack) {
                            circleCallBack.comment(growthPosition);
                        }
                        break;
                    case 4:// 赞
                        if (null != circleCallBack) {
                            circleCallBack.praise(growthPosition);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Receives collect, forward, comment and praise requests from the praise bar, keyed by row
     * position.
     */
    private CircleCallBack circleCallBack;

    public void setCircleCallBack(CircleCallBack circleCallBack) {
        this.circleCallBack = circleCallBack;
    }

    /**
     * Rebuilds the praiser name list from scratch on each bind. Removing the old views first stops
     * names from a recycled row from piling up.
     */
    protected void setPraiseData(final MyViewHolder holder, ClassCircleInfo info) {
        if (holder.vPraisePerson != null) {
            holder.vPraisePerson.removeAllViews();
        }
        final List<UserInfo> praisePersonList = info.getFavourUserList();
        if (praisePersonList != null && praisePersonList.size() > 0) {
            holder.llPraisePerson.setVisibility(View.VISIBLE);
            for (int i = 0; i < praisePersonList.size(); i++) {
                TextView tv = new TextView(context);
                // The tag stores the list index, so the shared click code below can find which
                // user was tapped.
                tv.setTag(i);
                tv.setTextSize(12);
                tv.setTextColor(context.getResources().getColor(R.color.praise_comment_text_color));
                // Names are joined with "、" except after the last one; for example, A, B and C
                // show as "A、", "B、" and "C". An empty name leaves a blank TextView that can still
                // be clicked.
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
                        // Opens the user card for the tapped index, with the role parsed by
                        // Integer.parseInt.
                        int index = (int) v.getTag();
                        ActivityHelper.startUserCardActivity(praisePersonList.get(index).getUserID(),
                                Integer.parseInt(praisePersonList.get(index).getuRole()));
                    }
                });
                holder.vPraisePerson.addView(tv);
            }
        } else {
            holder.llPraisePerson.setVisibility(View.GONE);
        }
    }

    protected void setCommentData(final MyViewHolder holder, final ClassCircleInfo classCircleInfo, final int position) {
        // A fresh LinearLayoutManager is set on each bind, along with a fresh comment adapter
        // below.
        holder.rvComment.setLayoutManager(new LinearLayoutManager(context));
        List<CommentInfo> commentList = classCircleInfo.getCommentList();
        List<CommentInfo> commentList2 = new ArrayList<>();

        // The publisher's ID is passed to the comment adapter, or "" when there is no publisher.
        String circleHostUserId = classCircleInfo.getPublishUser() != null ? classCircleInfo.getPublishUser().getUserID() : "";
        if (commentList != null && commentList.size() > 0) {
            holder.rvComment.setVisibility(View.VISIBLE);
            // Up to three comments are all shown and the see-more row is hidden. Beyond three, a
            // preview of the first three is built and the row is shown. For example, five comments
            // give a preview of three and an expanded list of five.
            if (commentList.size() <= 3) {
                holder.llSeeMore.setVisibility(View.GONE);
                commentList2.clear();
                commentList2.addAll(commentList);
            } else {
                holder.llSeeMore.setVisibility(View.VISIBLE);
                commentList2.clear();
                for (int i = 0; i < 3; i++) {
                    commentList2.add(commentList.get(i));
                }
            }

            final CirclesBaseCommentAdapter commentAdapter;
            // The item's seeMore flag chooses the full list or the preview, and switches the
            // toggle text between see_less and see_more.
            if (classCircleInfo.isSeeMore()) {
                commentAdapter = new CirclesBaseCommentAdapter(context, commentList, position, true, circleHostUserId, "");
                holder.rvComment.setAdapter(commentAdapter);
                holder.tvSeeMore.setText(context.getResources().getString(R.string.see_less));
            } else {
                commentAdapter = new CirclesBaseCommentAdapter(context, commentList2, position, true, circleHostUserId, "");
                holder.rvComment.setAdapter(commentAdapter);
                holder.tvSeeMore.setText(context.getResources().getString(R.string.see_more));
            }
            // Comment clicks are forwarded with both the row's position and the comment's index
            // inside the displayed list.
            commentAdapter.setItemCliclkListener(new CirclesBaseCommentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, View commentView, int positionSub) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onCommentItemClick(v, commentView, position, positionSub);
                    }
                }
            });

            holder.tvSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The expanded state lives on the data item, so it survives view recycling.
                    // Every row is redrawn to apply it.
                    classCircleInfo.setSeeMore(!classCircleInfo.isSeeMore());
                    notifyDataSetChanged();
                }
            });
        } else {
            // With no comments, both the list and the see-more row are hidden.
            holder.rvComment.setVisibility(View.GONE);
            holder.llSeeMore.setVisibility(View.GONE);
        }
    }

    /**
     * Row-level callbacks for the host. Every position given is the adapter position at the time
     * the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onAdvertiseClick(View view, int position);

        void onMomentForwardItemClick(View view, int position);

        void onCommentItemClick(View view, View commentView, int position, int positionSub);
    }

    /**
     * Read at click time by every row listener. While it is null, row, advertisement, forward and
     * comment clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
