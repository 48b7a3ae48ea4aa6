/*
 * Carries an int code plus an optional activity name string, which stays null unless
 * setCurrentAcitivityName is called after construction.
 */
package com.rd.buildeducationteacher.api.even;

public class GrowthEven {
    private int msgWhat;

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public GrowthEven(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public String getCurrentAcitivityName() {
        return currentAcitivityName;
    }

    public void setCurrentAcitivityName(String currentAcitivityName) {
        this.currentAcitivityName = currentAcitivityName;
    }

    /**
     * The constructor does not set this, so it is null by default.
     */
    private String currentAcitivityName;


}
