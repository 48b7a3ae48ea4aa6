/*
 * Holds an order id, a level and suggestion text through setters only; orderId is a boxed Integer
 * and stays null unless set.
 */
package com.rd.buildeducationteacher.model;

/**
 * 督办意见
 */
public class SuperviseSuggestionInfo {
    private Integer orderId;
    private String level;
    private String suggestion;

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
