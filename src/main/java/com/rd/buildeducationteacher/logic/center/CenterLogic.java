package com.rd.buildeducationteacher.logic.center;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseLogic;

import java.util.Map;

/**
 * 个人中心的请求
 */
public class CenterLogic extends MyBaseLogic {
    public CenterLogic(Object logicListener, Context context) {
        super(logicListener, context);
    }

    /**
     * 反馈问题
     */
    public void feedbackProblem(String content) {
        Map<String, String> map = getHashMapWithUser();
        map.put("content", content);
        sendRequest(highWayNewApi.feedbackProblem(getBodyWithHashMap(map)), R.id.feedbackProblem);
    }
}
