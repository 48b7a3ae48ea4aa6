/*
 * Gathers a completion submission: the task detail id, a comment, and a list of attachments, each
 * with a name, a path and a type. The outer fields have setters only, and the attachment type can
 * be written but not read back through this class.
 */
package com.rd.buildeducationteacher.ui.operatetask.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 运营任务办理完成提交的数据
 */
public class OperateCompleteDTO implements Serializable {
    /**
     * A primitive int, so an unset id reads 0.
     */
    private int taskDetailId;
    private String comment;
    private List<OperateAttachmentListBean> operateAttachmentList;

    public void setTaskDetailId(int taskDetailId) {
        this.taskDetailId = taskDetailId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setOperateAttachmentList(List<OperateAttachmentListBean> operateAttachmentList) {
        this.operateAttachmentList = operateAttachmentList;
    }

    /**
     * Differs from OperateHistory.AttachmentsBean by its extra type field.
     */
    public static class OperateAttachmentListBean implements Serializable {
        private String name;
        private String path;
        private String type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
