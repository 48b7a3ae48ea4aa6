/*
 * Wraps a list of NotifyInfo over BaseInfo, stored and returned by reference without copying or
 * null checks.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 发件箱
 */
public class SendMailListInfo extends BaseInfo implements Serializable {
    private List<NotifyInfo> outboxList;

    public List<NotifyInfo> getOutboxList() {
        return outboxList;
    }

    public void setOutboxList(List<NotifyInfo> outboxList) {
        this.outboxList = outboxList;
    }

}
