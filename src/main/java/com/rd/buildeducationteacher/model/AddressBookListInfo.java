/*
 * Holds the address book list as a BaseInfo subclass; the list is null until it is set.
 */
package com.rd.buildeducationteacher.model;

import java.util.List;

/**
 * 通讯录
 *
 */
public class AddressBookListInfo extends BaseInfo {

    private List<AddressBookInfo> addressList;

    public List<AddressBookInfo> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressBookInfo> addressList) {
        this.addressList = addressList;
    }
}
