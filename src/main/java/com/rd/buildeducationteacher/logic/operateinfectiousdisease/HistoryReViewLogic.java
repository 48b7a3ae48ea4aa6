/*
 * Requests the review history for one infectious disease report, identified by reportBaseId.
 */
package com.rd.buildeducationteacher.logic.operateinfectiousdisease;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;

/**
 * 描述：审核查看历史
 */
public class HistoryReViewLogic extends MyOperateBaseLogic {
    public HistoryReViewLogic(Object control, Context context) {
        super(control, context);
    }

    /**
     * 审核查看历史
     */
    public void infectiousDiseaseHistoryReView(int reportBaseId) {
        // The id goes straight into the API call; the reply is tagged
        // R.id.infectiousDiseaseHistoryReView.
        sendRequest(highwayOperateApi.infectiousDiseaseHistoryReView(reportBaseId), R.id.infectiousDiseaseHistoryReView);
    }
}
