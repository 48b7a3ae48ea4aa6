/*
 * Pairs an AddressInfo with a handleType string; the constructor sets both and setters can replace
 * them.
 */
package com.rd.buildeducationteacher.api.even;

import com.rd.buildeducationteacher.model.AddressInfo;

public class ShoppingAddressEven {
    /**
     * 购物地址列表 返回 的内容
     */
    private AddressInfo addressInfo;
    /**
     * A free-form string: nothing here limits its values, and it is null if the caller passes
     * null.
     */
    private String handleType;

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getHandleType() {
        return handleType;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    public ShoppingAddressEven(AddressInfo info, String handleType) {
        this.addressInfo = info;
        this.handleType = handleType;
    }
}
