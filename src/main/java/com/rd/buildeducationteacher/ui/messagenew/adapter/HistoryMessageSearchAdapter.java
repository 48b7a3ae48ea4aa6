/*
 * Binds chat-history search results, given as RongIM Message objects, into rows with sender name,
 * avatar, highlighted text and received date. Only TextMessage content is rendered; other content
 * types still get a click listener but no text. The sender is found by matching the message's
 * sender ID against each member's ID mapped through MyDroid.getRongToChatUserId, so
 * setAllMemberList must be called before binding for names to appear. setKeyWord sets the term
 * highlighted in the content; neither setter redraws the list.
 */
package com.rd.buildeducationteacher.ui.messagenew.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.UserInfo;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

//历史聊天记录搜索的adapter
public class HistoryMessageSearchAdapter extends CommonAdapter<Message> {

    private Context mContext;
    private OnItemClickListener itemClickListener;
    /**
     * Member list used to resolve senders; while it is null or empty every sender lookup returns
     * null and rows show no name or avatar.
     */
    private List<UserInfo> allMemberList;
    /**
     * Empty by default, which turns off keyword highlighting.
     */
    private String mKeyWord = "";

    public HistoryMessageSearchAdapter(Context context, List<Message> messageList, int layoutResId) {
        super(context, messageList, layoutResId);

        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<UserInfo> getAllMemberList() {
        return allMemberList;
    }

    public void setAllMemberList(List<UserInfo> allMemberList) {
        this.allMemberList = allMemberList;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        try {
            Message message = getItem(position);
            if (message.getContent() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) message.getContent();
                // The sender is looked up in allMemberList. When there is no match, the name and
                // avatar views are cleared in this binding.
                UserInfo userInfo = getUserInfo(message.getSenderUserId());
                if (userInfo == null) {
                    holder.setText(R.id.tv_name_relationship, "");
                    // Loading a null model into the view clears any avatar a recycled holder still
                    // shows from an earlier row.
                    Glide.with(mContext).load((String) null).into((RoundedImageView) holder.getView(R.id.iv_head));
                }
                if (userInfo != null) {
                    holder.setText(R.id.tv_name_relationship, TextUtils.isEmpty(userInfo.getChildRelationship()) ? userInfo.getUserName()
                            : userInfo.getChildRelationship() + "（" + userInfo.getUserName() + "）");
                    int headResId = 0;
                    if (userInfo.getuRole().equals("0")) {
                        if (userInfo.getUserSex().equals("0")) {
                            headResId = R.mipmap.mine_pic_fat;
                        } else {
                            headResId = R.mipmap.mine_pic_mam;
                        }
                    } else {
                        if (userInfo.getUserSex().equals("0")) {
                            headResId = R.mipmap.mine_pic_teacher_male;
                        } else {
                            headResId = R.mipmap.mine_pic_teacher_female;
                        }
                    }
                    RoundedImageView ivHead = (RoundedImageView) holder.getView(R.id.iv_head);
                    Glide.with(mContext).load(userInfo.getHeadAddress()).placeholder(headResId).error(headResId).dontAnimate()
                            .into(ivHead);
                }
                String content = textMessage.getContent();
                // Only the first occurrence is highlighted. For content "abcXYde" and keyword
                // "XY", indexOf gives 3, startStr is "abc", endStr is "de", and the markup becomes
                // abc, then XY wrapped in a #5c8fd9 font tag, then de.
                if (!TextUtils.isEmpty(mKeyWord) && content.contains(mKeyWord)) {
                    String startStr = "";
                    String endStr = "";
                    // A keyword at index 0 leaves startStr empty, so nothing comes before the
                    // highlighted part.
                    if (content.indexOf(mKeyWord) > 0) {
                        startStr = content.substring(0, content.indexOf(mKeyWord));
                    }
                    endStr = content.substring(content.indexOf(mKeyWord) + mKeyWord.length(), content.length());
                    String textStr = "";
                    // Each piece goes through Html.escapeHtml before joining, so characters such
                    // as < or & in the message or keyword show as text instead of being read by
                    // Html.fromHtml as markup.
                    if (!TextUtils.isEmpty(startStr)) {
                        textStr += Html.escapeHtml(startStr);
                    }
                    textStr = textStr + "<font color=\"#5c8fd9\">" + Html.escapeHtml(mKeyWord) + "</font>";
                    if (!TextUtils.isEmpty(endStr)) {
                        textStr += Html.escapeHtml(endStr);
                    }
                    holder.setText(R.id.tv_content, Html.fromHtml(textStr));
                }
                // The received time, not the sent time, is shown, formatted as yyyy/MM/dd.
                holder.setText(R.id.tv_date, DateUtils.longToString(message.getReceivedTime(), "yyyy/MM/dd"));

            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the members in order and returns the first whose ID, converted by getRongToChatUserId
     * with its role, equals the sender ID; returns null when there is no list or no match.
     */
    private UserInfo getUserInfo(String userId) {
        if (allMemberList != null && allMemberList.size() > 0) {
            for (UserInfo userInfo : allMemberList) {
                if (userId.equals(MyDroid.getsInstance().getRongToChatUserId(userInfo.getUserID(), userInfo.getuRole()))) {
                    return userInfo;
                }
            }
        }
        return null;
    }

    /**
     * Does not redraw; the caller notifies the adapter after setting a new keyword.
     */
    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }
}
