/*
 * Submits a reviewer's decision on an infectious disease record, tagging it with the current
 * user's id.
 */
package com.rd.buildeducationteacher.logic.operateinfectiousdisease;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;

import java.util.HashMap;

/**
 * 描述：疫情审核逻辑
 */
public class ReViewLogic extends MyOperateBaseLogic {
    public ReViewLogic(Object control, Context context) {
        super(control, context);
    }

    /**
     * 提交审核结果
     */
    public void infectiousDiseaseReView(int  contagionId, int status, String comment) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contagionId", String.valueOf(contagionId));
        map.put("status", String.valueOf(status));
        // A null comment becomes an empty string, so the comment key always carries a string
        // value.
        if (comment == null) {
            comment = "";
        }
        map.put("comment", comment);
        // The reviewer is taken from the inherited getUserId(), not from the caller.
        map.put("userId", getUserId());
        sendRequest(highwayOperateApi.infectiousDiseaseReView(getBodyWithHashMap(map)), R.id.infectiousDiseaseReView);
    }
}
