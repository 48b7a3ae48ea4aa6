/*
 * Requests the history of measures for one infectious disease report, identified by reportBaseId.
 */
package com.rd.buildeducationteacher.logic.operateinfectiousdisease;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;

/**
 * 描述：措施查看历史
 */
public class HistoryMeasuresLogic extends MyOperateBaseLogic {
    public HistoryMeasuresLogic(Object control, Context context) {
        super(control, context);
    }

    /**
     * 措施查看历史
     */
    public void infectiousDiseaseHistoryMeasures(int reportBaseId) {
        // The id goes straight into the API call; the reply is tagged
        // R.id.infectiousDiseaseHistoryMeasures.
        sendRequest(highwayOperateApi.infectiousDiseaseHistoryMeasures(reportBaseId), R.id.infectiousDiseaseHistoryMeasures);
    }
}
