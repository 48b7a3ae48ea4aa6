/*
 * Gson type token whose superclass holds InfoResult<List<NotifyInfo>>; getType() returns that type
 * so list elements deserialize as NotifyInfo.
 */
package com.rd.buildeducationteacher.logic.message;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.NotifyInfo;

import java.util.List;

/**
 *  分页消息列表
 */
class MsgLogicNotifyInfoListTokenB extends TypeToken<InfoResult<List<NotifyInfo>>> {

    MsgLogicNotifyInfoListTokenB(MsgLogic msgLogic) {
    }//MsgLogicNotifyInfoListTokenB().
}//MsgLogicNotifyInfoListTokenB.
