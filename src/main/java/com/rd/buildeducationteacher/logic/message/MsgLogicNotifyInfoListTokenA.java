/*
 * Gson type token capturing InfoResult<List<NotifyInfo>>, so Gson can turn each element of the
 * response list into a NotifyInfo object.
 */
package com.rd.buildeducationteacher.logic.message;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.NotifyInfo;

import java.util.List;

/**
 *  分页消息列表
 */
class MsgLogicNotifyInfoListTokenA extends TypeToken<InfoResult<List<NotifyInfo>>> {

    MsgLogicNotifyInfoListTokenA(MsgLogic msgLogic) {
    }//MsgLogicNotifyInfoListTokenA().
}//MsgLogicNotifyInfoListTokenA.
