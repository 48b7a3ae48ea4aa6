/*
 * Requests for the newer class-circle screens: the paged news feed and its theme list. Both start
 * from getHashMapWithUser and put every argument as given, then send under R.id.classCircleNews
 * and R.id.class_moment_theme.
 */
package com.rd.buildeducationteacher.logic.classmoments;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseLogic;

import java.util.Map;

/**
 * 新版班级圈(动态列表、主题)的请求
 */
public class ClassMomentNewLogic extends MyBaseLogic {

    public ClassMomentNewLogic(Object logicListener, Context context) {
        super(logicListener, context);
    }

    /**
     * 班级圈动态分页列表; queryType: 0 按主题筛选, 1 推荐
     */
    public void getClassMomentList(String pageIndex, String themeId, String queryType, String gradeId, String schoolId,
                                   String orgId, String classID, String childID, String newsType, String platformType) {
        Map<String, String> map = getHashMapWithUser();
        // pageIndex arrives already as a string here, so it goes in without conversion.
        map.put("pageIndex", pageIndex);
        map.put("themeId", themeId);
        map.put("queryType", queryType);
        map.put("gradeId", gradeId);
        map.put("schoolId", schoolId);
        map.put("orgId", orgId);
        map.put("classID", classID);
        map.put("childID", childID);
        map.put("newsType", newsType);
        map.put("platformType", platformType);
        sendRequest(highWayNewApi.classCircleNews(getBodyWithHashMap(map)), R.id.classCircleNews);
    }

    /**
     * 班级圈主题列表
     */
    public void selectThemeList(String classID, String themeType, String queryType, String orgId, String schoolId, String gradeId) {
        // classID, orgId, schoolId and gradeId go under the same keys as in getClassMomentList.
        Map<String, String> map = getHashMapWithUser();
        map.put("classID", classID);
        map.put("themeType", themeType);
        map.put("queryType", queryType);
        map.put("orgId", orgId);
        map.put("schoolId", schoolId);
        map.put("gradeId", gradeId);
        sendRequest(highWayNewApi.selectThemeList(getBodyWithHashMap(map)), R.id.class_moment_theme);
    }
}
