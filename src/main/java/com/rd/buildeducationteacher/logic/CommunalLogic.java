/*
 * Sends the click count for an app function. The map from getHashMapWithUser gets the function's
 * moduleCode and the schoolID, and goes out as a body under R.id.statisticsClick.
 */
package com.rd.buildeducationteacher.logic;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseLogic;

import java.util.Map;

/**
 * 公共的请求(统计)
 */
public class CommunalLogic extends MyBaseLogic {

    public CommunalLogic(Object logicListener, Context context) {
        super(logicListener, context);
    }

    /**
     * 功能点击统计
     */
    public void statisticsClick(String moduleCode, String schoolID) {
        Map<String, String> map = getHashMapWithUser();
        map.put("moduleCode", moduleCode);
        map.put("schoolID", schoolID);
        sendRequest(highWayNewApi.statisticsClick(getBodyWithHashMap(map)), R.id.statisticsClick);
    }
}
