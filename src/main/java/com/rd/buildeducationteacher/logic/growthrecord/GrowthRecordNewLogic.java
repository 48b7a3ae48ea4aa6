/*
 * Builds request bodies for the growth-record screens and hands each one to sendRequest, which
 * runs the call and reports the result under the R.id tag passed with it. Most methods fill a
 * HashMap from their arguments and wrap it with getBodyWithHashMap. The create, update and IB-add
 * methods instead serialize a GrowthCreateContentRequestInfo with Gson and wrap that JSON string.
 * Several methods read the user ID, role or school ID from the MyDroid singleton, so a logged-in
 * user with a school must be stored there before they are called. No state is kept between calls,
 * so the methods can be called in any order.
 */
package com.rd.buildeducationteacher.logic.growthrecord;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseLogic;
import com.rd.buildeducationteacher.model.growth.GrowthCreateContentRequestInfo;

import java.util.HashMap;
import java.util.Map;

public class GrowthRecordNewLogic extends MyBaseLogic {

    public GrowthRecordNewLogic(Object object, Context context) {
        super(object, context);
    }

    /**
     * Key spellings differ between methods: childId and urole here, childID and uRole elsewhere.
     * Map keys are case-sensitive strings sent as written, so copy a key from the method that hits
     * the same endpoint rather than normalizing it.
     */
    public void getGrowTrendUrl(String childId) {
        Map<String, String> map = new HashMap<>();
        map.put("childId", childId);
        map.put("userID", MyDroid.getsInstance().getUserInfo().getUserID());
        map.put("urole", MyDroid.getsInstance().getUserInfo().getuRole());
        sendRequest(highWayNewApi.getGrowTrendUrl(getBodyWithHashMap(map)), R.id.getGrowTrendUrl);
    }

    public void getStudentReportList(String platformType, String typeCode, String childId, String pageIndex, String pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("platformType", platformType);
        map.put("typeCode", typeCode);
        map.put("childID", childId);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        // schoolId, userID and urole come from the stored user, not from arguments, so the caller
        // supplies only the filter and paging values.
        map.put("schoolId", MyDroid.getsInstance().getUserInfo().getSchool().getSchoolID());
        map.put("userID", MyDroid.getsInstance().getUserInfo().getUserID());
        map.put("urole", MyDroid.getsInstance().getUserInfo().getuRole());
        sendRequest(highWayNewApi.getStudentReportList(getBodyWithHashMap(map)), R.id.getStudentReportList);
    }

    /**
     * Unlike getGrowTrendUrl, the user ID and role come from the caller rather than MyDroid. They
     * go under the keys userId and uRole, with a lowercase d and a capital R.
     */
    public void getGrowthProfileUrlForChild(String userId, String urole, String childId) {
        Map<String, String> map = new HashMap<>();
        map.put("childId", childId);
        map.put("uRole", urole);
        map.put("userId", userId);
        sendRequest(highWayNewApi.getGrowthProfileUrlForChild(getBodyWithHashMap(map)), R.id.getGrowthProfileUrlForChild);
    }

    // 获取Ib标签列表
    public void getTagIbList() {
        Map<String, String> map = new HashMap<>();
        map.put("schoolId", MyDroid.getsInstance().getUserInfo().getSchool().getSchoolID());
        map.put("userID", MyDroid.getsInstance().getUserInfo().getUserID());
        map.put("uRole", MyDroid.getsInstance().getUserInfo().getuRole());
        sendRequest(highWayNewApi.getTagIbList(getBodyWithHashMap(map)), R.id.getTagIbList);
    }

