/*
 * Carries a class list and a colleague list alongside an android.os.Message whose what field comes
 * from the constructor argument.
 */
package com.rd.buildeducationteacher.api.even;

import android.os.Message;

import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.model.ColleagueInfo;

import java.util.List;

/**
 * 用于发送通知的范围
 */
public class NotifyRangeEven {
    private List<ClassInfo> mClassInfoList;

    /**
     * Replacing this through setMessage also drops the what value that the constructor set.
     */
    Message message;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    private List<ColleagueInfo> mColleagueInfoList;

    public List<ClassInfo> getmClassInfoList() {
        return mClassInfoList;
    }

    public void setmClassInfoList(List<ClassInfo> mClassInfoList) {
        this.mClassInfoList = mClassInfoList;
    }

    public List<ColleagueInfo> getmColleagueInfoList() {
        return mColleagueInfoList;
    }

    public void setmColleagueInfoList(List<ColleagueInfo> mColleagueInfoList) {
        this.mColleagueInfoList = mColleagueInfoList;
    }

    public static final int MSG_DATA = 1000;

    /**
     * Sets only message.what; both lists stay null until their setters run, so new
     * NotifyRangeEven(MSG_DATA) gives what 1000 and two null lists.
     */
    public NotifyRangeEven(int what){
        message  =new Message();
        message.what =what;
    }
}
