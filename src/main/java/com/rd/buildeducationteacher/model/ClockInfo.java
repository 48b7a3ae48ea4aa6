/*
 * Holds one clock-in record: the cardholder, the card number, the time as text and a list of
 * picture strings.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 打卡记录
 */
public class ClockInfo extends BaseInfo implements Serializable {
    private String cardholder;
    private String cardNO;
    private String clockTime;
    /**
     * May be null until setClockPicList is called, and the setter keeps the caller's list
     * reference rather than a copy.
     */
    private List<String> clockPicList;

    public String getCardholder() {
        return cardholder;
    }

    public void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }

    public String getCardNO() {
        return cardNO;
    }

    public void setCardNO(String cardNO) {
        this.cardNO = cardNO;
    }

    public String getClockTime() {
        return clockTime;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }

    public List<String> getClockPicList() {
        return clockPicList;
    }

    public void setClockPicList(List<String> clockPicList) {
        this.clockPicList = clockPicList;
    }

}
