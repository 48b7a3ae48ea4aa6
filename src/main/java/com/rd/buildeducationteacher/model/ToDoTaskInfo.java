/*
 * A write-only holder for a new to-do item. It has setters only, so its theme, times, icon, period
 * and repeat count are read only through serialization.
 */
package com.rd.buildeducationteacher.model;

/**
 * 新增的待办事项
 */
public class ToDoTaskInfo {
    private String theme;
    private String startTime;
    private String endTime;
    /**
     * The icon is typed Long and not String, despite the path-like name. It must be set as a
     * number.
     */
    private Long iconPath;
    /**
     * Period and item count are boxed, so left unset they stay null and not 0.
     */
    private Integer period;
    private Integer itemTimes;

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIconPath(Long iconPath) {
        this.iconPath = iconPath;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public void setItemTimes(Integer itemTimes) {
        this.itemTimes = itemTimes;
    }
}
