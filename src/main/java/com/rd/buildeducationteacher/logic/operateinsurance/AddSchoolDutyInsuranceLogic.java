/*
 * Feeds the accident-entry form for student school insurance. Six methods each fetch one option
 * tree from the shared tree endpoint by a fixed dictionary key, and schoolDutyInsuranceAdd submits
 * the filled form. Every request goes through the inherited sendRequest, paired with an R.id
 * constant named after its method.
 */
package com.rd.buildeducationteacher.logic.operateinsurance;

import android.content.Context;

import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;
import com.rd.buildeducationteacher.ui.operateinsurance.bean.SchoolDutyInsuranceBean;

public class AddSchoolDutyInsuranceLogic extends MyOperateBaseLogic {
    public AddSchoolDutyInsuranceLogic(Object iBindData, Context context) {
        super(iBindData, context);
    }

    /**
     * @description 学平险理赔详情伤害分类
     */
    public void treeSchoolDutyInsuranceDamageType() {
        // The key string alone picks which option tree comes back; here it is "injury_type" for
        // the damage classification. Each sibling method differs only in its key and its R.id.
        sendRequest(highwayOperateApi.tree("injury_type"), R.id.treeSchoolDutyInsuranceDamageType);
    }

    /**
     * @description 年龄分组列表
     */
    public void treeSchoolDutyInsuranceAgeGroup() {
        sendRequest(highwayOperateApi.tree("generation_level"), R.id.treeSchoolDutyInsuranceAgeGroup);
    }

    /**
     * @description 事故地点
     */
    public void treeSchoolDutyInsuranceAddress() {
        sendRequest(highwayOperateApi.tree("accident_location"), R.id.treeSchoolDutyInsuranceAddress);
    }

    /**
     * @description 风险环节
     */
    public void treeSchoolDutyInsuranceLink() {
        sendRequest(highwayOperateApi.tree("danger_link"), R.id.treeSchoolDutyInsuranceLink);
    }

    /**
     * @description 周次
     */
    public void treeSchoolDutyInsuranceWeek() {
        sendRequest(highwayOperateApi.tree("danger_week"), R.id.treeSchoolDutyInsuranceWeek);
    }

    /**
     * @description 主要责任人
     */
    public void treeSchoolDutyInsuranceDuty() {
        sendRequest(highwayOperateApi.tree("main_responsibility"), R.id.treeSchoolDutyInsuranceDuty);
    }

    /**
     * @description 事故新增
     */
    public void schoolDutyInsuranceAdd(SchoolDutyInsuranceBean schoolDutyInsuranceBean) {

        // Gson serializes the whole bean, and by default it leaves out fields that are null. The
        // JSON string, not the bean, is what getBodyWithHashMap receives.
        Gson gson = new Gson();
        String schoolDuty = gson.toJson(schoolDutyInsuranceBean);
        sendRequest(highwayOperateApi.schoolDutyInsuranceAdd(getBodyWithHashMap(schoolDuty)), R.id.schoolDutyInsuranceAdd);
    }
}
