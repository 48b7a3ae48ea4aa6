/*
 * Binds recent chat conversations into contact rows and finds each row's name and avatar in lookup
 * data handed in through setters. That data is a map from user id to address book detail for
 * private chats and a list of group infos for group chats. The lookup result, or a fallback built
 * on the spot, is stored back on the ChatConversation. Tapping a row posts a TranspondEven through
 * EventBus and finishes the host Activity when isTranspond is set; otherwise it opens the group or
 * private chat screen.
 */
package com.rd.buildeducationteacher.ui.addressbook.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.util.GlideUtil;
import com.rd.buildeducationteacher.ActivityHelper;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.TranspondEven;
import com.rd.buildeducationteacher.basic.adapter.AppCommonAdapter;
import com.rd.buildeducationteacher.model.AddressBookDetail;
import com.rd.buildeducationteacher.model.AllGroupInfo;
import com.rd.buildeducationteacher.model.ChatConversation;
import com.rd.buildeducationteacher.model.ChatGroupInfo;
import com.rd.buildeducationteacher.util.StringUtils;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RecentAdapter extends AppCommonAdapter<ChatConversation> {

    /**
     * Keys are user ids, matched against a private conversation's target id.
     */
    private Map<String, AddressBookDetail> addressBookInfos;
    private List<AllGroupInfo> groupInfo;
    private boolean isTranspond;
    private List<ChatGroupInfo> chatGroupInfos;

    public RecentAdapter(Context context, boolean isTranspond) {
        super(context);
        this.isTranspond = isTranspond;
    }

    /**
     * The list refreshes only for a non-empty map, so setting null or an empty map leaves the rows
     * as they were last bound.
     */
    public void setAddressBookInfos(Map<String, AddressBookDetail> addressBookInfos) {
        this.addressBookInfos = addressBookInfos;
        if (addressBookInfos != null && addressBookInfos.size() > 0)
            notifyDataSetChanged();
    }

    public void setChatGroupInfos(List<ChatGroupInfo> chatGroupInfos) {
        this.chatGroupInfos = chatGroupInfos;
        // Unlike the other two setters, this one refreshes for any non-null list, even an empty
        // one.
        if (chatGroupInfos != null)
            notifyDataSetChanged();
    }

    public void setGroupInfos(List<AllGroupInfo> groupInfo) {
        this.groupInfo = groupInfo;
        if (groupInfo != null && groupInfo.size() > 0)
            notifyDataSetChanged();
    }


    /**
     * Compares each key with equals and returns the first match, so userId "42" with a map holding
     * key "42" returns that detail. It returns null when the map is null, empty or has no such
     * key, and a null userId throws.
     */
    public AddressBookDetail getTheSameUserInfo(String userId) {
        if (addressBookInfos != null && addressBookInfos.size() > 0) {
            for (String key : addressBookInfos.keySet()) {
                if (userId.equals(key)) {
                    return addressBookInfos.get(key);
                }
            }
        }
        return null;
    }

    /**
     * Searches in list order, so when two entries share a chat group id the earlier one wins. It
     * returns null when the list is null, empty or has no match.
     */
    public AllGroupInfo getTheSameGroupInfo(String groupId) {
        if (groupInfo != null && groupInfo.size() > 0) {
            for (int i = 0; i < groupInfo.size(); i++) {
                if (groupId.equals(groupInfo.get(i).getChatGroupID())) {
                    return groupInfo.get(i);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_contactor;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Holders are reused, so each bind first resets both avatars, the checkbox and the
        // relationship label to hidden and the content area to shown.
        ImageView iv_avator = holder.getView(R.id.iv_avator);
        ImageView iv_avator_group = holder.getView(R.id.iv_avator_group);
        iv_avator_group.setVisibility(View.GONE);
        iv_avator.setVisibility(View.GONE);
        holder.setVisible(R.id.chk_single, false);
        holder.setVisible(R.id.tv_relationship, false);
        holder.setVisible(R.id.ll_content, true);
        final TextView tv_name = holder.getView(R.id.tv_name);
        ChatConversation chatConversation = getItem(position);
        // With no Rong conversation, only the reset above applies, and the reused holder keeps its
        // earlier name text and click listener.
        if (chatConversation.getRongConversation() != null) {
            Conversation conversation = chatConversation.getRongConversation();
            final String toChatUserId = conversation.getTargetId();
            String name = "";
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                iv_avator_group.setVisibility(View.VISIBLE);
                iv_avator.setVisibility(View.GONE);
                iv_avator_group.setImageResource(R.mipmap.icon_qun);

                // The Rong cache name is used only when getTheSameGroupInfo finds no entry; a
                // cache miss leaves the name empty.
                Group group = RongContext.getInstance().getGroupInfoFromCache(toChatUserId);

                if (group != null) name = group.getName();
                AllGroupInfo allGroupInfo = getTheSameGroupInfo(toChatUserId);
                // The fallback info carries the cached name and the target id, so the conversation
                // still gets an AllGroupInfo.
                if (allGroupInfo == null) {
                    allGroupInfo = new AllGroupInfo();
                    allGroupInfo.setChatGroupName(name);
                    allGroupInfo.setChatGroupID(toChatUserId);
                }
                tv_name.setText(StringUtils.toString(allGroupInfo.getChatGroupName()));
                chatConversation.setAllGroupInfo(allGroupInfo);
                holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isTranspond) {
                            // The name is read from the TextView when the row is clicked, so the
                            // event carries whatever name is shown then.
                            EventBus.getDefault().post(new TranspondEven(Conversation.ConversationType.GROUP, toChatUserId, tv_name.getText().toString()));
                            finishActivity();
                        } else {
                            ActivityHelper.startRongChatGroupActivity(toChatUserId, tv_name.getText().toString());
                        }
                    }
                });
            } else {
                iv_avator_group.setVisibility(View.GONE);
                iv_avator.setVisibility(View.VISIBLE);
                AddressBookDetail addressBookDetail = getTheSameUserInfo(toChatUserId);
                if (addressBookDetail != null) {
                    // Only roles "0" and "1" set a name. Any other role leaves the name empty with
                    // the avatar visible as set above.
                    if ("0".equals(addressBookDetail.getuRole())) {
                        // For role "0", a head address shows the avatar; otherwise the
                        // relationship label takes its place.
                        if (!TextUtils.isEmpty(addressBookDetail.getHeadAddress())) {
                            holder.setVisible(R.id.tv_relationship, false);
                            holder.setVisible(R.id.iv_avator, true);
                            GlideUtil.loadAvatarCircle(addressBookDetail.getHeadAddress(), iv_avator);
                        } else {
                            holder.setVisible(R.id.tv_relationship, true);
                            holder.setVisible(R.id.iv_avator, false);
                        }
                        // The name is chosen in this order: remark name, then child name plus
                        // relationship, then user name. For example, child "Amy" with relationship
                        // "Mother" gives "AmyMother", with no separator.
                        if (!TextUtils.isEmpty(addressBookDetail.getRemarkName())) {
                            name = addressBookDetail.getRemarkName();
                        } else if (!TextUtils.isEmpty(addressBookDetail.getChildRelationship())) {
                            name = StringUtils.toString(addressBookDetail.getChildInfo().getChildName()) + StringUtils.toString(addressBookDetail.getChildRelationship());
                        } else {
                            // The plain user name case always shows the avatar, even when it has
                            // to load an empty head address.
                            holder.setVisible(R.id.tv_relationship, false);
                            holder.setVisible(R.id.iv_avator, true);
                            name = addressBookDetail.getUserName();
                            GlideUtil.loadAvatarCircle(addressBookDetail.getHeadAddress(), iv_avator);
                        }
                        holder.setText(R.id.tv_relationship, StringUtils.toString(addressBookDetail.getChildRelationship()));
                    } else if ("1".equals(addressBookDetail.getuRole())) {
                        GlideUtil.loadAvatarCircle(addressBookDetail.getHeadAddress(), iv_avator);
                        holder.setVisible(R.id.iv_avator, true);
                        holder.setVisible(R.id.tv_relationship, false);
                        if (!TextUtils.isEmpty(addressBookDetail.getChildRelationship())) {
                            name = StringUtils.toString(addressBookDetail.getChildInfo().getChildName()) + StringUtils.toString(addressBookDetail.getChildRelationship());
                        } else {
                            name = addressBookDetail.getUserName();
                        }
                    }
                } else {
                    // When the user is not in the map, a blank detail with an empty user name is
                    // stored and the content area is passed View.GONE.
                    addressBookDetail = new AddressBookDetail();
                    addressBookDetail.setUserName("");
                    holder.setVisible(R.id.ll_content, View.GONE);
                }
                chatConversation.setAddressBookDetail(addressBookDetail);
                tv_name.setText(name);
                // The head address is captured at bind time for the private chat screen. The name,
                // by contrast, is read when the row is clicked.
                final String icon = addressBookDetail.getHeadAddress();
                holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isTranspond) {
                            EventBus.getDefault().post(new TranspondEven(Conversation.ConversationType.PRIVATE, toChatUserId, tv_name.getText().toString()));
                            finishActivity();
                        } else {
                            ActivityHelper.startRongChatPrivateActivity(toChatUserId, tv_name.getText().toString(), icon);
                        }
                    }
                });
            }
        }
    }

    /**
     * Does nothing when the adapter's context is not an Activity.
     */
    private void finishActivity() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }
}
