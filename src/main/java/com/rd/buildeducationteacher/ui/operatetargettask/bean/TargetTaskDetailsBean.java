/*
 * Describes one target task and, through childList, the tasks below it, forming a tree of this
 * same type that can nest to any depth. Each node carries the target's text, numbers, the people
 * and organisation names, dates, and three label/value pairs for status, type and target type.
 * Nothing here derives firstLevel from whether a node appears in another node's childList, so it
 * has to be set explicitly.
 */
package com.rd.buildeducationteacher.ui.operatetargettask.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 目标任务
 */
public class TargetTaskDetailsBean implements Serializable {
    private int id;
    private String jobId;
    private String targetName;
    private String targetDescript;
    /**
     * targetValue is an int while doneValue is a String, so measuring completion needs doneValue
     * parsed. For example, a targetValue of 10 with a doneValue of "4" gives 4 of 10 only after
     * Integer.parseInt, and a blank doneValue makes that call throw NumberFormatException.
     */
    private int targetValue;
    private String targetUnit;
    private String doneValue;
    /**
     * level is text, and nothing here ties it to firstLevel or keeps the two consistent.
     */
    private String level;
    private String updateType;
    /**
     * dutyUser and dutyUserName are set independently, so changing one does not update the other.
     */
    private String dutyUser;
    private String dutyUserName;
    private String deptName;
    private String companyName;
    private String campusName;
    private String iconName;
    /**
     * Dates are kept as Strings in whatever format they arrive in, so ordering createTime against
     * endTime means parsing both.
     */
    private String createTime;
    private String endTime;
    /**
     * isSupervise is a String, not a boolean, so checks must compare exact text, and a null value
     * matches nothing.
     */
    private String isSupervise;
    private StatusBean status;
    private TypeBean type;
    private TargetTypeBean targetType;
    /**
     * Null or empty when a node has no children, so code walking the tree should test for both
     * cases before recursing.
     */
    private List<TargetTaskDetailsBean> childList;
    /**
     * Reads false until setFirstLevel(true) is called.
     */
    private boolean firstLevel;  // 本地: 是否一级目标

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetDescript() {
        return targetDescript;
    }

    public void setTargetDescript(String targetDescript) {
        this.targetDescript = targetDescript;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public String getTargetUnit() {
        return targetUnit;
    }

    public void setTargetUnit(String targetUnit) {
        this.targetUnit = targetUnit;
    }

    public String getDoneValue() {
        return doneValue;
    }

    public void setDoneValue(String doneValue) {
        this.doneValue = doneValue;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getDutyUser() {
        return dutyUser;
    }

    public void setDutyUser(String dutyUser) {
        this.dutyUser = dutyUser;
    }

    public String getDutyUserName() {
        return dutyUserName;
    }

    public void setDutyUserName(String dutyUserName) {
        this.dutyUserName = dutyUserName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsSupervise() {
        return isSupervise;
    }

    public void setIsSupervise(String isSupervise) {
        this.isSupervise = isSupervise;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public TypeBean getType() {
        return type;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }

    public TargetTypeBean getTargetType() {
        return targetType;
    }

    public void setTargetType(TargetTypeBean targetType) {
        this.targetType = targetType;
    }

    public List<TargetTaskDetailsBean> getChildList() {
        return childList;
    }

    public void setChildList(List<TargetTaskDetailsBean> childList) {
        this.childList = childList;
    }

    public boolean isFirstLevel() {
        return firstLevel;
    }

    public void setFirstLevel(boolean firstLevel) {
        this.firstLevel = firstLevel;
    }

    /**
     * StatusBean, TypeBean and TargetTypeBean have the same label/value shape but are separate
     * classes. An instance of one cannot be assigned where another is expected, so converting
     * between them means copying both fields.
     */
    public static class StatusBean implements Serializable {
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

    public static class TypeBean implements Serializable {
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

    /**
     * The nested types are static and Serializable, so serializing a task also writes its status,
     * type and target type objects without needing an enclosing instance.
     */
    public static class TargetTypeBean implements Serializable {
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
