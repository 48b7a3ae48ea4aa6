/*
 * Fetches one school-insurance accident record by id; the request goes to the check endpoint and
 * is paired with R.id.schoolDutyInsuranceDetails.
 */
package com.rd.buildeducationteacher.logic.operateinsurance;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;

public class InsuranceDetailsLogic extends MyOperateBaseLogic {
    public InsuranceDetailsLogic(Object iBindData, Context context) {
        super(iBindData, context);
    }

    /**
     * @description 学平险事故详情
     */
    public void schoolDutyInsuranceDetails(int id) {
        sendRequest(highwayOperateApi.schoolDutyInsuranceCheck(id), R.id.schoolDutyInsuranceDetails);
    }
}
