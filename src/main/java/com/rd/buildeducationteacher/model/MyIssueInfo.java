/*
 * One page of class circle entries behind a getter only; the subclasses MyCollectionInfo and
 * MyPraiseInfo add no members of their own.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的发布(及我的点赞、我的收藏)的一页班级圈
 */
public class MyIssueInfo implements Serializable {
    private List<ClassCircleInfo> classCircleList;

    public List<ClassCircleInfo> getClassCircleList() {
        return classCircleList;
    }
}
