/*
 * Holds three contact lists, for classes, colleagues and chat groups, together with an int code,
 * msgWhat; each is set and read on its own through plain accessors.
 */
package com.rd.buildeducationteacher.api.even;

import com.rd.buildeducationteacher.model.ChatGroupInfo;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.model.ColleagueInfo;

import java.util.List;

/**
 * 通讯录
 */
public class AddressBookInitEven {
    /**
     * Starts null, not empty, so a getter called before its setter returns null and callers must
     * check before iterating; the same holds for the two lists below.
     */
    private List<ClassInfo> classInfoList = null;
    private List<ColleagueInfo> colleagueInfos = null;
    private List<ChatGroupInfo> chatGroupInfos = null;
    /**
     * Defaults to 0 until setMsgWhat is called, and no codes for it are defined in this class.
     */
    private int msgWhat;

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public List<ClassInfo> getClassInfoList() {
        return classInfoList;
    }

    public void setClassInfoList(List<ClassInfo> classInfoList) {
        this.classInfoList = classInfoList;
    }

    public List<ColleagueInfo> getColleagueInfos() {
        return colleagueInfos;
    }

    public void setColleagueInfos(List<ColleagueInfo> colleagueInfos) {
        this.colleagueInfos = colleagueInfos;
    }

    public List<ChatGroupInfo> getChatGroupInfos() {
        return chatGroupInfos;
    }

    public void setChatGroupInfos(List<ChatGroupInfo> chatGroupInfos) {
        this.chatGroupInfos = chatGroupInfos;
    }
}
