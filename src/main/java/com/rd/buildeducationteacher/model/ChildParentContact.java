/*
 * Holds one extra phone number of a parent as a plain string with a getter and setter.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 家长的其它联系电话
 */
public class ChildParentContact implements Serializable {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
