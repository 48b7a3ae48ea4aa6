/*
 * Gson type token that captures InfoResult<List<PaymentInfo>> in its generic superclass, letting
 * Gson build typed PaymentInfo elements from a response.
 */
package com.rd.buildeducationteacher.logic.home;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.PaymentInfo;

import java.util.List;

/**
 * 缴费提醒消息
 */
class HomeLogicPaymentInfoListToken extends TypeToken<InfoResult<List<PaymentInfo>>> {

    HomeLogicPaymentInfoListToken(HomeLogic homeLogic) {
    }//HomeLogicPaymentInfoListToken().
}//HomeLogicPaymentInfoListToken.
