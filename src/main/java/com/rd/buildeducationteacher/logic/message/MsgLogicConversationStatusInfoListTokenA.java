/*
 * Gson type token that captures InfoResult<List<ConversationStatusInfo>> in its superclass, so the
 * element type survives erasure and entries parse as ConversationStatusInfo.
 */
package com.rd.buildeducationteacher.logic.message;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.ConversationStatusInfo;

import java.util.List;

/**
 * 增加会话列表
 */
class MsgLogicConversationStatusInfoListTokenA extends TypeToken<InfoResult<List<ConversationStatusInfo>>> {

    MsgLogicConversationStatusInfoListTokenA(MsgLogic msgLogic) {
    }//MsgLogicConversationStatusInfoListTokenA().
}//MsgLogicConversationStatusInfoListTokenA .
