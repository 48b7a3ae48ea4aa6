package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.util.APKUtil;
import com.android.baseline.util.GlideUtil;
import com.android.baseline.util.RxUtils;
import com.android.baseline.widget.chat.emoji.EmojiconTextView;
import com.google.gson.Gson;
import com.hyphenate.util.DateUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prolificinteractive.materialcalendarview.CalendarUtils;
import com.rd.buildeducationteacher.ActivityHelper;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.adapter.AppCommonAdapter;
import com.rd.buildeducationteacher.model.AddressBookDetail;
import com.rd.buildeducationteacher.model.AllGroupInfo;
import com.rd.buildeducationteacher.model.ChatConversation;
import com.rd.buildeducationteacher.model.ChatGroupInfo;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.model.RongExtraInfo;
import com.rd.buildeducationteacher.model.SystemNotifyInfo;
import com.rd.buildeducationteacher.ui.main.activity.MailBoxActivity;
import com.rd.buildeducationteacher.ui.main.activity.QuestionListActivity;
import com.rd.buildeducationteacher.ui.view.EasySwipeMenuLayout;
import com.rd.buildeducationteacher.util.MaterialDialogUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.message.MyGroupNotificationMessage;
import io.rong.imkit.message.VideoMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class RongMessageAdapter extends AppCommonAdapter<ChatConversation> {
    private Map<String, AddressBookDetail> addressBookInfos;
    private List<AllGroupInfo> groupInfo;
    private List<ChatGroupInfo> chatGroupInfos;
    private Gson gson = new Gson();

    public RongMessageAdapter(Context aContext) {
        super(aContext);
    }

    public void setAddressBookInfos(Map<String, AddressBookDetail> addressBookInfos) {
        this.addressBookInfos = addressBookInfos;
        this.notifyDataSetChanged();
    }

    public void setGroupInfos(List<AllGroupInfo> groupInfos) {
        this.groupInfo = groupInfos;
        if (groupInfos != null && groupInfos.size() > 0) {
            this.notifyDataSetChanged();
        }
    }

    public void setChatGroupInfos(List<ChatGroupInfo> chatGroupInfos) {
        this.chatGroupInfos = chatGroupInfos;
        if (chatGroupInfos != null) {
            this.notifyDataSetChanged();
        }
    }

    public AddressBookDetail getTheSameUserInfo(String ChatingUserId) {
        if (addressBookInfos != null && addressBookInfos.size() > 0) {
            for (String key : addressBookInfos.keySet()) {
                if (ChatingUserId.equals(key)) {
                    return addressBookInfos.get(key);
                }
            }
        }
        return null;
    }

    public AllGroupInfo getTheSameGroupInfo(String ChatingGroupId) {
        if (groupInfo != null && groupInfo.size() > 0) {
            for (int i = 0; i < groupInfo.size(); i++) {
                if (ChatingGroupId.equals(groupInfo.get(i).getChatGroupID())) {
                    return groupInfo.get(i);
                }
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ChatConversation chat = getItem(position);
        if (chat == null) {
            return;
        }

        // 会话标题
        final TextView nameView = (TextView) holder.getView(R.id.name);
        // 右上角未读标示
        final TextView unreadLabel = (TextView) holder.getView(R.id.unread_msg_number);
        unreadLabel.setVisibility(View.GONE);
        // 消息内容
        EmojiconTextView messageView = (EmojiconTextView) holder.getView(R.id.message);
        messageView.setEmojiconSize(40);
        // 消息时间
        TextView timeView = (TextView) holder.getView(R.id.time);
        // 头像
        RoundedImageView avatar = (RoundedImageView) holder.getView(R.id.iv_avator);
        avatar.setImageDrawable(null);
        ImageView msgState = (ImageView) holder.getView(R.id.msg_state);
        msgState.setVisibility(View.GONE);

        RelativeLayout list_itease_layout = (RelativeLayout) holder.getView(R.id.list_itease_layout);
        EasySwipeMenuLayout easy_swipe = (EasySwipeMenuLayout) holder.getView(R.id.easy_swipe);
        TextView mentioned = (TextView) holder.getView(R.id.mentioned);

        nameView.setText("");
        unreadLabel.setText("");
        messageView.setText("");
        timeView.setText("");
        mentioned.setText("");
        try {
            if (chat.getType() == 1) {
                easy_swipe.setCanLeftSwipe(false);
                easy_swipe.setCanRightSwipe(false);
                nameView.setText("系统通知");
                if (MyDroid.getsInstance().getSystemNotifyBadgeCount() > 0) {
                    unreadLabel.setVisibility(View.VISIBLE);
                    unreadLabel.setText(String.valueOf(MyDroid.getsInstance().getSystemNotifyBadgeCount()));
                } else {
                    unreadLabel.setVisibility(View.GONE);
                }

                SystemNotifyInfo systemNotifyInfo = chat.getSystemNotifyInfo();
                String systemTitle = "";
                if (systemNotifyInfo != null) {
                    systemTitle = systemNotifyInfo.getSystemNotifyTitle();
                }
                messageView.setText(TextUtils.isEmpty(systemTitle) ? "暂无系统通知" : systemTitle);

                RxUtils.clicks(list_itease_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityHelper.startSystemNotifyActivity();
                    }
                });
                timeView.setText(DateUtils.getTimestampString((CalendarUtils.getDay(systemNotifyInfo.getNotifyTime(), "yyyy-MM-dd HH:mm"))));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
                params.width = APKUtil.dip2px(mContext, 20);
                params.height = APKUtil.dip2px(mContext, 20);
                avatar.setLayoutParams(params);
                avatar.setImageResource(R.mipmap.icon_notice_sys);
            } else if (chat.getType() == 2) {
                easy_swipe.setCanLeftSwipe(false);
                easy_swipe.setCanRightSwipe(false);
                nameView.setText("我的通知");
                if (MyDroid.getsInstance().getNotifyBadgeCount() > 0) {
                    unreadLabel.setVisibility(View.VISIBLE);
                    unreadLabel.setText(String.valueOf(MyDroid.getsInstance().getNotifyBadgeCount()));
                } else {
                    unreadLabel.setVisibility(View.GONE);
                }
                NotifyInfo notifyInfo = chat.getNotifyInfo();
                String notifyInfoTitle = "";
                if (notifyInfo != null) {
                    notifyInfoTitle = notifyInfo.getNotifyTitle();
                }
                messageView.setText(TextUtils.isEmpty(notifyInfoTitle) ? "暂无通知" : notifyInfoTitle);

                RxUtils.clicks(list_itease_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MailBoxActivity.class);
                        intent.putExtra("mType", true);
                        mContext.startActivity(intent);
                    }
                });
                timeView.setText(DateUtils.getTimestampString((CalendarUtils.getDay(notifyInfo.getPushTime(), "yyyy-MM-dd HH:mm"))));

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
                params.width = APKUtil.dip2px(mContext, 20);
                params.height = APKUtil.dip2px(mContext, 20);
                avatar.setLayoutParams(params);
                avatar.setImageResource(R.mipmap.notice_not);
            } else if (chat.getType() == 4) {
                easy_swipe.setCanLeftSwipe(false);
                easy_swipe.setCanRightSwipe(false);
                nameView.setText("问卷通知");
                if (MyDroid.getsInstance().getQuestionBadgeCount() > 0) {
                    unreadLabel.setVisibility(View.VISIBLE);
                    unreadLabel.setText(String.valueOf(MyDroid.getsInstance().getQuestionBadgeCount()));
                } else {
                    unreadLabel.setVisibility(View.GONE);
                }
                NotifyInfo notifyInfo = chat.getNotifyInfo();
                String notifyInfoTitle = "";
                if (notifyInfo != null) {
                    notifyInfoTitle = notifyInfo.getNotifyTitle();
                }
                messageView.setText(TextUtils.isEmpty(notifyInfoTitle) ? "暂无问卷" : notifyInfoTitle);

                RxUtils.clicks(list_itease_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, QuestionListActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                timeView.setText(DateUtils.getTimestampString((CalendarUtils.getDay(notifyInfo.getPushTime(), "yyyy-MM-dd HH:mm"))));

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
                layoutParams.width = APKUtil.dip2px(mContext, 20);
                layoutParams.height = APKUtil.dip2px(mContext, 20);
                avatar.setLayoutParams(layoutParams);
                avatar.setImageResource(R.mipmap.icon_notice_question);
            } else {
                easy_swipe.setCanLeftSwipe(true);
                easy_swipe.setCanRightSwipe(false);
                final Conversation conversation = chat.getRongConversation();
                final String toChatUserId = conversation.getTargetId();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
                params.width = APKUtil.dip2px(mContext, 40);
                params.height = APKUtil.dip2px(mContext, 40);
                avatar.setLayoutParams(params);
                holder.setOnClickListener(R.id.right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaterialDialogUtil.
                                getConfirmDialog(mContext, mContext.getResources().getString(R.string.confirm_delete), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RongIM.getInstance().
                                                removeConversation(conversation.getConversationType(), toChatUserId, new RongIMClient.ResultCallback<Boolean>() {
                                                    @Override
                                                    public void onSuccess(Boolean aBoolean) {
                                                        remove(position);
                                                    }

                                                    @Override
                                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                                    }
                                                });
                                    }
                                });


                    }
                });
                AddressBookDetail thisUser = null;
                String userName = "";
                String headAddress = "";
                // 显示会话标题，判断是会话是群组还是个人
                String title = "";
                final String chatUserId = toChatUserId;
                if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                    String latest = GroupName(conversation.getLatestMessage());
                    if (TextUtils.isEmpty(latest)) {
                        latest = "";
                    }

                    if (TextUtils.isEmpty(latest)) {
                        Group group = RongUserInfoManager.getInstance().getGroupInfo(toChatUserId);
                        if (group != null) {
                            latest = group.getName();
                        }
                    }

                    if (TextUtils.isEmpty(latest)) {
                        Group g = RongContext.getInstance().getGroupInfoFromCache(toChatUserId);
                        if (g != null && !TextUtils.isEmpty(g.getName())) {
                            latest = g.getName();
                        }
                    }
                    avatar.setImageResource(R.mipmap.icon_qun);
                    AllGroupInfo theSameGroupInfo = getTheSameGroupInfo(toChatUserId);
                    if (theSameGroupInfo != null) {
                        latest = theSameGroupInfo.getChatGroupName();
                    }
                    nameView.setText(latest);

                    final String title2 = latest;
                    RxUtils.clicks(list_itease_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            easy_swipe.close();
                            unreadLabel.setVisibility(View.INVISIBLE);
                            ActivityHelper.startRongChatGroupActivity(toChatUserId, title2);
                        }
                    });
                } else {
                    avatar.setImageResource(R.mipmap.mine_pic_fat);
                    nameView.setText("");

                    thisUser = getTheSameUserInfo(chatUserId);
                    if (thisUser != null) {
                        if (!TextUtils.isEmpty(thisUser.getHeadAddress())) {
                            headAddress = thisUser.getHeadAddress();
                        }

                        if (!TextUtils.isEmpty(thisUser.getUserName())) {
                            userName = thisUser.getUserName();
                        }
                        if ("1".equals(thisUser.getuRole())) {
                            userName += "老师";
                        }

                        if (!TextUtils.isEmpty(thisUser.getRemarkName())) {
                            userName = thisUser.getRemarkName();
                        }
                    }
                    title = userName;
                    nameView.setText(title);
                    GlideUtil.loadAvatarCircle(headAddress, avatar);
                    mentioned.setVisibility(View.GONE);
                    final String targetUserId = chatUserId;
                    final String avatarUrl = headAddress;
                    RxUtils.clicks(list_itease_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            easy_swipe.close();
                            unreadLabel.setVisibility(View.INVISIBLE);
                            ActivityHelper.startRongChatPrivateActivity(targetUserId, nameView.getText().toString(), avatarUrl);
                        }
                    });
                }


                if (conversation != null) {
                    MessageContent latestMessage = conversation.getLatestMessage();
                    timeView.setText(DateUtils.getTimestampString(new Date(conversation.getSentTime())));
                    if (toChatUserId.contains(MyDroid.getsInstance().getUserInfo().getUserID())) {
                        msgState.setVisibility(View.VISIBLE);
                    } else {
                        msgState.setVisibility(View.GONE);
                    }
                    if (latestMessage instanceof TextMessage) {
                        String s = ((TextMessage) latestMessage).getContent();
                        messageView.setText(s);
                    } else if (latestMessage instanceof ImageMessage) {
                        messageView.setText("[图片]");
                    } else if (latestMessage instanceof VideoMessage) {
                        messageView.setText("[视频]");
                    } else if (latestMessage instanceof FileMessage) {
                        messageView.setText("[文件]");
                    } else if (latestMessage instanceof VoiceMessage) {
                        messageView.setText("[语音]");
                    } else if (latestMessage instanceof LocationMessage) {
                        messageView.setText("[位置]");
                    }
                }

                if (conversation.getUnreadMessageCount() > 0) {
                    // 显示未读标示
                    unreadLabel.setText(String.valueOf(conversation.getUnreadMessageCount()));
                    unreadLabel.setVisibility(View.VISIBLE);
                } else {
                    // 不显示未读标示
                    unreadLabel.setText("");
                    unreadLabel.setVisibility(View.INVISIBLE);
                }


            }
        } catch (Exception el) {
            el.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_message_item;
    }

    private String GroupName(final MessageContent lastMessage) {
        String userName = "";
        String groupName = "";
        try {

            RongExtraInfo rongExtraInfo = null;
            if (lastMessage instanceof TextMessage) {
                TextMessage content = ((TextMessage) lastMessage);
                rongExtraInfo = gson.fromJson(content.getExtra(), RongExtraInfo.class);
                if (rongExtraInfo != null) {
                    groupName = rongExtraInfo.getGroupName();
                }
            } else if (lastMessage instanceof ImageMessage) {
                ImageMessage content = ((ImageMessage) lastMessage);
                rongExtraInfo = gson.fromJson(content.getExtra(), RongExtraInfo.class);
                if (rongExtraInfo != null) {
                    groupName = rongExtraInfo.getGroupName();
                }
            } else if (lastMessage instanceof VideoMessage) {
                VideoMessage content = ((VideoMessage) lastMessage);
                rongExtraInfo = gson.fromJson(content.getExtra(), RongExtraInfo.class);
                if (rongExtraInfo != null) {
                    groupName = rongExtraInfo.getGroupName();
                }
            } else if (lastMessage instanceof FileMessage) {

                FileMessage content = ((FileMessage) lastMessage);

                rongExtraInfo = gson.fromJson(content.getExtra(), RongExtraInfo.class);

                if (rongExtraInfo != null) {
                    groupName = rongExtraInfo.getGroupName();
                }
            } else if (lastMessage instanceof VoiceMessage) {
                VoiceMessage content = ((VoiceMessage) lastMessage);


                rongExtraInfo = gson.fromJson(content.getExtra(), RongExtraInfo.class);

                if (rongExtraInfo != null) {
                    groupName = rongExtraInfo.getGroupName();
                }

            } else if (lastMessage instanceof MyGroupNotificationMessage) {
                MyGroupNotificationMessage content = ((MyGroupNotificationMessage) lastMessage);

                rongExtraInfo = gson.fromJson(content.getExtra(), RongExtraInfo.class);

                if (rongExtraInfo != null) {
                    groupName = rongExtraInfo.getGroupName();
                }
            }

            return TextUtils.isEmpty(groupName) ? userName : groupName;
        } catch (Exception el) {
            el.printStackTrace();
            return "";
        }
    }
}
