/*
 * Carries a third-party payment response: orderStringUrl holds the payment parameters and token_id
 * holds a token. Both are stored and returned exactly as set, with no checks.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 第三方支付返回
 */

public class ThirdPlatformPayInfo extends BaseInfo implements Serializable{
    private String orderStringUrl;      //支付参数
    private String token_id;

    public String getOrderStringUrl() {
        return orderStringUrl;
    }

    public void setOrderStringUrl(String orderStringUrl) {
        this.orderStringUrl = orderStringUrl;
    }

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }
}
