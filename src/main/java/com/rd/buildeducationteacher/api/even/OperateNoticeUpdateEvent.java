/*
 * Carries one boolean, needUpdate, set at construction and changeable later through its setter.
 */
package com.rd.buildeducationteacher.api.even;

/**
 * 操作Notice的Event
 */

public class OperateNoticeUpdateEvent {

    public OperateNoticeUpdateEvent(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    /**
     * Package-private, so code in the same package can also access it directly.
     */
    boolean needUpdate;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

}
