/*
 * Holds a charge record read-only: id, name, amount, end time and pay status, all strings with
 * getters and no setters.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 待缴/已缴费用
 */
public class PaymentInfo implements Serializable {
    private String chargeID;
    private String chargeName;
    /**
     * The amount is a string, so any arithmetic needs parsing by the caller.
     */
    private String chargeAmount;
    private String endTime;
    /** "0" 未缴, "1" 已缴 */
    private String payStatus;

    public String getChargeID() {
        return chargeID;
    }

    public String getChargeName() {
        return chargeName;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
