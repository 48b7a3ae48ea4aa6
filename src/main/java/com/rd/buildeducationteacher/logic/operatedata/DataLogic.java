/*
 * Requests the first-level data directory for the data-management home screen, with no parameters.
 */
package com.rd.buildeducationteacher.logic.operatedata;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;

/**
 * 描述：数据管理首页逻辑
 */
public class DataLogic extends MyOperateBaseLogic {
    public DataLogic(Object control, Context context) {
        super(control, context);
    }

    public void dataDirectoryFirstList() {
        sendRequest(highwayOperateApi.dataDirectoryFirstList(), R.id.dataDirectoryFirstList);
    }
}
