/*
 * Binds one parent row and picks one of three routes on click. When forwarding, it posts a
 * TranspondEven and closes the hosting Activity; when chatType is non-zero, it opens a private
 * Rong chat; otherwise it opens UserCardNewActivity with the parent's details. setChildName has to
 * be called before setData, because that name takes the place of the one in ParentInfo in the row
 * label. The chat target ID is looked up once per bind and used by both the forward route and the
 * chat route.
 */
package com.rd.buildeducationteacher.ui.addressbook.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.util.GlideUtil;
import com.rd.buildeducationteacher.ActivityHelper;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.TranspondEven;
import com.rd.buildeducationteacher.model.ParentInfo;
import com.rd.buildeducationteacher.ui.message.activity.UserCardNewActivity;
import com.rd.buildeducationteacher.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.model.Conversation;

/**
 * 通讯录家长行: 孩子名+关系、家长姓名、开通状态. 点击: 转发时选为转发对象, chatType 非 0 时直接聊天, 否则打开家长名片
 */
public class ParentViewHolder extends ViewHolder {
    private final boolean isTranspond;
    private final String childId;
    /**
     * Optional override for the label's child name. When it is empty or null, the name in
     * ParentInfo is used.
     */
    private String childName;

    public ParentViewHolder(Context context, ViewGroup parent, int chatType, boolean isTranspond, String classId, String childId) {
        super(context, LayoutInflater.from(context).inflate(R.layout.item_address_parent, parent, false));
        this.isTranspond = isTranspond;
        this.childId = childId;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setData(final ParentInfo info, int position, final int chatType) {
        // The label is the child name followed by the relationship, e.g. "小明" and "爸爸" give
        // "小明爸爸". The same string is the display name used for forwarding and for chat.
        final String name = StringUtils.toString(TextUtils.isEmpty(childName) ? info.getChildName() : childName)
                + StringUtils.toString(info.getChildRelationship());
        setText(R.id.tv_name, name);
        setText(R.id.tv_parent_name, StringUtils.toString(info.getUserName()));
        // The status tag shows only when activateStatus is exactly "0"; any other value, null
        // included, hides it.
        setVisible(R.id.tv_status, "0".equals(info.getActivateStatus()));
        GlideUtil.loadAvatarCircle(info.getHeadAddress(), (ImageView) getView(R.id.iv_avator), R.mipmap.icon_parent_default);
        // Looked up with the second argument "0". Both the forward event and the private chat use
        // this ID, while the card page gets the plain user ID.
        final String rongId = MyDroid.getsInstance().getRongToChatUserId(info.getUserID(), "0");
        setOnClickListener(R.id.ll_content, v -> {
            if (isTranspond) {
                EventBus.getDefault().post(new TranspondEven(Conversation.ConversationType.PRIVATE, rongId, name));
                // The Activity is finished only when the context is one; otherwise the event is
                // still posted but no screen closes.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            } else if (chatType != 0) {
                ActivityHelper.startRongChatPrivateActivity(rongId, name, info.getHeadAddress());
            } else {
                // The card is opened with userRole 0 and a chat button. childId prefers the value
                // given to the constructor and falls back to the ParentInfo's child ID when that
                // value is empty.
                mContext.startActivity(new Intent(mContext, UserCardNewActivity.class).putExtra("userId", info.getUserID())
                        .putExtra("userRole", 0).putExtra("showChatBtn", true).putExtra("activateStatus", info.getActivateStatus())
                        .putExtra("childId", TextUtils.isEmpty(childId) ? info.getChildID() : childId));
            }
        });
    }
}
