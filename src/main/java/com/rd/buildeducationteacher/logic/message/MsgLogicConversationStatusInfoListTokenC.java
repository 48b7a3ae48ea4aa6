/*
 * Gson type token keeping InfoResult<List<ConversationStatusInfo>> in its generic superclass,
 * letting Gson build each list element as ConversationStatusInfo from the response.
 */
package com.rd.buildeducationteacher.logic.message;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.ConversationStatusInfo;

import java.util.List;

/**
 * 会话状态列表
 */
class MsgLogicConversationStatusInfoListTokenC extends TypeToken<InfoResult<List<ConversationStatusInfo>>> {

    MsgLogicConversationStatusInfoListTokenC(MsgLogic msgLogic) {
    }//MsgLogicConversationStatusInfoListTokenC().
}//MsgLogicConversationStatusInfoListTokenC .
