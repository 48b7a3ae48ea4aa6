package com.rd.buildeducationteacher.model;

/**
 * 我收藏的班级圈(一页)
 */
public class MyCollectionInfo extends MyIssueInfo {
}
