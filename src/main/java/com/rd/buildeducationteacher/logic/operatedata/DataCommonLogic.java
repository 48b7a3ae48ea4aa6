/*
 * Requests the second and third directory levels and paged category lists for the data-management
 * screens. Both calls fold the caller's requestCode into the reply code, so one screen can run
 * several of them at once.
 */
package com.rd.buildeducationteacher.logic.operatedata;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：数据管理公共逻辑
 */
public class DataCommonLogic extends MyOperateBaseLogic {
    public DataCommonLogic(Object control, Context context) {
        super(control, context);
    }

    /**
     * The reply code is requestCode * 1000000 + R.id.dataDirectorySecondThirdList; for example,
     * requestCode 3 gives 3000000 plus that id.
     */
    public void dataDirectorySecondThirdList(int secondId, int requestCode) {
        sendRequest(highwayOperateApi.dataDirectorySecondThirdList(secondId), requestCode * 1000000 + R.id.dataDirectorySecondThirdList);
    }

    /**
     * Page size is fixed at 15 and current is the page number, sent as a string. The same
     * requestCode scaling is applied to R.id.dataCategoryList.
     */
    public void dataCategoryList(int current, int directoryId, int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(15));
        map.put("directoryId", String.valueOf(directoryId));
        sendRequest(highwayOperateApi.dataCategoryList(map), requestCode * 1000000 + R.id.dataCategoryList);
    }
}
