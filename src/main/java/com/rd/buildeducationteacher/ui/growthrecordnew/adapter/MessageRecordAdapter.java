/*
 * Binds each growth record into a list row. The row shows a date label, age, a theme line built
 * from the record name and its comma-separated labels, content, relative time, publisher role, a
 * photo/video grid, a praise bar with praiser names, and a folded comment list. onBindViewHolder
 * calls the helpers in turn for each row and captures the row position in every click handler, so
 * listeners and the GrowthActionCallBack report which record was touched. The only record state
 * the adapter changes is the see-more flag. It is flipped on the record, and the whole list is
 * then rebound.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.widget.AutoNextLineLinearLayout;
import com.android.baseline.widget.calendar.util.DateUtils;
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
 * 消息记录适配器
 */
public class MessageRecordAdapter extends CommonAdapter<GrouthRecordInfo> {
    private Context context;
   /**
    * Receives taps on whole rows and on single comments; while it is null, both kinds of tap are
    * ignored.
    */
   private OnItemClickListener  onItemClickListener;
    /**
     * Receives praise, comment and forward actions from the praise bar, each with the record's row
     * position; while it is null, those actions do nothing.
     */
    private GrowthActionCallBack growthActionCallBack;

    public MessageRecordAdapter(Context context, List<GrouthRecordInfo> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        try {
            GrouthRecordInfo temp = getItem(position);
            viewHolder.setText(R.id.tv_date, getDateString(temp.getGrouthTime()));
            viewHolder.setText(R.id.tv_age, temp.getRecordAge());
            String mTempTheme = temp.getRecordLabels();
            StringBuffer sb = new StringBuffer();
            //主题标签
            if (!TextUtils.isEmpty(mTempTheme)) {
                // Each label is wrapped as " #label#" after "#name#", so the name "Trip" with
                // labels "art,music" shows "#Trip# #art# #music#". Empty or null labels leave only
                // "#Trip#".
                String[] str = mTempTheme.split(",");
                if (str.length > 0) {
                    for (int j = 0; j < str.length; j++) {
                        sb.append(" #").append(str[j]).append("#");
                    }
                }
            }
            String themeStr = sb.toString();
            viewHolder.setText(R.id.tv_theme, "#" + temp.getGrouthName() + "#" + themeStr);
            //描述信息
            viewHolder.setText(R.id.tv_content, temp.getGrouthDetailContent());
            viewHolder.setText(R.id.tv_time, DateUtils.getDifferentDate(temp.getGrouthTime()));
            //显示角色
            if (temp.getPublishUser() == null) {
                viewHolder.setText(R.id.tv_relationship, "");
            } else if ("1".equals(temp.getPublishUser().getuRole())) {
                viewHolder.setText(R.id.tv_relationship, temp.getPublishUser().getUserName() + temp.getPublishUser().getChildRelationship());
            } else {
                viewHolder.setText(R.id.tv_relationship, temp.getPublishUser().getChildRelationship());
            }
            // The content view is hidden when the record has no detail text, so no blank line is
            // left in the row.
            viewHolder.setVisible(R.id.tv_content, TextUtils.isEmpty(temp.getGrouthDetailContent()) ? View.GONE : View.VISIBLE);
            //宫格显示
            GrowthPhotoAdapter growthPhotoAdapter = new GrowthPhotoAdapter(context, getPhotoVideoData(temp), R.layout.adapter_photo_video_item);
            RecyclerView rv_photo = (RecyclerView) viewHolder.getView(R.id.rv_photos);
            rv_photo.setLayoutManager(new GridLayoutManager(context, getPhotoVideoData(temp).size() == 1 ? 2 : 3));
            rv_photo.setAdapter(growthPhotoAdapter);
            //点赞，转发，评论
            setPraiseCollectionBar(viewHolder, temp, position);
            //评论
            setCommentData(viewHolder, temp, position);
            // The type row is hidden for every record in this list.
            viewHolder.setVisible(R.id.ll_type, View.GONE);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(v,position);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding is only printed. The row stays
            // partly bound.
            e.printStackTrace();
        }
    }

