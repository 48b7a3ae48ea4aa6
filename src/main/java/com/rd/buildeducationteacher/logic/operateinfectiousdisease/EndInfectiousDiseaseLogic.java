/*
 * Submits the end-of-outbreak feedback for one infectious disease record and gets the reply under
 * R.id.infectiousDiseaseFeedback.
 */
package com.rd.buildeducationteacher.logic.operateinfectiousdisease;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;

import java.util.HashMap;

/**
 * 描述：结束疫情逻辑
 */
public class EndInfectiousDiseaseLogic extends MyOperateBaseLogic {
    public EndInfectiousDiseaseLogic(Object control, Context context) {
        super(control, context);
    }

    /**
     * 结束填报疫情
     */
    public void infectiousDiseaseFeedback(int id, String feedbackTime, String feedbackCondition) {
        // Only id, the time and the condition come from the caller; feedbackUser is always filled
        // from the inherited getUserId(). The map is wrapped by getBodyWithHashMap before it is
        // sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("feedbackTime", feedbackTime);
        map.put("feedbackUser", getUserId());
        map.put("feedbackCondition", feedbackCondition);
        sendRequest(highwayOperateApi.infectiousDiseaseFeedback(getBodyWithHashMap(map)), R.id.infectiousDiseaseFeedback);
    }
}
