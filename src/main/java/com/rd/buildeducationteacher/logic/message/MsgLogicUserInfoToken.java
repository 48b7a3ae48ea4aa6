/*
 * Gson type token that captures InfoResult<UserInfo>, so getType() returns the full parameterized
 * type for parsing.
 */
package com.rd.buildeducationteacher.logic.message;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.UserInfo;

/**
 * 获取用户信息
 */
class MsgLogicUserInfoToken extends TypeToken<InfoResult<UserInfo>> {

    MsgLogicUserInfoToken(MsgLogic msgLogic) {
    }//MsgLogicUserInfoToken().
}//MsgLogicUserInfoToken .
