/*
 * Read-only record of a behavior's ID, name and course page URL. No setter or constructor assigns
 * these fields, so only reflection or deserialization can fill them.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 习惯培养：习惯课程（某个行为的视频、图片资源与网页介绍）
 */
public class HabitCourse implements Serializable {
    private String behaviorId;
    private String behaviorName;
    private String courseUrl;//课程介绍网页

    public String getBehaviorId() {
        return behaviorId;
    }

    public String getBehaviorName() {
        return behaviorName;
    }

    public String getCourseUrl() {
        return courseUrl;
    }
}
