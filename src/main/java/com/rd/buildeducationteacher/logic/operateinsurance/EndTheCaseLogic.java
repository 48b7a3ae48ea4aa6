/*
 * Closes an insurance case by serializing the record bean with Gson and posting it to the end
 * endpoint, one request per call.
 */
package com.rd.buildeducationteacher.logic.operateinsurance;

import android.content.Context;

import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;
import com.rd.buildeducationteacher.ui.operateinsurance.bean.SchoolDutyInsuranceBean;

public class EndTheCaseLogic extends MyOperateBaseLogic {
    public EndTheCaseLogic(Object iBindData, Context context) {
        super(iBindData, context);
    }

    /**
     * @description 结案
     */
    public void schoolDutyInsuranceEnd(SchoolDutyInsuranceBean schoolDutyInsuranceBean) {
        // The bean type is the same one used when adding a record, so the body carries whichever
        // non-null fields the caller has filled in.
        Gson gson = new Gson();
        String schoolDutyInsurance = gson.toJson(schoolDutyInsuranceBean);
        sendRequest(highwayOperateApi.schoolDutyInsuranceEnd(getBodyWithHashMap(schoolDutyInsurance)), R.id.schoolDutyInsuranceEnd);
    }
}
