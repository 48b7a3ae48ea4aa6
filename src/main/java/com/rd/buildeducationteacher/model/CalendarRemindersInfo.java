/*
 * Models a calendar reminder result as three lists of the nested RemindersEvent type:
 * calendarList, overdueList and toList. The SerializedName annotations tie event fields to Gson's
 * JSON mapping. Nothing here sorts, filters or copies the lists, and the getters return the stored
 * lists themselves. CalendarWeekHourInfo reuses RemindersEvent to group events under an hour
 * label.
 */
package com.rd.buildeducationteacher.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @description 日历的提醒事件
 */
public class CalendarRemindersInfo extends BaseInfo {
    /**
     * Each list is null, not empty, when it has not been set, so callers must check before
     * iterating.
     */
    private List<RemindersEvent> calendarList;
    private List<RemindersEvent> overdueList;
    private List<RemindersEvent> toList;

    public List<RemindersEvent> getCalendarList() {
        return calendarList;
    }

    public void setCalendarList(List<RemindersEvent> calendarList) {
        this.calendarList = calendarList;
    }

    public List<RemindersEvent> getOverdueList() {
        return overdueList;
    }

    public void setOverdueList(List<RemindersEvent> overdueList) {
        this.overdueList = overdueList;
    }

    public List<RemindersEvent> getToList() {
        return toList;
    }

    public void setToList(List<RemindersEvent> toList) {
        this.toList = toList;
    }

    /**
     * @description 日历的提醒事件
     */
    public static class RemindersEvent {
        private String iconName;
        /**
         * startTime, endTime, realStartTime and doneTime are kept as raw strings. Nothing in this
         * class parses them or handles time zones, so their format is whatever the source
         * supplies.
         */
        private String startTime;
        private String itemName;
        private String iconId;
        /**
         * A boxed Integer, so it reads as null rather than 0 when absent, and unboxing it into an
         * int would then throw NullPointerException.
         */
        private Integer id;
        private String endTime;
        private String realStartTime;
        private String type;
        /**
         * With Gson, either JSON key campusName or parkName fills this field, and the field is
         * written back out under campusName.
         */
        @SerializedName(value = "campusName", alternate = "parkName")
        private String campusName;
        /**
         * The same rule applies here: Gson reads jobName or jobNames into this field and writes
         * jobName on output.
         */
        @SerializedName(value = "jobName", alternate = "jobNames")
        private String jobName;
        /**
         * taskStatus, isSupervise and isCustom are strings rather than booleans, so callers must
         * compare them as strings. This class defines none of their values.
         */
        private String taskStatus;
        private String isSupervise;
        private String doneTime;
        /**
         * A primitive boolean, so it is false when unset. Gson matches the JSON key isOutTime from
         * the field name, not the setOutTime accessor.
         */
        private boolean isOutTime;
        /**
         * Read from either companyName or orgName and written as companyName.
         */
        @SerializedName(value = "companyName", alternate = "orgName")
        private String companyName;
        private String isCustom;

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getIconId() {
            return iconId;
        }

        public void setIconId(String iconId) {
            this.iconId = iconId;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getRealStartTime() {
            return realStartTime;
        }

        public void setRealStartTime(String realStartTime) {
            this.realStartTime = realStartTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getIsSupervise() {
            return isSupervise;
        }

        public void setIsSupervise(String isSupervise) {
            this.isSupervise = isSupervise;
        }

        public String getDoneTime() {
            return doneTime;
        }

        public void setDoneTime(String doneTime) {
            this.doneTime = doneTime;
        }

        public boolean isOutTime() {
            return isOutTime;
        }

        public void setOutTime(boolean outTime) {
            isOutTime = outTime;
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

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getIsCustom() {
            return isCustom;
        }

        public void setIsCustom(String isCustom) {
            this.isCustom = isCustom;
        }
    }
}
