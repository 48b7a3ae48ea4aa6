/*
 * Wraps a list of HomeListInfo news items; the list is passed through by reference and reads null
 * until set.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

public class HandWebSiteListInfo extends BaseInfo implements Serializable {
    private List<HomeListInfo> newsList;

    public List<HomeListInfo> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<HomeListInfo> newsList) {
        this.newsList = newsList;
    }
}
