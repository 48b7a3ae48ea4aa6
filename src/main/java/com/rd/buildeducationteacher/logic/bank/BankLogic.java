/*
 * Asks the server whether a pay password is set. It sends only the map from getHashMapWithUser as
 * the body, under R.id.payPasswordStatus.
 */
package com.rd.buildeducationteacher.logic.bank;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseLogic;

import java.util.Map;

/**
 * 银行卡与支付密码的请求
 */
public class BankLogic extends MyBaseLogic {

    public BankLogic(Object logicListener, Context context) {
        super(logicListener, context);
    }

    /**
     * 是否已设置支付密码
     */
    public void payPasswordStatus() {
        Map<String, String> map = getHashMapWithUser();
        sendRequest(highWayNewApi.payPasswordStatus(getBodyWithHashMap(map)), R.id.payPasswordStatus);
    }
}
