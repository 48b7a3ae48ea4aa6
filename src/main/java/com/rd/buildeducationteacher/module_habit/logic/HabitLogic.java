/*
 * Builds and sends the habit requests. Each method starts from the map that getHashMapWithUser
 * returns, adds its own fields as strings, wraps them with getBodyWithHashMap and passes the call
 * to sendRequest. Each request is tagged with an R.id, which the listener later gets back as the
 * message's what. Callers tell the responses apart by these ids, e.g. HabitPunchDetailActivity
 * checks R.id.selectPunchDetail.
 */
package com.rd.buildeducationteacher.module_habit.logic;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseLogic;

import java.util.Map;

/**
 * 好习惯课程资源的请求
 */
public class HabitLogic extends MyBaseLogic {

    public HabitLogic(Object logicListener, Context context) {
        // logicListener is the object whose response callback receives the tagged messages, e.g.
        // the activity or fragment that created this logic.
        super(logicListener, context);
    }

    /**
     * 某个行为下的课程资源(图片或视频)列表
     */
    public void getHabitResourceDetail(String resourceType, String behaviorId) {
        Map<String, String> map = getHashMapWithUser();
        map.put("resourceType", resourceType);
        map.put("behaviorId", behaviorId);
        sendRequest(highWayNewApi.getHabitResourceDetail(getBodyWithHashMap(map)), R.id.habit_resource_detail);
    }

    /**
     * 资源查看次数加一
     */
    public void updateResourceCount(String resourceId) {
        Map<String, String> map = getHashMapWithUser();
        map.put("resourceId", resourceId);
        sendRequest(highWayNewApi.updateResourceDetail(getBodyWithHashMap(map)), R.id.updateResourceCount);
    }

    /**
     * 班级的习惯首页: 习惯课程与打卡任务
     */
    public void selectHabitCourseByTeacher(String classId) {
        Map<String, String> map = getHashMapWithUser();
        map.put("classId", classId);
        sendRequest(highWayNewApi.selectHabitCourseByTeacher(getBodyWithHashMap(map)), R.id.selectHabitCourseByTeacher);
    }

    /**
     * 班级宝贝的打卡进度
     */
    public void selectStudentTaskReceptionList(String classId) {
        Map<String, String> map = getHashMapWithUser();
        map.put("classId", classId);
        sendRequest(highWayNewApi.selectStudentTaskReceptionList(getBodyWithHashMap(map)), R.id.selectStudentTaskReceptionList);
    }

    /**
     * 班级打卡记录(可按任务、宝贝筛选), 分页
     */
    public void selectHabitPunchRecord(String classId, String taskId, String studentId, int pageNum, int pageSize) {
        Map<String, String> map = getHashMapWithUser();
        map.put("classId", classId);
        // The fragment passes an empty taskId for class-wide records, and it is sent as is.
        map.put("taskId", taskId);
        map.put("studentId", studentId);
        // Numbers go out as decimal strings, e.g. page 2 of size 20 becomes "2" and "20".
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        sendRequest(highWayNewApi.selectHabitPunchRecord(getBodyWithHashMap(map)), R.id.selectHabitPunchRecord);
    }

    /**
     * 一次打卡所属任务的详情与当天的打卡排名
     */
    public void selectPunchDetail(String classCircleID) {
        Map<String, String> map = getHashMapWithUser();
        map.put("classCircleID", classCircleID);
        // The response id is the one HabitPunchDetailActivity.onResponse filters on before it
        // hides its progress.
        sendRequest(highWayNewApi.selectPunchDetail(getBodyWithHashMap(map)), R.id.selectPunchDetail);
    }
}
