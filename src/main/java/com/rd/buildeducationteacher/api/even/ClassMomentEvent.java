/*
 * Carries an int code and, optionally, a ClassCircleInfo; both constructors go through the setters
 * instead of assigning the fields.
 */
package com.rd.buildeducationteacher.api.even;

import com.rd.buildeducationteacher.model.ClassCircleInfo;

public class ClassMomentEvent {
    public static final int REFRESH = 1001;

    private ClassCircleInfo classCircleInfo;

    private int msgWhat;

    /**
     * Leaves classCircleInfo null, so a reader handling an event built this way must not assume
     * the info is present.
     */
    public ClassMomentEvent(int msgWhat){
        setMsgWhat(msgWhat);
    }

    public ClassMomentEvent(int msgWhat,ClassCircleInfo classCircleInfo){
        setMsgWhat(msgWhat);
        setClassCircleInfo(classCircleInfo);
    }

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public ClassCircleInfo getClassCircleInfo() {
        return classCircleInfo;
    }

    public void setClassCircleInfo(ClassCircleInfo classCircleInfo) {
        this.classCircleInfo = classCircleInfo;
    }

}
