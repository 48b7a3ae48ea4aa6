/*
 * Gson type token recording InfoResult<List<ChatGroupInfo>>, so getType() gives Gson the element
 * type needed to build ChatGroupInfo objects.
 */
package com.rd.buildeducationteacher.logic.message;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.ChatGroupInfo;

import java.util.List;

/**
 * 获取群详情
 */
class MsgLogicChatGroupInfoListToken extends TypeToken<InfoResult<List<ChatGroupInfo>>> {

    MsgLogicChatGroupInfoListToken(MsgLogic msgLogic) {
    }//MsgLogicChatGroupInfoListToken().
}//MsgLogicChatGroupInfoListToken .
