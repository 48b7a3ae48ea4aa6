/*
 * Gson type token capturing InfoResult<SystemNotifyInfo> in its superclass, so getType() supplies
 * the full parameterized type to Gson.
 */
package com.rd.buildeducationteacher.logic.message;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.SystemNotifyInfo;

/**
 * 系统通知记录查看
 */
class MsgLogicSystemNotifyInfoToken extends TypeToken<InfoResult<SystemNotifyInfo>> {

    MsgLogicSystemNotifyInfoToken(MsgLogic msgLogic) {
    }//MsgLogicSystemNotifyInfoToken().
}//MsgLogicSystemNotifyInfoToken.
