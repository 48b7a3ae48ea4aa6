/*
 * Pairs an order id with a park deadline. The deadline is kept as a raw String, so any date
 * parsing or formatting is left to the code that reads it.
 */
package com.rd.buildeducationteacher.model;

public class SuperviseDelayTimeInfo {
    private Integer orderId;
    private String parkDeadline;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getParkDeadline() {
        return parkDeadline;
    }

    public void setParkDeadline(String parkDeadline) {
        this.parkDeadline = parkDeadline;
    }
}
