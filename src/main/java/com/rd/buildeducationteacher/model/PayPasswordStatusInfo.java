/*
 * Adds one status string to BaseInfo with plain accessors; the status is not interpreted here.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

public class PayPasswordStatusInfo extends BaseInfo implements Serializable {
    private String payPasswordStatus;

    public String getPayPasswordStatus() {
        return payPasswordStatus;
    }

    public void setPayPasswordStatus(String payPasswordStatus) {
        this.payPasswordStatus = payPasswordStatus;
    }

}