    //列表日期显示
    private String getDateString(String dateStr) {
        // Compares the record date, cut to yyyy-MM-dd, with today's date in the same form, and a
        // match shows 今天. Otherwise a date in the current year shows only month and day, and other
        // years also show the year.
        String mToday = DateUtils.getCurrDate("yyyy-MM-dd");
        String formattedDate = DateUtils.formatDate(dateStr, "yyyy-MM-dd");
        if (mToday.equals(formattedDate)) {
            return "今天";
        } else {
            boolean isCurrYear = DateUtils.isCureectYear(dateStr);
            return DateUtils.formatDate(formattedDate, "yyyy-MM-dd", isCurrYear ? "MM月dd日" : "yyyy年MM月dd日");
        }
    }

    //获取图片和视频数据
    private List<GrowthPhotoVideo> getPhotoVideoData(GrouthRecordInfo growthOldRecord) {
        // Images come first in list order and the video, if present, goes last, so grid positions
        // follow this order. Each thumbnail URL is paired with the source-image URL at the same
        // index. The source list must be at least as long as the image list, or the exception ends
        // binding in the caller's catch.
        List<GrowthPhotoVideo> mTempData = new ArrayList<>();
        if (growthOldRecord.getGrouthImgList() != null) {
            for (int i = 0; i < growthOldRecord.getGrouthImgList().size(); i++) {
                GrowthPhotoVideo photoStr = new GrowthPhotoVideo();
                photoStr.setImageUrl((String) growthOldRecord.getGrouthImgList().get(i));
                photoStr.setImgOriginalUrl((String) growthOldRecord.getGrouthSourceImgList().get(i));
                // Media type "0" marks an image and "1" marks a video in the items handed to
                // GrowthPhotoAdapter.
                photoStr.setMediaType("0");
                mTempData.add(photoStr);
            }
        }
        if (growthOldRecord.getVideo() != null) {
            GrowthPhotoVideo videoStr = new GrowthPhotoVideo();
            videoStr.setVideo(growthOldRecord.getVideo());
            videoStr.setMediaType("1");
            mTempData.add(videoStr);
        }
        return mTempData;
    }

    //点赞，转发，评论
    private void setPraiseCollectionBar(ViewHolder viewHolder, GrouthRecordInfo temp, final int growthPosition) {
        PraiseCollectView cv = (PraiseCollectView) viewHolder.getView(R.id.rcv_praise_collect);
        // The praise count is the size of the favour user list, so a null list shows 0.
        if (temp.getFavourUserList() != null) {
            cv.setPraiseNum(String.valueOf(temp.getFavourUserList().size()));
        } else {
            cv.setPraiseNum("0");
        }
        // Favour status "1" means the current record is praised. A null status counts as not
        // praised.
        if ("1".equals(temp.getFavourStatus())) {
            cv.setPraiseStatus(true);
        } else {
            cv.setPraiseStatus(false);
        }
        setPraiseData(viewHolder, temp);
        cv.setmItemClickListener(new PraiseCollectView.OnItemClickListener() {

            @Override
            public void onItemClick(ActionItem actionItem, int itemPosition1) {
                // The callbacks receive the record's row position, not the index of the tapped
                // action item.
                switch (actionItem.mItemType) {
                    case 4://点赞
                    {
                        if (growthActionCallBack != null) {
                            growthActionCallBack.praise(growthPosition);
                        }
                    }
                    break;
                    case 3://评论
                    {
                        if (growthActionCallBack != null) {
                            growthActionCallBack.comment(growthPosition);
                        }
                    }
                    break;
                    case 2://转发
                    {
                        if (growthActionCallBack != null) {
                            growthActionCallBack.transparent(growthPosition);
                        }
                    }
                    break;
                }
            }
        });
    }

    public void setGrowthActionCallBack(GrowthActionCallBack growthActionCallBack) {
        this.growthActionCallBack = growthActionCallBack;
    }

