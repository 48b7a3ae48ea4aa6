package com.rd.buildeducationteacher.model;

/**
 * 我点赞的班级圈(一页)
 */
public class MyPraiseInfo extends MyIssueInfo {
}
