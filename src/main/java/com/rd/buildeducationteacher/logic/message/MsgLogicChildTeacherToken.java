/*
 * Gson type token whose generic superclass holds InfoResult<ChildTeacher>, giving Gson the
 * complete type through getType() when deserializing.
 */
package com.rd.buildeducationteacher.logic.message;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.ChildTeacher;

/**
 * 获取老师信息
 */
class MsgLogicChildTeacherToken extends TypeToken<InfoResult<ChildTeacher>> {

    MsgLogicChildTeacherToken(MsgLogic msgLogic) {
    }//MsgLogicChildTeacherToken().
}//MsgLogicChildTeacherToken .
