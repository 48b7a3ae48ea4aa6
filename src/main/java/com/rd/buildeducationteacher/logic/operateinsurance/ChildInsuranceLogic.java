/*
 * Pages through child school-insurance records ten at a time and deletes one record by id. It
 * matches the staff version except for type 1 and its own R.id constants.
 */
package com.rd.buildeducationteacher.logic.operateinsurance;

import android.content.Context;

import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;

import java.util.HashMap;
import java.util.Map;

public class ChildInsuranceLogic extends MyOperateBaseLogic {
    public ChildInsuranceLogic(Object iBindData, Context context) {
        super(iBindData, context);
    }

    /**
     * @description 学平险列表:儿童
     */
    public void schoolDutyInsuranceListChild(int currentPage) {
        // type 1 selects child records; EmployeesInsuranceLogic sends 2 to the same list endpoint.
        int type = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("current", currentPage);
        map.put("size", 10);
        // A user with org authority sends no scope at all. Otherwise company authority adds orgId
        // and anything else adds parkId; for example, page 3 with neither authority sends {type:1,
        // current:3, size:10, parkId:…}.
        if (!MyDroid.getsInstance().haveOrgAuth()) {
            if (MyDroid.getsInstance().haveCompanyAuth()) {
                map.put("orgId", getOrgId());
            } else {
                map.put("parkId", getParkId());
            }
        }
        sendRequest(highwayOperateApi.schoolDutyInsuranceList(map), R.id.schoolDutyInsuranceListChild);
    }

    /**
     * @description 删除
     */
    public void schoolDutyInsuranceDeleteChild(int id) {
        sendRequest(highwayOperateApi.schoolDutyInsuranceDelete(id), R.id.schoolDutyInsuranceDeleteChild);
    }
}
