/*
 * Carries a list of MediaBase items plus an int code; the constructor takes only the list, so
 * msgWhat stays 0 until setMsgWhat is called.
 */
package com.rd.buildeducationteacher.api.even;

import com.rd.buildeducationteacher.model.MediaBase;

import java.util.List;

public class PhotoEven{

    private int msgWhat;

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public List<MediaBase> getInfo() {
        return info;
    }

    public void setInfo(List<MediaBase> info) {
        this.info = info;
    }

    private List<MediaBase> info;
    public PhotoEven(List<MediaBase> info) {
        this.info = info;
    }
}