    /**
     * Clears the name container first, because rows are recycled and would otherwise keep names
     * from an earlier record. Each praiser becomes a TextView, and all but the last get a trailing
     * "、", so three praisers read as A、B、C. A blank name leaves that view without text, but the
     * view is still added.
     */
    protected void setPraiseData(ViewHolder viewHolder, GrouthRecordInfo idata) {
        LinearLayout llPraisePerson = (LinearLayout) viewHolder.getView(R.id.ll_praise_person);
        AutoNextLineLinearLayout mAutoNextLineLinearLayout = (AutoNextLineLinearLayout) viewHolder.getView(R.id.praise_person_view); // 显示赞的人的布局
        if (mAutoNextLineLinearLayout != null) {
            mAutoNextLineLinearLayout.removeAllViews();
        }
        final List<UserInfo> praisePersonList = idata.getFavourUserList(); // 赞列表
        if (praisePersonList != null && praisePersonList.size() > 0) {
            llPraisePerson.setVisibility(View.VISIBLE);
            for (int y = 0; y < praisePersonList.size(); y++) {
                TextView tvName = new TextView(getContext());
                // The tag stores the index so that the click handler can tell which praiser was
                // tapped.
                tvName.setTag(y);
                tvName.setTextSize(12);
                tvName.setTextColor(getContext().getResources().getColor(R.color.praise_comment_text_color));
                if (y == praisePersonList.size() - 1) {
                    if (!TextUtils.isEmpty(praisePersonList.get(y).getUserName())) {
                        tvName.setText(praisePersonList.get(y).getUserName());
                    }
                } else {
                    if (!TextUtils.isEmpty(praisePersonList.get(y).getUserName())) {
                        tvName.setText(praisePersonList.get(y).getUserName() + "、");
                    }
                }
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != v) {
                            int index = (int) v.getTag();
                            // Opens the user card with the praiser's ID and their role parsed as
                            // an integer.
                            ActivityHelper.startUserCardActivity(praisePersonList.get(index).getUserID(), Integer.parseInt(praisePersonList.get(index).getuRole()));
                        }
                    }
                });
                mAutoNextLineLinearLayout.addView(tvName);
            }
        } else {
            llPraisePerson.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most the first three comments unless the record's see-more flag is set; with the
     * flag set, the full list is shown and the toggle reads see_less. A new
     * CirclesBaseCommentAdapter is built on every bind. For example, five comments with the flag
     * off show comments 0 to 2 plus the see-more row.
     */
    protected void setCommentData(ViewHolder viewHolder, GrouthRecordInfo idata, final int position) {
        final RecyclerViewImplementsContextMenu recyclerView = (RecyclerViewImplementsContextMenu) viewHolder.getView(R.id.rv_comment);
        LinearLayout linear_see_more = (LinearLayout) viewHolder.getView(R.id.ll_see_more);
        TextView tv_see_more = (TextView) viewHolder.getView(R.id.tv_see_more);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final List<CommentInfo> commentList = idata.getCommentList();
        final List<CommentInfo> mTempData = new ArrayList<>();
        // A record without a publisher passes an empty user ID to the comment adapter.
        String publishUserId = idata.getPublishUser() != null ? idata.getPublishUser().getUserID() : "";
        if (commentList != null && commentList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            if (commentList.size()<=3) {
                linear_see_more.setVisibility(View.GONE);
                mTempData.clear();
                mTempData.addAll(commentList);
            } else {
                linear_see_more.setVisibility(View.VISIBLE);
                mTempData.clear();
                for (int i = 0; i < 3; i++) {
                    mTempData.add(commentList.get(i));
                }
            }
            CirclesBaseCommentAdapter mAdapter;
            if (idata.isSeeMore()) {
                mAdapter = new CirclesBaseCommentAdapter(getContext(), commentList, position, true, publishUserId, "");
                recyclerView.setAdapter(mAdapter);
                tv_see_more.setText(getContext().getResources().getString(R.string.see_less));
            } else {
                mAdapter = new CirclesBaseCommentAdapter(getContext(), mTempData, position, true, publishUserId, "");
                recyclerView.setAdapter(mAdapter);
                tv_see_more.setText(getContext().getResources().getString(R.string.see_more));
            }
            // Comment taps are forwarded with the record's row position and the comment's index
            // within the shown list.
            mAdapter.setItemCliclkListener(new CirclesBaseCommentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, View view1, int commentPosition) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onCommentItemClick(view, view1, position, commentPosition);
                    }
                }
            });

            tv_see_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the record itself, then rebinds the whole list, which
                    // rebuilds this comment list from the new flag.
                    idata.setSeeMore(!idata.isSeeMore());
                    notifyDataSetChanged();
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
            linear_see_more.setVisibility(View.GONE);
        }
    }

   /**
    * Implemented by the hosting screen. onCommentItemClick passes on both views supplied by the
    * comment adapter, together with the record position and the comment position.
    */
   public interface OnItemClickListener {
        void onItemClick(View view, int position);

        //评论列表点击事件
        void onCommentItemClick(View again, View view, int position, int commentPosition);
    }


}
