/*
 * Fetches one page of files for a data directory entry and delivers the reply under
 * R.id.dataFileList.
 */
package com.rd.buildeducationteacher.logic.operatedata;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyOperateBaseLogic;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：文件管理逻辑
 */
public class DataFileLogic extends MyOperateBaseLogic {
    public DataFileLogic(Object control, Context context) {
        super(control, context);
    }

    /**
     * Pages hold a fixed 15 items; fileId is sent under the key id, and current selects the page.
     */
    public void dataFileList(int current, int fileId) {
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(15));
        map.put("id", String.valueOf(fileId));
        sendRequest(highwayOperateApi.dataFileList(map), R.id.dataFileList);
    }
}
