/*
 * Holds one operation task's details as plain data, with one get/set pair per field and no logic,
 * so every getter returns exactly what was last set. Unset String and object fields stay null and
 * the int ids stay 0. The three label/value holders and the latest-timeout-record holder are
 * static nested classes, so each can be created on its own. Every type here implements
 * Serializable, so the whole bean can be put into an Intent or a Bundle.
 */
package com.rd.buildeducationteacher.ui.operatetask.bean;

import java.io.Serializable;

/**
 * 运营任务详情
 */
public class OperateTaskDetailsBean implements Serializable {
    /**
     * Primitive int, so a bean that never had its id set reads 0, not null.
     */
    private int id;
    private String jobId;
    private String userId;
    private String userName;
    private String itemName;
    private String itemRequire;
    private String iconName;
    private String companyName;
    private String campusName;
    /**
     * The start and end times are kept as the Strings the setters receive. Nothing here parses or
     * compares them, so their format is whatever the caller supplies.
     */
    private String startTime;
    private String endTime;
    /**
     * Kept separately from endTime. No setter here copies one into the other, so both must be set
     * on their own.
     */
    private String originalEndTime;
    private String attachmentType;
    private String materialId;
    private String materialName;
    private String materialPath;
    /**
     * A String, not a boolean, so callers have to compare it as text.
     */
    private String isSupervise;
    private String timeoutUserId;
    /**
     * The four fields from here on may be null when unset, so callers should check them before
     * reading a label, value or id.
     */
    private IsCustomBean isCustom;
    private TaskStatusBean taskStatus;
    private TimeoutUserTypeBean timeoutUserType;
    /**
     * Carries only an id. Read it through getLatestTimeoutRecord().getId() only after a null
     * check.
     */
    private LatestTimeoutRecordBean latestTimeoutRecord;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemRequire() {
        return itemRequire;
    }

    public void setItemRequire(String itemRequire) {
        this.itemRequire = itemRequire;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOriginalEndTime() {
        return originalEndTime;
    }

    public void setOriginalEndTime(String originalEndTime) {
        this.originalEndTime = originalEndTime;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialPath() {
        return materialPath;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
    }

    public String getIsSupervise() {
        return isSupervise;
    }

    public void setIsSupervise(String isSupervise) {
        this.isSupervise = isSupervise;
    }

    public String getTimeoutUserId() {
        return timeoutUserId;
    }

    public void setTimeoutUserId(String timeoutUserId) {
        this.timeoutUserId = timeoutUserId;
    }

    public IsCustomBean getIsCustom() {
        return isCustom;
    }

    public void setIsCustom(IsCustomBean isCustom) {
        this.isCustom = isCustom;
    }

    public TaskStatusBean getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(TaskStatusBean taskStatus) {
        this.taskStatus = taskStatus;
    }

    public TimeoutUserTypeBean getTimeoutUserType() {
        return timeoutUserType;
    }

    public void setTimeoutUserType(TimeoutUserTypeBean timeoutUserType) {
        this.timeoutUserType = timeoutUserType;
    }

    public LatestTimeoutRecordBean getLatestTimeoutRecord() {
        return latestTimeoutRecord;
    }

    public void setLatestTimeoutRecord(LatestTimeoutRecordBean latestTimeoutRecord) {
        this.latestTimeoutRecord = latestTimeoutRecord;
    }

    /**
     * A label paired with a value, both Strings. Nothing here checks that the two belong together.
     * The other two label/value holders have the same shape but are separate types, so they are
     * not interchangeable.
     */
    public static class IsCustomBean implements Serializable {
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

    public static class TaskStatusBean implements Serializable {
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

    public static class TimeoutUserTypeBean implements Serializable {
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
     * Implements Serializable like the outer bean. If a field's type could not be serialized,
     * serializing the outer bean would throw NotSerializableException.
     */
    public static class LatestTimeoutRecordBean implements Serializable {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    }
}
