/*
 * A write-only holder for a list of task ids, read only through serialization.
 */
package com.rd.buildeducationteacher.model;

import java.util.List;

/**
 * 批量办理任务的请求参数: 选中任务的 id
 */
public class TaskRequest {
    private List<String> ids;

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
