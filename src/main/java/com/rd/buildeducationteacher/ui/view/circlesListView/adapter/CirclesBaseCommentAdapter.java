package com.rd.buildeducationteacher.ui.view.circlesListView.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.CommentInfo;
import com.rd.buildeducationteacher.model.UserInfo;

import java.util.List;

/**
 * The comments under a post, one row each: "name: text", or "name 回复 name: text" for a reply
 * when replies are shown. The post's publisher is marked "(楼主)". A tap reports the row and its
 * index in the list given.
 */
public class CirclesBaseCommentAdapter extends CommonAdapter<CommentInfo> {

    public interface OnItemClickListener {
        void onItemClick(View view, View commentView, int position);
    }

    private final boolean showReply;
    private final String hostUserId;
    private OnItemClickListener itemClickListener;

    /**
     * parentPosition and circleType name the post the comments belong to; the rows do not show
     * them.
     */
    public CirclesBaseCommentAdapter(Context context, List<CommentInfo> data, int parentPosition, boolean showReply,
                                     String hostUserId, String circleType) {
        super(context, data, R.layout.item_circles_comment);
        this.showReply = showReply;
        this.hostUserId = hostUserId;
    }

    public void setItemCliclkListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CommentInfo comment = getItem(position);
        StringBuilder text = new StringBuilder(name(comment.getCommentFromUser()));
        if (showReply && comment.getCommentToUser() != null && !TextUtils.isEmpty(comment.getCommentToUser().getUserName())) {
            text.append(" 回复 ").append(name(comment.getCommentToUser()));
        }
        text.append(": ").append(comment.getCommentContent() == null ? "" : comment.getCommentContent());
        holder.setText(R.id.tv_comment, text);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.itemView, holder.getView(R.id.tv_comment), holder.getAdapterPosition());
            }
        });
    }

    private String name(UserInfo user) {
        if (user == null) {
            return "";
        }
        String name = user.getUserName() == null ? "" : user.getUserName();
        return !TextUtils.isEmpty(hostUserId) && hostUserId.equals(user.getUserID()) ? name + "(楼主)" : name;
    }
}
