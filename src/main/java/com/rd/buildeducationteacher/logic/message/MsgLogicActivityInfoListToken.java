/*
 * Gson type token that keeps InfoResult<List<ActivityInfo>> in its generic superclass, so list
 * elements deserialize as ActivityInfo rather than maps.
 */
package com.rd.buildeducationteacher.logic.message;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.ActivityInfo;

import java.util.List;

/**
 *  分页班级活动列表
 */
class MsgLogicActivityInfoListToken extends TypeToken<InfoResult<List<ActivityInfo>>> {

    MsgLogicActivityInfoListToken(MsgLogic msgLogic) {
    }//MsgLogicActivityInfoListToken().
}//MsgLogicActivityInfoListToken.
