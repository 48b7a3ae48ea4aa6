/*
 * Holds one supervision entry: the comment text, its creation time as an unparsed String, and a
 * superviseLevel label/value pair. The level has its own SuperviseLevelBean type, so it cannot be
 * swapped with the similarly shaped label/value classes in TargetTaskDetailsBean.
 */
package com.rd.buildeducationteacher.ui.operatetargettask.bean;

import java.io.Serializable;

/**
 * 目标督办记录
 */
public class TargetTaskSupervisionRecordBean implements Serializable {
    private String comment;
    private String createTime;
    /**
     * Null until set, so getSuperviseLevel().getLabel() throws a NullPointerException when the
     * level was never assigned.
     */
    private SuperviseLevelBean superviseLevel;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public SuperviseLevelBean getSuperviseLevel() {
        return superviseLevel;
    }

    public void setSuperviseLevel(SuperviseLevelBean superviseLevel) {
        this.superviseLevel = superviseLevel;
    }

    public static class SuperviseLevelBean implements Serializable {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }
}
