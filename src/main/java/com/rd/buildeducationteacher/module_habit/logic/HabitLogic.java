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
}
