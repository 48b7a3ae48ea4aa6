/*
 * Gson type token keeping InfoResult<List<PaymentRecordListInfo>> in its superclass, so the
 * element type survives erasure and Gson parses each record as PaymentRecordListInfo.
 */
package com.rd.buildeducationteacher.logic.home;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.model.PaymentRecordListInfo;

import java.util.List;

/**
 * 缴费提醒记录列表
 */
class HomeLogicPaymentRecordListInfoListToken extends TypeToken<InfoResult<List<PaymentRecordListInfo>>> {

    HomeLogicPaymentRecordListInfoListToken(HomeLogic homeLogic) {
    }//HomeLogicPaymentRecordListInfoListToken().
}//HomeLogicPaymentRecordListInfoListToken.
