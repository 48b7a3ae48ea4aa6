/*
 * Reads and writes the reminder lead-day settings for operate notices. getRemindTimeList loads
 * them with no parameters. saveRemindTimeList and updateRemindTimeList both serialize a
 * MsgRemindSettingInfo with Gson and wrap the JSON with getBodyWithHashMap; the two write paths
 * differ only in endpoint and R.id.
 */
package com.rd.buildeducationteacher.logic.operatenotice;

import android.content.Context;

import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;
import com.rd.buildeducationteacher.model.MsgRemindSettingInfo;

public class OperateNoticeLogic extends MyOperateBaseLogic {
    public OperateNoticeLogic(Object iBindData, Context context) {
        super(iBindData, context);
    }

    /**
     * @description 获取提醒提前天数列表
     */

    public void getRemindTimeList() {
        sendRequest(highwayOperateApi.getRemindTimeList(), R.id.getRemindTimeList);
    }

    /**
     * @description 保存提醒提前天数
     */

    public void saveRemindTimeList(MsgRemindSettingInfo msgRemindSettingInfo) {
        // A new Gson is built on each call, so nothing is shared between saves. The JSON string,
        // not the object, goes to getBodyWithHashMap.
        Gson gson = new Gson();
        String json = gson.toJson(msgRemindSettingInfo);

        sendRequest(highwayOperateApi.saveRemindTimeList(getBodyWithHashMap(json)), R.id.saveRemindTimeList);
    }

    /**
     * @description 修改提醒提前天数
     */

    public void updateRemindTimeList(MsgRemindSettingInfo msgRemindSettingInfo) {
        // Same body as the save path; only the endpoint and the R.id.updateRemindTimeList pairing
        // differ.
        Gson gson = new Gson();
        String json = gson.toJson(msgRemindSettingInfo);

        sendRequest(highwayOperateApi.updateRemindTimeList(getBodyWithHashMap(json)), R.id.updateRemindTimeList);
    }
}
