/*
 * Adds a single url string, with a plain getter and setter, to the fields of BaseInfo.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 公文消息
 */
public class OfficialDocumentMessageInfo extends BaseInfo implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
