package com.rd.buildeducationteacher.model;

import com.hyphenate.chat.EMConversation;

import io.rong.imlib.model.Conversation;

/**
 * Wraps one entry of a conversation list. The entry is an EMConversation, an io.rong Conversation,
 * or an int type code paired with a NotifyInfo, SystemNotifyInfo or ChatGroupInfo. Each
 * constructor fills just one payload field and leaves the others null, so readers pick the getter
 * by type or by which field is non-null. AddressBookDetail, AllGroupInfo and the Rong chat type
 * string are attached later, through setters only.
 */
public class ChatConversation {
    //系统的通知
    public static final int TYPE_SYSTEM_NOTIFICATION = 1;
    //普通的通知
    public static final int TYPE_NOTIFICATION = TYPE_SYSTEM_NOTIFICATION + 1;
    //新建的聊天
    public static final int TYPE_NEW_GROUP = TYPE_NOTIFICATION + 1;
    //待填写的问卷
    public static final int TYPE_QUESTIONNAIRE = TYPE_NEW_GROUP + 1;

    /**
     * Holds one of the TYPE_ constants, 1 to 4 in declaration order. The two SDK conversation
     * constructors leave it at 0, which matches none of them.
     */
    private int type;
    private ChatGroupInfo chatGroupInfo;
    private NotifyInfo notifyInfo;
    private SystemNotifyInfo systemNotifyInfo;
    private EMConversation emConversation;
    private Conversation rongConversation;
    private AddressBookDetail addressBookDetail;
    /**
     * The field name starts with a capital letter, while its accessors are getRongChatType and
     * setRongChatType. No value is checked or defaulted here.
     */
    private String RongChatType;
    private AllGroupInfo allGroupInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public NotifyInfo getNotifyInfo() {
        return notifyInfo;
    }

    public void setNotifyInfo(NotifyInfo notifyInfo) {
        this.notifyInfo = notifyInfo;
    }

    public EMConversation getEmConversation() {
        return emConversation;
    }

    public void setEmConversation(EMConversation emConversation) {
        this.emConversation = emConversation;
    }

    public ChatGroupInfo getChatGroupInfo() {
        return chatGroupInfo;
    }

    public void setChatGroupInfo(ChatGroupInfo chatGroupInfo) {
        this.chatGroupInfo = chatGroupInfo;
    }

    public ChatConversation(EMConversation conversation) {
        this.emConversation = conversation;
    }

    public ChatConversation(Conversation conversation) {
        this.rongConversation = conversation;
    }

    /**
     * The caller supplies the type code, and nothing checks that it agrees with the payload, so
     * new ChatConversation(TYPE_NEW_GROUP, notifyInfo) is accepted.
     */
    public ChatConversation(int type, NotifyInfo notifyInfo) {
        this.type = type;
        this.notifyInfo = notifyInfo;
    }

    public ChatConversation(int type, ChatGroupInfo chatGroupInfo) {
        this.type = type;
        this.chatGroupInfo = chatGroupInfo;
    }

    public SystemNotifyInfo getSystemNotifyInfo() {
        return systemNotifyInfo;
    }

    public void setSystemNotifyInfo(SystemNotifyInfo systemNotifyInfo) {
        this.systemNotifyInfo = systemNotifyInfo;
    }

    public ChatConversation(int type, SystemNotifyInfo systemNotifyInfo) {
        this.type = type;
        this.systemNotifyInfo = systemNotifyInfo;
    }

    public AddressBookDetail getAddressBookDetail() {
        return addressBookDetail;
    }

    public void setAddressBookDetail(AddressBookDetail addressBookDetail) {
        this.addressBookDetail = addressBookDetail;
    }

    public Conversation getRongConversation() {
        return rongConversation;
    }

    public void setRongConversation(Conversation rongConversation) {
        this.rongConversation = rongConversation;
    }

    public String getRongChatType() {
        return RongChatType;
    }

    public void setRongChatType(String rongChatType) {
        RongChatType = rongChatType;
    }

    public AllGroupInfo getAllGroupInfo() {
        return allGroupInfo;
    }

    public void setAllGroupInfo(AllGroupInfo allGroupInfo) {
        this.allGroupInfo = allGroupInfo;
    }
}
