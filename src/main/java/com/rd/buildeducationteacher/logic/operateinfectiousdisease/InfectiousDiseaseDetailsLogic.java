/*
 * Requests the details of one infectious disease record by its id.
 */
package com.rd.buildeducationteacher.logic.operateinfectiousdisease;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;

/**
 * 描述：疫情详情逻辑
 */
public class InfectiousDiseaseDetailsLogic extends MyOperateBaseLogic {
    public InfectiousDiseaseDetailsLogic(Object control, Context context) {
        super(control, context);
    }

    /**
     * 查看疫情详情
     */
    public void infectiousDiseaseDetails(int id) {
        getHashMapWithUser();
        // The reply uses R.id.infectiousDiseaseDetails, the same code used by
        // ReportInfectiousDiseaseLogic.infectiousDiseaseDetails.
        sendRequest(highwayOperateApi.infectiousDiseaseDetails(id), R.id.infectiousDiseaseDetails);
    }
}
