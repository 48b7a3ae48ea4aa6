/*
 * Pairs a single HabitPunchDetail with a list of HabitPunchRank entries, so one object carries
 * both the task summary and its ranking rows. Both fields are plain references with no defaults
 * and read back null when never set.
 */
package com.rd.buildeducationteacher.model;

import java.util.List;

/**
 * *************************************************************
 * 习惯培养：个人中心
 * *************************************************************
 */
public class HabitPunchRecord extends BaseInfo {
    private HabitPunchDetail punchDetailInfo;//打卡的json信息
    private List<HabitPunchRank> punchRanking;//小宝贝们打卡时间
    public HabitPunchDetail getPunchDetailInfo() {
        return punchDetailInfo;
    }

    public void setPunchDetailInfo(HabitPunchDetail punchDetailInfo) {
        this.punchDetailInfo = punchDetailInfo;
    }

    public List<HabitPunchRank> getPunchRanking() {
        return punchRanking;
    }

    public void setPunchRanking(List<HabitPunchRank> punchRanking) {
        this.punchRanking = punchRanking;
    }
}