    // 查询IB历史主题列表
    public void selectIbTitleHistory(String userID) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        sendRequest(highWayNewApi.selectIbTitleHistory(getBodyWithHashMap(map)), R.id.selectIbTitleHistory);
    }

    // 添加IB课件
    public void addGrowthIbRecord(GrowthCreateContentRequestInfo info) {
        // Gson writes each non-null field of info into the JSON body, so the request fields are
        // those of GrowthCreateContentRequestInfo rather than map keys. The String overload of
        // getBodyWithHashMap wraps that JSON.
        String body = new Gson().toJson(info);
        sendRequest(highWayNewApi.addGrowthIbRecord(getBodyWithHashMap(body)), R.id.addGrowthIbRecord);
    }

    // 根据IB课件id，获取课件详情
    public void getIbRecordForUpdate(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        sendRequest(highWayNewApi.getIbRecordForUpdate(getBodyWithHashMap(map)), R.id.getIbRecordForUpdate);
    }

    // 根据班级id，获取学生列表
    public void teacherGetClassChildList(String classID) {
        Map<String, String> map = new HashMap<>();
        map.put("classID", classID);
        sendRequest(highWayNewApi.teacherGetClassChildList(getBodyWithHashMap(map)), R.id.teacherGetClassChildList);
    }

    // 获取成长的课件列表
    public void growthRecordHomeInfoList(String userID, String uRole, String childID, String pageIndex, String pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        map.put("childID", childID);
        map.put("schoolId", MyDroid.getsInstance().getUserInfo().getSchool().getSchoolID());
        // The result comes back under R.id.grouthRecordHomeInforList, whose spelling differs from
        // this method's name, so handlers must check that id.
        sendRequest(highWayNewApi.grouthRecordHomeInforList(getBodyWithHashMap(map)),
                R.id.grouthRecordHomeInforList);
    }

    //查询历史主题列表 stringList
    public void selectTitleHistory(String userID) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        // The result is tagged R.id.growth_record_theme, not an id named after this method, so a
        // screen waiting for theme history must match that id.
        sendRequest(highWayNewApi.selectTitleHistory(getBodyWithHashMap(map)), R.id.growth_record_theme);
    }

    // 根据成长id获取成长课件
    public void getRecordForUpdate(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        sendRequest(highWayNewApi.getRecordForUpdate(getBodyWithHashMap(map)), R.id.getRecordForUpdate);
    }

    // 创建成长课件
    public void grouthCreateContentInfor(GrowthCreateContentRequestInfo info) {
        // The body is built the same way as in addGrowthIbRecord, and grouthUpdateContentInfor
        // below does the same. Only the endpoint and the result tag differ.
        String body = new Gson().toJson(info);
        sendRequest(highWayNewApi.grouthCreateContentInfor(getBodyWithHashMap(body)), R.id.grouthCreateContentInfor);
    }

    // 修改成长课件
    public void grouthUpdateContentInfor(GrowthCreateContentRequestInfo info) {
        String body = new Gson().toJson(info);
        sendRequest(highWayNewApi.grouthUpdateContentInfor(getBodyWithHashMap(body)), R.id.grouthUpdateContentInfor);
    }

    // 获取影像资料列表
    public void grouthImageList(String userID, String uRole, String childID) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("childID", childID);
        sendRequest(highWayNewApi.grouthImageList(getBodyWithHashMap(map)), R.id.grouthImageList);
    }

    //删除影像资料
    public void deleteAlbum(String id) {
        // Starts from the base class's getHashMap() instead of an empty map, so whatever entries
        // that helper supplies are sent along with mediaIds.
        Map<String, String> map = getHashMap();
        map.put("mediaIds", id);
        sendRequest(highWayNewApi.deleteAlbum(getBodyWithHashMap(map)), R.id.deleteAlbum);
    }

    // 获取荣誉列表
    public void getHonorList(String classID, String childID, String pageIndex, String pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("classID", classID);
        map.put("childID", childID);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        // The result is tagged R.id.growth_honor_list rather than an id named after the method.
        sendRequest(highWayNewApi.getHonorList(getBodyWithHashMap(map)), R.id.growth_honor_list);
    }

    //个人荣誉-列表
    public void selectFullAttendanceList(String classId, String childID) {
        // getHashMapWithUser() seeds the map from the base class, unlike getHonorList, which
        // starts from an empty map. The class key here is classId, while getHonorList uses
        // classID.
        Map<String, String> map = getHashMapWithUser();
        map.put("childID", childID);
        map.put("classId", classId);
        sendRequest(highWayNewApi.selectFullAttenceList(getBodyWithHashMap(map)),
                R.id.selectFullAttendanceList);
    }

    // 获取成长身高记录
    public void growthBodyInfoList(String userID, String uRole, String childID, String pageIndex, String pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("childID", childID);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        sendRequest(highWayNewApi.grouthBodyInforList(getBodyWithHashMap(map)), R.id.grouthBodyInforList);
    }

    // 获取好习惯记录
    public void grouthGoodHabitInfoRequest(String studentId, String classId) {
        Map<String, String> map = new HashMap<>();
        map.put("studentId", studentId);
        map.put("classId", classId);
        // Sends studentId and classId, and the result comes back under R.id.grouthGoodHabitInfo.
        sendRequest(highWayNewApi.getHabitRecord(getBodyWithHashMap(map)), R.id.grouthGoodHabitInfo);
    }

    //日常观察列表
    public void observeRecordList(String userID, String uRole, String childID, String pageIndex, String pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("childID", childID);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        // The result is tagged R.id.growth_observation_record.
        sendRequest(highWayNewApi.observeRecordList(getBodyWithHashMap(map)), R.id.growth_observation_record);
    }

    // 获取成长记录课件列表
    public void growthRecordInfoList(String userID, String uRole, String childID, String pageIndex,
                             String pageSize, String searchType,String ib, String starTime, String endTime) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("childID", childID);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        //可选查询条件
        if (!TextUtils.isEmpty(searchType)){
            map.put("searchType",searchType);
        }
        if (!TextUtils.isEmpty(ib)){
            map.put("ib",ib);
        }
        if (!TextUtils.isEmpty(starTime)){
            // The parameter is spelled starTime, but the key sent is startTime.
            map.put("startTime",starTime);
        }
        if (!TextUtils.isEmpty(endTime)){
            map.put("endTime",endTime);
        }
        sendRequest(highWayNewApi.grouthRecordInforList(getBodyWithHashMap(map)), R.id.grouthRecordInforList);
    }

    // 添加身高和体重
    public void addChildBodyInfo(String userID, String uRole, String childID, String height, String weight, String time, String visibleRange) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("childID", childID);
        map.put("height", height);
        map.put("weight", weight);
        map.put("time", time);
        map.put("visibleRange", visibleRange);
        // showName is added only when the stored user has a non-empty name; otherwise the key is
        // left out rather than sent blank.
        if (!TextUtils.isEmpty(MyDroid.getsInstance().getUserInfo().getUserName())) {
            map.put("showName", MyDroid.getsInstance().getUserInfo().getUserName());
        }
        sendRequest(highWayNewApi.addChildBodyInfor(getBodyWithHashMap(map)), R.id.addChildBodyInfor);
    }

    // 删除成长
    public void deleteGrowthContentInfo(String userID, String uRole, String grouthID, String newsType) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("grouthID", grouthID);
        map.put("newsType", newsType);
        sendRequest(highWayNewApi.deleteGrouthContentInfor(getBodyWithHashMap(map)), R.id.deleteGrouthContentInfor);
    }

    // 不可见
    public void shieldGrowthContentInfo(String userID, String uRole, String grouthID, String newsType) {
        // Builds the same body as deleteGrowthContentInfo; only the endpoint and the tag
        // R.id.shieldGrouthContentInfor differ.
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("grouthID", grouthID);
        map.put("newsType", newsType);
        sendRequest(highWayNewApi.shieldGrouthContentInfor(getBodyWithHashMap(map)), R.id.shieldGrouthContentInfor);
    }

    // 获取身高和体重数据
    public void getHeightAndWeightData(String userID, String uRole, String childID) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("childID", childID);
        // The result is tagged R.id.grouthHeighInfo.
        sendRequest(highWayNewApi.getHeightAndWeightData(getBodyWithHashMap(map)), R.id.grouthHeighInfo);
    }

    //Ib备注记录列表
    public void remarkList(String userID, String uRole, String childID) {
        // Same body shape as grouthImageList: caller-supplied user ID, role and child ID, with no
        // paging.
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("uRole", uRole);
        map.put("childID", childID);
        sendRequest(highWayNewApi.remarkList(getBodyWithHashMap(map)), R.id.remarkList);
    }

}
