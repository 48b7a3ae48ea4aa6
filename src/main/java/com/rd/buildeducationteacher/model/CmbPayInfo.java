/*
 * Carries a payment page as an HTML string in payHtml, set and read through plain accessors.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 招行支付
 */
public class CmbPayInfo extends BaseInfo implements Serializable {
    private String payHtml;

    public String getPayHtml() {
        return payHtml;
    }

    public void setPayHtml(String payHtml) {
        this.payHtml = payHtml;
    }

}
