/*
 * Gson type token whose generic superclass records InfoResult<SendMailListInfo>, so getType()
 * supplies the full type when a response is parsed.
 */
package com.rd.buildeducationteacher.logic.home;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.SendMailListInfo;

/**
 * 园区通知给家长发短信
 */
class HomeLogicSendMailListInfoToken extends TypeToken<InfoResult<SendMailListInfo>> {

    HomeLogicSendMailListInfoToken(HomeLogic homeLogic) {
    }//HomeLogicSendMailListInfoToken().
}//HomeLogicSendMailListInfoToken.
