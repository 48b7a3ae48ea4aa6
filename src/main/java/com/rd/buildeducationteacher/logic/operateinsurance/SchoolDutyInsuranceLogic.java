/*
 * Sets up an operate logic object through the base constructor and adds no requests of its own.
 */
package com.rd.buildeducationteacher.logic.operateinsurance;

import android.content.Context;

import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;

public class SchoolDutyInsuranceLogic extends MyOperateBaseLogic {
    public SchoolDutyInsuranceLogic(Object iBindData, Context context) {
        super(iBindData, context);
    }
}
