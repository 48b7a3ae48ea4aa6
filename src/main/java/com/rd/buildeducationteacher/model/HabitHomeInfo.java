/*
 * Holds playback-style state as two long values and a flag, plus a free string, with plain
 * accessors and no checks. The two times are independent, so nothing keeps playTime at or below
 * totalTime.
 */
package com.rd.buildeducationteacher.model;

/**
 * *************************************************************
 * 习惯培养：个人中心
 * *************************************************************
 */
public class HabitHomeInfo extends BaseInfo {
    private long playTime;
    private long totalTime;
    /**
     * Because the field is named isPlay, the accessor pair is isPlay and setPlay, which is the
     * bean convention for a property called play.
     */
    private boolean isPlay;
    private String test;

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }
}
