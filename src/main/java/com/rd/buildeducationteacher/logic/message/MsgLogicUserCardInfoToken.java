/*
 * Gson type token whose generic superclass records InfoResult<UserCardInfo>, giving Gson the
 * complete type when a response is deserialized.
 */
package com.rd.buildeducationteacher.logic.message;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.UserCardInfo;

/**
 * 修改用户(教师)基本信息
 */
class MsgLogicUserCardInfoToken extends TypeToken<InfoResult<UserCardInfo>> {

    MsgLogicUserCardInfoToken(MsgLogic msgLogic) {
    }//MsgLogicUserCardInfoToken().
}//MsgLogicUserCardInfoToken .
