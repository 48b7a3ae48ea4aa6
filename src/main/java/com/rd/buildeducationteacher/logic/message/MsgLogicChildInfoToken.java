/*
 * Gson type token capturing InfoResult<ChildInfo> in its superclass, so getType() returns the full
 * parameterized type for parsing.
 */
package com.rd.buildeducationteacher.logic.message;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.ChildInfo;

/**
 * 获取孩子信息
 */
class MsgLogicChildInfoToken extends TypeToken<InfoResult<ChildInfo>> {

    MsgLogicChildInfoToken(MsgLogic msgLogic) {
    }//MsgLogicChildInfoToken().
}//MsgLogicChildInfoToken .
