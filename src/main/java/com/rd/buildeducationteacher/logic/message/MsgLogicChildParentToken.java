/*
 * Gson type token whose generic superclass holds InfoResult<ChildParent>, giving Gson the complete
 * type through getType() when deserializing.
 */
package com.rd.buildeducationteacher.logic.message;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.ChildParent;

/**
 * 获取家长信息
 */
class MsgLogicChildParentToken extends TypeToken<InfoResult<ChildParent>> {

    MsgLogicChildParentToken(MsgLogic msgLogic) {
    }//MsgLogicChildParentToken().
}//MsgLogicChildParentToken .
