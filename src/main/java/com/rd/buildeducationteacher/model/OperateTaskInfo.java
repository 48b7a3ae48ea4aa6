/*
 * Holds a list of task records together with four Integer counters, as read from JSON. Each
 * TaskInfo can nest further TaskInfo entries through childList, so one response can carry a tree
 * of tasks. Several fields carry Gson @SerializedName aliases, which lets one class accept
 * payloads that use different key names for the same value. On output Gson writes only the primary
 * name. Every method is a plain getter or setter, so nothing here transforms data or needs calls
 * in a set order; how absent, null or untyped JSON values reach callers is decided by the field
 * types alone.
 */
package com.rd.buildeducationteacher.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Extends BaseInfo, so whatever BaseInfo declares is inherited; the members below only add the
 * counters and the record list.
 */
public class OperateTaskInfo extends BaseInfo {

    /**
     * The four counters are wrapper Integers, so a key missing from the JSON leaves them null
     * rather than 0, and unboxing one in arithmetic or comparison without a null check throws
     * NullPointerException.
     */
    private Integer total;
    private Integer size;
    private Integer pages;
    private Integer current;
    /**
     * Gson fills this list from either "records" or "infoList". If a payload carries both keys,
     * the one processed last wins, and serialization always writes "records".
     */
    @SerializedName(value = "records", alternate = {"infoList"})
    private List<TaskInfo> records;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getPages() {
        return pages;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public Integer getCurrent() {
        return current;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through the returned reference
     * change this object. It is null when neither key was present.
     */
    public List<TaskInfo> getRecords() {
        return records;
    }

    /**
     * Keeps the caller's list by reference without copying, so later changes to that list are
     * visible through getRecords.
     */
    public void setRecords(List<TaskInfo> records) {
        this.records = records;
    }

    /**
     * One task entry. Because it implements Serializable, Java serialization of an instance walks
     * every field, including childList, the DicDTO fields and whatever objects sit in the
     * Object-typed fields. Each of those values must itself be Serializable for the write to
     * succeed.
     */
    public static class TaskInfo implements Serializable {

        /**
         * DicDTO fields hold a label/value pair taken from a nested JSON object. A missing or null
         * object leaves the field null, so callers need a null check before calling getLabel or
         * getValue.
         */
        private DicDTO isAttachmentLimit;
        private Integer period;
        /**
         * Fields typed Object accept any JSON token, and Gson chooses the Java type from that
         * token: a number arrives as Double, text as String, an array as a List and an object as a
         * map. For example, predictDay sent as 3 reads back as the Double 3.0, so casting it
         * straight to Integer throws ClassCastException.
         */
        private Object predictDay;
        private DicDTO taskStatus;
        private Object timeUnit;
        private Object latestTimeoutRecord;
        private Object materialId;
        private Object againCancel;
        private Object scheduleTime;
        private Integer taskId;
        /**
         * Time fields typed String, such as publishTime, createTime, startTime and endTime, keep
         * the raw text exactly as received. Nothing in this class parses, compares or validates
         * them.
         */
        private String publishTime;
        private Object superviseUserName;
        private Object createByPost;
        private Object createByDept;
        private Object flag;
        private Object campusLabel;
        private Object campusLabels;
        private String createTime;
        private String originalEndTime;
        private Object tabFlag;
        private Object reComment;
        /**
         * Reads from "startTime" or "sendTime"; when both appear, the later key in the JSON
         * overwrites the earlier one, and output always uses "startTime".
         */
        @SerializedName(value = "startTime", alternate = {"sendTime"})
        private String startTime;
        private Object materialName;
        private Object instructUserId;
        private Object materialPath;
        private Object endTimeBegin;
        private Object endTimeEnd;
        private Object attachmentType;
        private String parkDeadline;
        private Integer timeBtn;
        /**
         * Primitive int, so a missing key leaves 0. Gson's reflective adapter also skips a JSON
         * null for primitive fields, so the value stays 0 and callers cannot tell an absent value
         * from a real zero.
         */
        private int targetValue;
        /**
         * Reads from "companyName" or "orgName" and writes back as "companyName". A payload such
         * as {"orgName":"X"} therefore produces getCompanyName() == "X".
         */
        @SerializedName(value = "companyName", alternate = {"orgName"})
        private String companyName;
        private Object realStartTime;
        private String createBy;
        private Integer overdue;
        private Object updateBy;
        private String iconFlag;
        private DicDTO isSchedule;
        private Object companyLabel;
        private Object companyLabels;
        private Object createByAuth;
        private String jobName;
        private String isPublish;
        /**
         * Three keys map here: "itemName", "targetName" and "supervisionTopic". Gson processes
         * keys in JSON order and keeps the last match, so
         * {"targetName":"A","supervisionTopic":"B"} ends with itemName "B". Serializing it back
         * writes only "itemName":"B".
         */
        @SerializedName(value = "itemName", alternate = {"targetName", "supervisionTopic"})
        private String itemName;
        private Object itemRequire;
        private String donePer;
        private Integer iconPath;
        private String userId;
        private Object jobIds;
        private String iconName;
        private Object superviseComment;
        private Object feedbackTime;
        private Object timeoutReason;
        private String userName;
        private Integer itemTemplateId;
        private String isSupervise;
        private Object jobId;
        private DicDTO targetType;
        private Object timeoutUserType;
        private Object completeCondition;
        /**
         * Like targetValue, a primitive that reads as 0 when the key is missing or null. Any ratio
         * derived from doneValue and targetValue sees 0 for both in that case.
         */
        private int doneValue;
        private Object updateTime;
        private String delFlag;
        private Object timeoutUserId;
        private Object isYuanZhang;
        private Integer itemTimes;
        private DicDTO isMust;
        private DicDTO isCustom;
        private String endTime;
        private Object completeTime;
        /**
         * Accepts "id" or "orderId" on input and writes "id" on output. taskId is a separate field
         * with its own key, so the two values are independent and can differ.
         */
        @SerializedName(value = "id", alternate = {"orderId"})
        private Integer id;
        /**
         * Reads from "campusName" or "parkName". parkDeadline has no alias, so it only fills from
         * the exact key "parkDeadline".
         */
        @SerializedName(value = "campusName", alternate = {"parkName"})
        private String campusName;
        /**
         * Nested entries of the same type, which lets a response form a tree of any depth. The
         * list is stored and returned by reference and is null when the key is absent, so code
         * that walks the tree recursively must handle null at each level.
         */
        private List<TaskInfo> childList;
        private DicDTO type;
        /**
         * Primitive boolean, false until set. Gson keys on the field name, so JSON uses
         * "isSelected" even though the accessors are named isSelected() and setSelected(); a tool
         * that derives property names from accessors would see "selected" instead.
         */
        private boolean isSelected;
        private Integer presentTimes;


        public String getIconFlag() {
            return iconFlag;
        }

        public void setIconFlag(String iconFlag) {
            this.iconFlag = iconFlag;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Writes the field isSelected; this is the one setter whose name does not repeat its field
         * name.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public DicDTO getType() {
            return type;
        }

        public void setType(DicDTO type) {
            this.type = type;
        }

        public DicDTO getIsAttachmentLimit() {
            return isAttachmentLimit;
        }

        public void setIsAttachmentLimit(DicDTO isAttachmentLimit) {
            this.isAttachmentLimit = isAttachmentLimit;
        }

        public Integer getPeriod() {
            return period;
        }

        public void setPeriod(Integer period) {
            this.period = period;
        }

        public Object getPredictDay() {
            return predictDay;
        }

        public void setPredictDay(Object predictDay) {
            this.predictDay = predictDay;
        }

        public DicDTO getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(DicDTO taskStatus) {
            this.taskStatus = taskStatus;
        }

        public Object getTimeUnit() {
            return timeUnit;
        }

        public void setTimeUnit(Object timeUnit) {
            this.timeUnit = timeUnit;
        }

        public Object getLatestTimeoutRecord() {
            return latestTimeoutRecord;
        }

        public void setLatestTimeoutRecord(Object latestTimeoutRecord) {
            this.latestTimeoutRecord = latestTimeoutRecord;
        }

        public Object getMaterialId() {
            return materialId;
        }

        public void setMaterialId(Object materialId) {
            this.materialId = materialId;
        }

        public Object getAgainCancel() {
            return againCancel;
        }

        public void setAgainCancel(Object againCancel) {
            this.againCancel = againCancel;
        }

        public Object getScheduleTime() {
            return scheduleTime;
        }

        public void setScheduleTime(Object scheduleTime) {
            this.scheduleTime = scheduleTime;
        }

        public Integer getTaskId() {
            return taskId;
        }

        public void setTaskId(Integer taskId) {
            this.taskId = taskId;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public Object getSuperviseUserName() {
            return superviseUserName;
        }

        public void setSuperviseUserName(Object superviseUserName) {
            this.superviseUserName = superviseUserName;
        }

        public Object getCreateByPost() {
            return createByPost;
        }

        public void setCreateByPost(Object createByPost) {
            this.createByPost = createByPost;
        }

        public Object getCreateByDept() {
            return createByDept;
        }

        public void setCreateByDept(Object createByDept) {
            this.createByDept = createByDept;
        }

        public Object getFlag() {
            return flag;
        }

        public void setFlag(Object flag) {
            this.flag = flag;
        }

        public Object getCampusLabel() {
            return campusLabel;
        }

        public void setCampusLabel(Object campusLabel) {
            this.campusLabel = campusLabel;
        }

        public Object getCampusLabels() {
            return campusLabels;
        }

        public void setCampusLabels(Object campusLabels) {
            this.campusLabels = campusLabels;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOriginalEndTime() {
            return originalEndTime;
        }

        public void setOriginalEndTime(String originalEndTime) {
            this.originalEndTime = originalEndTime;
        }

        public Object getTabFlag() {
            return tabFlag;
        }

        public void setTabFlag(Object tabFlag) {
            this.tabFlag = tabFlag;
        }

        public Object getReComment() {
            return reComment;
        }

        public void setReComment(Object reComment) {
            this.reComment = reComment;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public Object getMaterialName() {
            return materialName;
        }

        public void setMaterialName(Object materialName) {
            this.materialName = materialName;
        }

        public Object getInstructUserId() {
            return instructUserId;
        }

        public void setInstructUserId(Object instructUserId) {
            this.instructUserId = instructUserId;
        }

        public Object getMaterialPath() {
            return materialPath;
        }

        public void setMaterialPath(Object materialPath) {
            this.materialPath = materialPath;
        }

        public Object getEndTimeBegin() {
            return endTimeBegin;
        }

        public void setEndTimeBegin(Object endTimeBegin) {
            this.endTimeBegin = endTimeBegin;
        }

        public Object getEndTimeEnd() {
            return endTimeEnd;
        }

        public void setEndTimeEnd(Object endTimeEnd) {
            this.endTimeEnd = endTimeEnd;
        }

        public Object getAttachmentType() {
            return attachmentType;
        }

        public void setAttachmentType(Object attachmentType) {
            this.attachmentType = attachmentType;
        }

        public String getParkDeadline() {
            return parkDeadline;
        }

        public void setParkDeadline(String parkDeadline) {
            this.parkDeadline = parkDeadline;
        }

        public Integer getTimeBtn() {
            return timeBtn;
        }

        public void setTimeBtn(Integer timeBtn) {
            this.timeBtn = timeBtn;
        }

        public int getTargetValue() {
            return targetValue;
        }

        public void setTargetValue(int targetValue) {
            this.targetValue = targetValue;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public Object getRealStartTime() {
            return realStartTime;
        }

        public void setRealStartTime(Object realStartTime) {
            this.realStartTime = realStartTime;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public Integer getOverdue() {
            return overdue;
        }

        public void setOverdue(Integer overdue) {
            this.overdue = overdue;
        }

        public Object getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(Object updateBy) {
            this.updateBy = updateBy;
        }

        public DicDTO getIsSchedule() {
            return isSchedule;
        }

        public void setIsSchedule(DicDTO isSchedule) {
            this.isSchedule = isSchedule;
        }

        public Object getCompanyLabel() {
            return companyLabel;
        }

        public void setCompanyLabel(Object companyLabel) {
            this.companyLabel = companyLabel;
        }

        public Object getCompanyLabels() {
            return companyLabels;
        }

        public void setCompanyLabels(Object companyLabels) {
            this.companyLabels = companyLabels;
        }

        public Object getCreateByAuth() {
            return createByAuth;
        }

        public void setCreateByAuth(Object createByAuth) {
            this.createByAuth = createByAuth;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getIsPublish() {
            return isPublish;
        }

        public void setIsPublish(String isPublish) {
            this.isPublish = isPublish;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public Object getItemRequire() {
            return itemRequire;
        }

        public void setItemRequire(Object itemRequire) {
            this.itemRequire = itemRequire;
        }

        public String getDonePer() {
            return donePer;
        }

        public void setDonePer(String donePer) {
            this.donePer = donePer;
        }

        public Integer getIconPath() {
            return iconPath;
        }

        public void setIconPath(Integer iconPath) {
            this.iconPath = iconPath;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public Object getJobIds() {
            return jobIds;
        }

        public void setJobIds(Object jobIds) {
            this.jobIds = jobIds;
        }

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public Object getSuperviseComment() {
            return superviseComment;
        }

        public void setSuperviseComment(Object superviseComment) {
            this.superviseComment = superviseComment;
        }

        public Object getFeedbackTime() {
            return feedbackTime;
        }

        public void setFeedbackTime(Object feedbackTime) {
            this.feedbackTime = feedbackTime;
        }

        public Object getTimeoutReason() {
            return timeoutReason;
        }

        public void setTimeoutReason(Object timeoutReason) {
            this.timeoutReason = timeoutReason;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Integer getItemTemplateId() {
            return itemTemplateId;
        }

        public void setItemTemplateId(Integer itemTemplateId) {
            this.itemTemplateId = itemTemplateId;
        }

        public String getIsSupervise() {
            return isSupervise;
        }

        public void setIsSupervise(String isSupervise) {
            this.isSupervise = isSupervise;
        }

        public Object getJobId() {
            return jobId;
        }

        public void setJobId(Object jobId) {
            this.jobId = jobId;
        }

        public DicDTO getTargetType() {
            return targetType;
        }

        public void setTargetType(DicDTO targetType) {
            this.targetType = targetType;
        }

        public Object getTimeoutUserType() {
            return timeoutUserType;
        }

        public void setTimeoutUserType(Object timeoutUserType) {
            this.timeoutUserType = timeoutUserType;
        }

        public Object getCompleteCondition() {
            return completeCondition;
        }

        public void setCompleteCondition(Object completeCondition) {
            this.completeCondition = completeCondition;
        }

        public int getDoneValue() {
            return doneValue;
        }

        public void setDoneValue(int doneValue) {
            this.doneValue = doneValue;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public Object getTimeoutUserId() {
            return timeoutUserId;
        }

        public void setTimeoutUserId(Object timeoutUserId) {
            this.timeoutUserId = timeoutUserId;
        }

        public Object getIsYuanZhang() {
            return isYuanZhang;
        }

        public void setIsYuanZhang(Object isYuanZhang) {
            this.isYuanZhang = isYuanZhang;
        }

        public Integer getItemTimes() {
            return itemTimes;
        }

        public void setItemTimes(Integer itemTimes) {
            this.itemTimes = itemTimes;
        }

        public DicDTO getIsMust() {
            return isMust;
        }

        public void setIsMust(DicDTO isMust) {
            this.isMust = isMust;
        }

        public DicDTO getIsCustom() {
            return isCustom;
        }

        public void setIsCustom(DicDTO isCustom) {
            this.isCustom = isCustom;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public Object getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(Object completeTime) {
            this.completeTime = completeTime;
        }

        /**
         * Returns null when neither "id" nor "orderId" was present, since the field is a wrapper
         * Integer.
         */
        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getCampusName() {
            return campusName;
        }

        public void setCampusName(String campusName) {
            this.campusName = campusName;
        }

        /**
         * Returns the live child list, so adding or removing entries through it changes this
         * task's subtree in place.
         */
        public List<TaskInfo> getChildList() {
            return childList;
        }

        public void setChildList(List<TaskInfo> childList) {
            this.childList = childList;
        }

        public Integer getPresentTimes() {
            return presentTimes;
        }

        public void setPresentTimes(Integer presentTimes) {
            this.presentTimes = presentTimes;
        }

        /**
         * Label/value pair nested in TaskInfo and also Serializable. Both fields are Strings, and
         * Gson's String adapter turns a JSON number or boolean into its text, so a value of 1 is
         * stored as "1" and true as "true".
         */
        public static class DicDTO implements Serializable {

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
}
