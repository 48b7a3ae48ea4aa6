/*
 * Gson type token whose superclass holds InfoResult<List<NotifyInfo>>; getType() returns that type
 * so list elements deserialize as NotifyInfo.
 */
package com.rd.buildeducationteacher.logic.home;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.NotifyInfo;

import java.util.List;

/**
 * 分页消息列表
 */
class HomeLogicNotifyInfoListTokenB extends TypeToken<InfoResult<List<NotifyInfo>>> {

    HomeLogicNotifyInfoListTokenB(HomeLogic homeLogic) {
    }//HomeLogicNotifyInfoListTokenB().
}//HomeLogicNotifyInfoListTokenB.
