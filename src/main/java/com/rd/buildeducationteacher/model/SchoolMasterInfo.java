/*
 * Wraps one page of MailBoxInfo records over BaseInfo; the list is kept by reference and may be
 * null.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 园长信箱分页
 */
public class SchoolMasterInfo extends BaseInfo implements Serializable {
    private List<MailBoxInfo> records;

    public List<MailBoxInfo> getRecords() {
        return records;
    }

    public void setRecords(List<MailBoxInfo> records) {
        this.records = records;
    }

}
