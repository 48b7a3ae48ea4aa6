/*
 * Gson type token that keeps InfoResult<ProfileSettingInfo> in its generic superclass, so
 * getType() hands Gson the full type for parsing.
 */
package com.rd.buildeducationteacher.logic.message;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.ProfileSettingInfo;

/**
 * 查询用户个人设置
 */
class MsgLogicProfileSettingInfoToken extends TypeToken<InfoResult<ProfileSettingInfo>> {

    MsgLogicProfileSettingInfoToken(MsgLogic msgLogic) {
    }//MsgLogicProfileSettingInfoToken().
}//MsgLogicProfileSettingInfoToken .
