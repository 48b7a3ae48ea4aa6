/*
 * Pairs a schedule icon string with a numeric id through plain accessors.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 日程图标
 */
public class CalendarIconInfo extends BaseInfo implements Serializable {
    /**
     * This is a boxed Long, so the id can be null, and unboxing a null id into a long would throw.
     */
    private Long id;
    private String scheduleIcon;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getScheduleIcon() {
        return scheduleIcon;
    }

    public void setScheduleIcon(String scheduleIcon) {
        this.scheduleIcon = scheduleIcon;
    }

}
