/*
 * Read-only pair of a student name and a punch time, both strings with getters only and no
 * setters.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 习惯培养：小宝贝的打卡时间
 */
public class HabitPunchRank implements Serializable {
    private String studentName;
    private String punchTime;

    public String getStudentName() {
        return studentName;
    }

    public String getPunchTime() {
        return punchTime;
    }
}
