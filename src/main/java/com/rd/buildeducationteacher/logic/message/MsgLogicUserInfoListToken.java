/*
 * Gson type token keeping InfoResult<List<UserInfo>> in its superclass, so each element of the
 * response list deserializes as UserInfo.
 */
package com.rd.buildeducationteacher.logic.message;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.UserInfo;

import java.util.List;

/**
 * 根据用户ＩＤ获取用户
 */
class MsgLogicUserInfoListToken extends TypeToken<InfoResult<List<UserInfo>>> {

    MsgLogicUserInfoListToken(MsgLogic msgLogic) {
    }//MsgLogicUserInfoListToken().
}//MsgLogicUserInfoListToken .
