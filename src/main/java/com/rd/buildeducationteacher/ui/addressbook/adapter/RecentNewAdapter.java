/*
 * Binds Rong conversations into rows of layout_recent_new without any lookup data. Group chats get
 * a fixed group icon, private chats load a portrait through Glide, and the name is the
 * conversation title or the latest message sender's name. Tapping a row opens the group or private
 * chat screen with the name currently shown.
 */
package com.rd.buildeducationteacher.ui.addressbook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.bumptech.glide.Glide;
import com.rd.buildeducationteacher.ActivityHelper;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.adapter.AppCommonAdapter;
import com.rd.buildeducationteacher.model.ChatConversation;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class RecentNewAdapter extends AppCommonAdapter<ChatConversation> {

    public RecentNewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recent_new;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ChatConversation chatConversation = getItem(position);
        ImageView iv_avator = holder.getView(R.id.iv_avator);
        TextView tv_name = holder.getView(R.id.tv_name);
        // With no Rong conversation, nothing is rebound, so a reused holder keeps its previous
        // avatar, name and click listener.
        if (chatConversation.getRongConversation() != null) {
            Conversation conversation = chatConversation.getRongConversation();
            final String toChatUserId = conversation.getTargetId();
            // The latest message may be null; both the avatar and the name checks test for that
            // before reading its user info.
            MessageContent messageContent = conversation.getLatestMessage();
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                iv_avator.setImageResource(R.mipmap.icon_qun);
            } else {
                // With an empty conversation title, the avatar comes from the user info on the
                // latest message instead, when that user info is present. Both loads show the
                // default parent icon while loading and on error.
                if (conversation.getConversationTitle().equals("") && messageContent != null && messageContent.getUserInfo() != null) {
                    Glide.with(getContext()).load(messageContent.getUserInfo().getPortraitUri()).placeholder(R.mipmap.icon_parent_default).error(R.mipmap.icon_parent_default).into(iv_avator);
                } else {
                    Glide.with(getContext()).load(conversation.getPortraitUrl()).placeholder(R.mipmap.icon_parent_default).error(R.mipmap.icon_parent_default).into(iv_avator);
                }
            }

            // A final copy lets the anonymous click listeners capture the view and read its text
            // when clicked.
            final TextView tv_name1 = tv_name;
            // Same rule as the avatar: the title if set, otherwise the latest message sender's
            // name when present.
            tv_name1.setText(conversation.getConversationTitle().equals("") && messageContent != null && messageContent.getUserInfo() != null ? messageContent.getUserInfo().getName() : conversation.getConversationTitle());

            // The group check is repeated here because the name has to be set before the listeners
            // read it.
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityHelper.startRongChatGroupActivity(toChatUserId, tv_name1.getText().toString());
                    }
                });
            } else {
                holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The conversation's own portrait URL is passed even when the avatar was
                        // loaded from the latest message's user info.
                        ActivityHelper.startRongChatPrivateActivity(toChatUserId, tv_name1.getText().toString(), conversation.getPortraitUrl());
                    }
                });
            }
        }
    }
}
