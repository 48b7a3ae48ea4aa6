/*
 * Gson type token capturing InfoResult<List<NotifyInfo>>, so Gson can turn each element of a paged
 * response into a NotifyInfo object.
 */
package com.rd.buildeducationteacher.logic.home;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.NotifyInfo;

import java.util.List;

/**
 *  分页消息列表
 */
class HomeLogicNotifyInfoListTokenA extends TypeToken<InfoResult<List<NotifyInfo>>> {

    HomeLogicNotifyInfoListTokenA(HomeLogic homeLogic) {
    }//HomeLogicNotifyInfoListTokenA().
}//HomeLogicNotifyInfoListTokenA.
