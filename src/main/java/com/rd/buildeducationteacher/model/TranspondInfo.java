/*
 * Represents a forwarded item whose source sits in one of seven typed slots: news, class circle,
 * growth record, body, habit, advertisement or activity. It also has a newsType string. Callers
 * fill the slot that matches the source, and isOriginIsDeleted reports the source as gone only
 * when every slot is null.
 */
package com.rd.buildeducationteacher.model;

import com.rd.buildeducationteacher.model.home.Advertisement;

import java.io.Serializable;

public class TranspondInfo extends BaseInfo implements Serializable {
    private boolean originIsDeleted;
    /**
     * 资讯模块信息
     */
    private HomeListInfo news;
    /**
     * 班级圈，家长圈
     */
    private ClassCircleInfo classCircle;

    /**
     * 成长档案
     */
    private GrouthRecordInfo grouthRecord;
    /**
     * 身体状况
     */
    private BodyInfo body;

    /**
     * 习惯
     */
    private ClassCircleInfo habit;
    /**
     * 广告信息
     */
    private Advertisement advertising;
    /**
     * 活动信息
     */
    private ActivityInfo activity;
    /**
     * newsType is not part of the deletion check, so an item with only newsType set still counts
     * as having no origin.
     */
    private String newsType;

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public HomeListInfo getNews() {
        return news;
    }

    public void setNews(HomeListInfo news) {
        this.news = news;
    }

    public ClassCircleInfo getClassCircle() {
        return classCircle;
    }

    public void setClassCircle(ClassCircleInfo classCircle) {
        this.classCircle = classCircle;
    }

    public GrouthRecordInfo getGrouthRecord() {
        return grouthRecord;
    }

    public void setGrouthRecord(GrouthRecordInfo grouthRecord) {
        this.grouthRecord = grouthRecord;
    }

    public BodyInfo getBody() {
        return body;
    }

    public void setBody(BodyInfo body) {
        this.body = body;
    }

    public ClassCircleInfo getHabit() {
        return habit;
    }

    public void setHabit(ClassCircleInfo habit) {
        this.habit = habit;
    }

    public Advertisement getAdvertising() {
        return advertising;
    }

    public void setAdvertising(Advertisement advertising) {
        this.advertising = advertising;
    }

    public ActivityInfo getActivity() {
        return activity;
    }

    public void setActivity(ActivityInfo activity) {
        this.activity = activity;
    }

    /*若属性对象都为null，证明没有原消息*/
    public boolean isOriginIsDeleted() {
        // Example: with only activity set, the last operand is false and the method returns false;
        // with all seven slots null it returns true. A new payload field must be added to this
        // chain, or forwards of that kind will be reported as deleted.
        return news == null && classCircle == null && grouthRecord == null &&
                body == null && habit == null && advertising == null && activity == null;
    }

    public void setOriginIsDeleted(boolean originIsDeleted) {
        this.originIsDeleted = originIsDeleted;
    }
}
