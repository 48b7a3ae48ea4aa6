/*
 * Immutable pair of an int code and a search string, both fixed by the constructor because there
 * are no setters.
 */
package com.rd.buildeducationteacher.api.even;

public class AddressBookSearchEven {

    public AddressBookSearchEven(int msgWhat, String searchContent) {
        this.msgWhat = msgWhat;
        this.searchContent = searchContent;
    }

    public static final int SEARCH_ACTION = 1001;
    private int msgWhat;
    private String searchContent;

    public int getMsgWhat() {
        return msgWhat;
    }

    public String getSearchContent() {
        return searchContent;
    }
}
