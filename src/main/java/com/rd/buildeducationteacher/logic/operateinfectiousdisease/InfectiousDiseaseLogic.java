/*
 * Lists infectious disease records page by page and deletes single records by id, using one fixed
 * reply code for each action.
 */
package com.rd.buildeducationteacher.logic.operateinfectiousdisease;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：疫情管理逻辑
 */
public class InfectiousDiseaseLogic extends MyOperateBaseLogic {
    public InfectiousDiseaseLogic(Object control, Context context) {
        super(control, context);
    }

    /**
     * Page size is fixed at 10. branchId and parkId go under the snake_case keys company_label and
     * campus_label, and the map is wrapped by getBodyWithHashMap.
     */
    public void infectiousDiseaseList(int current, String flag, String branchId, String parkId) {
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(current));
        map.put("size", "10");
        map.put("flag", flag);
        map.put("company_label", branchId);
        map.put("campus_label", parkId);
        sendRequest(highwayOperateApi.infectiousDiseaseList(getBodyWithHashMap(map)), R.id.infectiousDiseaseList);
    }


    /**
     * Deletes by id with no body; the reply arrives under R.id.infectiousDiseaseDelete.
     */
    public void infectiousDiseaseDelete(int id) {
        sendRequest(highwayOperateApi.infectiousDiseaseDelete(id), R.id.infectiousDiseaseDelete);
    }
}
