/*
 * Carries a notification payload: the related ChildInfo plus a detail URL, an order ID and a
 * notify ID, all as plain fields with getters and setters. It implements Serializable directly
 * rather than extending BaseInfo, and serializing it also writes the ChildInfo it references.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

public class JpushInfo implements Serializable {
    private ChildInfo child;
    private String notifyDetailUrl;
    private String orderID;
    private String notifyID;

    public String getNotifyID() {
        return notifyID;
    }

    public void setNotifyID(String notifyID) {
        this.notifyID = notifyID;
    }

    public String getNotifyDetailUrl() {
        return notifyDetailUrl;
    }

    public void setNotifyDetailUrl(String notifyDetailUrl) {
        this.notifyDetailUrl = notifyDetailUrl;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public ChildInfo getChild() {
        return child;
    }

    public void setChild(ChildInfo child) {
        this.child = child;
    }
}
