/*
 * Read-only score summary: a total plus a list of Record entries, each holding a title, score and
 * time as strings.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的积分: 总分与每条积分记录
 */
public class MyScoreInfo implements Serializable {
    private String totalScore;
    private List<Record> scoreList;

    public String getTotalScore() {
        return totalScore;
    }

    public List<Record> getScoreList() {
        return scoreList;
    }

    /**
     * A static nested class, so a Record carries no reference to its outer object. Nothing checks
     * that totalScore equals the sum of the scores.
     */
    public static class Record implements Serializable {
        private String title;
        private String score;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getScore() {
            return score;
        }

        public String getTime() {
            return time;
        }
    }
}
