package com.rd.buildeducationteacher.logic.home;

import android.content.Context;

import com.android.baseline.util.APKUtil;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseLogic;

import java.util.Map;

/**
 * 首页的请求
 */
public class HomeLogic extends MyBaseLogic {
    public HomeLogic(Object logicListener, Context context) {
        super(logicListener, context);
    }

    /**
     * 检查应用版本是否有更新
     */
    public void checkVersion() {
        Map<String, String> map = getHashMapWithUser();
        map.put("appVersion", APKUtil.getVerName(getContext()));
        sendRequest(highWayNewApi.checkVersion(getBodyWithHashMap(map)), R.id.checkVersion);
    }
}
