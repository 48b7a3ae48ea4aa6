/*
 * Sends the work calendar requests. The two reminder queries send a map of flag, startTime and
 * endTime, the to-do task is turned into JSON with Gson, and the icon fetch sends no body. Each
 * request goes through sendRequest under its own resource id, and the class keeps no state.
 */
package com.rd.buildeducationteacher.logic.operateworkcalendar;

import android.content.Context;

import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;
import com.rd.buildeducationteacher.model.ToDoTaskInfo;

import java.util.HashMap;
import java.util.Map;

/**
 *  工作日历
 *
 */


public class WorkCalendarLogic extends MyOperateBaseLogic{
    public WorkCalendarLogic(Object tag, Context context) {
        super(tag, context);
    }

    //获取日历提醒列表
    public void getCalendarReminders(String flag,String startTime,String endTime){
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("flag", flag);
        hashMap.put("startTime", startTime);
        hashMap.put("endTime", endTime);
        sendRequest(highwayOperateApi.getCalendarReminders(getBodyWithHashMap(hashMap)), R.id.getCalendarReminders);
    }

    /**
     * This builds the same three-key map as getCalendarReminders but calls a different endpoint.
     * Its result comes back under getNewCalendarReminders, so the two responses can be told apart.
     */
    public void getNewCalendarReminders(String flag, String startTime, String endTime) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("flag", flag);
        hashMap.put("startTime", startTime);
        hashMap.put("endTime", endTime);
        sendRequest(highwayOperateApi.getNewCalendarReminders(getBodyWithHashMap(hashMap)), R.id.getNewCalendarReminders);
    }

    //获取待办事项ICON
    public void getCalendarIcons() {
        sendRequest(highwayOperateApi.getCalendarIcons(), R.id.getCalendarIcons);
    }
    //添加待办事项
    public void addTodoTask(ToDoTaskInfo toDoTaskInfo){
        Gson gson = new Gson();
        String toDoTaskInfoStr = gson.toJson(toDoTaskInfo);
        sendRequest(highwayOperateApi.addTodoTask(getBodyWithHashMap(toDoTaskInfoStr)), R.id.addTodoTask);
    }
}
