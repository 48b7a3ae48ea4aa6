/*
 * Builds request parameters for the task, calendar reminder, target and supervision screens and
 * passes each request to the inherited sendRequest together with a request code. Most list methods
 * copy their string arguments into a parameter map under server key names, taken by position
 * rather than by argument name. Some methods wrap the map with getBodyWithHashMap, while others
 * pass it straight to the API method. Each method sends a single request and relies on no state
 * set by another.
 */
package com.rd.buildeducationteacher.logic.operatealltask;

import android.content.Context;

import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;
import com.rd.buildeducationteacher.model.TaskRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：任务列表逻辑
 */
public class AllTaskLogic extends MyOperateBaseLogic  {
    public AllTaskLogic(Object control, Context context) {
        super(control, context);
    }
    /**
     * Starts from an empty HashMap rather than getHashMap(), so the body holds only flag,
     * startTime and endTime; the reply always comes back under the fixed code
     * R.id.getCalendarReminders.
     */
    public void getCalendarReminders(String flag,String startTime,String endTime){
        Map<String,String> map =new HashMap<>();
        map.put("flag",flag);
        map.put("startTime",startTime);
        map.put("endTime",endTime);
        sendRequest(highwayOperateApi.getCalendarReminders(getBodyWithHashMap(map)),R.id.getCalendarReminders);
    }
    /**
     * Arguments land under keys by position, not by name: parkId is sent as tabFlag, branchId as
     * campusLabel, type as beginTime and status as endTime. The map starts from the inherited
     * getHashMap() and is wrapped by getBodyWithHashMap before sending.
     */
    public void getTaskNotifyList(String current, String size, String flag,String branchId,String parkId,String type,String status,int requestCode) {
        Map<String,String> map =getHashMap();
        map.put("current",current);
        map.put("size",size);
        map.put("flag",flag);
        map.put("tabFlag",parkId);
        map.put("campusLabel",branchId);
        map.put("beginTime",type);
        map.put("endTime",status);
        sendRequest(highwayOperateApi.getTaskNotifyList(getBodyWithHashMap(map)),requestCode);
    }
    /**
     * The map goes to the API method unwrapped. Mapping by position: parkId becomes tabFlag, type
     * and status become endTimeBegin and endTimeEnd, postId becomes itemName, and status1 becomes
     * jobId.
     */
    public void getOperateTaskList(String current, String size, String flag,String branchId,String parkId,String type,String status,String postId,String companyLabel,String campusLabel,String status1, int requestCode) {
        Map<String,String> map =getHashMap();
        map.put("flag",flag);
        map.put("current",current);
        map.put("size",size);
        map.put("tabFlag",parkId);
        map.put("endTimeBegin",type);
        map.put("endTimeEnd",status);
        map.put("itemName",postId);
        map.put("companyLabel",companyLabel);
        map.put("campusLabel",campusLabel);
        map.put("jobId",status1);
        sendRequest(highwayOperateApi.getOperateTaskList(map),requestCode);
    }
    /**
     * Same key layout as getOperateTaskList, except targetName replaces itemName and the page
     * argument is sent as jobId.
     */
    public void getTargetTaskList(String current, String size, String flag,String branchId,String parkId,String type,String status, String targetName,String companyLabel,String campusLabel,String page,int requestCode) {
        Map<String,String> map =getHashMap();
        map.put("flag",flag);
        map.put("current",current);
        map.put("size",size);
        map.put("tabFlag",parkId);
        map.put("endTimeBegin",type);
        map.put("endTimeEnd",status);
        map.put("targetName",targetName);
        map.put("companyLabel",companyLabel);
        map.put("campusLabel",campusLabel);
        map.put("jobId",page);
        sendRequest(highwayOperateApi.getTargetTaskList(map),requestCode);
    }
    /**
     * type and status are sent as searchStartTime and searchEndTime, and name as targetName; the
     * unwrapped map goes to the progress-list endpoint.
     */
    public void getTargetTaskProgressList(String current, String size, String flag,String parkId,String type,String status, String name,int  requestCode) {
        Map<String,String> map =getHashMap();
        map.put("flag",flag);
        map.put("current",current);
        map.put("size",size);
        map.put("searchStartTime",type);
        map.put("searchEndTime",status);
        map.put("targetName",name);
        sendRequest(highwayOperateApi.getTargetTaskProgressList(map),requestCode);
    }
    /**
     * Sends id directly to the API method; no parameter map is built for this call.
     */
    public void getTargetTaskProgressInfo(String current, String size, String flag,String parkId, String id,int requestCode) {
        sendRequest(highwayOperateApi.getTargetTaskProgressInfo(id),requestCode);
    }
    /**
     * branchId is sent as tabFlag and parkId as schoolId, while the company argument goes under
     * the parkId key; name1 and name2 become type and status.
     */
    public void getOrgSuperviseAllTaskList(String current, String size, String flag,String parkId,String branchId,String type,String status, String name,String gov,String company,String page,String name1,String name2,int  requestCode) {
        Map<String,String> map =getHashMap();
        map.put("flag",flag);
        map.put("current",current);
        map.put("size",size);
        map.put("tabFlag",branchId);
        map.put("schoolId",parkId);
        map.put("beginTime",type);
        map.put("endTime",status);
        map.put("supervisionTopic",name);
        map.put("orgId",gov);
        map.put("parkId",company);
        map.put("jobId",page);
        map.put("type",name1);
        map.put("status",name2);
        sendRequest(highwayOperateApi.getOrgSuperviseAllTaskList(map),requestCode);
    }
    public void getCompanySchoolSuperviseAllTaskList(String current, String size, String flag,String parkId,String tabFlag,String branchId,String type,String status, String body,String gov,String company,String page,String name1,int  requestCode) {
        Map<String,String> map =getHashMap();
        map.put("flag",flag);
        map.put("current",current);
        map.put("size",size);
        map.put("schoolId",parkId);
        map.put("beginTime",branchId);
        map.put("endTime",type);
        map.put("supervisionTopic",status);
        map.put("branchId",body);
        map.put("parkId",gov);
        map.put("jobId",company);
        map.put("type",page);
        sendRequest(highwayOperateApi.getCompanySchoolSuperviseAllTaskList(map),requestCode);
    }
    public void getCompanySchoolSuperviseTodoTaskList(String current, String size, String flag,String parkId,String tabFlag,String branchId,String type,String status, String body,String gov,String company,String page,String name1,int  requestCode) {
        Map<String,String> map =getHashMap();
        map.put("flag",flag);
        map.put("current",current);
        map.put("size",size);
        map.put("schoolId",parkId);
        map.put("beginTime",branchId);
        map.put("endTime",type);
        map.put("supervisionTopic",status);
        map.put("branchId",body);
        map.put("parkId",gov);
        map.put("jobId",company);
        map.put("type",page);
        sendRequest(highwayOperateApi.getCompanySchoolSuperviseTodoTaskList(map),requestCode);
    }
    /**
     * Same map as getCompanySchoolSuperviseAllTaskList, sent to the finished-task endpoint.
     */
    public void getCompanySchoolSuperviseHaveDoneTaskList(String current, String size, String flag,String parkId,String tabFlag,String branchId,String type,String status, String body,String gov,String company,String page,String name1,int  requestCode) {
        Map<String,String> map =getHashMap();
        map.put("flag",flag);
        map.put("current",current);
        map.put("size",size);
        map.put("schoolId",parkId);
        map.put("beginTime",branchId);
        map.put("endTime",type);
        map.put("supervisionTopic",status);
        map.put("branchId",body);
        map.put("parkId",gov);
        map.put("jobId",company);
        map.put("type",page);
        sendRequest(highwayOperateApi.getCompanySchoolSuperviseHaveDoneTaskList(map),requestCode);
    }
    /**
     * The whole TaskRequest is serialised to JSON with Gson and wrapped by getBodyWithHashMap. The
     * reply code is type added to R.id.dealTasksNotify, so type 2 yields that id plus 2 and a
     * caller can tell which action a reply belongs to.
     */
    public void dealTasksNotify(TaskRequest request,int type){
        Gson gson=new Gson();
        String json= gson.toJson(request);
        sendRequest(highwayOperateApi.dealTasksNotify(getBodyWithHashMap(json)),type+R.id.dealTasksNotify);
    }
    /**
     * Takes no parameters; the reply arrives under R.id.getPostLabelList.
     */
    public void getPostLabelList(){
        sendRequest(highwayOperateApi.getPostLabelList(),R.id.getPostLabelList);
    }
}
